package jalrarix.sdk4;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import jalrarix.sdk4.base.BaseServiceStandIn;
import jalrarix.sdk4.keymanager.service.KeyManagerStandIn;
import org.robolectric.RuntimeEnvironment;

/** Registers the terminal's stand-in services with Robolectric; the clients keep their pools in statics, so one pair serves every test. */
public final class Devices {
	public static final BaseServiceStandIn base = new BaseServiceStandIn();
	public static final KeyManagerStandIn keyManager = new KeyManagerStandIn();

	public static void install() {
		base.cardAtr = null;
		base.apduAnswers.clear();
		base.printed.clear();
		keyManager.keys.clear();
		bind("jalrarix.sdk4.base", base.pool);
		bind("jalrarix.sdk4.keymanager", keyManager.pool);
	}

	private static void bind(String pkg, android.os.IBinder pool) {
		Intent intent = new Intent(pkg + ".service.BinderPoolService").setPackage(pkg);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				intent, new ComponentName(pkg, "BinderPoolService"), pool);
	}

	/** Runs a task that waits for a service connection on a worker thread while the main looper delivers it. */
	public static <T> T onWorker(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		new Thread(future).start();
		while (!future.isDone()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(2);
		}
		return future.get();
	}
}
