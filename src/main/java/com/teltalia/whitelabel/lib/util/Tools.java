package com.teltalia.whitelabel.lib.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;

import timber.log.Timber;

/**
 * Tools: lots of various assisting functions
 */
public class Tools
{
    public static final String DEFAULT_VERSION = "4.0.0";

    private static String cachedAppVersion = null;

    /**
     * Is the network available to use.
     *
     * @param context
     *
     * @return network availability
     */

    public static boolean isNetworkAvailable(Context context)
    {
        boolean available = false;

        // Reports false when there is no connectivity service or no active network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null)
        {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null)
            {
                available = info.isConnected();
            }
        }

        return available;
    }

    /**
     * are mock locations on
     *
     * @return on/off
     */
    public static boolean mockLocationsOn()
    {
        Context context = WhiteLabelApplication.getContext();
        ContentResolver cr = context.getContentResolver();

        if (cr == null)
        {
            return false;
        }

        // Any stored value other than "0" counts as on; no stored value counts as off. This reads
        // from the application context, not an activity.
        String mockLocation = Settings.Secure.getString(cr, Settings.Secure.ALLOW_MOCK_LOCATION);
        return mockLocation != null && !mockLocation.equals("0");
    }

    /**
     * Are location services disabled
     */
    public static boolean locationServicesDisabled(Context context)
    {
        //First test to see if Android version is >= Kit kat -- if that's the case we have
        // to look at the location_mode setting
        int version= Build.VERSION.SDK_INT;
        Timber.i("locationServicesdisabled called version is %d", version);

        //Old versions use location_providers_allowed to know if any location service is enabled
        boolean disabled = false;

        if (version>=Build.VERSION_CODES.KITKAT)
        {
            int locationSetting;
            try
            {
                // A missing setting returns false, so the location service is treated as enabled.
                locationSetting = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e)
            {
                Timber.e(e, "Settings for locaton mode not found!");
                return disabled;
            }

            Timber.i("location mode is %d",locationSetting);

            switch (locationSetting)
            {
                case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
                case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
                case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
                    disabled=false;
                    break;
                case Settings.Secure.LOCATION_MODE_OFF:
                // Unknown modes count as disabled, together with LOCATION_MODE_OFF.
                default:
                    disabled=true;
                    break;
            }

        } else
        {
            String providers = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // A null or empty provider list means no provider is allowed.
            disabled = TextUtils.isEmpty(providers);
        }

        return disabled;
    }

    public static Boolean goToIntent(Activity act, String intentName) {
        Boolean result = false;
        try {
            // Request code 1 comes back in onActivityResult. The result is false only when no
            // activity handles the action.
            act.startActivityForResult(new Intent(intentName), 1);
            result = true;
        } catch (ActivityNotFoundException anfe) {}
        return result;
    }

    public static String getAppVersion()
    {
        // Loads lazily, then reuses the value. An empty versionName is cached as it is and
        // reloaded on every call.
        if (TextUtils.isEmpty(cachedAppVersion))
        {
            loadAppVersion();
        }

        return cachedAppVersion;
    }

    private static void loadAppVersion()
    {
        PackageInfo pinfo = null;
        try
        {
            pinfo = WhiteLabelApplication.getContext().getPackageManager().getPackageInfo(WhiteLabelApplication.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            Timber.e(e, "could not get package name!");
        }

        // Falls back to DEFAULT_VERSION when the package lookup fails or has no versionName.
        cachedAppVersion = (pinfo != null && pinfo.versionName != null) ? pinfo.versionName : DEFAULT_VERSION;
    }

    public static int buildVersionNumber()
    {
        return buildVersionNumber(getAppVersion());
    }
    /*
     * Get an int from the appVersion that we can compare on the service
     */
    public static int buildVersionNumber(String appVersion)
    {
        // Only the major and minor parts count: "4.5.2" becomes "4.5", then 450. A non-numeric
        // part throws NumberFormatException.
        String[] parts = appVersion.split("\\.");
        String versionNumber = parts.length > 1 ? parts[0] + "." + parts[1] : parts[0];
        float versionValue = Float.valueOf(versionNumber);

        return (int) (versionValue * 100);
    }

}
