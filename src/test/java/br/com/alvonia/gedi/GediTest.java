/*
 * Robolectric tests of the terminal library, run on devices that Devices.install sets up and whose
 * state the tests arrange and read through Devices.base. One GediImpl is handed to GediNative, so
 * the native-style entry points and the Java modules act on the same instance. Native-style calls
 * return int codes, with out-values in one-element arrays or caller buffers.
 */
package br.com.alvonia.gedi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import java.util.Calendar;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_LED_e_Id;
import br.com.alvonia.gedi.interfaces.IGEDI;
import br.com.alvonia.gedi.kms.GediImpl;
import jalrarix.sdk4.Devices;
import jalrarix.sdk4.libbasebinder.HexUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GediTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private GediImpl gedi;
	private GediNative lib;

	@Before
	public void start() throws Exception {
		Devices.install();
		gedi = (GediImpl) Devices.onWorker(() -> GEDI.getInstance(context));
		lib = GediNative.getInstance(gedi);
	}

	@Test
	public void oneGediImplWhoseModulesWork() throws Exception {
		GEDI.init(context);
		// Both getInstance forms, with and without a context, give back the instance made in
		// start.
		assertSame(gedi, GEDI.getInstance());
		assertSame(gedi, Devices.onWorker(() -> GEDI.getInstance(context)));
		assertEquals("1.0.0.0", gedi.VersionGet());
		assertEquals(8, gedi.getCryptImpl().RNG(8).length);
		assertEquals(20, gedi.getCryptImpl().sha1(new byte[3]).length);
	}

	@Test
	public void nativeEntryPointsReachTheModules() throws Exception {
		assertNotNull("libgedi loaded", lib);
		int[] major = new int[1], minor = new int[1], release = new int[1], build = new int[1];
		assertEquals(0, lib.VersionGet(major, minor, release, build));
		assertEquals(1, major[0]);

		byte[] out = new byte[8];
		// DES vector: key 133457799BBCDFF1 enciphers 0123456789ABCDEF to 85E813540F0AB405. Mode 0
		// encrypts, and mode 1 decrypts in place, reading and writing the same array.
		assertEquals(0, lib.CRYPT_DES(0, HexUtil.fromHex("133457799BBCDFF1"), HexUtil.fromHex("0123456789ABCDEF"), out));
		assertEquals("85E813540F0AB405", HexUtil.toHex(out));
		assertEquals(0, lib.CRYPT_DES(1, HexUtil.fromHex("133457799BBCDFF1"), out, out));
		assertEquals("0123456789ABCDEF", HexUtil.toHex(out));
		// Five bytes of data are not a whole 8-byte block, so the call returns 10300 instead of 0.
		assertEquals(10300, lib.CRYPT_DES(0, new byte[8], new byte[5], new byte[8]));
		assertEquals(0, lib.CRYPT_RNG(new byte[16]));
		byte[] rsa = { 9, 9 };
		// Modulus 0x0D0B is 3339 and the exponent is 3, so input 0x0002 gives 2^3 = 8. That result
		// overwrites the preset {9, 9} as the two bytes 0008.
		assertEquals(0, lib.CRYPT_RSA(HexUtil.fromHex("0D0B"), new byte[] { 3 }, new byte[] { 0, 2 }, rsa));
		assertEquals("0008", HexUtil.toHex(rsa));

		byte[] y = new byte[1], mo = new byte[1], d = new byte[1], h = new byte[1], mi = new byte[1], s = new byte[1], dow = new byte[1];
		assertEquals(0, lib.CLOCK_RTCGet(y, mo, d, h, mi, s, dow));
		Calendar now = Calendar.getInstance();
		// The clock gives the year as years since 2000 and numbers months from 1, while Calendar
		// numbers them from 0.
		assertEquals(now.get(Calendar.YEAR) - 2000, y[0]);
		assertEquals(now.get(Calendar.MONTH) + 1, mo[0]);

		assertEquals(0, lib.LED_Set(GEDI_LED_e_Id.GEDI_LED_ID_GREEN.getValue(), (byte) 1));
		// Green is kept at index 2 of the LED state. The backlight id answers 10002, the code the
		// next test expects from modules the terminal lacks.
		assertEquals(1, Devices.base.leds[2]);
		assertEquals(0, lib.LED_Set(GEDI_LED_e_Id.GEDI_LED_ID_GREEN.getValue(), (byte) 0));
		assertEquals(0, Devices.base.leds[2]);
		assertEquals(10002, lib.LED_Set(GEDI_LED_e_Id.GEDI_LED_ID_BACKLIGHT_1.getValue(), (byte) 1));

		// The card answers with this ATR. The hex command 0084000008 answers eight data bytes
		// followed by status 9000.
		Devices.base.cardAtr = HexUtil.fromHex("3B6500002063CB6600");
		Devices.base.apduAnswers.put("0084000008", "1122334455667788" + "9000");
		byte[] atr = new byte[40], rsp = new byte[270];
		int[] atrLen = new int[1], type = new int[1], rLen = new int[1], status = new int[1];
		assertEquals(0, lib.SMART_Status(0, status));
		assertEquals(1, status[0]);
		// ResetEMV copies the ATR into the buffer and puts its length in atrLen[0], so only that
		// many bytes are compared.
		assertEquals(0, lib.SMART_ResetEMV(0, 0, atr, atrLen, type));
		assertEquals("3B6500002063CB6600", HexUtil.toHex(atr, atrLen[0]));
		byte[] challenge = HexUtil.fromHex("0084000008");
		assertEquals(0, lib.SMART_SendAPDU(0, challenge, challenge.length, rsp, rLen));
		assertEquals("11223344556677889000", HexUtil.toHex(rsp, rLen[0]));
	}

	@Test
	public void modulesWithNoTerminalImplementationAnswerNotSupported() {
		assertEquals(10002, lib.KMS_KeyPresenceTest(1, 1, 0));
		assertEquals(10002, lib.KMS_EncryptData(0, 1, 0, 0, new byte[8], new byte[16], new byte[8], new byte[8], new int[1], new byte[10]));
		assertEquals(10002, lib.KMS_GetPINBlock(1, 0, new byte[16], 0, "4111111111111111", new byte[8], new byte[10]));
		assertEquals(10002, lib.KMS_Reset());
		assertEquals(10002, lib.MSR_Read(new byte[80], new int[1], new byte[40], new int[1], new byte[110], new int[1]));
		assertEquals(10002, lib.CL_PowerOn());
		assertEquals(10002, lib.INFO_FirmwareVersionGet(new byte[22]));
	}

	@Test
	public void loggerFormatsItsArgumentsIntoAndroidLog() {
		ShadowLog.clear();
		// Each {} takes the next argument in order, and a null argument prints as null.
		Logger.getLogger("GediTest").info("slot {} answered {}", 0, "9000");
		Logger.getLogger("GediTest").debug("serial {}", (Object) null);
		// The byte-array form takes the tag and the message as bytes and logs at the given
		// priority.
		Logger.log(Log.WARN, "native".getBytes(), "from libgedi".getBytes());
		assertEquals("slot 0 answered 9000", ShadowLog.getLogsForTag("GediTest").get(0).msg);
		assertEquals("serial null", ShadowLog.getLogsForTag("GediTest").get(1).msg);
		assertEquals(Log.WARN, ShadowLog.getLogsForTag("native").get(0).type);
		assertTrue(ShadowLog.getLogsForTag("native").get(0).msg.equals("from libgedi"));
	}
}
