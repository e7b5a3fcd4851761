// Stand-in for the Mono runtime's mono.android.TypeManager (the Xamarin host, not in this tree):
// it records each activation of a managed peer with its type name, signature and arguments.
package mono.android;

import java.util.ArrayList;
import java.util.List;

public class TypeManager {
	/** Each activation as {managed type name, signature, instance, arguments}. */
	public static final List<Object[]> activated = new ArrayList<>();

	/**
	 * Only records the call, unlike Mono, which creates the managed peer for instance.
	 */
	public static void Activate (String typeName, String sig, Object instance, Object[] parameterList)
	{
		synchronized (activated) {
			activated.add (new Object[] { typeName, sig, instance, parameterList });
		}
	}
}
