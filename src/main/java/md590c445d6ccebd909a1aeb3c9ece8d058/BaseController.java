/*
 * When the class loads, the static block registers n_onCreate with mono.android.Runtime under the
 * managed type name, so onCreate runs the managed handler. The constructor activates the managed
 * peer only when the object's class is exactly BaseController. refList is created on the first
 * monodroidAddReference and holds the added objects until monodroidClearReferences empties it.
 */
package md590c445d6ccebd909a1aeb3c9ece8d058;

/**
 * Activity peer that the app's screens extend; onCreate forwards to managed code.
 */
public class BaseController
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("TechShop.PosCardAndroid.Views.BaseController, TechShop.PosCardAndroid.Views", BaseController.class, __md_methods);
	}


	public BaseController ()
	{
		super ();
		// A subclass instance skips this activation because its class is not BaseController.
		if (getClass () == BaseController.class)
			mono.android.TypeManager.Activate ("TechShop.PosCardAndroid.Views.BaseController, TechShop.PosCardAndroid.Views", "", this, new java.lang.Object[] {  });
	}


	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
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
