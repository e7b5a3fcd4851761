package examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.Collections;

import cielo.printer.manager.PrinterService;
import cielo.sdk.order.PrinterListener;
import cielo.sdk.printer.PrinterManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A receipt printed through the printer SDK on the stand-in printer service. */
@RunWith(RobolectricTestRunner.class)
public class PrinterExample {
	@Test
	public void run() {
		PrinterService service = new PrinterService();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent().setPackage("cielo.printer.manager").setAction("PRINT"), new ComponentName("cielo.printer.manager", "PrinterService"), service);
		PrinterManager printer = new PrinterManager(RuntimeEnvironment.getApplication());
		PrinterListener listener = new PrinterListener() {
			@Override public void onPrintSuccess() { System.out.println("printed"); }
			@Override public void onError(Throwable e) { System.out.println("error " + e.getMessage()); }
			@Override public void onWithoutPaper() { System.out.println("no paper"); }
		};
		printer.printText("PADARIA CENTRAL\nCoffee x2   10,00\nBread        3,00", Collections.singletonMap("key_attributes_align", 0), listener);
		printer.printMultipleColumnText(new String[] { "TOTAL", "13,00" }, Collections.nCopies(2, Collections.singletonMap("key_attributes_align", 2)), listener);
		printer.printQrCode("https://shop.example/receipt/1", 1, 240, listener);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("the printer printed:");
		for (String job : service.printed) System.out.println("  " + job);
	}
}
