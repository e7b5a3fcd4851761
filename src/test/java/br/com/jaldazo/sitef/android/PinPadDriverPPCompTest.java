package br.com.jaldazo.sitef.android;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Arrays;

import br.com.alvonia.ppcomp.PPComp;
import br.com.jaldazo.sitef.android.ppcomp.PPFragment;
import jalrarix.sdk4.Devices;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinPadDriverPPCompTest {
	private Activity activity;
	private PinPadDriverPPComp driver;
	private final byte[] in = new byte[512];

	@Before
	public void open() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		driver = new PinPadDriverPPComp(activity);
		PPComp.device.card = null;
		assertEquals("\u0006\u0016OPN000\u0017", exchange(frame("OPN")));
	}

	/** SYN, the command, each field as a three-digit length and its data, ETB, then the CRC; the driver checks none of them. */
	static byte[] frame(String cmd, String... fields) {
		StringBuilder s = new StringBuilder("\u0016").append(cmd);
		for (String f : fields) s.append(String.format("%03d", f.length())).append(f);
		s.append('\u0017');
		byte[] b = Arrays.copyOf(s.toString().getBytes(ISO_8859_1), s.length() + 2);
		int crc = PinPadDriver.crc16(b, 1, s.length() - 1);
		b[s.length()] = (byte) (crc >> 8);
		b[s.length() + 1] = (byte) crc;
		return b;
	}

	/** Writes a frame, reads the reply, checks its CRC and gives it back without the CRC. */
	private String exchange(byte[] out) {
		assertEquals(out.length, driver.write(out, out.length));
		return reply(driver.read(in, in.length, 100));
	}

	private String reply(int n) {
		if (n > 1) {
			int from = in[0] == 6 ? 2 : 1;
			int crc = PinPadDriver.crc16(in, from, n - from - 2);
			assertEquals(crc, ((in[n - 2] & 0xFF) << 8) | (in[n - 1] & 0xFF));
			n -= 2;
		}
		return new String(in, 0, n, ISO_8859_1);
	}

	@Test
	public void crcIsTheProtocolsCrc16() {
		assertEquals(0x31C3, PinPadDriver.crc16("x123456789".getBytes(ISO_8859_1), 1, 9));
	}

	@Test
	public void framesGoThroughThePinpadLibraryAndComeBackFramed() {
		String info = exchange(frame("GIN", "00"));
		assertTrue(info, info.startsWith("\u0006\u0016GIN000061STAND-IN"));
		assertTrue(info.endsWith("00\u0017"));

		PPComp.device.card = "B4111111111111111^CUSTOMER^2512";
		assertEquals("\u0006", exchange(frame("GCR", "0000000000100")));
		String card = reply(driver.read(in, in.length, 2000));
		assertEquals("\u0016GCR000031B4111111111111111^CUSTOMER^2512\u0017", card);

		// NAK replays the last reply, CAN aborts and answers EOT.
		assertEquals(1, driver.write(new byte[] { 0x15 }, 1));
		assertEquals(card, reply(driver.read(in, in.length, 100)));
		assertEquals("\u0006", exchange(frame("GCR", "0000000000100")));
		assertEquals(1, driver.write(new byte[] { 0x18 }, 1));
		assertEquals("\u0004", reply(driver.read(in, in.length, 100)));
	}

	@Test
	public void aLongCommandStillRunningAtTheTimeoutAnswersProcessing() {
		assertEquals("\u0006", exchange(frame("GCR", "0000000000100")));
		assertEquals("\u0016GCR001\u0017", reply(driver.read(in, in.length, 120)));
	}

	@Test
	public void pinpadErrorsComeBackAsTheReplysCode() {
		assertEquals("\u0006\u0016CLO000\u0017", exchange(frame("CLO", "BYE")));
		assertEquals("\u0006\u0016DSP015\u0017", exchange(frame("DSP", "HELLO")));
	}

	@Test
	public void malformedFramesAndUnknownCommandsAreRefused() {
		try {
			driver.write(new byte[5], 5);
			fail();
		} catch (Error e) {
			assertEquals("Invalid PPComp input (5).", e.getMessage());
		}
		try {
			driver.write(frame("XYZ"), 7);
			fail();
		} catch (Error e) {
			assertEquals("PPCompDriver: Unknown PP command: XYZ", e.getMessage());
		}
	}

	private static Button key(View v, String text) {
		if (v instanceof Button && ((Button) v).getText().toString().equals(text)) return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = key(((ViewGroup) v).getChildAt(i), text);
				if (b != null) return b;
			}
		return null;
	}

	@Test
	public void pinEntryShowsTheKeypadAndGivesThePinBlock() throws Exception {
		byte[] gpn = frame("GPN", "0");
		assertEquals(gpn.length, (int) Devices.onWorker(() -> driver.write(gpn, gpn.length)));
		DialogFragment pinpad = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Pinpad");
		assertTrue(pinpad.isAdded() && pinpad.getDialog().isShowing());
		assertEquals("\u0006", reply(driver.read(in, in.length, 100)));

		for (String k : new String[] { "1", "2", "9", "\u25C1", "3", "4", "\u25EF" }) key(pinpad.getView(), k).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int n = Devices.onWorker(() -> driver.read(in, in.length, 2000));
		assertEquals("\u0016GPN000016041234FFFFFFFFFF\u0017", reply(n));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(pinpad.isAdded());

		// The keypad shown next shows what the pinpad displays now.
		assertEquals("\u0006\u0016DSP000\u0017", exchange(frame("DSP", "OBRIGADO")));
		byte[] gky = frame("GKY");
		Devices.onWorker(() -> driver.write(gky, gky.length));
		pinpad = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Pinpad");
		assertEquals("OBRIGADO", ((android.widget.TextView) ((ViewGroup) pinpad.getView()).getChildAt(0)).getText().toString());
	}

	@Test
	public void chipPinEntryKeepsTheKeypadWhileRunning() throws Exception {
		byte[] goc = frame("GOC", "0", "9F27", "");
		Devices.onWorker(() -> driver.write(goc, goc.length));
		DialogFragment pinpad = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Pinpad");
		assertEquals("\u0006", reply(driver.read(in, in.length, 100)));
		assertEquals("\u0016GOC001\u0017", reply(Devices.onWorker(() -> driver.read(in, in.length, 60))));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pinpad.isAdded() && pinpad.getDialog().isShowing());

		for (String k : new String[] { "4", "3", "2", "1", "\u25EF" }) key(pinpad.getView(), k).performClick();
		assertEquals("\u0016GOC000003204\u0017", reply(Devices.onWorker(() -> driver.read(in, in.length, 2000))));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(pinpad.isAdded());
	}

	@Test
	public void aTextThatHoldsTheKeysBeforeTheKeypadExistsDoesNotFail() throws Exception {
		PPComp driversPinpad = PPComp.device;
		PPFragment pinpad = PPFragment.newInstance(activity, new PPComp(activity));
		PPComp.device = driversPinpad;
		Devices.onWorker(() -> {
			pinpad.Text(393220L, "AGUARDE", "");
			return null;
		});
	}
}
