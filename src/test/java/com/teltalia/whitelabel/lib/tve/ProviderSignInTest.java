/*
 * Exercises TV-provider sign-in for channel 102 from the main screen. Watching it signed out shows
 * the provider picker, pickProvider opens the provider's login page in a web dialog, and signIn
 * posts that page's form and hands the redirect to the dialog. Success is judged by whether any
 * StreamsLoadedEvent for 102 carried streams, by the tokens the server issued, and by the provider
 * logout row in the drawer. The tests cover a sign-in, a wrong password then cancel, a return to
 * the app with no finished sign-in, a screen destroyed under an open login page, and a sign-in
 * kept across a restart until logout.
 */
package com.teltalia.whitelabel.lib.tve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.common.dialogs.WebViewAlertDialog;
import com.teltalia.whitelabel.lib.ui.activity.Main;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Channel 102 ("WLTV Plus", authType 1) plays only for a viewer signed in with a TV provider.
 */
public class ProviderSignInTest extends TveAppHost
{
    private static final String CHANNEL = "WLTV Plus";
    /**
     * The name shown in the picker row, also the start of the drawer's logout row text.
     */
    private static final String PROVIDER = "Riverside Cable";

    /**
     * Picks the provider in the picker and waits for its login page.
     */
    private WebViewAlertDialog pickProvider() throws Exception
    {
        // After the tap the login page must be a ProviderLoginAlertDialog and the picker must be
        // hidden.
        assertTrue(tap((AdapterView<?>) picker().findViewById(R.id.providers_list), PROVIDER));
        runUntil(() -> shownWebDialog() instanceof ProviderLoginAlertDialog, 10000);
        WebViewAlertDialog dialog = shownWebDialog();
        assertTrue("login page shown", dialog instanceof ProviderLoginAlertDialog);
        assertFalse(pickerShown());
        return dialog;
    }

    /**
     * The tokens that the provider's pages issued since the earlier ones (the server outlives a test).
     */
    private Set<String> issuedSince(Set<String> earlier)
    {
        // Copied so that removing the earlier tokens leaves the server's own set unchanged.
        Set<String> issued = new HashSet<>(server.providerTokens);
        issued.removeAll(earlier);
        return issued;
    }

    @Test
    public void signInOnLoginPagePlaysChannelWithProviderToken() throws Exception
    {
        Main main = launchMain();
        watch(CHANNEL);
        runUntil(this::pickerShown, 5000);
        assertTrue("picker for a signed-out viewer", pickerShown());

        // Tokens issued before this sign-in, so exactly one new token can be counted afterwards.
        Set<String> earlier = new HashSet<>(server.providerTokens);
        WebViewAlertDialog login = pickProvider();
        // 302 is the form post's redirect, which signIn hands to the dialog's client.
        assertEquals(302, signIn(login, "viewer", "tv-pass-1"));
        runUntil(() -> streams.playable(102), 15000);

        assertTrue("stream of 102 given for the provider's token", streams.playable(102));
        assertFalse(login.isShowing());
        assertFalse(pickerShown());
        // One sign-in must issue exactly one token.
        assertEquals(1, issuedSince(earlier).size());
        assertEquals(PROVIDER, WhiteLabelApplication.tveManager.getAuthenticatedProviders().get(0).getName());
        assertTrue("drawer offers the provider's logout", lists(Main.getDrawerList(main), PROVIDER + " logout"));
    }

    @Test
    public void failedOrCancelledSignInShowsPickerAgain() throws Exception
    {
        Main main = launchMain();
        watch(CHANNEL);
        runUntil(this::pickerShown, 5000);

        // A wrong password keeps the login page; the viewer then cancels.
        WebViewAlertDialog first = pickProvider();
        // A wrong password answers 401 with no Location, so nothing is handed to the dialog.
        assertEquals(401, signIn(first, "viewer", "wrong"));
        // A false condition just lets the app run 300 ms, so a late close would show before
        // isShowing is checked.
        runUntil(() -> false, 300);
        assertTrue(first.isShowing());
        ((AlertDialog) first).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runUntil(this::pickerShown, 5000);
        assertTrue("picker after cancel", pickerShown());
        assertFalse(first.isShowing());
        // A cancel is not an error, so no toast is shown.
        assertNull("no message for a cancel", ShadowToast.getLatestToast());

        // The page leads back to the app though the provider finished no sign-in.
        WebViewAlertDialog second = pickProvider();
        // Picking the provider again opens a new dialog, not the cancelled one.
        assertNotSame(first, second);
        // Going to the app's callback URL without signing in on the page makes the app treat the
        // sign-in as failed: a toast, no provider, no logout row and no stream for 102.
        follow(second, "adobepass://android.app");
        runUntil(this::pickerShown, 10000);
        assertTrue("picker after a failed sign-in", pickerShown());
        assertEquals("The provider did not confirm the sign-in", ShadowToast.getTextOfLatestToast());
        assertTrue(WhiteLabelApplication.tveManager.getAuthenticatedProviders().isEmpty());
        assertFalse(lists(Main.getDrawerList(main), PROVIDER + " logout"));
        assertFalse(streams.playable(102));

        // Signing in still works afterwards.
        assertEquals(302, signIn(pickProvider(), "viewer", "tv-pass-1"));
        runUntil(() -> streams.playable(102), 15000);
        assertTrue(streams.playable(102));
    }

    @Test
    public void signInEndedAfterTheScreenClosedReachesNoClosedScreen() throws Exception
    {
        launchMain();
        watch(CHANNEL);
        runUntil(this::pickerShown, 5000);
        WebViewAlertDialog login = pickProvider();

        // The viewer leaves the app while the login page is open; the page is then cancelled.
        controller.pause().stop().destroy();
        ((AlertDialog) login).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the cancel's handling run after the screen is destroyed; it must leave no
        // authenticated provider.
        runUntil(() -> false, 300);
        assertTrue(WhiteLabelApplication.tveManager.getAuthenticatedProviders().isEmpty());
    }

    @Test
    public void signInSurvivesRestartUntilLogoutFromDrawer() throws Exception
    {
        launchMain();
        watch(CHANNEL);
        runUntil(this::pickerShown, 5000);
        Set<String> earlier = new HashSet<>(server.providerTokens);
        assertEquals(302, signIn(pickProvider(), "viewer", "tv-pass-1"));
        runUntil(() -> streams.playable(102), 15000);
        // The single token issued by this sign-in, which the logout below must withdraw.
        String token = issuedSince(earlier).iterator().next();

        // After a restart the channel plays without asking.
        Main main = restart();
        assertTrue("drawer offers the provider's logout", lists(Main.getDrawerList(main), PROVIDER + " logout"));
        watch(CHANNEL);
        runUntil(() -> streams.playable(102), 15000);
        assertTrue("stream of 102 with the kept sign-in", streams.playable(102));
        assertNull(shownWebDialog());

        // Logging out from the drawer signs out at the provider and asks again.
        assertTrue(tap(Main.getDrawerList(main), PROVIDER + " logout"));
        // The logout row opens a confirmation dialog, and its positive button starts the logout.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the picker and the token's removal on the server, since signing out at
        // the provider happens through its logout page.
        runUntil(() -> pickerShown() && !server.providerTokens.contains(token), 10000);
        assertTrue("picker after logout", pickerShown());
        assertFalse("token withdrawn by the provider's logout page", server.providerTokens.contains(token));
        assertFalse(lists(Main.getDrawerList(main), PROVIDER + " logout"));
        assertTrue(WhiteLabelApplication.tveManager.getAuthenticatedProviders().isEmpty());

        // Picking the provider again brings its login page.
        pickProvider();
    }
}
