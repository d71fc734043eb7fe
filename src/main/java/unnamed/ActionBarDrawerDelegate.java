/*
 * Implements the support drawer toggle's Delegate against a framework Activity's ActionBar,
 * fetching the action bar anew on every call. When no action bar exists, the getters fall back to
 * the activity as context and report navigation as hidden, and the setters do nothing.
 * Up-indicator changes go through ActionBarDrawableHelper, whose returned state is kept in
 * upIndicator and handed back on the next call.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBarDrawerToggle;

/**
 * Class that translates drawer toggle calls
 * to the activity's action bar.
 */
public class ActionBarDrawerDelegate implements ActionBarDrawerToggle.Delegate
{
	final Activity activity;
	/**
	 * Starts null; each helper call replaces it with the state it returns, and that state is
	 * passed back into the following call.
	 */
	UpIndicatorState upIndicator;
	public ActionBarDrawerDelegate(Activity activity)
	{
		this.activity = activity;
	}
	@Override
	public Drawable getThemeUpIndicator()
	{
		return ActionBarDrawableHelper.getThemeUpIndicator(activity);
	}
	@Override
	public Context getActionBarThemedContext()
	{
		// The action bar's themed context is preferred so drawer resources match the bar's
		// styling.
		ActionBar abar = activity.getActionBar();
		if (abar != null)
		{
			return abar.getThemedContext();
		}
		return activity;
	}
	@Override
	public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes)
	{
		ActionBar abar = activity.getActionBar();
		// Without an action bar there is no indicator to set.
		if (abar == null)
		{
			return;
		}
		// Home display is switched on only for the helper call and off again afterwards, so the
		// bar always ends with home hidden whatever its earlier setting.
		abar.setDisplayShowHomeEnabled(true);
		upIndicator = ActionBarDrawableHelper.setActionBarUpIndicator(upIndicator, activity, upDrawable, contentDescRes);
		abar.setDisplayShowHomeEnabled(false);
	}
	@Override
	public void setActionBarDescription(int contentDescRes)
	{
		if (activity.getActionBar() != null)
		{
			upIndicator = ActionBarDrawableHelper.setActionBarDescription(upIndicator, activity, contentDescRes);
		}
	}
	@Override
	public boolean isNavigationVisible()
	{
		ActionBar abar = activity.getActionBar();
		// Bit test on the option flags: options of DISPLAY_HOME_AS_UP | DISPLAY_SHOW_TITLE give a
		// nonzero result and true; title alone gives 0 and false.
		return abar != null && (abar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
	}
}
