/*
 * Checks that an action-bar drawer delegate copes with an activity that has no action bar. Its
 * indicator and description setters run without throwing, and it reports navigation as not
 * visible.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActionBarDrawerDelegateTest
{
    @Test
    public void aDrawerToggleOnAnActivityWithoutAnActionBarSetsNoIndicator()
    {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is set before setup, whose onCreate builds the window, so the activity comes
        // up without an action bar.
        controller.get().setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        Activity activity = controller.setup().get();
        assertNull(activity.getActionBar());
        ActionBarDrawerDelegate delegate = new ActionBarDrawerDelegate(activity);

        delegate.setActionBarUpIndicator(delegate.getThemeUpIndicator(), android.R.string.ok);
        delegate.setActionBarDescription(android.R.string.cancel);

        assertFalse(delegate.isNavigationVisible());
    }
}
