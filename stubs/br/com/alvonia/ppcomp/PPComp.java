// Stand-in for the terminal's secure pinpad library PPComp (br.com.alvonia.ppcomp, the terminal maker's,
// a device; not served). It works as the pinpad would: each Start/Get pair is a small state machine
// whose Get throws PPCompProcessingException (code 1) while the customer has not finished, or
// PPCompNotifyException (code 2) with a prompt; keys come from clicks on the 13 buttons given to
// PP_SetKbd; texts go to the display callbacks; PP_Abort ends the running command. The card that
// the customer inserts or swipes is set in `card`; it is read after `pollsForCard` polls.
package br.com.alvonia.ppcomp;

import android.content.Context;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Locale;

import br.com.alvonia.ppcomp.exceptions.PPCompNotifyException;
import br.com.alvonia.ppcomp.exceptions.PPCompProcessingException;

public class PPComp {
	public static final int PP_OK = 0, PP_BACKSP = 8, PP_INVCALL = 10, PP_CANCEL = 13, PP_NOTOPEN = 15;
	private static final int KEY_CANCEL = -1, KEY_CONFIRM = -2, KEY_CLEAR = -3;

	/** Track data of the card the customer presents, null while none; and whether a chip card is still inserted. */
	public volatile String card;
	public volatile boolean cardInserted;
	public volatile int pollsForCard = 2;

	private IPPCompDSPCallbacks dsp;
	private final ArrayDeque<Integer> keys = new ArrayDeque<>();
	private boolean open;
	private String running;
	private final StringBuilder pin = new StringBuilder();
	private int polls, ksnCounter;
	private String timeStamp = "0000000000";

	/** The pinpad last opened by the app, so that a customer (a test or an example) can use it. */
	public static volatile PPComp device;

	public PPComp(Context context) throws PPCompException {
		device = this;
	}

	public void PP_SetDspCallbacks(IPPCompDSPCallbacks callbacks) throws PPCompException {
		dsp = callbacks;
	}

	/** Digits 1 to 9 and 0, then cancel, confirm and clear; a click on each queues its key. */
	public void PP_SetKbd(View b1, View b2, View b3, View b4, View b5, View b6, View b7, View b8, View b9, View b0,
			View cancel, View confirm, View clear, Context activity) {
		View[] buttons = { b0, b1, b2, b3, b4, b5, b6, b7, b8, b9, cancel, confirm, clear };
		for (int i = 0; i < buttons.length; i++) {
			final int key = i < 10 ? i : 9 - i;
			if (buttons[i] != null) buttons[i].setOnClickListener(v -> press(key));
		}
	}

	private void press(int key) {
		synchronized (keys) {
			keys.add(key);
		}
	}

	private Integer nextKey() {
		synchronized (keys) {
			return keys.poll();
		}
	}

	private void check(String command) throws PPCompException {
		if (!open) throw new PPCompException(PP_NOTOPEN, "pinpad not open");
		if (command != null && !command.equals(running)) throw new PPCompException(PP_INVCALL, "no " + command + " running");
	}

	private void start(String command, String line1, String line2) throws PPCompException {
		check(null);
		running = command;
		polls = 0;
		pin.setLength(0);
		synchronized (keys) {
			keys.clear();
		}
		if (dsp != null && line1 != null) dsp.Text(0, line1, line2);
	}

	private String finish(String result) {
		running = null;
		return result;
	}

	public void PP_Open() throws PPCompException {
		open = true;
	}

	public void PP_Close(String message) throws PPCompException {
		check(null);
		if (dsp != null) dsp.Text(0, message, "");
		running = null;
		open = false;
	}

	public void PP_Abort() throws PPCompException {
		check(null);
		running = null;
	}

	public String PP_GetInfo(String key) throws PPCompException {
		check(null);
		return String.format(Locale.ROOT, "%-20s%-19s%-20s%s", "STAND-IN", "PPCOMP", "1.00", key);
	}

	public void PP_Display(String message) throws PPCompException {
		check(null);
		if (dsp != null) dsp.Text(0, message.substring(0, Math.min(16, message.length())), message.length() > 16 ? message.substring(16) : "");
	}

	public void PP_DisplayEx(String message) throws PPCompException {
		check(null);
		if (dsp != null) dsp.Text(0, message.replace('\r', '\n'), "");
	}

	public void PP_StartGetKey() throws PPCompException {
		start("GKY", null, null);
	}

	/** Confirm gives PP_OK, clear PP_BACKSP, cancel PP_CANCEL; digits are not function keys and are skipped. */
	public int PP_GetKey() throws PPCompException {
		check("GKY");
		for (Integer key; (key = nextKey()) != null; ) {
			if (key == KEY_CONFIRM) { finish(null); return PP_OK; }
			if (key == KEY_CLEAR) { finish(null); return PP_BACKSP; }
			if (key == KEY_CANCEL) { finish(null); return PP_CANCEL; }
		}
		throw new PPCompProcessingException();
	}

	public void PP_StartGetPIN(String options) throws PPCompException {
		start("GPN", "SENHA:", "");
	}

	/** The PIN typed so far; confirm with 4 to 12 digits gives the ISO format-0 PIN block with no PAN. */
	public String PP_GetPIN() throws PPCompException {
		check("GPN");
		return readPin();
	}

	private String readPin() throws PPCompException {
		for (Integer key; (key = nextKey()) != null; ) {
			if (key == KEY_CANCEL) {
				finish(null);
				throw new PPCompException(PP_CANCEL, "cancelled");
			}
			if (key == KEY_CONFIRM && pin.length() >= 4) {
				StringBuilder block = new StringBuilder(String.format(Locale.ROOT, "%02X", pin.length())).append(pin);
				while (block.length() < 16) block.append('F');
				return finish(block.toString());
			}
			if (key == KEY_CLEAR && pin.length() > 0) pin.setLength(pin.length() - 1);
			else if (key >= 0 && pin.length() < 12) pin.append(key);
			if (dsp != null) dsp.Text(0, "SENHA:", "************".substring(0, pin.length()));
		}
		throw new PPCompProcessingException();
	}

	public void PP_StartCheckEvent(String options) throws PPCompException {
		start("CKE", null, null);
	}

	/** A key press as "0" and its code in two digits, or a presented card as "1" and its tracks. */
	public String PP_CheckEvent() throws PPCompException {
		check("CKE");
		Integer key = nextKey();
		if (key != null) return finish(String.format(Locale.ROOT, "0%02d", key < 0 ? 90 - key : key));
		if (card != null) return finish("1" + card);
		throw new PPCompProcessingException();
	}

	public void PP_StartRemoveCard(String message) throws PPCompException {
		start("RMC", message, "");
	}

	public void PP_RemoveCard() throws PPCompException {
		check("RMC");
		if (cardInserted) throw new PPCompNotifyException("RETIRE O CARTAO");
		finish(null);
	}

	public void PP_StartGetCard(String options) throws PPCompException {
		start("GCR", "INSIRA OU PASSE", "O CARTAO");
	}

	public void PP_ResumeGetCard() throws PPCompException {
		check(null);
		running = "GCR";
	}

	public String PP_GetCard() throws PPCompException {
		check("GCR");
		if (card == null || ++polls <= pollsForCard) throw new PPCompProcessingException();
		return finish(card);
	}

	public void PP_StartGoOnChip(String options, String tags, String optionalTags) throws PPCompException {
		start("GOC", "SENHA:", "");
	}

	/** Offline PIN entry on the chip, then the decision to go online ("2") with the PIN length. */
	public String PP_GoOnChip() throws PPCompException {
		check("GOC");
		String block = readPin();
		return "2" + block.substring(0, 2);
	}

	public String PP_FinishChip(String options, String hostResponse) throws PPCompException {
		check(null);
		return "0";
	}

	public void PP_ChangeParameter(String options) throws PPCompException {
		check(null);
	}

	public String PP_EncryptBuffer(String data) throws PPCompException {
		check(null);
		StringBuilder out = new StringBuilder();
		for (char c : data.toCharArray()) out.append(Character.forDigit(Character.digit(c, 16) ^ 0xA, 16));
		return out.toString().toUpperCase(Locale.ROOT);
	}

	public String PP_DefineWKPAN(String options) throws PPCompException {
		check(null);
		return "";
	}

	/** A table load starts with the network id (2 digits) and the tables' time stamp (10 digits). */
	public void PP_TableLoadInit(String options) throws PPCompException {
		check(null);
		running = "TLI";
		if (options.length() >= 12) timeStamp = options.substring(2, 12);
	}

	public void PP_TableLoadRec(String records) throws PPCompException {
		check("TLI");
	}

	public void PP_TableLoadEnd() throws PPCompException {
		check("TLI");
		finish(null);
	}

	public String PP_GetTimeStamp(String network) throws PPCompException {
		check(null);
		return timeStamp;
	}

	/** The key serial number, whose counter moves on at each call. */
	public String PP_GetDUKPT(String options) throws PPCompException {
		check(null);
		return String.format(Locale.ROOT, "FFFF0123456789E%05X", ++ksnCounter);
	}

	public void PP_StartGenericCmd(String command) throws PPCompException {
		start("GEN", null, null);
	}

	public String PP_GenericCmd() throws PPCompException {
		check("GEN");
		return finish("");
	}

	public void PP_StartChipDirect(String command) throws PPCompException {
		start("CHP", null, null);
	}

	public String PP_ChipDirect() throws PPCompException {
		check("CHP");
		if (!cardInserted) throw new PPCompException(PP_INVCALL, "no card");
		return finish("6D00");
	}
}
