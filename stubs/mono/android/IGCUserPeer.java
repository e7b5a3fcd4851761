// Stand-in for the Mono runtime's mono.android.IGCUserPeer (the Xamarin host, not in this tree).
package mono.android;

public interface IGCUserPeer {
	void monodroidAddReference (Object obj);
	void monodroidClearReferences ();
}
