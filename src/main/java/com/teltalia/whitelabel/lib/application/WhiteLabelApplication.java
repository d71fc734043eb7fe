/*
 * On creation, stores the application context and package name in statics and picks logging and
 * crash reporting from the LOGALL build config value. It then builds a Dagger object graph from
 * AppModule, injects this instance, and creates the shared TveManager and NielsenSdkImpl. It
 * registers on the event bus so that ApiErrorEvent messages are logged. Finally it records tablet,
 * small-tablet and phone flags in ConstantSettings. All statics are filled only in onCreate, so
 * they hold their initial values before it runs.
 */
package com.teltalia.whitelabel.lib.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import com.splunk.mint.Mint;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.domain.Environment;
import com.teltalia.whitelabel.lib.eventbus.ApiErrorEvent;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.nielsen.NielsenSdkImpl;
import com.teltalia.whitelabel.lib.tve.TveManager;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import unnamed.ReleaseTree;

/**
 * Application parent object for the WhiteLabel app.
 */
// CHECKSTYLE:OFF
public class WhiteLabelApplication extends Application
// CHECKSTYLE:ON
{
    public static final String LOGALL = "LOGALL";
    /**
     * Set to this application in onCreate, so getContext returns null if called before then.
     */
    private static Context appContext;
    public static String PACKAGE_NAME = "";
    /**
     * True only when the LOGALL build config value is Boolean true; it is also passed to
     * NielsenSdkImpl to control its logging.
     */
    public static boolean LogAllDebug = false;
    public static TveManager tveManager;
    public static NielsenSdkImpl nielsenSdk;

    private Bus bus = BusProvider.getInstance();

    /**
     * Filled by objectGraph.inject(this) in onCreate and stays null until then.
     */
    @Inject
    AppStartup appStartup;

    // CHECKSTYLE:OFF
    private ObjectGraph objectGraph;

    // CHECKSTYLE:ON

    public static Context getContext()
    {
        return appContext;
    }

    public WhiteLabelApplication()
    {
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        appContext = this;
        PACKAGE_NAME = appContext.getPackageName();

        Object logAllValue = Environment.getBuildConfigValue(this, LOGALL);

        // A missing LOGALL value yields null, which takes the release branch with ReleaseTree and
        // Mint.
        if (null != logAllValue && (Boolean) logAllValue)
        {
            Timber.plant(new Timber.DebugTree());
            LogAllDebug = true;
        }
        else
        {
            Timber.plant(new ReleaseTree());
            Mint.disableNetworkMonitoring();
            Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
            Mint.addExtraData("AppName", getResources().getString(R.string.app_name));
        }

        Timber.e("The value of LOGALL %b", logAllValue);

        // The graph must exist before inject; getModules supplies its single AppModule.
        objectGraph = ObjectGraph.create(getModules().toArray());
        objectGraph.inject(this);

        tveManager = new TveManager(getApplicationContext());
        nielsenSdk = new NielsenSdkImpl(getApplicationContext(), LogAllDebug);

        // Only after this registration does onApiError receive ApiErrorEvents posted on the shared
        // bus.
        bus.register(this);

        initTabletFlags();
        initPhoneFlag();
    }

    private void initPhoneFlag()
    {
        // Counts as a phone when telephony reports any phone type other than PHONE_TYPE_NONE,
        // which is what a device without a voice radio reports.
        ConstantSettings.setIsPhone(((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE);

        Timber.i("isphone set to %b", ConstantSettings.getIsPhone());
    }

    private void initTabletFlags()
    {
        boolean isTablet;
        boolean isSmallTablet;

        try
        {
            isTablet = getResources().getBoolean(R.bool.isTablet);
            isSmallTablet = getResources().getBoolean(R.bool.isSmallTablet);
        }
        catch (Resources.NotFoundException e)
        {
            // This will occur currently in robolectric tests only!
            Timber.e("Resource istablet not found - this will occur currently in robolectric tests only!");
            // Returns without calling the setters, so ConstantSettings keeps whatever tablet flags
            // it already held.
            return;
        }
        Timber.i("is tablet %b", isTablet);
        ConstantSettings.setIsTablet(isTablet);
        ConstantSettings.setSmallTablet(isSmallTablet);
    }

    private List<Object> getModules()
    {
        return Arrays.asList((Object) new AppModule(this));
    }

    @Subscribe
    public void onApiError(ApiErrorEvent event)
    {
        Timber.e(event.getErrorMessage());
    }

    public ObjectGraph getObjectGraph()
    {
        // Returns null until onCreate has built the graph.
        return objectGraph;
    }
}
