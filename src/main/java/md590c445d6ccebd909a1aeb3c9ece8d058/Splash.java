/*
 * When the class loads, the static block ties the managed Splash type to this class through
 * mono.android.Runtime.register, so onCreate reaches the managed handler through n_onCreate. The
 * constructor activates the managed peer only for exact Splash instances. The reference list is
 * created lazily and kept until monodroidClearReferences empties it.
 */
package md590c445d6ccebd909a1aeb3c9ece8d058;

/**
 * Activity peer that the app starts with; onCreate forwards to managed code.
 */
public class Splash
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("TechShop.PosCardAndroid.Views.Splash, TechShop.PosCardAndroid.Views", Splash.class, __md_methods);
	}


	public Splash ()
	{
		super ();
		if (getClass () == Splash.class)
			mono.android.TypeManager.Activate ("TechShop.PosCardAndroid.Views.Splash, TechShop.PosCardAndroid.Views", "", this, new java.lang.Object[] {  });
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
