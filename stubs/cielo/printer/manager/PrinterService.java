// Stand-in for the terminal's printer service (package cielo.printer.manager, action PRINT; a device,
// not in this tree): it keeps what it prints, counts the printed lines and, once each job is done on
// its own thread's time (the main looper here), calls back success, an error, or no paper. Register it
// with Robolectric for new Intent().setPackage("cielo.printer.manager").setAction("PRINT").
package cielo.printer.manager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cielo.printer.service.IPrinterCommunicationService;
import cielo.printer.service.IPrinterCommunicationServiceCallback;
import cielo.printer.service.IPrinterOperationCallback;

public class PrinterService extends IPrinterCommunicationService.Stub {
	/** What was printed, one entry a job: its content, then its style when it has one. */
	public final List<String> printed = new ArrayList<>();
	public volatile boolean hasPaper = true;
	/** A failure the printer reports instead of printing, such as overheating; null when it works. */
	public volatile String failure;
	private volatile IPrinterCommunicationServiceCallback callback;
	private long lines;
	private final Handler printer = new Handler(Looper.getMainLooper());

	private void print(String job, Object style, int jobLines) {
		printer.post(() -> {
			IPrinterCommunicationServiceCallback cb = callback;
			try {
				if (!hasPaper) {
					if (cb != null) cb.onWithoutPaper();
				} else if (failure != null) {
					if (cb != null) cb.onError(1, failure);
				} else {
					synchronized (printed) {
						printed.add(style == null ? job : job + " " + style);
						lines += jobLines;
					}
					if (cb != null) cb.onSuccess();
				}
			} catch (RemoteException e) {
				callback = null;
			}
		});
	}

	@Override public void printText(String text) { print(text, null, text.split("\n", -1).length); }
	@Override public void printTextWithAttributes(String text, Map style) { print(text, style, text.split("\n", -1).length); }
	@Override public void printColumnsTextWithAttributes(String[] texts, Map style) { print(Arrays.toString(texts), style, 1); }
	@Override public void printColumnsTextWithListAttributes(String[] texts, List styles) { print(Arrays.toString(texts), styles, 1); }
	@Override public void printBitmap(Bitmap bitmap) { print("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]", null, 1); }
	@Override public void printBitmapWithAttributes(Bitmap bitmap, Map style) { print("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]", style, 1); }
	@Override public void printQRCode(String text, int align, int size) { print("[qr " + text + " align " + align + " size " + size + "]", null, 1); }

	@Override
	public void printBarCode(String text, int align, int width, int height, boolean showContent) {
		print("[barcode " + text + " align " + align + " " + width + "x" + height + (showContent ? " " + text : "") + "]", null, showContent ? 2 : 1);
	}

	@Override public void setCallback(IPrinterCommunicationServiceCallback callback) { this.callback = callback; }

	@Override
	public void getCounterLinesPrinted(IPrinterOperationCallback cb) throws RemoteException {
		synchronized (printed) {
			cb.onResult(lines);
		}
	}

	@Override
	public void restartCounterLinesPrinted(IPrinterOperationCallback cb) throws RemoteException {
		synchronized (printed) {
			lines = 0;
		}
		cb.onSuccess();
	}
}
