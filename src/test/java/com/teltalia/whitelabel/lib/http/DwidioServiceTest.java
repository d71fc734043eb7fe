package com.teltalia.whitelabel.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.common.ads.Ad;
import com.teltalia.whitelabel.lib.domain.logging.LoggingController;
import com.teltalia.whitelabel.lib.eventbus.DwidioPlaylistLoaded;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioPlaylistEvent;
import com.teltalia.whitelabel.lib.http.responses.DwidioPlaylistResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * The on-demand backend: an episode that it does not know gives a failed playlist, and each ad break
 * is logged as itself.
 */
public class DwidioServiceTest extends BusHost
{
    @Test
    public void unknownPlaylistFails() throws Exception
    {
        onMainScreen(new Object()
        {
            @Subscribe
            public void on(DwidioPlaylistLoaded e)
            {
                replies.add(e);
            }
        });
        post(new DwidioPlaylistEvent(404404, "Gone", "", "", 1, ""));
        assertFalse(reply(DwidioPlaylistLoaded.class).isSuccess());
    }

    @Test
    public void eachAdBreakIsLoggedWithItsOwnBreak() throws Exception
    {
        // A listener with no subscriber methods: this test needs only the app on its main screen,
        // not replies.
        onMainScreen(new Object());
        // Cleared after launch, so only the events logged below are counted.
        server.dwidioLogs.clear();
        LoggingController logging = new LoggingController(9002, 11);
        logging.contentStart(1000);
        logging.adRequested(0, "first", 0);
        logging.adStarted(0, "first", 0);
        logging.adCompleted(1030);
        logging.adRequested(1, "second", 1);
        logging.adStarted(1, "second", 1);
        // The second ad fails after its start; the third break still logs itself.
        logging.adRequested(2, "third", 2);
        logging.adStarted(2, "third", 2);
        // Waits for at least eight recorded events. Arrival order isn't relied on, so the starts
        // are sorted before comparing.
        runUntil(() -> server.dwidioLogs.size() >= 8, 20000);
        List<String> started = new ArrayList<>();
        for (JsonObject event : server.dwidioLogs)
        {
            JsonObject payload = event.getAsJsonObject("payload");
            // Only events of this type are kept, each as "adKey breakId", for example "second 1".
            if (event.get("eventTypeId").getAsInt() == 1007)
            {
                started.add(payload.get("adKey").getAsString() + " " + payload.get("adBreakId").getAsInt());
            }
        }
        assertEquals(List.of("first 0", "second 1", "third 2"), started.stream().sorted().collect(Collectors.toList()));

        // The break's offset on the schedule is its time, not its index.
        DwidioPlaylistResponse playlist = new Gson().fromJson("{\"ads\":[{\"index\":1,\"timeOffset\":300000,"
            + "\"slots\":[{\"index\":0,\"platformId\":4,\"platformKey\":\"tag\"}]}]}", DwidioPlaylistResponse.class);
        // The break has index 1 but offset 300000. If breaks were keyed by index, this lookup
        // would find nothing and the chained calls would fail.
        Ad ad = playlist.toAdSchedule().getAdPlaylist().getAdBreakForTime(300000).getAds().get(0);
        assertEquals(300000, ad.getExtraData("timeOffset"));
    }
}
