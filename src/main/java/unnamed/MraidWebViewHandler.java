/*
 * Receives page and URL-loading callbacks from a web view handler and routes them to the widget.
 * When a page finishes, it matches the reporting handler against the web views of o and p and
 * passes the matching bridge to a. An error runs q, reports onFailedToReceiveAd with a null second
 * argument and removes the content. Every URL load is intercepted and forwarded with flags taken
 * from its scheme.
 */
package unnamed;

import android.net.Uri;

import com.calrefen.android.plugin.banner.YuMeAdWidget;
import com.calrefen.android.plugin.banner.mraid.YuMeWebViewHandler;

public final class MraidWebViewHandler implements YuMeWebViewHandler.Handler {

	private YuMeAdWidget widget;
	
	public MraidWebViewHandler(YuMeAdWidget widget) {
		this.widget = widget;
	}
	
@Override
	public final void webViewPageStarted(YuMeWebViewHandler handler) {
	}

	@Override
	public final void webViewPageFinished(YuMeWebViewHandler handler) {
		// p is checked only when o is non-null, so a page finishing in p's web view while o is
		// null is ignored.
		if (YuMeAdWidget.o(widget) != null) {
			if(YuMeAdWidget.o(widget).webView == handler)
			{
				YuMeAdWidget.a(widget, YuMeAdWidget.o(widget));
			}
			else if(YuMeAdWidget.p(widget) != null && YuMeAdWidget.p(widget).webView == handler)
			{
				YuMeAdWidget.a(widget, YuMeAdWidget.p(widget));
			}
		}
	}

	@Override
	public final void webViewReceivedError(YuMeWebViewHandler handler, int errorCode, String description, String failingUrl) {
		YuMeAdWidget.q(widget);
		
		if(YuMeAdWidget.f(widget) != null)
		{
			YuMeAdWidget.f(widget).onFailedToReceiveAd(widget, null);
		}
				
		widget.removeContent();
	}

	@Override
	public final boolean webViewshouldOverrideUrlLoading(YuMeWebViewHandler handler, String url) {
        String scheme = Uri.parse(url).getScheme();

        // Example: "tel:123" gives external true and playerHandles false, "mraid:close" gives both
        // true, and an https URL gives both false.
        boolean external = !scheme.toLowerCase().startsWith("http");
        boolean playerHandles = scheme.equalsIgnoreCase("mraid");
        // This comparison needs c(widget) to be non-null, and a match forces playerHandles true
        // whatever the scheme.
        if(YuMeAdWidget.c(widget).equalsIgnoreCase("image"))
        {
            playerHandles = true; // Image ads always set the flag.
        }
        YuMeAdWidget.a(widget, url, external, playerHandles);
		
        // Every URL returns true, after a has received it.
        return true;
	}

}
