/*
 * Forwards a tapped navigation drawer row to the fragment as its new drawer position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.teltalia.whitelabel.lib.ui.fragment.NavigationDrawerFragment;

public class NavigationDrawerItemClickListener implements AdapterView.OnItemClickListener
{
	final NavigationDrawerFragment fragment;
	public NavigationDrawerItemClickListener(NavigationDrawerFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The raw list position is passed unchanged; any header offset is left to the fragment.
		NavigationDrawerFragment.setDrawerPosition(fragment, position);
	}
}
