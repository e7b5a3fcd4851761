/*
 * Exposes a managed screen class to Android as a subclass of BaseController that also listens for
 * navigation-drawer item selection. The lifecycle callbacks onCreate, onResume, onBackPressed,
 * onDestroy and onRequestPermissionsResult, plus onNavigationItemSelected, each pass their
 * arguments straight to a native method. Those native methods are registered through
 * mono.android.Runtime in the static block. The no-argument constructor asks TypeManager to create
 * the paired managed object, and refList holds Java references on its behalf.
 */
package md590c445d6ccebd909a1aeb3c9ece8d058;

public class _Main
	extends md590c445d6ccebd909a1aeb3c9ece8d058.BaseController
	implements
		mono.android.IGCUserPeer,
		android.support.design.widget.NavigationView.OnNavigationItemSelectedListener
{
	public static final String __md_methods;
	static {
		// The last entry has a fourth field naming a managed listener type, because that method
		// comes from the implemented interface rather than the superclass.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onBackPressed:()V:GetOnBackPressedHandler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"n_onRequestPermissionsResult:(I[Ljava/lang/String;[I)V:GetOnRequestPermissionsResult_IarrayLjava_lang_String_arrayIHandler\n" +
			"n_onNavigationItemSelected:(Landroid/view/MenuItem;)Z:GetOnNavigationItemSelected_Landroid_view_MenuItem_Handler:Android.Support.Design.Widget.NavigationView/IOnNavigationItemSelectedListenerInvoker, Xamarin.Android.Support.Design\n" +
			"";
		mono.android.Runtime.register ("TechShop.PosCardAndroid.Views._Main, TechShop.PosCardAndroid.Views", _Main.class, __md_methods);
	}


	public _Main ()
	{
		super ();
		// Runs only when the object is exactly _Main; subclasses skip this call.
		if (getClass () == _Main.class)
			mono.android.TypeManager.Activate ("TechShop.PosCardAndroid.Views._Main, TechShop.PosCardAndroid.Views", "", this, new java.lang.Object[] {  });
	}


	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);


	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	public void onBackPressed ()
	{
		n_onBackPressed ();
	}

	private native void n_onBackPressed ();


	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private native void n_onDestroy ();


	/**
	 * Parameters follow Android's permission-result callback: the request code, the permission
	 * names, and a grant result for each name.
	 */
	public void onRequestPermissionsResult (int p0, java.lang.String[] p1, int[] p2)
	{
		n_onRequestPermissionsResult (p0, p1, p2);
	}

	private native void n_onRequestPermissionsResult (int p0, java.lang.String[] p1, int[] p2);


	/**
	 * The returned boolean is the managed handler's answer; for NavigationView, true marks the
	 * item as selected.
	 */
	public boolean onNavigationItemSelected (android.view.MenuItem p0)
	{
		return n_onNavigationItemSelected (p0);
	}

	private native boolean n_onNavigationItemSelected (android.view.MenuItem p0);

	/**
	 * Filled lazily by monodroidAddReference, then emptied but kept by monodroidClearReferences.
	 */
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
