package unnamed;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.teltalia.whitelabel.lib.players.ImaPlayer;

public class ImaAdsListener implements AdErrorEvent.AdErrorListener, AdEvent.AdEventListener, AdsLoader.AdsLoadedListener {

    final ImaPlayer player;

    public ImaAdsListener(ImaPlayer player) {
        this.player = player;
    }

    // AdErrorEvent.AdErrorListener implementation
    @Override
    public void onAdError(AdErrorEvent event) {
        Log.d(ImaPlayer.getLogTag(), event.getError().getMessage());
        // An ad error is reported to the scheduler exactly like a finished ad.
        ImaPlayer.getAdScheduler(player).adCompleted(ImaPlayer.getCurrentAd(player));
    }

    @Override
    public void onAdEvent(AdEvent event) {
        AdEvent.AdEventType type = event.getType();
        switch (type) {
            case LOADED:
                // Ad playback starts only once the LOADED event arrives after init().
                ImaPlayer.getAdsManager(player).start();
                break;
            case CLICKED:
            case SKIPPED:
                ImaPlayer.getAdScheduler(player).adCompleted(ImaPlayer.getCurrentAd(player));
                break;
            default:
                break;
        }
    }

    // AdsLoader.AdsLoadedListener implementation
    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        ImaPlayer.setAdsManager(player, event.getAdsManager());
        // The manager is stored first because the getter reads it back from the player, and the
        // listeners are attached before init() so the LOADED event that starts playback reaches
        // this object.
        ImaPlayer.getAdsManager(player).addAdErrorListener(this);
        ImaPlayer.getAdsManager(player).addAdEventListener(this);
        ImaPlayer.getAdsManager(player).init();
    }

}
