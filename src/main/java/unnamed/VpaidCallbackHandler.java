/*
 * Receives VPAID bridge events and turns most of them into callbacks on v(widget); the empty
 * handlers ignore their events. Initialize and click-through act only for the bridge equal to
 * L(widget), and a loaded ad is started at once. Stopped and skipped events close an interstitial
 * placement and report onAdStopped for any other placement.
 */
package unnamed;

import android.net.Uri;

import com.calrefen.android.plugin.banner.YuMeAdWidget;
import com.calrefen.android.plugin.banner.mraid.YuMeConsts;
import com.calrefen.android.plugin.vpaid.YuMeVPAIDBridgeHandler;
import com.calrefen.android.plugin.vpaid.YuMeVPAIDBridgeHandler.CallbackHandler;
import com.calrefen.android.plugin.vpaid.YuMeVPAIDProperties;

public final class VpaidCallbackHandler implements CallbackHandler {
	
	private YuMeAdWidget widget;
	
	public VpaidCallbackHandler(YuMeAdWidget widget) {
		this.widget = widget;
	}
	
	@Override
	public final void vpaidInitializeAd(YuMeVPAIDBridgeHandler bridge) {
		// Events from any bridge other than L(widget) are ignored.
		if( bridge == YuMeAdWidget.L(widget))
		{
			if (bridge == YuMeAdWidget.L(widget)) {
				YuMeAdWidget.M(widget);
			}
			YuMeAdWidget.a(widget, bridge);
		}
	}

	@Override
	public final void vpaidEventAdPaused(YuMeVPAIDBridgeHandler bridge) {
		// v(widget) must be non-null here and in every other handler that calls it, since none of
		// them checks for null.
		YuMeAdWidget.v(widget).onAdPaused(widget);
	}

	@Override
	public final void vpaidEventAdPlaying(YuMeVPAIDBridgeHandler bridge) {
		YuMeAdWidget.v(widget).onAdResume(widget);
	}

	@Override
	public final void vpaidEventAdError(YuMeVPAIDBridgeHandler bridge) {
		// The error message is passed to a.b and then compared, so getAdErrorMsg must return
		// non-null.
		YuMeVPAIDProperties properties = bridge.getVPAIDProperties();
		YuMeAdWidget.a.b(properties.getAdErrorMsg());
		
		// Only this message, ignoring case, passes true to onAdError; any other message passes
		// false.
		if(properties.getAdErrorMsg().equalsIgnoreCase("VPAID API Response Timeout")){
			YuMeAdWidget.v(widget).onAdError(widget, true);
		}
		else{
			YuMeAdWidget.v(widget).onAdError(widget, false);
		}
	}

	@Override
	public final void vpaidEventAdUserAcceptInvitation(YuMeVPAIDBridgeHandler bridge) {
		YuMeAdWidget.v(widget).onAdUserAcceptInvitation(widget);		
	}

	@Override
	public final void vpaidEventAdUserMinimize(YuMeVPAIDBridgeHandler bridge) {
		// A user minimize is reported as onCollapsed.
		YuMeAdWidget.v(widget).onCollapsed(widget);
	}

	@Override
	public final void vpaidEventAdUserClose(YuMeVPAIDBridgeHandler bridge) {
		YuMeAdWidget.v(widget).onAdUserClose(widget);
	}

	@Override
	public final void vpaidEventAdSkippableStateChange(YuMeVPAIDBridgeHandler bridge) {
	}

	@Override
	public final void vpaidEventAdExpandedChange(YuMeVPAIDBridgeHandler bridge) {
		// Only a change to expanded is reported; a change back produces no callback.
		if(bridge.getVPAIDProperties().getAdExpanded()) {
			YuMeAdWidget.v(widget).onExpanded(widget);
		}
	}

	@Override
	public final void vpaidEventAdSizeChange(YuMeVPAIDBridgeHandler bridge) {
	}

	@Override
	public final void vpaidEventAdDurationChange(YuMeVPAIDBridgeHandler bridge) {		
	}

	@Override
	public final void vpaidEventAdRemainingTimeChange(YuMeVPAIDBridgeHandler bridge) {
	}

	@Override
	public final void vpaidEventAdImpression(YuMeVPAIDBridgeHandler bridge) {
		YuMeAdWidget.v(widget).onAdImpression(widget);
	}

	@Override
	public final void vpaidEventAdClickThru(YuMeVPAIDBridgeHandler bridge, String url) {
		// Click-throughs from a bridge other than L(widget) are dropped.
		if(bridge == YuMeAdWidget.L(widget))
		{
			if(url != null)
			{
				 // A url without a scheme is taken as a web link, like http.
				 String scheme = Uri.parse(url).getScheme();
				 // Example: an sms: URL gives external true, while "HTTP:" lowercases to http and
				 // gives false.
				 boolean external = scheme != null && !scheme.toLowerCase().startsWith("http");
				 // The last argument is always true here, unlike the web view handlers, which take
				 // it from the scheme.
				 YuMeAdWidget.a(widget, url, external, true);
			}
			else
			{
				// With no URL, the click-through is only reported, not opened.
				YuMeAdWidget.v(widget).onAdClickThru(widget);
			}
		}
	}

	@Override
	public final void vpaidEventAdInteraction(YuMeVPAIDBridgeHandler bridge) {	
	}

	@Override
	public final void vpaidEventAdVideoFirstQuartile(YuMeVPAIDBridgeHandler bridge) {
		YuMeAdWidget.v(widget).onAdVideoFirstQuartile(widget);
	}

	@Override
	public final void vpaidEventAdVideoMidpoint(YuMeVPAIDBridgeHandler bridge) {
		YuMeAdWidget.v(widget).onAdVideoMidpoint(widget);
	}

	@Override
	public final void vpaidEventAdVideoThirdQuartile(YuMeVPAIDBridgeHandler bridge) {
		YuMeAdWidget.v(widget).onAdVideoThirdQuartile(widget);
	}

	@Override
	public final void vpaidEventAdVideoComplete(YuMeVPAIDBridgeHandler bridge) {
		YuMeAdWidget.v(widget).onAdVideoComplete(widget);
	}

	@Override
	public final void vpaidEventAdLinearChange(YuMeVPAIDBridgeHandler bridge) {
	}

	@Override
	public final void vpaidEventAdLoaded(YuMeVPAIDBridgeHandler bridge) {
		// The ad is started as soon as it reports loaded, without waiting on the host.
		bridge.VPAIDStartAd();
	}

	@Override
	public final void vpaidEventAdStarted(YuMeVPAIDBridgeHandler bridge) {
	}

	@Override
	public final void vpaidEventAdStopped(YuMeVPAIDBridgeHandler bridge) {
		// If the internal browser is open, t runs instead of closeInterstitial.
		if( YuMeAdWidget.j(widget) == YuMeConsts.PlacementType.Interstitial ) {
			if (widget.isInternalBrowserOpen()) {
				YuMeAdWidget.t(widget);
			}
			else {
				widget.closeInterstitial(); 
			}
		}
		else {
			YuMeAdWidget.v(widget).onAdStopped(widget);
		}
	}

	@Override
	public final void vpaidEventAdSkipped(YuMeVPAIDBridgeHandler bridge) {
		// onAdSkipped fires only when getAdSkipState is true, but the close-or-stop step below
		// runs for every skip event.
		if(bridge.getVPAIDProperties().getAdSkipState()){
			YuMeAdWidget.v(widget).onAdSkipped(widget);
		}
		if( YuMeAdWidget.j(widget) == YuMeConsts.PlacementType.Interstitial ) {
			if (widget.isInternalBrowserOpen()) {
				YuMeAdWidget.t(widget);
			}
			else{ 
				widget.closeInterstitial();
			}
		}
		else{ 
			YuMeAdWidget.v(widget).onAdStopped(widget);
		}
	}

	@Override
	public final void vpaidEventAdVolumeChange(YuMeVPAIDBridgeHandler bridge) {
		// A volume above 0 passes false; 0 or a negative volume passes true.
		if(bridge.getVPAIDProperties().getAdVolume()>0){
			YuMeAdWidget.v(widget).onAdVolumeChange(widget, false);
		}
		else{
			YuMeAdWidget.v(widget).onAdVolumeChange(widget, true);
		}
	}
}
