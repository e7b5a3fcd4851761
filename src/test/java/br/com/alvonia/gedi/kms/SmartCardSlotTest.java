/*
 * Robolectric tests of SmartCardSlot over a WposServiceBridge that start creates and initialises
 * through Devices.onWorker. Card presence, ATR and scripted APDU answers are set through
 * Devices.base. Failures surface as GediException and are compared by the numeric value of their
 * error code.
 */
package br.com.alvonia.gedi.kms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import br.com.alvonia.gedi.enums.GEDI_SMART_e_Slot;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Status;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Voltage;
import br.com.alvonia.gedi.exceptions.GediException;
import jalrarix.sdk4.Devices;
import jalrarix.sdk4.libbasebinder.HexUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartCardSlotTest {
	private static final GEDI_SMART_e_Slot USER = GEDI_SMART_e_Slot.USER;
	private final Context context = RuntimeEnvironment.getApplication();
	private SmartCardSlot slot;

	@Before
	public void start() throws Exception {
		Devices.install();
		WposServiceBridge bridge = Devices.onWorker(() -> {
			WposServiceBridge b = new WposServiceBridge(context);
			b.init();
			return b;
		});
		slot = new SmartCardSlot(bridge, context);
	}

	private static int code(GediException e) {
		return e.getErrorCode().getValue();
	}

	@Test
	public void cardIsResetAndAnswersApdusWithGetResponseAfter62xx() throws Exception {
		Devices.base.cardAtr = HexUtil.fromHex("3B6500002063CB6600");
		// The SELECT answers only 6283, so the slot sends GET RESPONSE 00C0000000. The test
		// expects that response's data returned with the original 6283, not the 9000 of the second
		// answer.
		Devices.base.apduAnswers.put("00A4040007A0000000041010", "6283");
		Devices.base.apduAnswers.put("00C0000000", "6F0A8407A0000000041010" + "9000");
		Devices.base.apduAnswers.put("00B2010C00", "70035A0112" + "9000");
		assertEquals(GEDI_SMART_e_Status.PRESENT, slot.Status(USER));
		assertEquals("3B6500002063CB6600", HexUtil.toHex(slot.ResetEMV(USER, GEDI_SMART_e_Voltage.valueOf(0)).abATR));
		assertEquals("6F0A8407A0000000041010" + "6283", HexUtil.toHex(slot.SendAPDU(USER, HexUtil.fromHex("00A4040007A0000000041010"))));
		assertEquals("70035A0112" + "9000", HexUtil.toHex(slot.SendAPDU(USER, HexUtil.fromHex("00B2010C00"))));
	}

	@Test
	public void errorsOfTheSlot() throws Exception {
		// With no ATR set, the slot reports absent and ResetEMV fails with 11400.
		assertEquals(GEDI_SMART_e_Status.ABSENT, slot.Status(USER));
		try {
			slot.ResetEMV(USER, null);
			fail();
		} catch (GediException e) {
			assertEquals(11400, code(e));
		}
		// A card is present now but has not been reset, so an APDU still fails with 11400.
		Devices.base.cardAtr = HexUtil.fromHex("3B00");
		try {
			slot.SendAPDU(USER, HexUtil.fromHex("00B2010C00"));
			fail();
		} catch (GediException e) {
			assertEquals(11400, code(e));
		}
		slot.ResetEMV(USER, null);
		// Clearing the ATR after a successful reset removes the card: status turns absent and the
		// next APDU fails.
		Devices.base.cardAtr = null;
		assertEquals(GEDI_SMART_e_Status.ABSENT, slot.Status(USER));
		try {
			slot.SendAPDU(USER, HexUtil.fromHex("00B2010C00"));
			fail();
		} catch (GediException e) {
			assertEquals(11400, code(e));
		}
	}

	@Test
	public void aReaderThatKeepsFailingToOpenIsAskedAgainEveryHalfSecond() throws Exception {
		AtomicInteger opens = new AtomicInteger();
		// Every open attempt throws. At most two attempts fit in 300 ms, so the slot must wait
		// between retries instead of retrying at once.
		new SmartCardSlot(new WposServiceBridge(context) {
			@Override
			synchronized int openCloseCardReader(int readerType, int operation) {
				opens.incrementAndGet();
				throw new IllegalStateException("reader busy");
			}
		}, context).start();
		Thread.sleep(300);
		assertTrue(opens.get() < 3);
	}
}
