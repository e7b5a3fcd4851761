// Stand-in for the terminal's base service (package jalrarix.sdk4.base, a device, not in this tree):
// its binder pool hands out, for code -1, a card service with a card that can be inserted or
// removed, its ATR and APDU answers, a print buffer, LEDs, buzzer, random numbers, date, PIN entry
// and scanner. Calls it does not model answer 0. Register `pool` for the intent
// "jalrarix.sdk4.base.service.BinderPoolService" in package "jalrarix.sdk4.base".
package jalrarix.sdk4.base;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jalrarix.sdk4.ipc.BinderPool;
import jalrarix.sdk4.ipc.CallbackListener;
import jalrarix.sdk4.ipc.CardService;
import jalrarix.sdk4.ipc.DecodeCallback;
import jalrarix.sdk4.libbasebinder.HexUtil;

public class BaseServiceStandIn {
	/** The card in the contact reader; null when no card is inserted. */
	public volatile byte[] cardAtr;
	/** APDU answers of the card, by command in upper-case hex; other commands answer 6D00. */
	public final Map<String, String> apduAnswers = new HashMap<>();
	/** What was printed, one entry a line, code or image. */
	public final List<String> printed = new ArrayList<>();
	/** The four LEDs, 1 when on. */
	public final int[] leds = new int[4];
	public int beeps;
	/** The PIN that the customer types when PIN entry starts, and the code that a scan reads. */
	public String pinToEnter = "1234", codeToScan = "7891234567895";
	/** The device key under which the encryption calls work (AES here, in place of the device's own cipher). */
	public final byte[] deviceKey = new byte[16];

	private DecodeCallback scanner;
	private final SecureRandom random = new SecureRandom();

	private final Binder cardBinder = new Binder();
	public final CardService card = (CardService) Proxy.newProxyInstance(CardService.class.getClassLoader(),
			new Class<?>[] { CardService.class }, (proxy, method, args) -> call(method, args));

	public final BinderPool.Stub pool = new BinderPool.Stub() {
		@Override
		public IBinder getBinder(int moduleID) {
			return moduleID == -1 ? cardBinder : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	};

	public BaseServiceStandIn() {
		cardBinder.attachInterface(card, "jalrarix.sdk4.ipc.CardService");
	}

	private Object call(Method m, Object[] a) throws Exception {
		switch (m.getName()) {
			case "asBinder": return cardBinder;
			case "iccDetect": return cardAtr != null ? 1 : 0;
			case "cardReaderDetact": {
				byte[] atr = cardAtr;
				if (atr == null) return 1;
				byte[] out = (byte[]) a[3];
				out[0] = (byte) atr.length;
				System.arraycopy(atr, 0, out, 1, atr.length);
				((int[]) a[4])[0] = atr.length + 1;
				return 5;
			}
			case "sendApdu": {
				if (cardAtr == null) return -1;
				byte[] in = (byte[]) a[1];
				byte[] cmd = java.util.Arrays.copyOf(in, (Integer) a[2]);
				String answer = apduAnswers.getOrDefault(HexUtil.toHex(cmd), "6D00");
				byte[] rsp = HexUtil.fromHex(answer);
				System.arraycopy(rsp, 0, (byte[]) a[3], 0, rsp.length);
				((int[]) a[4])[0] = rsp.length;
				return 0;
			}
			case "printString": case "printTextSimple": case "printTextLayout": case "printText":
				return print((String) a[0]);
			case "printLabel": return print(a[0] + " " + a[1]);
			case "printBarCode": case "printBarCodeBase": return print("[barcode " + a[0] + "]");
			case "printQRCodeEx": case "printQRCode": return print("[qr " + a[0] + "]");
			case "printPDF417": return print("[pdf417 " + a[0] + "]");
			case "printBitmap": case "printBitmapRegion": {
				Bitmap b = (Bitmap) a[0];
				return print("[bitmap " + b.getWidth() + "x" + b.getHeight() + "]");
			}
			case "getPrinterStatus": ((int[]) a[0])[0] = 0; return 0;
			case "led": {
				for (int i = 0; i < 4; i++) if ((Integer) a[i] != 0) leds[i] = (Integer) a[4];
				return 0;
			}
			case "buzzer": case "buzzerEx": beeps++; return 0;
			case "generateRandomNum": {
				byte[] r = new byte[(Integer) a[0]];
				random.nextBytes(r);
				System.arraycopy(r, 0, (byte[]) a[1], 0, r.length);
				return 0;
			}
			case "getDateTime": {
				byte[] t = HexUtil.fromHex(new SimpleDateFormat("yyMMddHHmmss").format(new Date()));
				System.arraycopy(t, 0, (byte[]) a[0], 0, t.length);
				return 0;
			}
			case "startPinInput": case "startPinInputForIPEK": {
				CallbackListener cb = (CallbackListener) a[9];
				byte[] pin = pinToEnter.getBytes("US-ASCII");
				return cb.transceive(pin.length, pin, new byte[32], new int[1]);
			}
			case "dataEnDecryptEx": case "dataEnDecryptExIndex": case "dataEnDecryptForIPEK": {
				byte[] in = java.util.Arrays.copyOf((byte[]) a[7], (Integer) a[6]);
				Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
				// The operation mode follows the algorithm flag, after the key index in the Index form.
				int mode = (Integer) a[m.getName().equals("dataEnDecryptExIndex") ? 2 : 1];
				c.init(mode == 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(deviceKey, "AES"));
				byte[] out = c.doFinal(in);
				System.arraycopy(out, 0, (byte[]) a[9], 0, out.length);
				((int[]) a[10])[0] = out.length;
				return 0;
			}
			case "decodeInit": scanner = (DecodeCallback) a[0]; return 0;
			case "decodeStartSingleScan": case "decodeStartMultiScan": case "decodeStartContinuousScan":
				return scanner.onDecoded(1, codeToScan, (byte) 0, (byte) 0, (byte) 0, codeToScan.length(), new byte[0]);
			case "getFirmWareNumber": case "getSDKVersion": case "getSystemSn": return "standin";
			default: return 0;
		}
	}

	private int print(String line) {
		synchronized (printed) {
			printed.add(line);
		}
		return 0;
	}

}
