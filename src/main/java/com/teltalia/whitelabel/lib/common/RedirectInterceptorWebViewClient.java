package com.teltalia.whitelabel.lib.common;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebViewClient that compares the URL that is loaded in the WebView to a match string.  An {@link OnRedirectMatchListener} is notified
 * when the {@link #shouldOverrideUrlLoading(WebView, String)} is invoked and the matching logic returns a match.
 */
public class RedirectInterceptorWebViewClient extends WebViewClient
{
    /**
     * Listener for a matching URL that is used in conjunction with {@link RedirectInterceptorWebViewClient}.
     * Note that this listener is invoked when the <code>shouldOverrideUrlLoading(WebView, String)</code>
     * method is invoked on the web view client and has an immediate match.
     */
    public interface OnRedirectMatchListener
    {
        /**
         * Notification of a redirect.
         *
         * @param url The URL that has initiated a new load in a web view that is a redirect.
         */
        void onRedirectMatch(String url);
    }

    /**
     * Match modes. Any other value falls through to an exact comparison.
     */
    public static final int MATCH_CONTAINS = 1;
    public static final int MATCH_EXACT = 2;
    public static final int MATCH_STARTS_WITH = 3;

    private final String matchText;
    private final int matchMode;
    private final OnRedirectMatchListener matchListener;
    private boolean hideOnMatch = false;

    /**
     * @param matchText     A string to compare the URL loaded in the WebView to.  Comparisons are not case sensitive.
     * @param matchMode     The type of comparison to make.
     *                      {@link #MATCH_CONTAINS}, {@link #MATCH_EXACT}, and {@link #MATCH_STARTS_WITH} modes are supported.
     * @param matchListener The listener to notify of a matching load.
     */
    public RedirectInterceptorWebViewClient(String matchText, int matchMode, OnRedirectMatchListener matchListener)
    {
        // Lowercased once here, so matchesUrl only lowercases the URL. matchText must not be null.
        this.matchText = matchText.toLowerCase();
        this.matchMode = matchMode;
        this.matchListener = matchListener;
    }

    /**
     * When set to true, the contained WebView will be made invisible when a match is detected.
     *
     * @param hideOnMatch A flag to indicate whether to make the WebView invisible when a URL match is made.
     */
    public void setHideWebViewOnMatch(boolean hideOnMatch)
    {
        this.hideOnMatch = hideOnMatch;
    }

    /**
     * The listener receives the decoded URL, not the raw one.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // always use decoded URL to perform match, e.g. http%3A%2F%2F becomes http://
        final String decodedUrl = Uri.decode(url);
        if (matchesUrl(decodedUrl))
        {
            // A null listener is allowed. A match then only hides the view, if that is enabled.
            if (null != matchListener)
            {
                matchListener.onRedirectMatch(decodedUrl);
            }

            if (hideOnMatch)
            {
                // GONE also frees the view's layout space, unlike INVISIBLE.
                view.setVisibility(View.GONE);
            }
        }

        // Always false, so the WebView keeps loading every URL, matching ones included. This
        // client only observes.
        return false;
    }

    /**
     * Case-insensitive URL match according to the match mode.
     *
     * @param url The URL to compare the match string to.
     * @return True if the URL matches, else false.
     */
    private boolean matchesUrl(String url)
    {
        // Both sides use the default-locale lowercase, so comparisons stay consistent with the
        // constructor.
        final String lcUrl = url.toLowerCase();
        switch (matchMode)
        {
            case MATCH_CONTAINS:
                return lcUrl.contains(matchText);
            case MATCH_STARTS_WITH:
                return lcUrl.startsWith(matchText);
            // Handles MATCH_EXACT as well as any unknown mode.
            default:
                return lcUrl.equals(matchText);
        }
    }
}
