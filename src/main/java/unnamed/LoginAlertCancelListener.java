package unnamed;

import android.content.DialogInterface;

import com.teltalia.whitelabel.lib.tve.ProviderLoginAlertDialog;

public class LoginAlertCancelListener implements DialogInterface.OnClickListener {

    final ProviderLoginAlertDialog dialog;

    public LoginAlertCancelListener(ProviderLoginAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancels the stored login dialog, not the dialog whose button was pressed.
        this.dialog.cancel();
    }
}
