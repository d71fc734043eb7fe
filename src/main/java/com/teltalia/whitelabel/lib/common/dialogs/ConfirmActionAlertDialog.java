/*
 * Builds a two-button Yes/No confirmation dialog. createInstance sets the title and message,
 * attaches the caller's listeners to the positive and negative buttons, and returns the dialog
 * without showing it, so the caller decides when to call show.
 */
package com.teltalia.whitelabel.lib.common.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConfirmActionAlertDialog extends AlertDialog {

    // Static methods
    ///////////////////////////////////////////////////////////////////////////

    public static ConfirmActionAlertDialog createInstance(Context context,
                                                          String title, String message,
                                                          DialogInterface.OnClickListener yesClickListener,
                                                          DialogInterface.OnClickListener noClickListener) {
        // Because the constructor is protected, code outside this package and its subclasses can
        // only get an instance through this factory.
        ConfirmActionAlertDialog dialog = new ConfirmActionAlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // The button labels are fixed literals rather than string resources, so they are not
        // localized.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", yesClickListener);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", noClickListener);

        return dialog;
    }


    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    protected ConfirmActionAlertDialog(Context context) {
        super(context);
    }

}
