package unnamed;

import android.content.DialogInterface;

import com.teltalia.whitelabel.lib.ui.activity.LaunchActivity;

public class LaunchFinishListener implements DialogInterface.OnClickListener {

    final LaunchActivity activity;

    public LaunchFinishListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the launch activity whichever button fires this listener.
        activity.finish();
    }
}
