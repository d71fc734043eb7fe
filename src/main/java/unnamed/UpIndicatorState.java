package unnamed;

import android.app.ActionBar;

/**
 * The action bar whose up indicator ActionBarDrawableHelper sets, looked up once per activity.
 */
final class UpIndicatorState
{
	final ActionBar actionBar;

	UpIndicatorState(ActionBar actionBar)
	{
		this.actionBar = actionBar;
	}
}
