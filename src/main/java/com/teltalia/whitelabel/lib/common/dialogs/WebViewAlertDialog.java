/*
 * An alert dialog whose content is a JavaScript-enabled WebView. The constructor creates the
 * WebView, gives it a DialogWebViewClient tied to this dialog, and installs it through setWebView.
 * setUrl only stores the address, and show loads it before each display, so a URL must be set
 * before show is called.
 */
package com.teltalia.whitelabel.lib.common.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;

import unnamed.DialogWebViewClient;

public abstract class WebViewAlertDialog extends AlertDialog {

    private WebView webView;
    private String  url;


    // Accessors
    ///////////////////////////////////////////////////////////////////////////

    public void setWebView(WebView webView) {
        this.webView = webView;

        // If the WebView also implements the dialog's cancel or dismiss listener interfaces, it is
        // registered for those events. Swapping in a WebView that doesn't implement them leaves
        // the earlier listeners in place.
        if (webView instanceof OnCancelListener) {
            setOnCancelListener((OnCancelListener) webView);
        }

        if (webView instanceof OnDismissListener) {
            setOnDismissListener((OnDismissListener) webView);
        }

        setView(webView);
    }

    public WebView getWebView() {
        return webView;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }


    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    public WebViewAlertDialog(Context context) {
        super(context);

        // setup typical behavior for a web view popup

        WebView webView = new WebView(context);
        webView.setWebViewClient(new DialogWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);

        setWebView(webView);
    }


    // Overrides
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void show() {
        // load this up everytime we display this to ensure we've got fresh content
        webView.loadUrl(url);
        super.show();
    }

}
