package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.teltalia.whitelabel.lib.ui.fragment.NavigationDrawerFragment;

/**
 * Extends the support ActionBarDrawerToggle so the drawer's open and close events also refresh the
 * options menu. The first manual open also records in default shared preferences that the user has
 * learned the drawer, so that flag survives restarts. Both callbacks return early when the
 * fragment is detached, since getActivity() would then have no activity to use.
 */
public class NavigationDrawerToggle extends ActionBarDrawerToggle
{
	final NavigationDrawerFragment fragment;
	public NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes)
	{
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.fragment = fragment;
	}

	@Override
	public void onDrawerClosed(View drawerView)
	{
		// The superclass call runs first so the toggle's indicator state updates even if the
		// fragment is detached.
		super.onDrawerClosed(drawerView);
		if (!fragment.isAdded())
		{
			return;
		}
		fragment.getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
	}

	@Override
	public void onDrawerOpened(View drawerView)
	{
		super.onDrawerOpened(drawerView);
		if (!fragment.isAdded())
		{
			return;
		}
		// Runs at most once per fragment: the flag is set true here before saving, so later opens
		// skip this block.
		if (!NavigationDrawerFragment.getUserLearnedDrawer(fragment))
		{
			// The user manually opened the drawer; remember that in the preferences.
			NavigationDrawerFragment.setUserLearnedDrawer(fragment, true);
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
			// apply() writes the preference asynchronously, so the UI thread is not blocked.
			preferences.edit().putBoolean("navigation_drawer_learned", true).apply();
		}
		fragment.getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
	}
}
