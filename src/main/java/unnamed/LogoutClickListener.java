/*
 * Handles the log-out button by posting a LogoutEvent to the shared event bus and showing the
 * fragment's spinner while a subscriber handles it.
 */
package unnamed;

import android.view.View;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LogoutEvent;
import com.teltalia.whitelabel.lib.ui.fragment.LogInFragment;

import timber.log.Timber;

public class LogoutClickListener implements View.OnClickListener
{
    final LogInFragment fragment;

    public LogoutClickListener(LogInFragment fragment)
    {
        this.fragment = fragment;
    }
    public void onClick(View v)
    {
        Timber.i("log in clicked post to bus!");
        // The event carries no data; handling is left to the bus subscribers.
        BusProvider.getInstance().post(new LogoutEvent());
        LogInFragment.getSpinner(fragment).setVisibility(View.VISIBLE);
    }
}
