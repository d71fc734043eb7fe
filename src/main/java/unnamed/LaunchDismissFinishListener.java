package unnamed;

import android.content.DialogInterface;

import com.teltalia.whitelabel.lib.ui.activity.LaunchActivity;

public class LaunchDismissFinishListener implements DialogInterface.OnClickListener {

    final LaunchActivity activity;

    public LaunchDismissFinishListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the pressed dialog first, then closes the launch activity.
        dialog.dismiss();
        activity.finish();
    }
}
