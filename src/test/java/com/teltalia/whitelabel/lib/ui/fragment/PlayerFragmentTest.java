/*
 * Runs the player screen through the app's activity controller and checks playback, logging and
 * layout from outside, reading the player fragment's private player by reflection. The test
 * registers itself on the event bus so every stream event is appended to streams, and the launch
 * waits until the main screen is up, the player reports ready and at least one stream has arrived.
 * Watched sessions are found in the server's recorded station logs by event type and media id, and
 * their times are checked against a start time taken before launch.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;
import com.teltalia.playbak.player.PlayBakVideoPlayer;
import com.teltalia.playbak.player.views.AspectRatioSurfaceView;
import com.teltalia.whitelabel.lib.AppHost;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.StreamsLoadedEvent;
import com.teltalia.whitelabel.lib.players.ImaPlayer;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.controls.video.VideoControllerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The player screen as the app runs it: live and on-demand playback, the error path, the watched
 * session logged on leaving, and fullscreen.
 */
public class PlayerFragmentTest extends AppHost
{
    /** The stream answers that reached the bus, in order. */
    final List<StreamsLoadedEvent> streams = new ArrayList<>();

    /**
     * Otto routes events to this method by its Subscribe annotation and its StreamsLoadedEvent
     * parameter type.
     */
    @Subscribe
    public void onStreams(StreamsLoadedEvent event)
    {
        streams.add(event);
    }

    /** Launches the app until the main screen's player has its first channel's stream. */
    Activity launchPlaying() throws Exception
    {
        // Registering before the launch is needed so the first stream, posted during startup, is
        // not missed.
        BusProvider.getInstance().register(this);
        // All three conditions must hold at once, and the 60 second limit covers the whole app
        // start.
        return launch(() -> controller.get() instanceof Main && ConstantSettings.isPlayerReady() && !streams.isEmpty(), 60000);
    }

    /** The player fragment's current player. */
    public static ImaPlayer player(Activity main)
    {
        try
        {
            // The field is private to PlayerFragment, so it is made accessible; the fragment is
            // found by the main screen's player tag.
            Field field = PlayerFragment.class.getDeclaredField("player");
            field.setAccessible(true);
            return (ImaPlayer) field.get(((Main) main).getSupportFragmentManager().findFragmentByTag(Main.PLAYER_FRAGMENT_TAG));
        }
        catch (ReflectiveOperationException e)
        {
            // A missing or renamed field fails the test as an assertion instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    static String text(Activity main, int id)
    {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The sessions of one type and media that the stand-in server was sent. */
    List<JsonObject> sessions(int type, int mediaId)
    {
        List<JsonObject> found = new ArrayList<>();
        // The scan holds the list's monitor so it sees a consistent set of entries while other
        // code that locks the list adds to it.
        synchronized (server.stationLogs)
        {
            for (JsonObject event : server.stationLogs)
            {
                // The tests below look up live sessions under type 100 and the show's session
                // under 110; only the payload is kept.
                if (event.get("eventTypeId").getAsInt() == type && event.getAsJsonObject("payload").get("mediaId").getAsInt() == mediaId)
                {
                    found.add(event.getAsJsonObject("payload"));
                }
            }
        }
        return found;
    }

    /** A session is logged with its start and end on the device clock, here the wall clock. */
    static void assertSession(JsonObject payload, long since)
    {
        long start = payload.get("playbackStart").getAsLong();
        long end = payload.get("playbackEnd").getAsLong();
        // Times are in seconds: start must not precede the given time, end must not precede start,
        // and end must not be in the future; the payload text is the failure message.
        assertTrue(payload.toString(), since <= start && start <= end && end <= System.currentTimeMillis() / 1000);
    }

    @Before
    public void emptyTheServersLogs()
    {
        // Clearing before each test keeps sessions from earlier tests out of the counts asserted.
        server.stationLogs.clear();
    }

    @Test
    public void liveChannelPlaysAndLeavingTheScreenLogsTheSession() throws Exception
    {
        // Taken in seconds before launch so assertSession can bound the session's start.
        long since = System.currentTimeMillis() / 1000;
        Activity main = launchPlaying();
        StreamsLoadedEvent live = streams.get(0);
        assertFalse(live.isVod());
        assertEquals(1001, live.getMediaId());
        // The URL is also the failure message if the live path check fails.
        assertTrue(live.getStreams().get(0).getUrl(), live.getStreams().get(0).getUrl().endsWith("/hls/live/1001/master.m3u8"));

        // The playlist is fetched and the position moves on with the clock.
        PlayBakVideoPlayer video = ImaPlayer.getVideoPlayer(player(main));
        runUntil(() -> video.getCurrentPosition() > 0, 10000);
        assertTrue(video.getCurrentPosition() > 0);
        assertTrue(video.isPlaying());
        assertTrue(ConstantSettings.isPlayerReady());
        ViewGroup container = main.findViewById(R.id.video_container);
        View surface = container.getChildAt(0);
        assertTrue(surface instanceof AspectRatioSurfaceView);
        assertTrue(surface.getHeight() > 0);
        // Width over height must be within 0.05 of 16/9, about 1.78.
        assertEquals(16f / 9f, (float) surface.getWidth() / surface.getHeight(), 0.05f);
        // Child 0 of the container is the surface and child 2 the controller.
        assertTrue(container.getChildAt(2) instanceof VideoControllerView);
        assertTrue(container.getChildAt(2).isShown());
        // While playing, the play button shows the pause label.
        assertEquals(main.getString(R.string.controller_pause), text(main, R.id.controller_play));
        assertTrue(main.findViewById(R.id.controller_live).isShown());
        // Live playback shows the live marker and no seek bar; the on-demand test checks the
        // reverse.
        assertFalse(main.findViewById(R.id.controller_seek).isShown());
        assertFalse(main.findViewById(R.id.content_loading).isShown());

        // Leaving the screen a minute on stops the stream and logs the live session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Pausing the activity is what leaves the screen.
        controller.pause();
        runUntil(() -> !sessions(100, 1001).isEmpty(), 10000);
        assertEquals(1, sessions(100, 1001).size());
        assertSession(sessions(100, 1001).get(0), since);
        // A position of -1 is the released player's, as in the error test.
        assertEquals(-1, video.getCurrentPosition());

        // Coming back requests the stream again and plays from the live edge.
        controller.resume();
        // The player is read again after resume rather than reusing the old reference, and a
        // second stream event shows that a new request was made.
        runUntil(() -> streams.size() > 1 && ImaPlayer.getVideoPlayer(player(main)).getCurrentPosition() > 0, 10000);
        assertTrue(ImaPlayer.getVideoPlayer(player(main)).getCurrentPosition() > 0);
    }

    @Test
    public void onDemandShowPlaysToItsEnd() throws Exception
    {
        long since = System.currentTimeMillis() / 1000;
        Activity main = launchPlaying();
        // The menu opens the list of shows; a tap on a show opens it, with its play button.
        ListView menu = main.findViewById(R.id.main_list);
        // Rows are found by their visible text, so the menu order is not assumed here.
        runUntil(() -> visibleText(menu).contains("Previously Aired"), 10000);
        int item = 0;
        // The scan assumes the row is among the laid-out children, which the wait above made sure
        // of.
        while (!visibleText(menu.getChildAt(item)).startsWith("Previously Aired"))
        {
            item++;
        }
        // performItemClick goes through the list's click listener as a tap would.
        menu.performItemClick(menu.getChildAt(item), item, menu.getItemIdAtPosition(item));
        runUntil(() -> main.findViewById(R.id.vod_title) != null, 10000);
        // The title's grandparent is taken as the row and its parent as the list of shows, which
        // depends on the row layout's nesting.
        View row = (View) main.findViewById(R.id.vod_title).getParent().getParent();
        ListView shows = (ListView) row.getParent();
        int position = shows.getPositionForView(row);
        shows.performItemClick(row, position, shows.getItemIdAtPosition(position));
        View play = row.findViewById(R.id.vod_play_button);
        assertTrue(play.isShown());
        play.performClick();
        // Two streams means the live one from launch plus the show's; a positive duration means
        // the show's playlist is loaded.
        runUntil(() -> streams.size() == 2 && ImaPlayer.getVideoPlayer(player(main)).getDuration() > 0, 10000);
        StreamsLoadedEvent show = streams.get(1);
        assertTrue(show.isVod());
        PlayBakVideoPlayer video = ImaPlayer.getVideoPlayer(player(main));
        // Idling a second lets posted UI updates run before the controls are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 1800000 ms is 30 minutes, shown as 30:00.
        assertEquals(1800000, video.getDuration());
        assertTrue(main.findViewById(R.id.controller_seek).isShown());
        assertFalse(main.findViewById(R.id.controller_live).isShown());
        assertEquals("30:00", text(main, R.id.controller_duration));
        // The live session that the choice ended is logged under the channel.
        runUntil(() -> !sessions(100, 1001).isEmpty(), 10000);
        // The show has no session under type 100; only the channel's media does.
        assertEquals(0, sessions(100, show.getMediaId()).size());

        // The controls pause and play the show, and a drag of the seek bar moves it to nine tenths.
        View pause = main.findViewById(R.id.controller_play);
        assertTrue(pause.isShown());
        pause.performClick();
        // The position is saved after pausing, and five idle seconds must not move it.
        long at = video.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(at, video.getCurrentPosition());
        assertEquals(main.getString(R.string.controller_play), text(main, R.id.controller_play));
        // The same button resumes playback.
        pause.performClick();
        assertTrue(video.isPlaying());
        SeekBar seek = main.findViewById(R.id.controller_seek);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        // Progress 900 of a 1000 maximum is nine tenths: 0.9 × 1800000 = 1620000 ms.
        drag.onProgressChanged(seek, 900, true);
        drag.onStopTrackingTouch(seek);
        assertEquals(1620000, video.getCurrentPosition());
        // They fade away after a while, and a tap on the video brings them back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(pause.isShown());
        main.findViewById(R.id.video_container).performClick();
        assertTrue(pause.isShown());

        // Three minutes on, the show ends: the player stops, the controls stay and the session is logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        runUntil(() -> !sessions(110, show.getMediaId()).isEmpty(), 10000);
        assertSession(sessions(110, show.getMediaId()).get(0), since);
        // -1 again marks the released player.
        assertEquals(-1, video.getCurrentPosition());
        // Another idle second lets the controls update after the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.findViewById(R.id.controller_play).isShown());
        assertEquals(main.getString(R.string.controller_play), text(main, R.id.controller_play));
        assertTrue(ConstantSettings.isPlayerReady());
    }

    @Test
    public void streamThatFailsToLoadTakesTheErrorPath() throws Exception
    {
        // Every request under the live path for media 1001 gets 503 with no body, length -1, so
        // the stream cannot load.
        server.http().createContext("/hls/live/1001/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        // The finally block removes the handler so later tests get normal responses even if an
        // assertion fails.
        try
        {
            Activity main = launchPlaying();
            runUntil(() -> main.findViewById(R.id.player_message).isShown(), 10000);
            assertTrue(main.findViewById(R.id.player_message).isShown());
            assertEquals(main.getString(R.string.stream_error), text(main, R.id.player_message));
            // The player is released; the controls stay, offering play, and no ad break follows.
            assertEquals(-1, ImaPlayer.getVideoPlayer(player(main)).getCurrentPosition());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(main.findViewById(R.id.controller_play).isShown());
            assertEquals(main.getString(R.string.controller_play), text(main, R.id.controller_play));
            assertEquals(null, ImaPlayer.getCurrentAd(player(main)));
            assertTrue(ConstantSettings.isPlayerReady());
        }
        finally
        {
            server.http().removeContext("/hls/live/1001/");
        }
    }

    @Test
    public void fullscreenHidesTheOtherPanels() throws Exception
    {
        Activity main = launchPlaying();
        // These panels must hide in fullscreen and come back in portrait.
        int[] panels = {R.id.current_show_holder, R.id.widget_holder, R.id.tweet_holder, R.id.ad_layout};
        View fullscreen = main.findViewById(R.id.controller_fullscreen);
        assertTrue(fullscreen.isShown());
        fullscreen.performClick();
        for (int panel : panels)
        {
            assertEquals(View.GONE, main.findViewById(panel).getVisibility());
        }
        assertFalse(main.getActionBar().isShowing());
        assertTrue(main.findViewById(R.id.video_container).isShown());
        // Fullscreen asks for sensor landscape; leaving it goes back to unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());
        assertEquals(main.getString(R.string.controller_exit_fullscreen), text(main, R.id.controller_fullscreen));

        // The phone turns to landscape and back as asked; the panels come back with portrait.
        rotate("+land");
        // Rotating to landscape keeps the panels hidden.
        assertEquals(View.GONE, main.findViewById(R.id.widget_holder).getVisibility());
        fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, main.getRequestedOrientation());
        rotate("+port");
        // Idle time lets the layout after rotation finish before the panels are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int panel : panels)
        {
            assertEquals(View.VISIBLE, main.findViewById(panel).getVisibility());
        }
        assertTrue(main.getActionBar().isShowing());
        assertEquals(main.getString(R.string.controller_fullscreen), text(main, R.id.controller_fullscreen));
    }

    /**
     * Sets Robolectric's resource qualifiers, then hands the new configuration to the activity so
     * it goes through the rotation as on a device.
     */
    private void rotate(String qualifiers)
    {
        RuntimeEnvironment.setQualifiers(qualifiers);
        // The configuration is copied from the application's resources after the qualifiers
        // change, so it carries the new orientation.
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
    }
}
