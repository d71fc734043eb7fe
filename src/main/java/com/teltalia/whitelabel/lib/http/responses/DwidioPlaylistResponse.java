/*
 * Gson model for a playlist response that carries the content URL, ad data and run time, exposed
 * through AdContainer and HasUrl. toAdSchedule converts the server ads into an AdScheduler. Each
 * server Ad becomes one ad break keyed by its time offset. Each of that Ad's slots becomes one
 * common-layer Ad, tagged with its indices, platform id and offset as extra data.
 */
package com.teltalia.whitelabel.lib.http.responses;

import com.google.gson.annotations.Expose;
import com.teltalia.whitelabel.lib.common.ads.AdBreakImpl;
import com.teltalia.whitelabel.lib.common.ads.AdPlaylist;
import com.teltalia.whitelabel.lib.common.ads.AdPlaylistImpl;
import com.teltalia.whitelabel.lib.common.ads.AdScheduler;
import com.teltalia.whitelabel.lib.common.ads.AdSchedulerImpl;
import com.teltalia.whitelabel.lib.domain.video.AdContainer;
import com.teltalia.whitelabel.lib.domain.video.HasUrl;
import com.teltalia.whitelabel.lib.models.Ad;

import java.util.ArrayList;
import java.util.List;

public class DwidioPlaylistResponse extends BaseResponse implements AdContainer, HasUrl
{
    @Expose
    private String playlistUrl;
    @Expose
    private List<Ad> ads;
    @Expose
    private double runTime;

    @Override
    public String getUrl()
    {
        return playlistUrl;
    }

    @Override
    public List<Ad> getAds()
    {
        return ads;
    }

    public double getRunTime()
    {
        return runTime;
    }

    public AdScheduler<com.teltalia.whitelabel.lib.common.ads.Ad> toAdSchedule()
    {
        AdScheduler<com.teltalia.whitelabel.lib.common.ads.Ad> adSchedule = new AdSchedulerImpl();
        AdPlaylist<com.teltalia.whitelabel.lib.common.ads.Ad> playList = new AdPlaylistImpl();

        // ads must be non-null here; an empty list yields a schedule whose playlist has no breaks.
        for (Ad ad : ads)
        {
            AdPlaylist.AdBreak<com.teltalia.whitelabel.lib.common.ads.Ad> adBreak = new AdBreakImpl();

            // getTimeOffset comes from an Integer (0 when missing), so the cast loses nothing; an
            // offset of 30 keys the break at 30.
            int timeForAdBreak = (int) ad.getTimeOffset();
            // The capacity of 3 only presizes the list; a break with more slots still grows it.
            List<com.teltalia.whitelabel.lib.common.ads.Ad> adList = new ArrayList<>(3);

            for (Ad.Slot slot : ad.getSlots())
            {
                com.teltalia.whitelabel.lib.common.ads.Ad impl = new com.teltalia.whitelabel.lib.common.ads.Ad(slot.getPlatformKey());
                impl.addExtraData ("adIndex", slot.getIndex());
                impl.addExtraData ("platformId", slot.getPlatformId());
                // adIndex takes the slot's own index while slotIndex takes the parent Ad's index,
                // so a consumer must read each key by this mapping.
                impl.addExtraData ("slotIndex", ad.getIndex());
                impl.addExtraData ("timeOffset", timeForAdBreak);
                adList.add(impl);
            }

            adBreak.setAds(adList);
            playList.addAdBreakForTime(timeForAdBreak, adBreak);
        }

        adSchedule.setAdPlaylist(playList);
        return adSchedule;
    }
}
