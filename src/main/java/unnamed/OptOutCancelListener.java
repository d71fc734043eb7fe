/*
 * Click listener that cancels the stored opt-out dialog, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.teltalia.whitelabel.lib.nielsen.OptOutAlertDialog;

/**
 * OnClickListener that cancels the opt-out dialog when clicked.
 */
public class OptOutCancelListener implements DialogInterface.OnClickListener {

    final OptOutAlertDialog dialog;

    public OptOutCancelListener(OptOutAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Cancels the held dialog, not the dialogInterface passed in.
        dialog.cancel();
    }
}
