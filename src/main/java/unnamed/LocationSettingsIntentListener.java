package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsIntentListener implements DialogInterface.OnClickListener {

    final LocationDialogRunnable runnable;

    LocationSettingsIntentListener(LocationDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens location settings through the activity with request code 0.
        runnable.activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
    }
}
