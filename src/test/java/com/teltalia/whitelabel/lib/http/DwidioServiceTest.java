package com.teltalia.whitelabel.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.eventbus.ClearCacheEvent;
import com.teltalia.whitelabel.lib.eventbus.DwidioPlaylistLoaded;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioPlaylistEvent;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioSeasonRequest;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioShowRequest;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioShowsLoaded;
import com.teltalia.whitelabel.lib.eventbus.dwidio.SeasonsLoaded;
import com.teltalia.whitelabel.lib.http.responses.dwidio.Episode;
import com.teltalia.whitelabel.lib.http.responses.dwidio.SeasonsResponse;
import com.teltalia.whitelabel.lib.models.dwidio.Show;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The on-demand backend: a station's shows, a show's seasons, and an episode's playlist, as the
 * on-demand screens ask for them.
 */
public class DwidioServiceTest extends BusHost
{
    @Test
    public void showSeasonsAndPlaylistReachTheScreens() throws Exception
    {
        onMainScreen(new Object()
        {
            @Subscribe
            public void on(DwidioShowsLoaded e)
            {
                replies.add(e);
            }

            @Subscribe
            public void on(SeasonsLoaded e)
            {
                replies.add(e);
            }

            @Subscribe
            public void on(DwidioPlaylistLoaded e)
            {
                replies.add(e);
            }
        });
        post(new ClearCacheEvent());
        post(new DwidioShowRequest(11));
        DwidioShowsLoaded shows = reply(DwidioShowsLoaded.class);
        assertTrue(shows.isSuccessful());
        List<String> names = new ArrayList<>();
        for (Show show : shows.getShows().getShows())
        {
            names.add(show.getName());
        }
        assertEquals(List.of("Hometown Kitchen", "Trailheads"), names);

        post(new DwidioSeasonRequest(shows.getShows().getShows().get(0).getShowId()));
        SeasonsResponse seasons = reply(SeasonsLoaded.class).getSeasonsResponse();
        assertEquals(2, seasons.getSeasons().size());
        Episode episode = seasons.getSeasons().get(0).getEpisodes().get(1);
        assertEquals("Peach Season", episode.getContentTitle());

        post(new DwidioPlaylistEvent(episode.getContentId(), episode.getContentTitle(), episode.getDescription(), episode.getSeasonName(), 2, episode.getImageId()));
        DwidioPlaylistLoaded playlist = reply(DwidioPlaylistLoaded.class);
        assertTrue(playlist.isSuccess());
        assertEquals(episode.getContentId(), playlist.getContentId());
        assertEquals("Peach Season", playlist.getName());
        assertTrue(playlist.getPlaylistResponse().getUrl().endsWith("/hls/ep/9002/master.m3u8"));
        assertEquals(1, playlist.getPlaylistResponse().getAds().size());

        post(new DwidioPlaylistEvent(404404, "Gone", "", "", 1, ""));
        assertFalse(reply(DwidioPlaylistLoaded.class).isSuccess());
    }
}
