/*
 * Builds an info popup that shows a web page. createInstance sets the title and stores the URL on
 * the WebViewAlertDialog base, which loads it on show. The constructor lets back press or an
 * outside touch dismiss the popup and adds a Close button.
 */
package com.teltalia.whitelabel.lib.common.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import unnamed.CloseButtonListener;

public class InfoWebViewAlertDialog extends WebViewAlertDialog {

    // Static methods
    ///////////////////////////////////////////////////////////////////////////

    public static InfoWebViewAlertDialog createInstance(Context context, String title, String url) {
        InfoWebViewAlertDialog dialog = new InfoWebViewAlertDialog(context);
        dialog.setTitle(title);
        // This only stores the URL; the page is fetched each time show is called.
        dialog.setUrl(url);

        return dialog;
    }


    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    public InfoWebViewAlertDialog(Context context) {
        super(context);

        // setup typical behavior for an info popup
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new CloseButtonListener(this));
    }

}
