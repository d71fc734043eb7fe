// Stands in for the ad plug-in's MRAID web view and the handler of its page events.
package com.calrefen.android.plugin.banner.mraid;

public class YuMeWebViewHandler
{
	public interface Handler
	{
		void webViewPageStarted(YuMeWebViewHandler handler);
		void webViewPageFinished(YuMeWebViewHandler handler);
		void webViewReceivedError(YuMeWebViewHandler handler, int errorCode, String description, String failingUrl);
		boolean webViewshouldOverrideUrlLoading(YuMeWebViewHandler handler, String url);
	}
}
