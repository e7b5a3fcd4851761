/*
 * Java peer for a Mono-managed type. The static block registers this class with the Mono runtime
 * using an empty method list, and the constructor activates the managed counterpart.
 */
package md582d1462397b770325378ec6a29458bd9;

public class Converters_JavaHolder
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("TechShop.PosCardAndroid.Framework.Converters+JavaHolder, TechShop.PosCardAndroid.Framework", Converters_JavaHolder.class, __md_methods);
	}

	public Converters_JavaHolder ()
	{
		super ();
		// Activation runs only when this exact class is constructed, not when a subclass is.
		if (getClass () == Converters_JavaHolder.class)
			mono.android.TypeManager.Activate ("TechShop.PosCardAndroid.Framework.Converters+JavaHolder, TechShop.PosCardAndroid.Framework", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily and holds the added objects until monodroidClearReferences
		// empties it.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
