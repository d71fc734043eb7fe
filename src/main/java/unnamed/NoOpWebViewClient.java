/*
 * Web view client whose page-finished callback does nothing; all other callbacks keep their
 * WebViewClient defaults.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NoOpWebViewClient extends WebViewClient {
    @Override
    public final void onPageFinished(WebView view, String url) {
    }
}
