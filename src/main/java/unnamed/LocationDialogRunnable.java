package unnamed;

import android.app.AlertDialog;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.ui.activity.Main;

import timber.log.Timber;

public class LocationDialogRunnable implements Runnable {

    final Main activity;

    public LocationDialogRunnable(Main main) {
        this.activity = main;
    }

    @Override
    public void run() {
        Timber.i("runnable running close the location dialog!");
        // Skipped when there is no location dialog or the activity is finishing, so no alert is
        // built for an activity that is closing.
        if (Main.getLocationDialog(activity) != null && !activity.isFinishing()) {
            Main.getLocationDialog(activity).dismiss();
            new AlertDialog.Builder(activity)
                    .setMessage("Cannot determine location.  Please enable all types of location services.")
                    .setTitle("Location Services").setPositiveButton(R.string.ok, new LocationSettingsIntentListener(this)).show();
        }
    }
}
