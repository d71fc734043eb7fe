// Stand-in for the Splunk Mint crash-reporting SDK: keeps the session's extra data and writes reported exceptions to the device log.
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Mint
{
    private static final String TAG = "Mint";
    private static final Map<String, String> extraData = new LinkedHashMap<>();
    private static String session;

    private Mint()
    {
    }

    /**
     * This stand-in never watches the network, so there is nothing to turn off.
     */
    public static void disableNetworkMonitoring()
    {
    }

    public static synchronized void initAndStartSession(Context context, String apiKey)
    {
        session = context.getPackageName() + "/" + apiKey;
        Log.i(TAG, "session started for " + session);
    }

    public static synchronized void addExtraData(String key, String value)
    {
        extraData.put(key, value);
    }

    /**
     * Reports the exception, with the extra data, when a session runs.
     */
    public static synchronized void logException(Throwable t)
    {
        if (session != null)
        {
            Log.e(TAG, "exception in " + session + " " + extraData, t);
        }
    }
}
