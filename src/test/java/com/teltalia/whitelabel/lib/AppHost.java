package com.teltalia.whitelabel.lib;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.squareup.otto.Bus;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.domain.Environment;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import stubserver.StubServer;

/**
 * Plays the host's part for the start and the tests: what a device gives and Robolectric does not (Play
 * Services, a location fix with location services on, mock locations off, a device id), the stand-in
 * server on loopback, and the launching of each activity that the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.ShadowGooglePlayServicesUtil.class, instrumentedPackages = {"com.google.android.gms.common"})
public abstract class AppHost
{
    @Implements(GooglePlayServicesUtil.class)
    public static class ShadowGooglePlayServicesUtil
    {
        @Implementation
        public static int isGooglePlayServicesAvailable(Context context)
        {
            return ConnectionResult.SUCCESS;
        }
    }

    protected StubServer server;
    protected ActivityController<? extends Activity> controller;

    @Before
    public void playHost() throws Exception
    {
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        ContentResolver resolver = app.getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ALLOW_MOCK_LOCATION, "0");
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(33.948);
        fix.setLongitude(-84.303);
        fix.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Robolectric keeps the app's classes, and so their static state, from one test to the next; a device
     * starts each run in a new process. Empties the bus and the settings that the process holds, before the
     * next test's application starts.
     */
    @After
    public void endProcess() throws Exception
    {
        for (String name : new String[] {"handlersByType", "producersByType"})
        {
            Field field = Bus.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(BusProvider.getInstance())).clear();
        }
        for (Class<?> type : new Class<?>[] {ConstantSettings.class, Environment.class})
        {
            for (Field field : type.getDeclaredFields())
            {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()))
                {
                    field.setAccessible(true);
                    Class<?> kind = field.getType();
                    field.set(null, kind == boolean.class ? Boolean.FALSE : kind == long.class ? Long.valueOf(0) : kind == String.class ? "" : null);
                }
            }
        }
    }

    /**
     * Launches the activity that the package manager names as the launcher, then runs the app until done
     * holds or the time is out.
     */
    protected Activity launch(BooleanSupplier done, long millis) throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent);
        return runUntil(done, millis);
    }

    /**
     * Runs the main looper in small steps of the clock, starting each activity that the app starts and
     * taking the one it leaves through its pause and stop, as a device does.
     */
    protected Activity runUntil(BooleanSupplier done, long millis) throws Exception
    {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))
            {
                controller.pause().stop();
                if (controller.get().isFinishing())
                {
                    controller.destroy();
                }
                start(next);
            }
            Thread.sleep(20);
        }
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException
    {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The text of every shown text view under a view, a line each.
     */
    protected static String visibleText(View view)
    {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
        {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                text.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
