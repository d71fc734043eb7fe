/*
 * Implements ActionBarDrawerToggle.Delegate on top of an Activity: indicator and description
 * updates are ignored, no theme up indicator is supplied (null), navigation always counts as
 * visible, and the activity serves as the themed context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBarDrawerToggle;

/**
 * Provides the necessary anonymous actionbar delegation
 *
 */
public class ActionBarDelegate implements ActionBarDrawerToggle.Delegate {

	final Activity activity;

	public ActionBarDelegate(Activity a) {
		this.activity = a;
	}

	@Override
	public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
	}

	@Override
	public void setActionBarDescription(int contentDescRes) {
	}

	@Override
	public Drawable getThemeUpIndicator() {
		return null;
	}

	@Override
	public Context getActionBarThemedContext() {
		return activity;
	}

	@Override
	public boolean isNavigationVisible() {
		return true;
	}
}
