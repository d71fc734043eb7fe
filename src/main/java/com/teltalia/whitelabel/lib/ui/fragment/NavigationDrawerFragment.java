package com.teltalia.whitelabel.lib.ui.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teltalia.whitelabel.lib.R;

import unnamed.NavigationDrawerItemClickListener;
import unnamed.NavigationDrawerSyncRunnable;
import unnamed.NavigationDrawerToggle;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends Fragment
{

	// **************************************************************************************
	// Fields
	// **************************************************************************************
	/**
	 * Remember the position of the selected item.
	 */
	private static final String SELECTED_POSITION = "selected_navigation_drawer_position";

	/**
	 * Show the drawer on launch until the user manually expands it.
	 * This shared preference tracks this.
	 */
	private static final String USER_LEARNED_DRAWER = "navigation_drawer_learned";

	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	private ActionBarDrawerToggle drawerToggle;

	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private View drawerView;
	private NavigationDrawerCallbacks callbacks;

	/**
	 * Drawer position, 0 to 2 for the three sections; 0 on a fresh start.
	 */
	private int position = 0;

	private boolean userLearnedDrawer;
	private boolean fromSavedState;

	// **************************************************************************************
	// Public Interfaces
	// **************************************************************************************
	/**
	 * Callbacks interface that all activities using this fragment must implement.
	 */
	public interface NavigationDrawerCallbacks
	{
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onNavigationDrawerItemSelected(int position);
	}

	// **************************************************************************************
	// Class Methods
	// **************************************************************************************

	/**
	 * Accessors used by the drawer listeners.
	 */
	public static void setDrawerPosition(NavigationDrawerFragment fragment, int position)
	{
		// Static accessors give the listener classes access to private state.
		fragment.selectDrawerItem(position);
	}

	public static boolean getUserLearnedDrawer(NavigationDrawerFragment fragment)
	{
		return fragment.userLearnedDrawer;
	}

	public static boolean setUserLearnedDrawer(NavigationDrawerFragment fragment, boolean userLearnedDrawer)
	{
		fragment.userLearnedDrawer = userLearnedDrawer;
		return userLearnedDrawer;
	}

	public static ActionBarDrawerToggle getDrawerToggle(NavigationDrawerFragment fragment)
	{
		return fragment.drawerToggle;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Read before setUp so it can decide whether to open the drawer automatically.
		userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(USER_LEARNED_DRAWER, false);

		if (savedInstanceState != null)
		{
			position = savedInstanceState.getInt(SELECTED_POSITION);
			// Marks a recreated fragment so setUp does not auto-open the drawer again.
			fromSavedState = true;
		}

		// Select either the default item (0) or the last selected item.
		selectDrawerItem(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
		setHasOptionsMenu(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		drawerList = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		drawerList.setOnItemClickListener(new NavigationDrawerItemClickListener(this));
		// Three fixed sections; the clicked index is the position passed to selectDrawerItem.
		drawerList.setAdapter(new ArrayAdapter<String>(getActionBarCompat().getThemedContext(), android.R.layout.simple_list_item_1, android.R.id.text1, new String[] { getString(R.string.title_section1), getString(R.string.title_section2), getString(R.string.title_section3), }));
		// Reflects a position restored in onCreate.
		drawerList.setItemChecked(position, true);

		return drawerList;
	}

	public boolean isDrawerOpen()
	{
		// False until setUp has supplied the layout.
		return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
	}

	/**
	 * Users of this fragment must call this method to set up the navigation drawer interactions.
	 * 
	 * @param fragmentId The android:id of this fragment in its activity's layout.
	 * @param drawerLayout The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout)
	{
		// Must run after the activity's layout contains this fragment's view.
		drawerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;

		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

		ActionBar actionBar = getActionBarCompat();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// ActionBarDrawerToggle ties together the proper interactions
		// between the navigation drawer and the action bar app icon.
		drawerToggle = new NavigationDrawerToggle(this, getActivity(), // host activity
				drawerLayout, // drawerLayout object
				R.drawable.ic_drawer, // nav drawer image to replace 'Up' caret
				R.string.navigation_drawer_open, // "open drawer" description for accessibility
				R.string.navigation_drawer_close); // "close drawer" description for accessibility

		// If the user has not yet learned about the navigation drawer, show it.
		if (!userLearnedDrawer && !fromSavedState)
			drawerLayout.openDrawer(drawerView);

		// Defer code dependent on restoration of previous instance state.
		// Running from a runnable ensures this code runs at the end of the event loop after all views are loaded.
		this.drawerLayout.post(new NavigationDrawerSyncRunnable(this));

		// The toggle also listens for drawer open and close, keeping the action bar icon in step.
		this.drawerLayout.setDrawerListener(drawerToggle);
	}

	/**
	 * Each step is guarded because onCreate calls this before the list, layout or setUp exist.
	 * Only the position and the callback take effect then.
	 */
	private void selectDrawerItem(int position)
	{
		this.position = position;

		if (drawerList != null)
			drawerList.setItemChecked(position, true);

		if (drawerLayout != null)
			drawerLayout.closeDrawer(drawerView);

		if (callbacks != null)
			callbacks.onNavigationDrawerItemSelected(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			callbacks = (NavigationDrawerCallbacks) activity;
		}
		catch (ClassCastException e)
		{
			// Rethrown with a message naming the interface the activity lacks.
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onDetach()
	 */
	@Override
	public void onDetach()
	{
		super.onDetach();
		// Cleared so a selection after detach does not call into the old activity.
		callbacks = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt(SELECTED_POSITION, position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Requires setUp to have created drawerToggle.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateOptionsMenu(android.view.Menu, android.view.MenuInflater)
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// If the drawer is open, show the global app actions in the action bar. See also
		// restoreActionBar, which controls the top-left area of the action bar.
		if (drawerLayout != null && isDrawerOpen())
		{
			// The global actions show only while the drawer is open.
			inflater.inflate(R.menu.global, menu);
			restoreActionBar();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toggle consumes the app icon tap that opens and closes the drawer.
		if (drawerToggle.onOptionsItemSelected(item))
			return true;

		return super.onOptionsItemSelected(item);
	}

	private void restoreActionBar()
	{
		ActionBar actionBar = getActionBarCompat();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setTitle(R.string.app_name);
	}

	private ActionBar getActionBarCompat()
	{
		// The host must be an ActionBarActivity, or this cast throws.
		return ((ActionBarActivity) getActivity()).getSupportActionBar();
	}
}
