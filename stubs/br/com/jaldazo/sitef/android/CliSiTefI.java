// Stand-in for CliSiTefI, the front of the native payment library that talks to the payment server
// (not in this tree): only the members the pinpad driver and the modules call. Bar codes are checked
// by their own check digit; the interactive transaction follows `steps`, the fields the server would
// ask for; the pinpad answers come from `pinPadPresence` and `yesNoAnswer`.
package br.com.jaldazo.sitef.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CliSiTefI {
	/** Bar code types: a bank slip, and a utility or tax slip (its first digit is 8). */
	public static final int BANK_SLIP = 1, UTILITY_SLIP = 2;
	/** Result of an interactive step that needs a field, and of a transaction the operator ended. */
	public static final int NEXT_FIELD = 10000, ENDED_BY_OPERATOR = -2;

	/** The fields the transaction still asks for: {command, field type, min length, max length, prompt}. */
	public final LinkedList<Object[]> steps = new LinkedList<>();
	/** What was answered to each field, in order. */
	public final List<String> answers = new ArrayList<>();
	public int pinPadPresence = 1, yesNoAnswer = 1;
	public String pinPadMessage;

	private int barcodeType, continuaNavegacao;
	private Object[] step;
	private String buffer = "";

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logStackTrace(Throwable e) {
		Log.e("CliSiTefI", "exception", e);
	}

	/** 0 when the 44-digit bar code's check digit is right, -1 otherwise. */
	public int validaCampoCodigoEmBarras(String code) {
		barcodeType = 0;
		if (code == null || !code.matches("\\d{44}")) return -1;
		boolean utility = code.charAt(0) == '8';
		int at = utility ? 3 : 4;
		String rest = code.substring(0, at) + code.substring(at + 1);
		int expected = utility && code.charAt(2) < '8' ? mod10(rest) : mod11(rest, utility);
		if (code.charAt(at) - '0' != expected) return -1;
		barcodeType = utility ? UTILITY_SLIP : BANK_SLIP;
		return 0;
	}

	public int getTipoCodigoEmBarras() {
		return barcodeType;
	}

	private static int mod10(String digits) {
		int sum = 0;
		for (int i = digits.length() - 1, w = 2; i >= 0; i--, w = 3 - w) {
			int p = (digits.charAt(i) - '0') * w;
			sum += p / 10 + p % 10;
		}
		return (10 - sum % 10) % 10;
	}

	private static int mod11(String digits, boolean utility) {
		int sum = 0;
		for (int i = digits.length() - 1, w = 2; i >= 0; i--, w = w == 9 ? 2 : w + 1)
			sum += (digits.charAt(i) - '0') * w;
		int dv = 11 - sum % 11;
		if (utility) return dv >= 10 ? 0 : dv;
		return dv == 0 || dv >= 10 ? 1 : dv;
	}

	public int verificaPresencaPinPad() {
		return pinPadPresence;
	}

	public int escreveMensagemPermanentePinPad(String message) {
		if (pinPadPresence != 1) return -1;
		pinPadMessage = message;
		return 0;
	}

	public int leSimNaoPinPad(String message) {
		if (pinPadPresence != 1) return -1;
		pinPadMessage = message;
		return yesNoAnswer;
	}

	public void setContinuaNavegacao(int value) {
		continuaNavegacao = value;
	}

	/** Takes the answer to the last field and gives the next one (NEXT_FIELD), or ends the transaction (0). */
	public synchronized int continuaFuncaoSiTefInterativo() {
		if (continuaNavegacao != 0) {
			steps.clear();
			continuaNavegacao = 0;
			return ENDED_BY_OPERATOR;
		}
		if (step != null) answers.add(buffer);
		step = steps.poll();
		if (step == null) return 0;
		buffer = (String) step[4];
		return NEXT_FIELD;
	}

	public int getProximoComando() {
		return (Integer) step[0];
	}

	public int getTipoCampo() {
		return (Integer) step[1];
	}

	public int getTamanhoMinimo() {
		return (Integer) step[2];
	}

	public int getTamanhoMaximo() {
		return (Integer) step[3];
	}

	public String getBuffer() {
		return buffer;
	}

	public void setBuffer(String value) {
		buffer = value;
	}
}
