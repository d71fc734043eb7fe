/*
 * Routes VPAID web view callbacks to the widget. A finished page is passed on only when it belongs
 * to L(widget)'s web view. An error runs N, reports onFailedToReceiveAd with a null second
 * argument and removes the content. Every URL load is intercepted and forwarded to a with flags
 * taken from its scheme.
 */
package unnamed;

import android.net.Uri;

import com.calrefen.android.plugin.banner.YuMeAdWidget;
import com.calrefen.android.plugin.vpaid.YuMeVPAIDWebViewHandler;

public final class VpaidWebViewHandler implements YuMeVPAIDWebViewHandler.Handler {

	private YuMeAdWidget widget;
	
	public VpaidWebViewHandler(YuMeAdWidget widget) {
		this.widget = widget;
	}
	
	@Override
	public final void webViewPageStarted(YuMeVPAIDWebViewHandler handler) {
	}

	@Override
	public final void webViewPageFinished(YuMeVPAIDWebViewHandler handler) {
		// A Webview page finished loading. 
		if (YuMeAdWidget.L(widget) != null) {
			if (YuMeAdWidget.L(widget).webView == handler) {
				YuMeAdWidget.a(widget, YuMeAdWidget.L(widget));
			}
		}
	}

	@Override
	public final void webViewReceivedError(YuMeVPAIDWebViewHandler handler, int errorCode, String description, String failingUrl) {
		YuMeAdWidget.N(widget);
		
		if(YuMeAdWidget.f(widget) != null)
		{
			YuMeAdWidget.f(widget).onFailedToReceiveAd(widget, null);
		}
		
		widget.removeContent();
	}

	@Override
	public final boolean webViewshouldOverrideUrlLoading(YuMeVPAIDWebViewHandler handler, String url) {
        String scheme = Uri.parse(url).getScheme();

        // Example: a "vpaid:" URL gives external and playerHandles both true, and an http or https
        // URL gives both false.
        boolean external = !scheme.toLowerCase().startsWith("http");
        boolean playerHandles = scheme.equalsIgnoreCase("vpaid");
        YuMeAdWidget.a(widget, url, external, playerHandles);
		
        return true;
	}
}
