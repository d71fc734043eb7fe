/*
 * Shows the Nielsen opt-out page in a cancelable dialog and closes it once the embedded opt-out
 * view reports completion. createInstance builds the dialog around an OptOutWebView tied to the
 * SDK and gives it the SDK's opt-out URL. The Close button hands the dialog to an
 * OptOutCancelListener.
 */
package com.teltalia.whitelabel.lib.nielsen;

import android.content.Context;
import android.content.DialogInterface;

import com.nielsen.app.sdk.AppSdk;
import com.teltalia.whitelabel.lib.common.dialogs.WebViewAlertDialog;

import unnamed.OptOutCancelListener;

@SuppressWarnings("unused")
public class OptOutAlertDialog extends WebViewAlertDialog implements OptOutWebView$OnOptOutCompleteListener
{
    public static OptOutAlertDialog createInstance(Context context, AppSdk sdk)
    {
        OptOutAlertDialog alert = new OptOutAlertDialog(context, sdk);
        // The constructor sets no URL, and this factory is where the SDK's opt-out URL is
        // supplied.
        alert.setUrl(sdk.userOptOutURLString());
        return alert;
    }

    public OptOutAlertDialog(Context context, AppSdk sdk)
    {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new OptOutCancelListener(this));
        OptOutWebView optOutWebView = new OptOutWebView(context, sdk);
        // Registering the dialog as the listener lets onOptOutComplete dismiss it once the view
        // has passed the opt-out on.
        optOutWebView.setOnOptOutCompleteListener(this);
        setWebView(optOutWebView);
    }

    /**
     * When the opt-out web view is complete, dismiss the dialog
     */
    @Override
    public void onOptOutComplete()
    {
        dismiss();
    }
}
