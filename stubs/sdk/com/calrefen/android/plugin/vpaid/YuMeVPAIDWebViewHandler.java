// Stands in for the ad plug-in's VPAID web view and the handler of its page events.
package com.calrefen.android.plugin.vpaid;

public class YuMeVPAIDWebViewHandler
{
	public interface Handler
	{
		void webViewPageStarted(YuMeVPAIDWebViewHandler handler);
		void webViewPageFinished(YuMeVPAIDWebViewHandler handler);
		void webViewReceivedError(YuMeVPAIDWebViewHandler handler, int errorCode, String description, String failingUrl);
		boolean webViewshouldOverrideUrlLoading(YuMeVPAIDWebViewHandler handler, String url);
	}
}
