/*
 * Positive-button handler of a dialog shown on LaunchActivity; the activity is finished whether or
 * not the store page could be opened.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.teltalia.whitelabel.lib.ui.activity.LaunchActivity;

import timber.log.Timber;

public class ForceUpgradeOkListener implements DialogInterface.OnClickListener {

    final LaunchActivity activity;

    public ForceUpgradeOkListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the app's store page for the upgrade, then closes the launch activity.
        dialog.dismiss();
        try {
            // The market: scheme opens only where an app handles it; without one, startActivity
            // throws ActivityNotFoundException, which is logged instead of crashing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "no store to upgrade from");
        }
        activity.finish();
    }
}
