/*
 * Handles the log-in button by posting a LoginEvent with the typed email and password to the
 * shared event bus. It then shows the fragment's spinner while whatever subscribes to the event
 * does the work.
 */
package unnamed;

import android.view.View;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LoginEvent;
import com.teltalia.whitelabel.lib.ui.fragment.LogInFragment;

import timber.log.Timber;

public class LoginClickListener implements View.OnClickListener
{
    final LogInFragment fragment;

    public LoginClickListener(LogInFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        Timber.i("log in clicked post to bus!");
        // Both fields are read as plain text at click time; an empty field is sent as an empty
        // string.
        BusProvider.getInstance().post(new LoginEvent(LogInFragment.getEmailEdit(fragment).getText().toString(), LogInFragment.getPasswordEdit(fragment).getText().toString()));
        // Nothing here hides the spinner again.
        LogInFragment.getSpinner(fragment).setVisibility(View.VISIBLE);
    }
}
