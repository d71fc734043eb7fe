/*
 * Dialog button listener that holds the InfoWebViewAlertDialog it belongs to; any button wired to
 * it dismisses that dialog, whatever the button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.teltalia.whitelabel.lib.common.dialogs.InfoWebViewAlertDialog;

/**
 * OnClickListener that closes the info dialog.
 */
public class CloseButtonListener implements DialogInterface.OnClickListener {

    final InfoWebViewAlertDialog dialog;

    public CloseButtonListener(InfoWebViewAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
