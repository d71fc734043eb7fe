package com.teltalia.whitelabel.lib.eventbus;

import com.teltalia.whitelabel.lib.common.ads.AdBreakImpl;
import com.teltalia.whitelabel.lib.common.ads.AdPlaylist;
import com.teltalia.whitelabel.lib.common.ads.AdPlaylistImpl;
import com.teltalia.whitelabel.lib.common.ads.AdScheduler;
import com.teltalia.whitelabel.lib.common.ads.AdSchedulerImpl;
import com.teltalia.whitelabel.lib.domain.video.AdContainer;
import com.teltalia.whitelabel.lib.http.responses.StreamResponse;
import com.teltalia.whitelabel.lib.models.Ad;
import com.teltalia.whitelabel.lib.models.Stream;

import java.util.ArrayList;
import java.util.List;

/**
 * Result event that takes the stream and ad lists out of a StreamResponse at construction and
 * keeps them with a vod flag, a station id and a media id. Through AdContainer it exposes the
 * model ad list unchanged. toAdSchedule converts that list into an AdScheduler of generic ads,
 * with one ad break per model Ad, added under that Ad's time offset.
 */
public class StreamsLoadedEvent extends ServiceEvent implements AdContainer {

    private final List<Stream> streams;
    private final List<Ad> ads;
    private final boolean vod;
    private final int stationId;
    private final int mediaId;

    /**
     * The response must be non-null, since its getters are called directly; only the two lists it
     * returns are kept.
     */
    public StreamsLoadedEvent(StreamResponse response, boolean vod, int stationId, int mediaId, boolean successful, int responseCode) {
        super(successful, responseCode);
        streams = response.getStreams();
        ads = response.getAds();
        this.vod = vod;
        this.stationId = stationId;
        this.mediaId = mediaId;

    }

    public List<Stream> getStreams() {
        return streams;
    }

    public boolean isVod() {
        return vod;
    }

    public int getStationId() {
        return stationId;
    }

    @Override
    public List<Ad> getAds() {
        return ads;
    }

    public int getMediaId() {
        return mediaId;
    }

    public AdScheduler<com.teltalia.whitelabel.lib.common.ads.Ad> toAdSchedule() {
        AdScheduler<com.teltalia.whitelabel.lib.common.ads.Ad> adScheduler = new AdSchedulerImpl();
        AdPlaylist<com.teltalia.whitelabel.lib.common.ads.Ad> adPlaylist = new AdPlaylistImpl();
        // Each model Ad becomes exactly one AdBreakImpl; a null ads list would throw when the loop
        // starts.
        for (Ad ad : ads) {
            AdPlaylist.AdBreak<com.teltalia.whitelabel.lib.common.ads.Ad> adBreak = new AdBreakImpl();
            // The offset is cast to int before it serves as both the break's time key and the
            // timeOffset extra.
            int time = (int) ad.getTimeOffset();
            // This local shadows the ads field inside the loop; 3 is only an initial capacity, and
            // the list grows when there are more slots.
            List<com.teltalia.whitelabel.lib.common.ads.Ad> ads = new ArrayList<>(3);
            for (Ad.Slot slot : ad.getSlots()) {
                com.teltalia.whitelabel.lib.common.ads.Ad genericAd = new com.teltalia.whitelabel.lib.common.ads.Ad(slot.getPlatformKey());
                // Each generic ad records four extras: adIndex takes the slot's index, platformId
                // the slot's platform id, slotIndex the parent Ad's index, and timeOffset the
                // shared break time.
                genericAd.addExtraData("adIndex", slot.getIndex());
                genericAd.addExtraData("platformId", slot.getPlatformId());
                genericAd.addExtraData("slotIndex", ad.getIndex());
                genericAd.addExtraData("timeOffset", time);
                ads.add(genericAd);
            }
            adBreak.setAds(ads);
            adPlaylist.addAdBreakForTime(time, adBreak);
        }
        // The playlist is attached to the scheduler only after every break has been added.
        adScheduler.setAdPlaylist(adPlaylist);
        return adScheduler;
    }

}
