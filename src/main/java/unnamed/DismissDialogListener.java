/*
 * Dialog button handler that dismisses the login fragment itself on any click, whichever dialog or
 * button id reported it.
 */
package unnamed;

import android.content.DialogInterface;

import com.teltalia.whitelabel.lib.ui.fragment.LogInFragment;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    final LogInFragment fragment;

    public DismissDialogListener(LogInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        fragment.dismiss();
    }
}
