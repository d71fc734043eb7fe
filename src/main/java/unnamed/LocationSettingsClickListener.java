package unnamed;

import android.content.DialogInterface;
import android.provider.Settings;

import com.teltalia.whitelabel.lib.ui.activity.LaunchActivity;
import com.teltalia.whitelabel.lib.util.Tools;

public class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    final LaunchActivity activity;

    public LocationSettingsClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Closes the prompt, then opens the system location source settings screen through the
        // shared intent helper.
        Tools.goToIntent(activity, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }
}
