package unnamed;

import android.content.DialogInterface;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LoadConfigEvent;
import com.teltalia.whitelabel.lib.ui.activity.LaunchActivity;

public class LaunchLoadConfigListener implements DialogInterface.OnClickListener {

    final LaunchActivity activity;

    public LaunchLoadConfigListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Shows the loading dialog before asking for the config again, so progress is visible
        // while the event is handled.
        LaunchActivity.getLoadingDialog(activity).show();
        BusProvider.getInstance().post(new LoadConfigEvent(false));
    }
}
