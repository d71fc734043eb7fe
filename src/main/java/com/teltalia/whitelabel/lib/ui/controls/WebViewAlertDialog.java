/*
 * Holds a context and a web view, and each buildDialog call makes a new AlertDialog showing that
 * web view. The dialog has a negative button with the platform's cancel label and runs the given
 * listener when it is cancelled.
 */
package com.teltalia.whitelabel.lib.ui.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import unnamed.DialogCancelListener;

/**
 * Builds an alert dialog showing a web view, with a Cancel button.
 */
public class WebViewAlertDialog
{
    private final Context context;
    private final WebView webView;

    public WebViewAlertDialog(Context context, WebView webView)
    {
        this.context = context;
        this.webView = webView;
    }

    public AlertDialog buildDialog(DialogInterface.OnCancelListener cancelListener)
    {
        return new AlertDialog.Builder(context).setView(webView)
                .setNegativeButton(android.R.string.cancel, new DialogCancelListener(this))
                .setOnCancelListener(cancelListener).create();
    }
}
