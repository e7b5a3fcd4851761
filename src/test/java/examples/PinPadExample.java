package examples;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import android.app.Activity;

import br.com.alvonia.ppcomp.PPComp;
import br.com.jaldazo.sitef.android.PinPadDriver;
import br.com.jaldazo.sitef.android.PinPadDriverPPComp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A framed exchange with the pinpad driver over the stand-in pinpad: open, info, read a card. */
@RunWith(RobolectricTestRunner.class)
public class PinPadExample {
	private static byte[] frame(String body) {
		byte[] b = ("\u0016" + body + "\u0017xx").getBytes(ISO_8859_1);
		int crc = PinPadDriver.crc16(b, 1, b.length - 3);
		b[b.length - 2] = (byte) (crc >> 8);
		b[b.length - 1] = (byte) crc;
		return b;
	}

	private static String show(byte[] b, int n) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++) s.append(b[i] >= 32 && b[i] < 127 ? String.valueOf((char) b[i]) : String.format("<%02X>", b[i] & 0xFF));
		return s.toString();
	}

	@Test
	public void run() {
		PinPadDriverPPComp driver = new PinPadDriverPPComp(Robolectric.buildActivity(Activity.class).setup().get());
		PPComp.device.card = "B5555555555554444^CUSTOMER/A^2712";
		byte[] in = new byte[512];
		for (String body : new String[] { "OPN", "GIN00200", "GCR0130000000000100" }) {
			byte[] out = frame(body);
			driver.write(out, out.length);
			System.out.println("> " + show(out, out.length) + "\n< " + show(in, driver.read(in, in.length, 100)));
		}
		System.out.println("< " + show(in, driver.read(in, in.length, 2000)));
	}
}
