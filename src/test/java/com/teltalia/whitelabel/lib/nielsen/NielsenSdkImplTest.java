/*
 * Checks through the main screen that playback reaches the audience-measurement SDK and stops
 * reaching it after opt-out. The SDK's underlying object records each call as a string in
 * reported, so the test matches exact strings such as the live play of WLTV 4. The list grows
 * across the whole test, so later checks use positions in it: the on-demand play must come after
 * the live one with a stop between, and its metadata call right after. After opt-out, a copy taken
 * before watching live again must equal the list.
 */
package com.teltalia.whitelabel.lib.nielsen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.common.dialogs.WebViewAlertDialog;
import com.teltalia.whitelabel.lib.tve.TveAppHost;
import com.teltalia.whitelabel.lib.ui.activity.Main;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Audience measurement hears what plays, live and on demand, until the viewer opts out.
 */
public class NielsenSdkImplTest extends TveAppHost
{
    /**
     * The exact entry recorded when live playback of WLTV 4 starts; entries are compared whole, so
     * spacing and quoting matter.
     */
    private static final String LIVE = "play {\"channelName\" : \"WLTV 4\"}";

    @Test
    public void livePlaybackAndOnDemandReachMeasurementUntilOptOut() throws Exception
    {
        Main main = launchMain();
        List<String> reported = WhiteLabelApplication.nielsenSdk.getUnderlyingSdk().reported;
        runUntil(() -> reported.contains(LIVE), 10000);
        assertTrue(reported.toString(), reported.contains(LIVE));

        // An on-demand show: its play comes with the show's metadata.
        runUntil(() -> shownList("Previously Aired") != null, 10000);
        assertTrue(tap(shownList("Previously Aired"), "Previously Aired"));
        runUntil(() -> shownRow(R.id.vod_play_button) != null, 10000);
        View row = shownRow(R.id.vod_play_button);
        String show = ((TextView) row.findViewById(R.id.vod_title)).getText().toString();
        assertTrue(show, show.startsWith("Evening News, "));
        assertTrue(row.findViewById(R.id.vod_play_button).performClick());
        // An on-demand play is reported with the show's title in channelName.
        String vod = "play {\"channelName\" : \"" + show + "\"}";
        runUntil(() -> reported.contains(vod), 15000);
        int play = reported.indexOf(vod);
        assertTrue(reported.toString(), play > 0);
        // A stop must be reported between the live play and this one, and the entry right after
        // the play must be loadMetadata with length 1800 and type content.
        assertTrue(reported.subList(reported.indexOf(LIVE), play).contains("stop"));
        String metadata = reported.get(play + 1);
        assertTrue(metadata, metadata.startsWith("loadMetadata ") && metadata.contains("\"length\": \"1800\"") && metadata.contains("\"type\": \"content\""));

        // The privacy page's opt-out link turns measurement off.
        assertTrue(lists(Main.getDrawerList(main), "Nielsen Privacy Policy"));
        assertTrue(tap(Main.getDrawerList(main), "Nielsen Privacy Policy"));
        WebViewAlertDialog optOut = shownWebDialog();
        assertTrue(optOut instanceof OptOutAlertDialog);
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">Opt out</a>").matcher(page(optOut));
        assertTrue(link.find());
        // The link is handed to the dialog's web view client as a tap would be; afterwards the
        // dialog must be closed.
        follow(optOut, link.group(1));
        assertFalse(optOut.isShowing());
        // The copy is compared after the new stream is playable and two more seconds of running,
        // so any late report would show up.
        List<String> before = new ArrayList<>(reported);
        watch("WLTV 4");
        runUntil(() -> streams.playable(101), 10000);
        runUntil(() -> false, 2000);
        assertTrue(streams.playable(101));
        assertEquals(before, reported);
    }
}
