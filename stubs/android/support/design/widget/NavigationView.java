// Stand-in for the support design library's NavigationView (not served): only the listener
// interface that the _Main peer implements.
package android.support.design.widget;

import android.view.MenuItem;

public class NavigationView {
	public interface OnNavigationItemSelectedListener {
		boolean onNavigationItemSelected (MenuItem item);
	}
}
