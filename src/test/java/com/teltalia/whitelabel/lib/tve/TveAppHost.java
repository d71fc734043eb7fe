package com.teltalia.whitelabel.lib.tve;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.AppHost;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.common.dialogs.WebViewAlertDialog;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.StreamsLoadedEvent;
import com.teltalia.whitelabel.lib.ui.activity.Main;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the viewer does on the main screen, for the sign-in and measurement tests: tapping rows,
 * and the web pages of the dialogs, which Robolectric's WebView does not run. A page is fetched and
 * its form posted as the WebView would, and where the page leads is handed to the dialog's own
 * WebViewClient.
 */
public abstract class TveAppHost extends AppHost
{
    /**
     * The streams that the app received from the server, in order.
     */
    public static class Streams
    {
        public final List<StreamsLoadedEvent> loaded = new ArrayList<>();

        @Subscribe
        public void onStreams(StreamsLoadedEvent event)
        {
            loaded.add(event);
        }

        public boolean playable(int stationId)
        {
            for (StreamsLoadedEvent event : loaded)
            {
                if (event.getStationId() == stationId && event.getStreams() != null && !event.getStreams().isEmpty())
                {
                    return true;
                }
            }
            return false;
        }
    }

    protected final Streams streams = new Streams();

    /**
     * Starts the app and runs it until the main screen plays its first channel.
     */
    protected Main launchMain() throws Exception
    {
        launch(() -> controller.get() instanceof Main && ConstantSettings.isPlayerReady(), 60000);
        assertTrue("main screen playing", controller.get() instanceof Main && ConstantSettings.isPlayerReady());
        streams.loaded.clear();
        BusProvider.getInstance().register(streams);
        return (Main) controller.get();
    }

    /**
     * Ends the app as the system ends its process, then starts it again: the files and preferences
     * stay, the process state goes.
     */
    protected Main restart() throws Exception
    {
        controller.pause().stop().destroy();
        endProcess();
        controller.get().getApplication().onCreate();
        return launchMain();
    }

    /**
     * Chooses a channel from the Channels list, as the viewer does.
     */
    protected void watch(String channel) throws Exception
    {
        assertTrue(tap(shownList("Channels"), "Channels"));
        runUntil(() -> shownList(channel) != null, 10000);
        assertTrue(channel, tap(shownList(channel), channel));
    }

    protected View picker()
    {
        return controller.get().findViewById(R.id.provider_picker_layout);
    }

    protected boolean pickerShown()
    {
        return picker().getVisibility() == View.VISIBLE;
    }

    /**
     * Taps the first row of the list that shows the text in one of its views.
     */
    protected static boolean tap(AdapterView<?> list, String text)
    {
        if (list != null)
        {
            for (int i = 0; i < list.getCount(); i++)
            {
                View row = list.getAdapter().getView(i, null, list);
                if (shows(row, text))
                {
                    return list.performItemClick(row, i, list.getItemIdAtPosition(i));
                }
            }
        }
        return false;
    }

    /**
     * Whether a row of the list shows the text.
     */
    protected static boolean lists(AdapterView<?> list, String text)
    {
        for (int i = 0; i < list.getCount(); i++)
        {
            if (shows(list.getAdapter().getView(i, null, list), text))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The shown list that has a row with the text, or null.
     */
    protected AdapterView<?> shownList(String text)
    {
        List<AdapterView<?>> lists = new ArrayList<>();
        collectLists(controller.get().getWindow().getDecorView(), lists);
        for (AdapterView<?> list : lists)
        {
            if (list.isShown() && lists(list, text))
            {
                return list;
            }
        }
        return null;
    }

    /**
     * The first row of a shown list that holds a view with the id, or null.
     */
    protected View shownRow(int id)
    {
        List<AdapterView<?>> lists = new ArrayList<>();
        collectLists(controller.get().getWindow().getDecorView(), lists);
        for (AdapterView<?> list : lists)
        {
            for (int i = 0; list.isShown() && i < list.getCount(); i++)
            {
                View row = list.getAdapter().getView(i, null, list);
                if (row.findViewById(id) != null)
                {
                    return row;
                }
            }
        }
        return null;
    }

    private static void collectLists(View view, List<AdapterView<?>> lists)
    {
        if (view instanceof AdapterView)
        {
            lists.add((AdapterView<?>) view);
        }
        else if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collectLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    protected static boolean shows(View view, String text)
    {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
        {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            if (shows(((ViewGroup) view).getChildAt(i), text))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The web view dialog now shown, or null.
     */
    protected static WebViewAlertDialog shownWebDialog()
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof WebViewAlertDialog && dialog.isShowing() ? (WebViewAlertDialog) dialog : null;
    }

    /**
     * The page that the dialog's web view loaded.
     */
    protected static String page(WebViewAlertDialog dialog) throws Exception
    {
        return request(shadowOf(dialog.getWebView()).getLastLoadedUrl(), null).body;
    }

    /**
     * Follows a link or redirect as the dialog's web view does: its client is asked first.
     */
    protected static void follow(WebViewAlertDialog dialog, String url)
    {
        WebView web = dialog.getWebView();
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url))
        {
            web.loadUrl(url);
        }
    }

    /**
     * Fills in the sign-in form of the dialog's page and posts it; a redirect is followed in the
     * dialog. Returns the HTTP status of the post.
     */
    protected static int signIn(WebViewAlertDialog dialog, String user, String password) throws Exception
    {
        String url = shadowOf(dialog.getWebView()).getLastLoadedUrl();
        String form = request(url, null).body;
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\">").matcher(form);
        assertTrue(form, action.find());
        StringBuilder body = new StringBuilder("user=" + URLEncoder.encode(user, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"));
        Matcher field = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"/>").matcher(form);
        while (field.find())
        {
            String value = field.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            body.append('&').append(field.group(1)).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        Reply reply = request(URI.create(url).resolve(action.group(1)).toString(), body.toString());
        if (reply.location != null)
        {
            follow(dialog, reply.location);
        }
        return reply.code;
    }

    protected static class Reply
    {
        int code;
        String body;
        String location;
    }

    /**
     * A GET, or a form POST when there is a body; redirects are not followed.
     */
    protected static Reply request(String url, String form) throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        if (form != null)
        {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        Reply reply = new Reply();
        reply.code = connection.getResponseCode();
        reply.location = connection.getHeaderField("Location");
        InputStream in = reply.code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null)
        {
            in.transferTo(bytes);
            in.close();
        }
        reply.body = bytes.toString(StandardCharsets.UTF_8);
        connection.disconnect();
        assertTrue(url + " answered " + reply.code, reply.code < 500);
        return reply;
    }
}
