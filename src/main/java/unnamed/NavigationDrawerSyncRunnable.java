/*
 * Runnable that syncs the fragment's drawer toggle with the drawer's current open or closed state.
 */
package unnamed;

import com.teltalia.whitelabel.lib.ui.fragment.NavigationDrawerFragment;

public class NavigationDrawerSyncRunnable implements Runnable
{
	final NavigationDrawerFragment fragment;
	public NavigationDrawerSyncRunnable(NavigationDrawerFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void run()
	{
		NavigationDrawerFragment.getDrawerToggle(fragment).syncState();
	}
}
