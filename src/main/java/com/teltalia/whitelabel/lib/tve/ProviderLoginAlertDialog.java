/*
 * createInstance builds the dialog and hands it the login URL, and the constructor points the web
 * view at a RedirectInterceptorWebViewClient that watches for URLs beginning with
 * AdobeTveManager's authenticated redirect address. A match calls onRedirectMatch, which passes
 * the completion to the application-wide tveManager and then closes the dialog. Cancelling the
 * dialog reaches onCancel, which passes the cancellation to that same manager.
 */
package com.teltalia.whitelabel.lib.tve;

import android.content.Context;
import android.content.DialogInterface;

import com.teltalia.android.tve.adobe.AdobeTveManager;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.common.RedirectInterceptorWebViewClient;
import com.teltalia.whitelabel.lib.common.dialogs.WebViewAlertDialog;

import unnamed.LoginAlertCancelListener;

/**
 * Shows the provider's login page. Reaching the sign-in redirect completes the login and closes
 * the dialog; Cancel or back cancels the login.
 */
public class ProviderLoginAlertDialog extends WebViewAlertDialog
        implements RedirectInterceptorWebViewClient.OnRedirectMatchListener, DialogInterface.OnCancelListener
{
    public static ProviderLoginAlertDialog createInstance(Context context, String url)
    {
        ProviderLoginAlertDialog dialog = new ProviderLoginAlertDialog(context);
        dialog.setUrl(url);
        return dialog;
    }

    public ProviderLoginAlertDialog(Context context)
    {
        super(context);
        setCancelable(true);
        // Back still cancels, since the dialog is cancelable, but a tap outside does not, so a
        // stray touch cannot abort the sign-in.
        setCanceledOnTouchOutside(false);
        setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new LoginAlertCancelListener(this));
        setOnCancelListener(this);

        RedirectInterceptorWebViewClient client = new RedirectInterceptorWebViewClient(
                AdobeTveManager.getAuthenticatedRedirectUrl(), RedirectInterceptorWebViewClient.MATCH_STARTS_WITH, this);
        client.setHideWebViewOnMatch(true);
        getWebView().setWebViewClient(client);
    }

    @Override
    public void onRedirectMatch(String url)
    {
        WhiteLabelApplication.tveManager.completeProviderLogin();
        // dismiss does not fire the OnCancelListener, so a completed login is not also cancelled.
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        WhiteLabelApplication.tveManager.cancelProviderLogin();
    }
}
