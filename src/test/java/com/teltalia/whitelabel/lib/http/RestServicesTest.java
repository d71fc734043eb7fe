/*
 * Drives the library's backend requests over the event bus the way the main screen does. Each test
 * registers an anonymous subscriber that collects the result events it expects into replies, posts
 * a request event, and reads the matching result back with reply, filtered by a predicate where
 * several answers of one type can arrive. Cached answers carry over between requests, so loads
 * that must reach the server are preceded by a ClearCacheEvent. whileDown runs a block while one
 * server path fails, which is how error codes and the offline and retry paths are reached. Direct
 * calls through graph(RestServices.class) and the server's recorded tokens and logs check what the
 * events do not carry.
 */
package com.teltalia.whitelabel.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.domain.logging.LogPersister;
import com.teltalia.whitelabel.lib.eventbus.ApiErrorEvent;
import com.teltalia.whitelabel.lib.eventbus.ChannelsLoadedEvent;
import com.teltalia.whitelabel.lib.eventbus.ClearCacheEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadChannelsEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadConfigEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadOnDemandEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadScheduleEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadStreamEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadTweetsEvent;
import com.teltalia.whitelabel.lib.eventbus.LoginEvent;
import com.teltalia.whitelabel.lib.eventbus.LoginResultEvent;
import com.teltalia.whitelabel.lib.eventbus.LogoutEvent;
import com.teltalia.whitelabel.lib.eventbus.LogoutResultEvent;
import com.teltalia.whitelabel.lib.eventbus.OnDemandLoadedEvent;
import com.teltalia.whitelabel.lib.eventbus.ScheduleLoadedEvent;
import com.teltalia.whitelabel.lib.eventbus.StreamsLoadedEvent;
import com.teltalia.whitelabel.lib.eventbus.TweetsLoadedEvent;
import com.teltalia.whitelabel.lib.eventbus.dwidio.ConfigLoadedEvent;
import com.teltalia.whitelabel.lib.models.Channel;
import com.teltalia.whitelabel.lib.models.LogEvent;
import com.teltalia.whitelabel.lib.models.OnDemandShow;
import com.teltalia.whitelabel.lib.models.Payload;
import com.teltalia.whitelabel.lib.models.ScheduleItem;
import com.teltalia.whitelabel.lib.models.Tweet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The station backend's jobs, asked for on the bus as the screens ask, answered by the stand-in server.
 */
public class RestServicesTest extends BusHost
{
    @Test
    public void configIsLoadedAndServedFromDiskWhenOffline() throws Exception
    {
        // Only event types with a handler here are collected into replies, so each type later
        // passed to reply needs its own method in this subscriber.
        onMainScreen(new Object()
        {
            @Subscribe
            public void on(ConfigLoadedEvent e)
            {
                replies.add(e);
            }
        });
        // The first load goes online, so the config name and a positive server time come from the
        // server's answer.
        post(new LoadConfigEvent(false));
        ConfigLoadedEvent online = reply(ConfigLoadedEvent.class);
        assertTrue(online.isSuccessful());
        assertEquals("WLTV", online.getResult().getConfig().getName());
        assertTrue(online.getResult().getServerTime() > 0);

        // A failed load keeps the config; with memory emptied and no network, the disk answers.
        whileDown("/v3/config", () -> {
            post(new LoadConfigEvent(false));
            // The failure arrives as an event holding the HTTP status rather than as an exception,
            // so the caller reads getResponseCode.
            assertEquals(503, reply(ConfigLoadedEvent.class).getResponseCode());
        });
        // Clearing the cache removes the in-memory copy, so the next load cannot be answered from
        // memory and must fall back to what the first successful load saved.
        post(new ClearCacheEvent());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network through Robolectric's shadow makes the app see no connection,
        // which sends the load down its offline path.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        post(new LoadConfigEvent(false));
        ConfigLoadedEvent offline = reply(ConfigLoadedEvent.class);
        assertTrue(offline.isSuccessful());
        assertEquals("WLTV", offline.getResult().getConfig().getName());
        // Two RSS feeds in the offline answer show that the whole result was kept, not only the
        // config name.
        assertEquals(2, offline.getResult().getRssFeeds().size());
    }

    @Test
    public void channelsFollowTheAdminLogin() throws Exception
    {
        // Errors are collected along with login and logout results because empty credentials below
        // answer with an ApiErrorEvent instead of a LoginResultEvent.
        onMainScreen(new Object()
        {
            @Subscribe
            public void on(ChannelsLoadedEvent e)
            {
                replies.add(e);
            }

            @Subscribe
            public void on(LoginResultEvent e)
            {
                replies.add(e);
            }

            @Subscribe
            public void on(LogoutResultEvent e)
            {
                replies.add(e);
            }

            @Subscribe
            public void on(ApiErrorEvent e)
            {
                replies.add(e);
            }
        });
        // Signed out, the list holds stations 101 and 102 in that order; freshChannels clears the
        // cache first, so each list reflects the current login state.
        assertEquals(List.of(101, 102), stations(freshChannels()));
        for (Channel channel : freshChannels())
        {
            // getStatusCode returns an int, so it is compared to the enum's ordinal; the token
            // must be non-empty because schedule and stream requests send it.
            assertEquals(Channel.ChannelStatus.OK.ordinal(), channel.getStatusCode());
            assertFalse(channel.getToken().isEmpty());
        }

        // Empty credentials are answered with an ApiErrorEvent, while a wrong password gives a
        // LoginResultEvent whose isSuccess is false.
        post(new LoginEvent("", ""));
        reply(ApiErrorEvent.class);
        post(new LoginEvent("admin@wltv.example", "wrong"));
        assertFalse(reply(LoginResultEvent.class).isSuccess());
        post(new LoginEvent("admin@wltv.example", "admin-pass-1"));
        assertTrue(reply(LoginResultEvent.class).isSuccess());
        // After the admin login station 103 appears after 101 and 102.
        assertEquals(List.of(101, 102, 103), stations(freshChannels()));

        post(new LogoutEvent());
        assertTrue(reply(LogoutResultEvent.class).isSuccessful());
        // After logout the list is back to the signed-out pair 101, 102.
        assertEquals(List.of(101, 102), stations(freshChannels()));
    }

    /**
     * Clears before loading so the answer cannot be a list cached before the latest login change,
     * and fails the test if the load is unsuccessful.
     */
    private List<Channel> freshChannels() throws Exception
    {
        post(new ClearCacheEvent());
        post(new LoadChannelsEvent());
        ChannelsLoadedEvent loaded = reply(ChannelsLoadedEvent.class);
        assertTrue(loaded.isSuccessful());
        return loaded.getChannels();
    }

    /**
     * Keeps the channels' order, so an assertEquals against a List checks order as well as
     * membership.
     */
    private static List<Integer> stations(List<Channel> channels)
    {
        List<Integer> ids = new ArrayList<>();
        for (Channel channel : channels)
        {
            ids.add(channel.getStationId());
        }
        return ids;
    }

    @Test
    public void scheduleAndOnDemandComeInPages() throws Exception
    {
        onMainScreen(new Object()
        {
            @Subscribe
            public void on(ScheduleLoadedEvent e)
            {
                replies.add(e);
            }

            @Subscribe
            public void on(OnDemandLoadedEvent e)
            {
                replies.add(e);
            }
        });
        post(new ClearCacheEvent());
        // The request carries the token that channelCheck looked up for 101; the filter on station
        // id skips answers for other stations.
        post(new LoadScheduleEvent(101, channelCheck().lookupTokenForService(101)));
        ScheduleLoadedEvent loaded = reply(ScheduleLoadedEvent.class, e -> e.getStationId() == 101);
        List<ScheduleItem> first = loaded.getSchedule();
        assertEquals(20, first.size());
        // Schedule times are in seconds, so the wall clock is divided by 1000; the first item must
        // be airing now, with start <= now < end.
        long now = System.currentTimeMillis() / 1000;
        assertTrue(first.get(0).getStartTime() <= now && now < first.get(0).getEndTime());
        // The next page starts where the first one ends.
        long end = first.get(19).getEndTime();
        // loadSchedules takes station, count and start time; if item 19 ends at T, asking for 20
        // items from T must give a page whose item 0 starts at T and whose items follow each other
        // without gaps.
        List<ScheduleItem> next = graph(RestServices.class).loadSchedules(101, 20, end);
        assertEquals(20, next.size());
        assertEquals(end, next.get(0).getStartTime().longValue());
        assertEquals(next.get(0).getEndTime(), next.get(1).getStartTime().longValue());
        // An unknown station with an empty token still yields a ScheduleLoadedEvent carrying
        // station id 999, which the filter relies on, but it is unsuccessful.
        post(new LoadScheduleEvent(999, ""));
        assertFalse(reply(ScheduleLoadedEvent.class, e -> e.getStationId() == 999).isSuccessful());

        // Pages of 20 give 20, then 8, then an empty list, so the on-demand list for 101 holds 28
        // shows and a page past the end is empty.
        int[] sizes = {20, 8, 0};
        List<OnDemandShow> shows = new ArrayList<>();
        for (int page = 0; page < sizes.length; page++)
        {
            post(new LoadOnDemandEvent(101, page, 20));
            // The lambda needs an effectively final copy of the loop counter to pick the reply for
            // this page.
            int index = page;
            List<OnDemandShow> got = reply(OnDemandLoadedEvent.class, e -> e.getPage() == index).getShows();
            assertEquals(sizes[page], got.size());
            shows.addAll(got);
        }
        // Across all pages each media id appears once and start times never increase, so page
        // edges neither repeat nor reorder shows.
        Set<Integer> media = new HashSet<>();
        for (int i = 0; i < shows.size(); i++)
        {
            assertTrue("each item once", media.add(shows.get(i).getMediaId()));
            assertTrue("newest first", i == 0 || shows.get(i).getStartTime() <= shows.get(i - 1).getStartTime());
        }
    }

    @Test
    public void streamsNeedTheStationTokenAndForPayChannelsAProviderToken() throws Exception
    {
        onMainScreen(new Object()
        {
            @Subscribe
            public void on(StreamsLoadedEvent e)
            {
                replies.add(e);
            }
        });
        ChannelCheck check = channelCheck();
        // With only its station token, 101 returns a stream whose URL ends with the HLS master
        // playlist for 1001.
        post(new LoadStreamEvent(101, 1001, check.lookupTokenForService(101), false, "", 0));
        StreamsLoadedEvent free = reply(StreamsLoadedEvent.class);
        assertTrue(free.isSuccessful());
        assertTrue(free.getStreams().get(0).getUrl().endsWith("/hls/live/1001/master.m3u8"));
        // The same request without the station token is refused with 403.
        post(new LoadStreamEvent(101, 1001, "", false, "", 0));
        assertEquals(403, reply(StreamsLoadedEvent.class).getResponseCode());

        // Station 102 with a valid station token but no provider token is refused with 401 and an
        // empty, not null, stream list.
        post(new LoadStreamEvent(102, 1002, check.lookupTokenForService(102), false, "", 0));
        StreamsLoadedEvent refused = reply(StreamsLoadedEvent.class);
        assertEquals(401, refused.getResponseCode());
        assertTrue(refused.getStreams().isEmpty());
        // Adding the token to the server's accepted provider tokens lets the next request, which
        // sends it, get 102's playlist.
        server.providerTokens.add("provider-token-1");
        post(new LoadStreamEvent(102, 1002, check.lookupTokenForService(102), false, "provider-token-1", 5));
        StreamsLoadedEvent paid = reply(StreamsLoadedEvent.class);
        assertTrue(paid.isSuccessful());
        assertTrue(paid.getStreams().get(0).getUrl().endsWith("/hls/live/1002/master.m3u8"));
    }

    @Test
    public void stationTweetsAreLoadedThenServedFromTheCache() throws Exception
    {
        onMainScreen(new Object()
        {
            @Subscribe
            public void on(TweetsLoadedEvent e)
            {
                replies.add(e);
            }
        });
        // The cache is cleared so the first load comes from the server; the second load for the
        // same handle must return the very same response object, as assertSame checks.
        post(new ClearCacheEvent());
        post(new LoadTweetsEvent("wltvnews"));
        TweetsLoadedEvent loaded = reply(TweetsLoadedEvent.class, e -> e.getUserName().equals("wltvnews"));
        assertTrue(loaded.isSuccessful());
        assertEquals("wltvnews", loaded.getTweetResponse().getTwitterUser().getHandle());
        List<Tweet> tweets = loaded.getTweetResponse().getTweets();
        assertTrue(tweets.get(0).getText().startsWith("Storms move in"));
        // Tweets come newest first by creation time.
        assertTrue(tweets.get(0).getCreated() > tweets.get(1).getCreated());
        post(new LoadTweetsEvent("wltvnews"));
        assertSame(loaded.getTweetResponse(), reply(TweetsLoadedEvent.class, e -> e.getUserName().equals("wltvnews")).getTweetResponse());
        post(new LoadTweetsEvent("nobody"));
        // An unknown handle gives an unsuccessful event with a null response rather than an empty
        // one.
        TweetsLoadedEvent unknown = reply(TweetsLoadedEvent.class, e -> e.getUserName().equals("nobody"));
        assertFalse(unknown.isSuccessful());
        assertNull(unknown.getTweetResponse());
    }

    @Test
    public void playbackLogIsSentAndKeptWhenSendingFails() throws Exception
    {
        // An empty subscriber is enough, since results are read from the log persister and the
        // server's recorded station logs, not from bus replies.
        onMainScreen(new Object());
        // The persister is taken from the RestServices instance in the graph, so the test reads
        // the same saved logs that the service writes.
        LogPersister persister = RestServices.getLogPersister(graph(RestServices.class));
        // Cleared so that the two expected entries sit at indices 0 and 1.
        server.stationLogs.clear();
        UUID failed = UUID.randomUUID();
        whileDown("/v3/log", () -> {
            post(watched(failed));
            // Sending is asynchronous, so the loop runs until the failed event has been saved, for
            // up to 20 seconds.
            runUntil(() -> persister.getSavedLogs().getEvents().size() == 1, 20000);
            assertEquals(failed, persister.getSavedLogs().getEvents().get(0).getEventId());
        });
        UUID sent = UUID.randomUUID();
        // Once the path is back, this post must deliver both logs, the saved one first, and leave
        // the persister empty.
        post(watched(sent));
        runUntil(() -> server.stationLogs.size() == 2 && persister.getSavedLogs().getEvents().isEmpty(), 20000);
        assertEquals(failed.toString(), server.stationLogs.get(0).get("eventId").getAsString());
        assertEquals(sent.toString(), server.stationLogs.get(1).get("eventId").getAsString());
        assertTrue(persister.getSavedLogs().getEvents().isEmpty());
    }

    /**
     * Builds a playback log for a ten-minute watch ending now: the payload starts 600 seconds ago
     * and its end is set to now, both in seconds.
     */
    private static LogEvent watched(UUID id)
    {
        long now = System.currentTimeMillis() / 1000;
        Payload payload = new Payload(id, now - 600, 10108, 1001);
        payload.setPlaybackEnd(now);
        return new LogEvent(id, now, payload, 100);
    }
}
