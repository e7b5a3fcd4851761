package examples;

import md590c445d6ccebd909a1aeb3c9ece8d058.Splash;
import md590c445d6ccebd909a1aeb3c9ece8d058.Splash_FillTask;
import md590c445d6ccebd909a1aeb3c9ece8d058._Main;
import md590c445d6ccebd909a1aeb3c9ece8d058._Main_FillTaskOpen;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's Java peers, built as Android builds them: each registers and activates its managed type. */
@RunWith(RobolectricTestRunner.class)
public class PeersExample {
	@Test
	public void run() {
		// get() without setup() leaves the activity unstarted; the constructors below do the
		// registering and activating.
		Splash splash = Robolectric.buildActivity(Splash.class).get();
		new Splash_FillTask(splash);
		_Main main = Robolectric.buildActivity(_Main.class).get();
		new _Main_FillTaskOpen("orders", main, 1, false);
		// Each registered row holds a name at index 0 and a Class at index 1.
		for (Object[] r : Runtime.registered)
			System.out.println("registered " + ((Class<?>) r[1]).getName() + " as " + r[0]);
		// Each activated row keeps the constructor arguments as an Object[] at index 3.
		for (Object[] a : TypeManager.activated)
			System.out.println("activated " + a[0] + " (" + a[1] + ") with " + java.util.Arrays.toString((Object[]) a[3]));
	}
}
