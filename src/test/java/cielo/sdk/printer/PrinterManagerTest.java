package cielo.sdk.printer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cielo.printer.client.di.component.DaggerPrinterManagerComponent;
import cielo.printer.client.di.contract.PrinterClientContract;
import cielo.printer.client.di.module.PrinterModule;
import cielo.printer.manager.PrinterService;
import cielo.sdk.order.PrinterListener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrinterManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final PrinterService service = new PrinterService();
	private final List<String> heard = new ArrayList<>();
	private final PrinterListener listener = new PrinterListener() {
		@Override public void onPrintSuccess() { heard.add("success"); }
		@Override public void onError(Throwable e) { heard.add("error " + e.getMessage()); }
		@Override public void onWithoutPaper() { heard.add("no paper"); }
	};
	private final PrinterClientContract.PrinterOperationListener counter = new PrinterClientContract.PrinterOperationListener() {
		@Override public void onSuccess() { heard.add("restarted"); }
		@Override public void onError(Throwable e) { heard.add("error " + e.getMessage()); }
		@Override public void onResult(long result) { heard.add("lines " + result); }
	};

	@Before
	public void register() {
		// Binding an intent with this package and the action PRINT hands back this service.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent().setPackage("cielo.printer.manager").setAction("PRINT"), new ComponentName("cielo.printer.manager", "PrinterService"), service);
	}

	/**
	 * Print results come back through the main looper and are heard only after it idles.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void printsReachThePrinterServiceAndTheListenerHearsEach() {
		PrinterManager printer = new PrinterManager(context);
		Map<String, Integer> center = Collections.singletonMap("key_attributes_align", 1);
		printer.printText("Coffee x2  10,00\nBread  3,00", center, listener);
		idle();
		// Four jobs are queued before one idle; the service records them in call order.
		printer.printMultipleColumnText(new String[] { "Total", "13,00" }, Arrays.asList(center, center), listener);
		printer.printImage(Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888), center, listener);
		printer.printBarCode("7891234567895", 1, 200, 60, true, listener);
		printer.printQrCode("https://shop.example/receipt/1", 1, 240, listener);
		idle();
		assertEquals(Arrays.asList("Coffee x2  10,00\nBread  3,00 {key_attributes_align=1}", "[Total, 13,00] [{key_attributes_align=1}, {key_attributes_align=1}]",
				"[image 32x16] {key_attributes_align=1}", "[barcode 7891234567895 align 1 200x60 7891234567895]",
				"[qr https://shop.example/receipt/1 align 1 size 240]"), service.printed);
		// Each job gets exactly one success.
		assertEquals(Collections.nCopies(5, "success"), heard);
		// The counter answers with no idle, so its result is already in heard.
		printer.getPrinterClient().getCounterLinesPrinted(counter);
		assertEquals("lines 7", heard.get(5));
	}

	@Test
	public void noPaperAndPrinterErrorsReachTheListener() {
		PrinterManager printer = new PrinterManager(context);
		// With no paper the listener hears onWithoutPaper. A service failure gives onError with
		// its message. Neither records a print.
		service.hasPaper = false;
		printer.printText("Receipt", Collections.emptyMap(), listener);
		idle();
		service.hasPaper = true;
		service.failure = "overheated";
		printer.printText("Receipt", Collections.emptyMap(), listener);
		idle();
		assertEquals(Arrays.asList("no paper", "error overheated"), heard);
		assertEquals(0, service.printed.size());
	}

	@Test
	public void linesPrintedAreCountedAndRestartedThroughTheDaggerBuiltClient() {
		// Built through the Dagger component, the client has to be bound explicitly before
		// printing.
		PrinterClientContract client = DaggerPrinterManagerComponent.builder().printerModule(new PrinterModule(context)).build().getPrinterClient();
		client.bind();
		client.printText("one\ntwo\nthree");
		idle();
		client.getCounterLinesPrinted(counter);
		// Three text lines count as 3, and a restart sets the counter back to 0.
		client.restartCounterLinesPrinted(counter);
		client.getCounterLinesPrinted(counter);
		assertEquals(Arrays.asList("lines 3", "restarted", "lines 0"), heard);
		assertEquals(Collections.singletonList("one\ntwo\nthree"), service.printed);

		// The system reconnects a printer service that died; the next print reaches it.
		ServiceConnection connection = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0);
		// Index 0 is used because this test makes a single binding. The disconnect is followed by
		// a reconnect with the same service.
		ComponentName name = new ComponentName("cielo.printer.manager", "PrinterService");
		connection.onServiceDisconnected(name);
		connection.onServiceConnected(name, service);
		client.printText("four");
		idle();
		assertEquals(Arrays.asList("one\ntwo\nthree", "four"), service.printed);
	}
}
