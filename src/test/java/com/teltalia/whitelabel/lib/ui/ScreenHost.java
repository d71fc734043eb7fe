package com.teltalia.whitelabel.lib.ui;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.AppHost;
import com.teltalia.whitelabel.lib.BuildConfig;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.DwidioPlaylistLoaded;
import com.teltalia.whitelabel.lib.eventbus.StreamsLoadedEvent;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.viewmodels.SettingsItem;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.ToLongFunction;
import java.util.function.UnaryOperator;

import org.junit.After;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The viewer's part for the screen tests: starts the app up to the main screen playing its first
 * channel, taps menu rows, finds the screen that a tap opened and records what the player is fed.
 */
public abstract class ScreenHost extends AppHost
{
    /** The streams and on-demand playlists handed to the player, in order. */
    public static class Played
    {
        public final List<Object> events = new ArrayList<Object>();

        @Subscribe
        public void onStreams(StreamsLoadedEvent event)
        {
            events.add(event);
        }

        @Subscribe
        public void onPlaylist(DwidioPlaylistLoaded event)
        {
            events.add(event);
        }

        public Object last()
        {
            return events.isEmpty() ? null : events.get(events.size() - 1);
        }
    }

    protected final Played played = new Played();
    private final List<String> contexts = new ArrayList<String>();

    /**
     * Serves a path of the stand-in server changed, as another station's backend or a slow network
     * would: the reply that the server gives (fetched through its /qa/ door) after the delay in
     * milliseconds for the request's query, with its body changed.
     */
    protected void serveChanged(String path, ToLongFunction<String> delay, UnaryOperator<String> change)
    {
        contexts.add(path);
        server.http().createContext(path, exchange -> {
            try
            {
                String query = exchange.getRequestURI().getRawQuery();
                Thread.sleep(delay.applyAsLong(String.valueOf(query)));
                HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + BuildConfig.SERVER_PORT + "/qa" + path
                    + (query == null ? "" : "?" + query)).openConnection();
                for (String header : new String[] {"deviceData", "Cookie"})
                {
                    if (exchange.getRequestHeaders().containsKey(header))
                    {
                        connection.setRequestProperty(header, exchange.getRequestHeaders().getFirst(header));
                    }
                }
                byte[] body;
                try (InputStream in = connection.getInputStream())
                {
                    body = change.apply(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                }
                exchange.getResponseHeaders().set("Content-Type", connection.getContentType());
                exchange.sendResponseHeaders(connection.getResponseCode(), body.length);
                exchange.getResponseBody().write(body);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            finally
            {
                exchange.close();
            }
        });
    }

    @After
    public void serveUnchanged()
    {
        for (String path : contexts)
        {
            server.http().removeContext(path);
        }
    }

    protected Main startMain() throws Exception
    {
        launch(() -> controller.get() instanceof Main && ConstantSettings.isPlayerReady(), 60000);
        assertTrue("main screen plays", controller.get() instanceof Main && ConstantSettings.isPlayerReady());
        BusProvider.getInstance().register(played);
        return (Main) controller.get();
    }

    protected ListView menu()
    {
        return (ListView) controller.get().findViewById(R.id.main_list);
    }

    /** Position of the first item whose text is the given one, -1 when none. */
    protected static int find(Adapter adapter, String text)
    {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
        {
            if (adapter.getItem(i) != null && text.equals(String.valueOf(adapter.getItem(i))))
            {
                return i;
            }
        }
        return -1;
    }

    /** Waits for the menu row with the text, scrolls it into view and taps it (rows come in as the station's data does). */
    protected void openMenu(String text) throws Exception
    {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end)
        {
            int position = find(menu().getAdapter(), text);
            if (position >= 0)
            {
                menu().setSelection(position);
                runUntil(() -> false, 40);
                View row = rowView(menu(), position);
                if (row instanceof TextView && text.equals(((TextView) row).getText().toString()))
                {
                    menu().performItemClick(row, position, menu().getItemIdAtPosition(position));
                    runUntil(() -> false, 100);
                    return;
                }
            }
            runUntil(() -> false, 100);
        }
        fail("menu has no row " + text);
    }

    /** Scrolls the row into view and taps it, as a finger would. */
    protected void tap(ListView list, int position) throws Exception
    {
        list.setSelection(position);
        runUntil(() -> rowView(list, position) != null, 2000);
        View row = rowView(list, position);
        assertTrue("row " + position + " shown", row != null);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        runUntil(() -> false, 100);
    }

    /** Scrolls the list by fingers' widths until its last row shows. */
    protected void scrollToEnd(ListView list) throws Exception
    {
        for (int i = 0; i < 200 && list.getLastVisiblePosition() < list.getCount() - 1; i++)
        {
            list.scrollListBy(list.getHeight());
            runUntil(() -> false, 20);
        }
    }

    /** The first view of the type under the root, depth first. */
    protected static <T extends View> T first(View root, Class<T> type)
    {
        if (type.isInstance(root))
        {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
        {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    protected static View rowView(ListView list, int position)
    {
        int index = position - list.getFirstVisiblePosition();
        return index >= 0 && index < list.getChildCount() ? list.getChildAt(index) : null;
    }

    /** Opens the settings drawer, taps "Debug: Set Location" and picks the place. */
    protected void chooseLocation(String place) throws Exception
    {
        DrawerLayout drawer = (DrawerLayout) controller.get().findViewById(R.id.drawer_layout);
        ListView settings = (ListView) controller.get().findViewById(R.id.left_drawer);
        drawer.openDrawer(settings);
        runUntil(() -> drawer.isDrawerOpen(settings), 2000);
        int row = 0;
        while (!"Debug: Set Location".equals(((SettingsItem) settings.getItemAtPosition(row)).getTitle()))
        {
            row++;
        }
        tap(settings, row);
        runUntil(() -> tagged("DLF") != null && ((DialogFragment) tagged("DLF")).getDialog() != null
            && ((DialogFragment) tagged("DLF")).getDialog().isShowing(), 5000);
        ListView places = first(((DialogFragment) tagged("DLF")).getDialog().getWindow().getDecorView(), ListView.class);
        assertTrue(places != null);
        tap(places, find(places.getAdapter(), place));
        runUntil(() -> tagged("DLF") == null, 5000);
    }

    /** Waits until the screen over the menu is of the type and resumed, and returns it. */
    protected <T extends Fragment> T screen(Class<T> type) throws Exception
    {
        runUntil(() -> type.isInstance(top()) && top().isResumed(), 10000);
        assertTrue("screen " + type.getSimpleName() + " open", type.isInstance(top()) && top().isResumed());
        return type.cast(top());
    }

    /** Taps the open screen's close button and waits for the menu. */
    protected void closeScreen() throws Exception
    {
        top().getView().findViewById(R.id.title_bar_close).performClick();
        runUntil(() -> top() == null, 5000);
        assertTrue("screen closed", top() == null);
    }

    protected Fragment top()
    {
        return ((FragmentActivity) controller.get()).getSupportFragmentManager().findFragmentById(R.id.widget_holder);
    }

    protected Fragment tagged(String tag)
    {
        return ((FragmentActivity) controller.get()).getSupportFragmentManager().findFragmentByTag(tag);
    }
}
