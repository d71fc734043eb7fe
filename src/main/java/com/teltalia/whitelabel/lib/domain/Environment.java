package com.teltalia.whitelabel.lib.domain;

import android.content.Context;

import com.teltalia.whitelabel.lib.BuildConfig;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.ClearCacheEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadConfigEvent;

import timber.log.Timber;

/**
 * The backend the app talks to (production or QA) and access to the build settings.
 */
public final class Environment
{
    private static volatile boolean qa;

    private Environment()
    {
    }

    public static String getBaseUrl()
    {
        return qa ? BuildConfig.QA_BASE_URL : BuildConfig.BASE_URL;
    }

    public static String getBaseDwidioUrl()
    {
        return qa ? BuildConfig.QA_DWIDIO_BASE_URL : BuildConfig.DWIDIO_BASE_URL;
    }

    public static void setEnvironmentQa()
    {
        switchTo(true);
    }

    public static void setEnvironmentProduction()
    {
        switchTo(false);
    }

    /**
     * Drops what the other backend sent and loads its config again, restarting the screens.
     */
    private static void switchTo(boolean toQa)
    {
        qa = toQa;
        BusProvider.getInstance().post(new ClearCacheEvent());
        BusProvider.getInstance().post(new LoadConfigEvent(true));
    }

    /**
     * A static field of the app's BuildConfig, or null when there is none.
     */
    public static Object getBuildConfigValue(Context context, String fieldName)
    {
        try
        {
            return Class.forName(context.getPackageName() + ".BuildConfig").getField(fieldName).get(null);
        }
        catch (ReflectiveOperationException e)
        {
            Timber.e(e, "no build config value %s", fieldName);
            return null;
        }
    }
}
