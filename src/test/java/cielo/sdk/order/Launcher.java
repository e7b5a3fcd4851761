/*
 * Sets up the host side for OrderManager tests. It installs the order app's package at the given
 * version and routes the REMOTE_ORDER bind to an in-process OrderService. It also resets the
 * static state of the checkout screen and finance provider and starts a token server whose URL the
 * SDK reads from a system property. Tests then drive the main looper through until and run,
 * because screens and service callbacks progress only when it idles.
 */
package cielo.sdk.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import cielo.api.AccessTokenServer;
import cielo.launcher.CheckoutActivity;
import cielo.launcher.FinanceProvider;
import cielo.launcher.OrderService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The terminal's order app as the host sets it up: installed at a version, its order service, screens and provider, and the token API. */
public final class Launcher {
	public final Application app = RuntimeEnvironment.getApplication();
	public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	public final OrderService orders = new OrderService();
	public final AccessTokenServer tokenApi;

	public Launcher(int versionCode) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = "cielo.launcher";
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = "cielo.launcher";
		// The versionCode installed here is the value versionsGateTheCalls varies between
		// launchers.
		shadowOf(app.getPackageManager()).installPackage(info);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("cielo.launcher.REMOTE_ORDER").setPackage("cielo.launcher"), new ComponentName("cielo.launcher", "OrderService"), orders);
		CheckoutActivity.orderService = orders;
		// These are static, so each new Launcher clears what an earlier test left behind.
		CheckoutActivity.customerCancels = false;
		FinanceProvider.products.clear();
		FinanceProvider.merchantCodes.clear();
		Robolectric.setupContentProvider(FinanceProvider.class, "com.m4u.cielomobile.financeiro.provider");
		tokenApi = new AccessTokenServer();
		// Only the token TOKEN is known, mapped to client CLIENT; any other token is rejected.
		tokenApi.clients.put("TOKEN", "CLIENT");
		// Points the SDK at the local token server, which the tests close through tokenApi.close
		// when done.
		System.setProperty("cielo.sdk.order.apiUrl", tokenApi.url());
	}

	/** Lets the main looper run until the condition holds. */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 1000 times with 5 ms sleeps, about 5 s. It then idles once more so that work
		// posted as the condition turned true also runs.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the SDK started, as the order app would run it. */
	public Intent startedScreen() {
		return shadowOf(activity).getNextStartedActivity();
	}

	public <T extends Activity> void run(Class<T> screen, Intent intent) throws InterruptedException {
		// Only create is run, then the looper idles so that whatever the screen posts is
		// delivered.
		Robolectric.buildActivity(screen, intent).create();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
