package com.teltalia.whitelabel.lib.http;

import static org.junit.Assert.assertTrue;

import com.teltalia.whitelabel.lib.AppHost;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.ui.activity.Main;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

/**
 * Base of the data layer's tests: the app launched to its main screen, events posted on the app's bus
 * as its screens post them, and the reply events that a listener takes kept in replies.
 */
public abstract class BusHost extends AppHost
{
    protected final List<Object> replies = Collections.synchronizedList(new ArrayList<>());

    /**
     * Launches the app until the main screen plays its first channel, then registers the listener,
     * whose subscriber methods add the events they get to replies.
     */
    protected void onMainScreen(Object listener) throws Exception
    {
        launch(() -> controller.get() instanceof Main && ConstantSettings.isPlayerReady(), 60000);
        assertTrue("main screen not reached", controller.get() instanceof Main);
        BusProvider.getInstance().register(listener);
    }

    protected static void post(Object event)
    {
        BusProvider.getInstance().post(event);
    }

    /**
     * The channel check that the main screen was given.
     */
    protected ChannelCheck channelCheck() throws Exception
    {
        Field field = Main.class.getDeclaredField("channelCheck");
        field.setAccessible(true);
        return (ChannelCheck) field.get(controller.get());
    }

    /**
     * A singleton of the app's graph, the one its services use.
     */
    protected static <T> T graph(Class<T> type)
    {
        return ((WhiteLabelApplication) RuntimeEnvironment.getApplication()).getObjectGraph().get(type);
    }

    protected interface Step
    {
        void run() throws Exception;
    }

    /**
     * Runs the step while the server answers the path with 503, as a backend that is down does.
     */
    protected void whileDown(String path, Step step) throws Exception
    {
        server.http().createContext(path, ex -> {
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        try
        {
            step.run();
        }
        finally
        {
            server.http().removeContext(path);
        }
    }

    /**
     * Runs the app until a reply of the type comes, and takes it.
     */
    protected <T> T reply(Class<T> type) throws Exception
    {
        return reply(type, e -> true);
    }

    /**
     * Runs the app until a reply of the type that matches comes, and takes it.
     */
    protected <T> T reply(Class<T> type, Predicate<T> match) throws Exception
    {
        List<T> found = new ArrayList<>();
        runUntil(() -> {
            synchronized (replies)
            {
                for (Object e : replies)
                {
                    if (type.isInstance(e) && match.test(type.cast(e)))
                    {
                        replies.remove(e);
                        return found.add(type.cast(e));
                    }
                }
            }
            return false;
        }, 20000);
        assertTrue("no " + type.getSimpleName() + " came", found.size() == 1);
        return found.get(0);
    }
}
