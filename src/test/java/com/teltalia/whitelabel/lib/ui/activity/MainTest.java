/*
 * Launches the app through AppHost until Main is showing, then drives the main screen through
 * fragment tags, the settings drawer's ListView and Robolectric shadows for location, dialogs and
 * configuration changes. The helpers work together: listUnder finds a fragment's list, tap clicks
 * the first row whose item matches a predicate, drawn renders the window so drawer slides advance,
 * and described searches content descriptions. Conditions passed to runUntil are polled while the
 * main looper runs, so they may act as well as test, as tap and drawn do. Station ids 101 and 102
 * are checked through Main's active station id.
 */
package com.teltalia.whitelabel.lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.teltalia.whitelabel.lib.AppHost;
import com.teltalia.whitelabel.lib.BuildConfig;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.common.dialogs.WebViewAlertDialog;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.domain.Environment;
import com.teltalia.whitelabel.lib.nielsen.OptOutAlertDialog;
import com.teltalia.whitelabel.lib.ui.viewmodels.ChannelView;
import com.teltalia.whitelabel.lib.ui.viewmodels.SettingsItem;

import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen: the channel it starts with, the settings drawer, and phone landscape.
 */
public class MainTest extends AppHost
{
    private Main playing() throws Exception
    {
        // Waits until Main exists and reports its player ready, allowing up to 60 seconds.
        return (Main) launch(() -> controller.get() instanceof Main && ConstantSettings.isPlayerReady(), 60000);
    }

    private static ListView listUnder(View view)
    {
        // Depth-first: the view itself wins, then each child subtree in order; null when no
        // ListView is found.
        if (view instanceof ListView)
        {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            ListView list = listUnder(((ViewGroup) view).getChildAt(i));
            if (list != null)
            {
                return list;
            }
        }
        return null;
    }

    /** Draws the screen, as a device does each frame (the drawer slides as it is drawn). */
    private static boolean drawn(Main main)
    {
        View root = main.getWindow().getDecorView();
        // Renders the whole window into a bitmap of its size, which needs a laid-out root, since
        // createBitmap rejects a zero width or height; returning true lets it be chained with &&
        // in a runUntil condition so each poll draws a frame.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /** Whether a view under the root has a description (for accessibility services) that tells so. */
    private static boolean described(View view, String description)
    {
        // Checks the view before its children and stops at the first match.
        boolean found = String.valueOf(view.getContentDescription()).contains(description);
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            found = described(((ViewGroup) view).getChildAt(i), description);
        }
        return found;
    }

    /** Taps the first row of the list whose item matches; false when none does. */
    private static boolean tap(ListView list, Predicate<Object> which)
    {
        // A null list or one with no matching item gives false.
        for (int position = 0; list != null && position < list.getCount(); position++)
        {
            if (which.test(list.getItemAtPosition(position)))
            {
                // The row view comes fresh from the adapter rather than from the list's children,
                // so rows scrolled off screen can be clicked; idling then runs the work the click
                // posted.
                list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    /**
     * Starts with the first playable channel; a channel chosen from the menu's channel list stays
     * chosen when the screen comes back and loads the channels again.
     */
    @Test
    public void startsWithTheFirstChannelThenKeepsTheChosenOne() throws Exception
    {
        Main main = playing();
        // With no channel chosen, Main starts on station 101.
        assertEquals(101, main.getActiveStationId());

        Fragment menu = main.getSupportFragmentManager().findFragmentByTag(Main.MAINLIST_FRAGMENT_TAG);
        assertTrue(tap(listUnder(menu.getView()), item -> item.toString().equals("Channels")));
        // The condition both waits and taps: the && stops before getView while the fragment is
        // missing, and tap returns false until a ChannelView for station 102 has loaded, so
        // polling repeats until the click succeeds.
        runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("livefrag") != null
            && tap(listUnder(main.getSupportFragmentManager().findFragmentByTag("livefrag").getView()),
            item -> item instanceof ChannelView && ((ChannelView) item).getChannel().getStationId() == 102), 15000);
        assertEquals(102, main.getActiveStationId());

        // The current-show fragment is kept so the test can see the screen replace it after the
        // activity returns from the background.
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag("currentShow");
        controller.pause().stop().restart().resume();
        runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("currentShow") != shown, 15000);
        assertNotSame(shown, main.getSupportFragmentManager().findFragmentByTag("currentShow"));
        assertEquals(102, main.getActiveStationId());
    }

    /**
     * Far from every channel's market nothing plays and the player says so.
     */
    @Test
    public void showsOutOfMarketFarFromTheMarket() throws Exception
    {
        // A GPS fix far from every market, timestamped now, becomes the last known location before
        // launch.
        Location seattle = new Location(LocationManager.GPS_PROVIDER);
        seattle.setLatitude(47.61);
        seattle.setLongitude(-122.33);
        seattle.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
            .setLastKnownLocation(LocationManager.GPS_PROVIDER, seattle);

        Main main = (Main) launch(() -> controller.get() instanceof Main && controller.get().findViewById(R.id.out_of_market_layout) != null
            && controller.get().findViewById(R.id.out_of_market_layout).isShown(), 30000);
        // Runs another second so that a player start arriving late would show up in the asserts
        // below.
        runUntil(() -> false, 1000);
        assertTrue(main.findViewById(R.id.out_of_market_layout).isShown());
        assertFalse(ConstantSettings.isPlayerReady());
        assertEquals(101, main.getActiveStationId());
    }

    /**
     * The home icon opens the settings drawer; its rows open help, about, attributions and the
     * Nielsen policy, and in a debug build switch the backend, which restarts the app on it.
     */
    @Test
    public void settingsDrawerOpensItsPagesAndSwitchesEnvironment() throws Exception
    {
        Main main = (Main) launch(() -> controller.get() instanceof Main, 30000);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        ListView rows = (ListView) main.findViewById(R.id.left_drawer);
        View decor = main.getWindow().getDecorView();
        // Before opening, the home button's description offers to open the drawer.
        assertTrue(described(decor, main.getString(R.string.drawer_open)));
        shadowOf(main).clickMenuItem(android.R.id.home);
        // Each poll draws a frame, which moves the drawer along its slide until it is open.
        runUntil(() -> drawn(main) && drawer.isDrawerOpen(rows), 3000);
        assertTrue(drawer.isDrawerOpen(rows));
        assertTrue("the home button now closes the drawer", described(decor, main.getString(R.string.drawer_close)));
        assertEquals("Version 4.0.0", ((SettingsItem) rows.getItemAtPosition(0)).getTitle());

        // Each pair is a row title and the URL its dialog's WebView must load last; only the
        // privacy-policy row opens an OptOutAlertDialog.
        String[][] pages = {
            {"Help", BuildConfig.BASE_URL + "/pages/help.html"},
            {"About", BuildConfig.BASE_URL + "/pages/about.html"},
            {"Attributions", "file:///android_asset/attribution.html"},
            {"Nielsen Privacy Policy", BuildConfig.BASE_URL + "/nielsen/optout"}};
        for (String[] page : pages)
        {
            assertTrue(page[0], tap(rows, item -> ((SettingsItem) item).getTitle().equals(page[0])));
            WebViewAlertDialog dialog = (WebViewAlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(page[0], dialog.isShowing());
            assertEquals(page[0], page[1], shadowOf(dialog.getWebView()).getLastLoadedUrl());
            assertEquals(page[0].startsWith("Nielsen"), dialog instanceof OptOutAlertDialog);
            dialog.dismiss();
        }
        // The drawer closes on its own during these taps; drawing frames lets its slide finish.
        runUntil(() -> drawn(main) && !drawer.isDrawerOpen(rows), 3000);
        assertFalse(drawer.isDrawerOpen(rows));
        assertTrue(described(decor, main.getString(R.string.drawer_open)));

        // The title is matched exactly, two leading spaces included; the base URL changes at once,
        // and then a new Main replaces the old one, which finishes.
        assertTrue(tap(rows, item -> ((SettingsItem) item).getTitle().equals("  QA")));
        assertEquals(BuildConfig.QA_BASE_URL, Environment.getBaseUrl());
        runUntil(() -> controller.get() instanceof Main && controller.get() != main, 20000);
        assertTrue(main.isFinishing());
        assertTrue(controller.get() instanceof Main);
    }

    /**
     * Turning a phone to landscape plays full screen: no action bar, nothing but the player; back
     * to portrait shows the rest again. The player plays on through both.
     */
    @Test
    public void phoneLandscapePlaysFullScreen() throws Exception
    {
        Main main = playing();
        View[] others = {main.findViewById(R.id.current_show_holder), main.findViewById(R.id.widget_holder),
            main.findViewById(R.id.tweet_holder), main.findViewById(R.id.ad_layout)};
        View player = main.findViewById(R.id.player_container);

        // Robolectric's configurationChange recreates the activity unless it declares that it
        // handles the change, so assertSame below checks that Main keeps its instance, and with it
        // the player, across the turn.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        runUntil(() -> false, 500);
        assertSame(main, controller.get());
        assertFalse(main.getActionBar().isShowing());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (View other : others)
        {
            assertEquals(View.GONE, other.getVisibility());
        }
        // The player fills its parent's full height.
        assertEquals(((View) player.getParent()).getHeight(), player.getHeight());
        assertTrue(ConstantSettings.isPlayerReady());

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        runUntil(() -> false, 500);
        assertTrue(main.getActionBar().isShowing());
        // Back in portrait, the full-screen flag bit must be clear again.
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        for (View other : others)
        {
            assertEquals(View.VISIBLE, other.getVisibility());
        }
        assertTrue(ConstantSettings.isPlayerReady());
    }
}
