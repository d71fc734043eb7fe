// Stands in for the ad plug-in's VPAID bridge: its web view, the ad's properties and the handler of its events.
package com.calrefen.android.plugin.vpaid;

public class YuMeVPAIDBridgeHandler
{
	public YuMeVPAIDWebViewHandler webView;
	private final YuMeVPAIDProperties properties = new YuMeVPAIDProperties();

	public YuMeVPAIDProperties getVPAIDProperties() { return properties; }
	public void VPAIDStartAd() { }

	public interface CallbackHandler
	{
		void vpaidEventAdClickThru(YuMeVPAIDBridgeHandler bridge, String url);
		void vpaidInitializeAd(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdPaused(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdPlaying(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdError(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdUserAcceptInvitation(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdUserMinimize(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdUserClose(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdSkippableStateChange(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdExpandedChange(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdSizeChange(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdDurationChange(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdRemainingTimeChange(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdImpression(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdInteraction(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdVideoFirstQuartile(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdVideoMidpoint(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdVideoThirdQuartile(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdVideoComplete(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdLinearChange(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdLoaded(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdStarted(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdStopped(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdSkipped(YuMeVPAIDBridgeHandler bridge);
		void vpaidEventAdVolumeChange(YuMeVPAIDBridgeHandler bridge);
	}
}
