package unnamed;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.ui.activity.LaunchActivity;

public class LaunchUnavailableRunnable implements Runnable {
    final LaunchActivity activity;

    public LaunchUnavailableRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the dialog is missing or already closed, nothing happens, so running this after the
        // dialog was dismissed shows no alert.
        if (LaunchActivity.getLoadingDialog(activity) != null && LaunchActivity.getLoadingDialog(activity).isShowing()) {
            LaunchActivity.getLoadingDialog(activity).dismiss();
            LaunchActivity.invokeShowResourceAlert(activity, R.string.app_unavailable, R.string.app_unavailable_title);
        }
    }
}
