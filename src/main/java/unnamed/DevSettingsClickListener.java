package unnamed;

import android.content.DialogInterface;
import android.provider.Settings;

import com.teltalia.whitelabel.lib.ui.activity.LaunchActivity;
import com.teltalia.whitelabel.lib.util.Tools;

public class DevSettingsClickListener implements DialogInterface.OnClickListener {

    final LaunchActivity activity;

    public DevSettingsClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the prompt, then opens the system developer options screen through the shared
        // intent helper.
        dialog.dismiss();
        Tools.goToIntent(activity, Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
    }
}
