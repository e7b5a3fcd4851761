/*
 * Robolectric tests of the Barcode, PinPad and FuncoesInternas modules over a CliSiTefI. The tests
 * set its fields to script answers and read them back to check what the modules sent. Operator
 * plays the user of the interactive loop: each onData call answers from a list or aborts. The test
 * idles the main looper until the expected result line appears.
 */
package br.com.jaldazo.sitef.android.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.jaldazo.sitef.android.CliSiTefI;
import br.com.jaldazo.sitef.android.ICliSiTefListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
	private final CliSiTefI clisitef = new CliSiTefI();

	@Test
	public void barcodeIsValidatedAndTypedByThePaymentLibrary() {
		Barcode barcode = new Barcode(clisitef);
		assertEquals(0, barcode.validate("00191100000000123450000001234567800000012317"));
		assertEquals(CliSiTefI.BANK_SLIP, barcode.getBarcodeType());
		// Changing the fifth digit from 1 to 2 makes the same code invalid, and validate answers
		// -1.
		assertEquals(-1, barcode.validate("00192100000000123450000001234567800000012317"));
	}

	@Test
	public void pinPadPresenceMessagesAndYesNo() throws Exception {
		PinPad pinPad = new PinPad(clisitef);
		assertTrue(pinPad.isPresent());
		assertEquals(0, pinPad.setDisplayMessage("BEM VINDO"));
		assertEquals("BEM VINDO", clisitef.pinPadMessage);
		clisitef.yesNoAnswer = 0;
		assertEquals(0, pinPad.readYesNo("CONFIRMA?"));
		clisitef.pinPadPresence = 0;
		assertFalse(pinPad.isPresent());
		// A negative presence value is not read as absent: isPresent throws with the value in its
		// message.
		clisitef.pinPadPresence = -5;
		try {
			pinPad.isPresent();
			fail();
		} catch (Exception e) {
			assertEquals("IPinPad.isPresent err [-5]", e.getMessage());
		}
	}

	/** Answers each field as the operator would and records what the loop reported. */
	private static class Operator implements ICliSiTefListener {
		final List<String> seen = new ArrayList<>();
		FuncoesInternas loop;
		String[] answers;
		int abortAt = -1;

		@Override
		public void onData(int stage, int command, int fieldType, int min, int max, byte[] buffer) {
			// n is this call's index before it is recorded, so answers[n] answers the n-th field,
			// and abortAt 0 aborts at the first.
			int n = seen.size();
			seen.add(stage + ":" + command + "/" + fieldType + "/" + min + "-" + max + " " + new String(buffer));
			if (n == abortAt) loop.abortTransaction(-1);
			else loop.continueTransaction(answers[n]);
		}

		@Override
		public void onTransactionResult(int stage, int result) {
			seen.add("result " + stage + ":" + result);
		}

		void runUntil(String last) throws InterruptedException {
			// Up to 500 rounds of idling plus a 5 ms sleep, about 2.5 s, before giving up and
			// letting the assertions report what is missing.
			for (int i = 0; i < 500 && !seen.contains(last); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(5);
			}
		}
	}

	@Test
	public void interactiveLoopAsksEachFieldThenGivesTheResult() throws Exception {
		// Each step is command, field type, minimum, maximum and prompt, as echoed after the stage
		// in seen, e.g. 3:21/500/1-2.
		clisitef.steps.add(new Object[] { 21, 500, 1, 2, "Forma de pagamento" });
		clisitef.steps.add(new Object[] { 30, 146, 1, 12, "Valor" });
		Operator operator = new Operator();
		operator.answers = new String[] { "1", "1000" };
		operator.loop = new FuncoesInternas(clisitef, operator);
		// processoIterativo returns its second argument at once; the fields and the result arrive
		// later through the listener.
		assertEquals(10000, operator.loop.processoIterativo(3, 10000));
		operator.runUntil("result 3:0");
		assertEquals(Arrays.asList("3:21/500/1-2 Forma de pagamento", "3:30/146/1-12 Valor", "result 3:0"), operator.seen);
		assertEquals(Arrays.asList("1", "1000"), clisitef.answers);
	}

	@Test
	public void abortEndsTheLoopWithTheLibrarysResult() throws Exception {
		clisitef.steps.add(new Object[] { 21, 500, 1, 2, "Forma de pagamento" });
		clisitef.steps.add(new Object[] { 30, 146, 1, 12, "Valor" });
		Operator operator = new Operator();
		operator.abortAt = 0;
		operator.loop = new FuncoesInternas(clisitef, operator);
		operator.loop.processoIterativo(4, 10000);
		operator.runUntil("result 4:" + CliSiTefI.ENDED_BY_OPERATOR);
		assertEquals(Arrays.asList("4:21/500/1-2 Forma de pagamento", "result 4:" + CliSiTefI.ENDED_BY_OPERATOR), operator.seen);

		// Given -43 instead of 10000, the loop reports result -43 without asking for any field.
		operator.loop.processoIterativo(4, -43);
		assertEquals("result 4:-43", operator.seen.get(2));
	}
}
