package md590c445d6ccebd909a1aeb3c9ece8d058;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import md582d1462397b770325378ec6a29458bd9.Converters_JavaHolder;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeersTest {
	/**
	 * Assembly suffix of every View type's name; the Converters holder below belongs to the
	 * Framework assembly instead.
	 */
	private static final String VIEWS = ", TechShop.PosCardAndroid.Views";

	/**
	 * Newest activation; throws IndexOutOfBoundsException when nothing has been activated yet.
	 */
	private static Object[] lastActivation() {
		return TypeManager.activated.get(TypeManager.activated.size() - 1);
	}

	/**
	 * Matches entries by class identity and joins the registered name and method list with a bar,
	 * so a missing registration fails naming the class.
	 */
	private static String registeredMethods(Class<?> type) {
		for (Object[] r : Runtime.registered)
			if (r[1] == type) return (String) r[0] + "|" + r[2];
		throw new AssertionError(type + " not registered");
	}

	@Test
	public void peersRegisterAndActivateTheirManagedTypes() {
		_Main main = Robolectric.buildActivity(_Main.class).get();
		Object[] a = lastActivation();
		assertEquals("TechShop.PosCardAndroid.Views._Main" + VIEWS, a[0]);
		// An empty signature stands for the no-argument constructor that Robolectric calls.
		assertEquals("", a[1]);
		assertSame(main, a[2]);
		assertEquals("TechShop.PosCardAndroid.Views._Main" + VIEWS + "|" + _Main.__md_methods, registeredMethods(_Main.class));
		// Only checks that the class is registered; the helper's AssertionError is the failure.
		registeredMethods(BaseController.class);

		_Main_FillTaskOpen open = new _Main_FillTaskOpen("x", main, 3, true);
		a = lastActivation();
		assertEquals("TechShop.PosCardAndroid.Views._Main+FillTaskOpen" + VIEWS, a[0]);
		// Each constructor parameter's managed type is listed, separated by colons, in the order
		// of the arguments checked below.
		assertEquals("System.String, mscorlib:TechShop.PosCardAndroid.Views._Main" + VIEWS + ":System.Int32, mscorlib:System.Boolean, mscorlib", a[1]);
		assertSame(open, a[2]);
		assertArrayEquals(new Object[] { "x", main, 3, true }, (Object[]) a[3]);

		Splash splash = Robolectric.buildActivity(Splash.class).get();
		assertEquals("TechShop.PosCardAndroid.Views.Splash" + VIEWS, lastActivation()[0]);
		Splash_FillTask fill = new Splash_FillTask(splash);
		a = lastActivation();
		assertEquals("TechShop.PosCardAndroid.Views.Splash+FillTask" + VIEWS, a[0]);
		assertEquals("TechShop.PosCardAndroid.Views.Splash" + VIEWS, a[1]);
		assertArrayEquals(new Object[] { splash }, (Object[]) a[3]);

		new Converters_JavaHolder();
		assertEquals("TechShop.PosCardAndroid.Framework.Converters+JavaHolder, TechShop.PosCardAndroid.Framework", lastActivation()[0]);
	}

	@Test
	public void subclassesAreNotActivatedByTheBaseConstructor() {
		// Counted from now because activated still holds the entries of other tests; exactly one
		// more entry, naming _Main, shows that no superclass constructor logged a second one.
		int before = TypeManager.activated.size();
		Robolectric.buildActivity(_Main.class).get();
		assertEquals(before + 1, TypeManager.activated.size());
		assertEquals("TechShop.PosCardAndroid.Views._Main" + VIEWS, lastActivation()[0]);
	}
}
