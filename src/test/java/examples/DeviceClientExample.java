package examples;

import android.content.Context;

import jalrarix.sdk4.Devices;
import jalrarix.sdk4.client.ServiceClient;
import jalrarix.sdk4.libbasebinder.BankCard;
import jalrarix.sdk4.libbasebinder.Core;
import jalrarix.sdk4.libbasebinder.HexUtil;
import jalrarix.sdk4.libbasebinder.Printer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The terminal's device client against the stand-in card and key-manager services. */
@RunWith(RobolectricTestRunner.class)
public class DeviceClientExample {
	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Devices.install runs before any device client is built, and every client is built
		// through Devices.onWorker.
		Devices.install();
		Devices.base.cardAtr = HexUtil.fromHex("3B6500002063CB6600");
		BankCard card = Devices.onWorker(() -> new BankCard(context));
		byte[] out = new byte[64];
		// len is a one-element out parameter that receives the byte count written to out.
		int[] len = new int[1];
		// substring(2) drops the first hex byte of the answer, since each byte is two hex
		// characters.
		System.out.println("card present: " + card.iccDetect() + ", reader answers " + card.cardReaderDetact(0, 1, 0, out, len, "example")
				+ " with ATR " + HexUtil.toHex(out, len[0]).substring(2));
		Printer printer = Devices.onWorker(() -> new Printer(context));
		printer.printString("Coffee x2   10.00", 0, Printer.Align.LEFT, false, false);
		System.out.println("printed: " + Devices.base.printed);
		Core core = Devices.onWorker(() -> new Core(context));
		System.out.println("device encrypt data of SN0012345678/seed: " + core.getDeviceEncryptData("SN0012345678", "seed"));
		ServiceClient keys = Devices.onWorker(() -> new ServiceClient(context));
		// Sixteen bytes are stored under name "pin", index 1, then exported into a 16-byte buffer
		// with len set to the size.
		keys.storeKey("pin", 1, HexUtil.fromHex("00112233445566778899AABBCCDDEEFF"));
		byte[] key = new byte[16];
		keys.exportKey("pin", 1, 0, key, len);
		System.out.println("key manager holds " + keys.getKeyCount() + " key(s); pin#1 = " + HexUtil.toHex(key, len[0]));
	}
}
