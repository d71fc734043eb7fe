/*
 * A WebView that shows the Nielsen opt-out page and watches its redirects. A
 * RedirectInterceptorWebViewClient reports redirects matching "nielsen", and the matched query
 * goes to the SDK's userOptOut before the optional completion listener is told. JavaScript is
 * enabled, and the page is fitted to the view width with zoom gestures but no on-screen zoom
 * buttons.
 */
package com.teltalia.whitelabel.lib.nielsen;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nielsen.app.sdk.AppSdk;
import com.teltalia.whitelabel.lib.common.RedirectInterceptorWebViewClient;
import com.teltalia.whitelabel.lib.common.RedirectInterceptorWebViewClient.OnRedirectMatchListener;

public class OptOutWebView extends WebView implements RedirectInterceptorWebViewClient.OnRedirectMatchListener
{

    private AppSdk sdk;
    private OptOutWebView$OnOptOutCompleteListener completeListener;

    /**
     * Set the listener that viewers can listen to of opt out completion
     *
     * @param completeListener The listener that will fire upon completion of the opt out
     */
    public void setOnOptOutCompleteListener(OptOutWebView$OnOptOutCompleteListener completeListener)
    {
        this.completeListener = completeListener;
    }

    public OptOutWebView(Context context, AppSdk sdk)
    {
        super(context);
        this.sdk = sdk;

        WebSettings webSettings = getSettings();

        // Setting the initial scale to 1, together with overview mode and the wide viewport below,
        // makes the page open zoomed out to fit the view width.
        setInitialScale(1);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);

        // Redirects that the client matches against "nielsen" in its starts-with mode arrive at
        // onRedirectMatch. The client also hides this view on a match.
        RedirectInterceptorWebViewClient client = new RedirectInterceptorWebViewClient("nielsen", RedirectInterceptorWebViewClient.MATCH_STARTS_WITH, this);
        client.setHideWebViewOnMatch(true);
        setWebViewClient(client);
    }

    private void completeOptOut(String query)
    {
        // The SDK receives the query before the listener is told, so a dialog that dismisses on
        // completion closes only after the opt-out has been passed on. With no listener set, the
        // notification is skipped.
        sdk.userOptOut(query);
        if (completeListener != null)
            completeListener.onOptOutComplete();
    }

    @Override
    public void onRedirectMatch(String query)
    {
        completeOptOut(query);
    }
}
