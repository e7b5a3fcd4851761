/*
 * Exposes a managed background task to Android as an AsyncTask whose doInBackground and
 * onPostExecute are forwarded to native methods implemented in the managed runtime. The static
 * block registers the class and its method table with mono.android.Runtime. Each constructor asks
 * TypeManager to build the matching managed object, and refList keeps Java objects reachable on
 * that object's behalf.
 */
package md590c445d6ccebd909a1aeb3c9ece8d058;

public class Splash_FillTask
	extends android.os.AsyncTask
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each entry holds a native method name, its JVM signature and a handler name, separated
		// by colons, one entry per line.
		__md_methods = 
			"n_doInBackground:([Ljava/lang/Object;)Ljava/lang/Object;:GetDoInBackground_arrayLjava_lang_Object_Handler\n" +
			"n_onPostExecute:(Ljava/lang/Object;)V:GetOnPostExecute_Ljava_lang_Object_Handler\n" +
			"";
		mono.android.Runtime.register ("TechShop.PosCardAndroid.Views.Splash+FillTask, TechShop.PosCardAndroid.Views", Splash_FillTask.class, __md_methods);
	}


	public Splash_FillTask ()
	{
		super ();
		// Activation runs only for this exact class; a subclass skips this call.
		if (getClass () == Splash_FillTask.class)
			mono.android.TypeManager.Activate ("TechShop.PosCardAndroid.Views.Splash+FillTask, TechShop.PosCardAndroid.Views", "", this, new java.lang.Object[] {  });
	}


	/**
	 * This overload passes p0 along with its managed type name, so the managed constructor taking
	 * that argument is chosen.
	 */
	public Splash_FillTask (md590c445d6ccebd909a1aeb3c9ece8d058.Splash p0)
	{
		super ();
		if (getClass () == Splash_FillTask.class)
			mono.android.TypeManager.Activate ("TechShop.PosCardAndroid.Views.Splash+FillTask, TechShop.PosCardAndroid.Views", "TechShop.PosCardAndroid.Views.Splash, TechShop.PosCardAndroid.Views", this, new java.lang.Object[] { p0 });
	}


	/**
	 * Runs on the AsyncTask worker thread, and the result becomes the argument of onPostExecute.
	 */
	public java.lang.Object doInBackground (java.lang.Object[] p0)
	{
		return n_doInBackground (p0);
	}

	private native java.lang.Object n_doInBackground (java.lang.Object[] p0);


	public void onPostExecute (java.lang.Object p0)
	{
		n_onPostExecute (p0);
	}

	private native void n_onPostExecute (java.lang.Object p0);

	/**
	 * Created lazily on the first add; it holds strong references until monodroidClearReferences
	 * empties it.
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
