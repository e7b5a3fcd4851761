// Stand-in for the Mono runtime's mono.android.Runtime (the Xamarin host, not in this tree):
// it records each managed type that a Java peer registers, so the peers load and can be checked.
package mono.android;

import java.util.ArrayList;
import java.util.List;

public class Runtime {
	/** Each registration as {managed type name, Java class, method list}. */
	public static final List<Object[]> registered = new ArrayList<>();

	/**
	 * Only records the call, unlike Mono, which binds the native methods listed in methods.
	 */
	public static void register (String managedType, Class<?> javaType, String methods)
	{
		synchronized (registered) {
			registered.add (new Object[] { managedType, javaType, methods });
		}
	}
}
