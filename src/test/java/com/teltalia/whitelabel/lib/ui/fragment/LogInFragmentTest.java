/*
 * Drives the hidden staff login from the show logo through the running main screen: counting taps,
 * a refused and an accepted sign-in, the reloaded channel list, and the dialog's switch to logging
 * out. The private login helper waits for the fragment tagged login to show its dialog and returns
 * that dialog.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.ui.ScreenHost;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.viewmodels.ChannelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LogInFragmentTest extends ScreenHost
{
    /**
     * Five quick taps on the show's logo open the staff login: a wrong password is refused and the
     * dialog stays; the admin's sign-in reloads the channels, which then hold the staff-only one, and
     * the next five taps offer to log out.
     */
    @Test
    public void fiveTapsOnTheShowLogoOpenTheAdminLogin() throws Exception
    {
        Main main = startMain();
        View logo = main.findViewById(R.id.current_show_logo);
        for (int i = 0; i < 4; i++)
        {
            logo.performClick();
        }
        // A condition that never holds makes this a fixed 200 ms pause, giving a late dialog time
        // to appear before asserting there is none.
        runUntil(() -> false, 200);
        assertNull("four taps are not enough", tagged("login"));
        logo.performClick();
        AlertDialog dialog = login();
        Button button = (Button) dialog.findViewById(R.id.loginButton);
        assertEquals("Log In", button.getText().toString());

        ((EditText) dialog.findViewById(R.id.emailEdit)).setText("admin@wltv.example");
        ((EditText) dialog.findViewById(R.id.passwordEdit)).setText("wrong-pass");
        button.performClick();
        View spinner = dialog.findViewById(R.id.login_spinner);
        // The spinner going away marks the end of the refused request, after which the toast is
        // checked.
        runUntil(() -> spinner.getVisibility() == View.GONE, 10000);
        assertEquals("Could not login. Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.passwordEdit)).setText("admin-pass-1");
        // The current-show fragment is kept so the wait below can tell when the reload has
        // replaced it.
        Fragment panel = tagged("currentShow");
        button.performClick();
        runUntil(() -> tagged("login") == null, 10000);
        assertEquals("Login Successful", ShadowToast.getTextOfLatestToast());
        runUntil(() -> tagged("currentShow") != panel, 10000); // the channels came in again
        openMenu("Channels");
        ListView list = screen(ChannelListFragment.class).getListView();
        // A third channel appears only after the admin sign-in.
        runUntil(() -> list.getCount() == 3, 10000);
        assertEquals("WLTV Test Feed", ((ChannelView) list.getItemAtPosition(2)).getTitle());

        for (int i = 0; i < 5; i++)
        {
            main.findViewById(R.id.current_show_logo).performClick(); // the reload brought a new panel
        }
        assertEquals("Log Out", ((Button) login().findViewById(R.id.loginButton)).getText().toString());
    }

    private AlertDialog login() throws Exception
    {
        // All three checks are needed, because the fragment can be present before its dialog
        // exists or is showing.
        runUntil(() -> tagged("login") != null && ((LogInFragment) tagged("login")).getDialog() != null
            && ((LogInFragment) tagged("login")).getDialog().isShowing(), 5000);
        assertTrue("login shown", tagged("login") != null);
        return (AlertDialog) ((LogInFragment) tagged("login")).getDialog();
    }
}
