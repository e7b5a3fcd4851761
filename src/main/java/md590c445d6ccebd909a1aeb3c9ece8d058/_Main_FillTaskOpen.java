/*
 * Exposes a managed background task to Android as an AsyncTask whose onPreExecute, doInBackground
 * and onPostExecute each forward to a native method. AsyncTask calls them in that order, the first
 * and last on the main thread and the middle one on a worker thread, so the managed code receives
 * the same sequence. The four-argument constructor hands a String, a _Main, an int and a boolean
 * to the managed constructor.
 */
package md590c445d6ccebd909a1aeb3c9ece8d058;

public class _Main_FillTaskOpen
	extends android.os.AsyncTask
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onPreExecute:()V:GetOnPreExecuteHandler\n" +
			"n_doInBackground:([Ljava/lang/Object;)Ljava/lang/Object;:GetDoInBackground_arrayLjava_lang_Object_Handler\n" +
			"n_onPostExecute:(Ljava/lang/Object;)V:GetOnPostExecute_Ljava_lang_Object_Handler\n" +
			"";
		// Registration maps the three native methods in __md_methods to the managed type before
		// any instance is built.
		mono.android.Runtime.register ("TechShop.PosCardAndroid.Views._Main+FillTaskOpen, TechShop.PosCardAndroid.Views", _Main_FillTaskOpen.class, __md_methods);
	}


	public _Main_FillTaskOpen ()
	{
		super ();
		if (getClass () == _Main_FillTaskOpen.class)
			mono.android.TypeManager.Activate ("TechShop.PosCardAndroid.Views._Main+FillTaskOpen, TechShop.PosCardAndroid.Views", "", this, new java.lang.Object[] {  });
	}


	public _Main_FillTaskOpen (java.lang.String p0, md590c445d6ccebd909a1aeb3c9ece8d058._Main p1, int p2, boolean p3)
	{
		super ();
		// The second string lists the managed types of p0 to p3, separated by colons, so the
		// managed constructor with that parameter list is chosen.
		if (getClass () == _Main_FillTaskOpen.class)
			mono.android.TypeManager.Activate ("TechShop.PosCardAndroid.Views._Main+FillTaskOpen, TechShop.PosCardAndroid.Views", "System.String, mscorlib:TechShop.PosCardAndroid.Views._Main, TechShop.PosCardAndroid.Views:System.Int32, mscorlib:System.Boolean, mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3 });
	}


	public void onPreExecute ()
	{
		n_onPreExecute ();
	}

	private native void n_onPreExecute ();


	public java.lang.Object doInBackground (java.lang.Object[] p0)
	{
		// AsyncTask passes whatever the managed code returns here on to onPostExecute.
		return n_doInBackground (p0);
	}

	private native java.lang.Object n_doInBackground (java.lang.Object[] p0);


	public void onPostExecute (java.lang.Object p0)
	{
		n_onPostExecute (p0);
	}

	private native void n_onPostExecute (java.lang.Object p0);

	/**
	 * Created on first use; monodroidClearReferences empties it without dropping the list.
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
