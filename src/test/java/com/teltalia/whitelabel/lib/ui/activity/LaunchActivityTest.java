/*
 * Drives the launcher through Robolectric against the app's test server, using AppHost's launch,
 * runUntil, controller and server. Some tests replace the server's /v3/config handler so that the
 * config fails to load or demands a newer app, and restoreServer takes that handler down after the
 * test. Alerts are found through the shadow's latest alert dialog and answered by clicking a
 * button and then idling the main looper. The host checks are tested in one test by changing
 * connectivity, the mock-location setting and location services between successive launches.
 */
package com.teltalia.whitelabel.lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpHandler;
import com.teltalia.whitelabel.lib.AppHost;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.models.WhiteLabelImage.ImageType;
import com.teltalia.whitelabel.lib.util.Tools;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The launcher: its checks of the host, the config it loads and the main screen it opens.
 */
public class LaunchActivityTest extends AppHost
{
    private static final String CONFIG = "/v3/config";
    /**
     * Set by answerConfig and cleared when a test removes the context itself, so restoreServer
     * never removes a path twice; HttpServer.removeContext throws IllegalArgumentException when no
     * context exists for the path.
     */
    private boolean configReplaced;

    /**
     * Runs after each test even when an assertion failed midway, so a replaced handler is not left
     * answering requests after its test.
     */
    @After
    public void restoreServer()
    {
        if (configReplaced)
        {
            server.http().removeContext(CONFIG);
        }
    }

    /** Has the stand-in server answer /v3/config with the handler instead of the station's config. */
    private void answerConfig(HttpHandler handler)
    {
        // createContext rejects a path that already has a context, so a test may call this only
        // once unless the context is removed first.
        server.http().createContext(CONFIG, handler);
        configReplaced = true;
    }

    private static AlertDialog shownAlert()
    {
        // ProgressDialog extends AlertDialog, so without the instanceof check a loading spinner
        // would count as the alert the tests wait for; null when nothing qualifying is showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog) ? dialog : null;
    }

    private static void press(AlertDialog dialog, int button)
    {
        dialog.getButton(button).performClick();
        // Idling runs the work the click posted to the main thread, such as dismissing the dialog,
        // before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsConfigAndOpensMainScreen() throws Exception
    {
        // A condition that is already true returns as soon as the launcher exists, before it moves
        // on, so the returned activity is the launcher itself.
        Activity launcher = launch(() -> true, 0);
        assertTrue(launcher instanceof LaunchActivity);
        runUntil(() -> controller.get() instanceof Main, 30000);

        assertTrue(controller.get() instanceof Main);
        assertTrue(launcher.isFinishing());
        assertTrue(ConstantSettings.isInitialized());
        assertEquals("WLTV", ConstantSettings.getConfiguration().getName());
        assertNotNull(ConstantSettings.getImage(ImageType.SPONSOR));
        assertEquals("wltvnews", ConstantSettings.fetchTwitterName());
    }

    /**
     * No network comes before mock locations, which come before location services; each stops the
     * start with its alert, whose OK finishes or opens the settings that mend it.
     */
    @Test
    public void checksTheHostInOrder() throws Exception
    {
        // All three faults are set at once and then cleared one per launch, so each alert proves
        // which check runs first: launch 1 sees no network, launch 2 (network back) sees mock
        // locations, and launch 3 (mock cleared) sees location services off.
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the second launch.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "1");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity launcher = launch(() -> shownAlert() != null, 5000);
        assertEquals(app.getString(R.string.network_unavailable), shadowOf(shownAlert()).getMessage().toString());
        press(shownAlert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(launcher.isFinishing());
        // Tears the finished launcher down before the next launch creates a fresh one.
        controller.pause().stop().destroy();

        shadowOf(connectivity).setActiveNetworkInfo(network);
        launcher = launch(() -> shownAlert() != null, 5000);
        assertEquals(app.getString(R.string.mock_locations_on), shadowOf(shownAlert()).getMessage().toString());
        press(shownAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        controller.pause().stop().destroy();

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, null);
        launcher = launch(() -> shownAlert() != null, 5000);
        assertEquals(app.getString(R.string.location_services_disabled), shadowOf(shownAlert()).getMessage().toString());
        press(shownAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        // A start stopped by a host check never initializes the settings.
        assertFalse(ConstantSettings.isInitialized());
    }

    /**
     * A config that fails to load (an error status, or a reply without the config) offers a retry;
     * Yes asks again and, once the server answers, the main screen opens.
     */
    @Test
    public void retriesAConfigThatFailedToLoad() throws Exception
    {
        // Counts config requests: the first gets 503 with length -1, which sends no body, and
        // later ones get a 200 whose body "{}" (2 bytes, matching the declared length) holds no
        // config.
        AtomicInteger asked = new AtomicInteger();
        answerConfig(exchange -> {
            if (asked.incrementAndGet() == 1)
            {
                exchange.sendResponseHeaders(503, -1);
            }
            else
            {
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, 2);
                exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            }
            exchange.close();
        });
        launch(() -> shownAlert() != null, 15000);
        assertEquals("Connection Error", shadowOf(shownAlert()).getTitle().toString());
        press(shownAlert(), DialogInterface.BUTTON_POSITIVE);
        // Waits for the second request and its alert together, so the asserts below see the
        // outcome of the retry rather than the first alert.
        runUntil(() -> asked.get() == 2 && shownAlert() != null, 10000);
        assertEquals(2, asked.get());
        assertNotNull("a reply without config asks again", shownAlert());
        assertFalse(ConstantSettings.isInitialized());

        // With the handler removed, the third request gets the server's usual config;
        // configReplaced is cleared so restoreServer does not remove the path again.
        server.http().removeContext(CONFIG);
        configReplaced = false;
        press(shownAlert(), DialogInterface.BUTTON_POSITIVE);
        runUntil(() -> controller.get() instanceof Main, 15000);
        assertTrue(controller.get() instanceof Main);
        assertEquals("WLTV", ConstantSettings.getConfiguration().getName());
    }

    /**
     * A minimum version above the app's asks for the upgrade, keeps none of the config, and OK
     * opens the store and finishes.
     */
    @Test
    public void minimumVersionAboveTheAppsAsksForUpgrade() throws Exception
    {
        // One above the app's own build number, e.g. build 40 sends vMin 41, so the app is below
        // the minimum.
        int required = Tools.buildVersionNumber() + 1;
        answerConfig(exchange -> {
            // The reply carries a usable config name, yet the asserts below show the launcher
            // keeps none of it when vMin is too high.
            byte[] body = ("{\"config\":{\"Name\":\"WLTV\"},\"platform\":{\"vMin\":" + required + "}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        Activity launcher = launch(() -> shownAlert() != null, 15000);
        assertEquals(launcher.getString(R.string.force_upgrade), shadowOf(shownAlert()).getTitle().toString());
        assertEquals(launcher.getString(R.string.old_client), shadowOf(shownAlert()).getMessage().toString());
        assertFalse(ConstantSettings.isInitialized());
        assertNull(ConstantSettings.getConfiguration());

        press(shownAlert(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link must end with this app's package name.
        assertTrue(store.getDataString().endsWith(launcher.getPackageName()));
        assertTrue(launcher.isFinishing());
    }
}
