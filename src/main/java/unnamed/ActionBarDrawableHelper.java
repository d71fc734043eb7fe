/*
 * Each setter takes an UpIndicatorState that may be null. The first call builds one around the
 * activity's framework action bar and returns it, and passing it back on later calls reuses that
 * action bar instead of fetching it again.
 */
package unnamed;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Sets the up indicator and its description on the activity's framework action bar.
 */
final class ActionBarDrawableHelper
{
	private ActionBarDrawableHelper()
	{
	}

	static UpIndicatorState setActionBarUpIndicator(UpIndicatorState state, Activity activity, Drawable drawable, int contentDescRes)
	{
		state = stateOf(state, activity);
		state.actionBar.setHomeAsUpIndicator(drawable);
		state.actionBar.setHomeActionContentDescription(contentDescRes);
		return state;
	}

	static UpIndicatorState setActionBarDescription(UpIndicatorState state, Activity activity, int contentDescRes)
	{
		state = stateOf(state, activity);
		state.actionBar.setHomeActionContentDescription(contentDescRes);
		return state;
	}

	static Drawable getThemeUpIndicator(Activity activity)
	{
		// Reads the theme's homeAsUpIndicator drawable, and recycles the TypedArray right after
		// reading it, as TypedArray requires.
		TypedArray a = activity.obtainStyledAttributes(new int[] { android.R.attr.homeAsUpIndicator });
		Drawable result = a.getDrawable(0);
		a.recycle();
		return result;
	}

	private static UpIndicatorState stateOf(UpIndicatorState state, Activity activity)
	{
		return state != null ? state : new UpIndicatorState(activity.getActionBar());
	}
}
