/*
 * Drives the Nielsen AppSdk for playback measurement. It registers on the shared event bus when
 * constructed, then builds the SDK from a server config response. After that it starts and stops
 * tracking and forwards Nielsen ID3 owners found in stream metadata. setConfig must succeed before
 * any tracking or metadata call, because each of those uses sdk, which stays null until then. The
 * config's Nielsen status decides whether the SDK API is disabled, and debug mode swaps the real
 * credentials for test ones.
 */
package com.teltalia.whitelabel.lib.nielsen;

import android.content.Context;
import android.util.Log;

import com.google.android.exoplayer.metadata.PrivMetadata;
import com.nielsen.app.sdk.AppSdk;
import com.teltalia.playbak.player.ObservableMetadataListener$MetadataCallback;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.http.responses.ConfigResponse;
import com.teltalia.whitelabel.lib.util.Tools;

import java.util.Map;

@SuppressWarnings({ "unused", "WeakerAccess" })
public class NielsenSdkImpl implements ObservableMetadataListener$MetadataCallback
{
    public static final String TAG = NielsenSdkImpl.class.getSimpleName();
    // Only ever changes from false to true, inside applyStatus, and nothing here resets it, so a
    // later config with an accepted status leaves it true.
    private boolean disabled = false;
    private Context context;
    private boolean debugMode = false;
    // Null until setConfig receives a response with an inner config. The play, stop and metadata
    // paths use it without a check.
    private AppSdk sdk;

    // Debug mode switches buildConfig to test credentials.
    public NielsenSdkImpl(Context context, boolean debugMode)
    {
        // Registering with the singleton event bus.
        BusProvider.getInstance().register(this);
        this.context = context;
        this.debugMode = debugMode;
    }

    /**
     * Returns underlying AppSdk instance
     *
     * @return The SDK
     */
    public AppSdk getUnderlyingSdk()
    {
        return sdk;
    }

    /**
     * Checks if Nielsen is disabled in this version
     *
     * @return true or false
     */
    public boolean isDisabled()
    {
        return disabled;
    }

    /**
     * Sends configuration requested by the service
     *
     * @param channelName Name of the application asset
     */
    public void startTrackingLiveContent(String channelName)
    {
        // Custom metadata
        String config = String.format("{\"channelName\" : \"%s\"}", channelName);
        // channelName is inserted verbatim into the JSON, so a double quote or backslash in it
        // breaks the string. The null metadata makes playWithMetadata skip loadMetadata.
        playWithMetadata(config, null);
    }

    /**
     * Sends configuration requested by the service
     *
     * @param assetId Id of the application asset
     * @param channelName Name of the application asset
     * @param assetDuration Duration of the asset in seconds
     */
    @SuppressWarnings("SameParameterValue")
    public void startTrackingRecordedContent(int assetId, String channelName, int assetDuration)
    {
        // The numbers are rendered as quoted strings: an assetId of 42 and a duration of 1800 give
        // "assetId": "42" and "length": "1800". channelName is reused as the category.
        String config = String.format("{\"channelName\" : \"%s\"}", channelName);
        // Content Metadata for VOD and LC
        String metadata = String.format("{\"dataSrc\": \"id3\"," +
                                        "\"type\": \"content\", " +
                                        "\"assetId\": \"%s\"," +
                                        "\"tv\": \"true\", " +
                                        "\"category\": \"%s\", " +
                                        "\"title\": \"\", " +
                                        "\"length\": \"%s\"," +
                                        "\"adModel\":\"0\"}",
                                        assetId,
                                        channelName,
                                        assetDuration);
        playWithMetadata(config, metadata);

    }

    private void playWithMetadata(String config, String metadata)
    {
        // Calls play first, and calls loadMetadata after it only when metadata is non-null.
        sdk.play(config);

        if (metadata != null)
        {
            sdk.loadMetadata(metadata);
        }
    }

    public void stopTracking()
    {
        sdk.stop();
    }

    public void setConfig(ConfigResponse config)
    {
        // A null response or a missing inner config only logs an error, leaving sdk as it was,
        // which is null on a first call.
        if (config != null && config.getConfig() != null)
        {
            String sfCode = config.getConfig().getNielsenSFCode();
            String nielsenAppId = config.getConfig().getNielsenAppID();
            String sdkConfig = buildConfig(sfCode, nielsenAppId);
            // Replaces sdk with the instance returned for the newly built config, then applies the
            // status to that instance.
            sdk = AppSdk.getInstance(context, sdkConfig, null);
            applyStatus(config.getConfig().getNielsenStatus());
        }
        else
        {
            Log.e(TAG, "No configuration found!");
        }
    }

    @Override
    public void onMetadataReceived(Map<String, Object> metadata)
    {
        // Only entries keyed "PRIV" are examined. Their value is cast to PrivMetadata, and only
        // owners containing "nielsen" reach sendID3.
        for (Map.Entry<String, Object> entry : metadata.entrySet())
        {
            if ("PRIV".equals(entry.getKey()))
            {
                PrivMetadata priv = (PrivMetadata) entry.getValue();
                if (priv.owner.contains("nielsen"))
                {
                    sdk.sendID3(priv.owner);
                }
            }
        }
    }

    private void applyStatus(String status)
    {
        // A null status, or any value other than "2" or "3", sets disabled and disables the SDK
        // API: "2" leaves the API as it is, while "1" disables it.
        if (status == null)
        {
            disabled = true;
            sdk.appDisableApi(disabled);
            return;
        }
        if (!status.equals("2") && !status.equals("3"))
        {
            disabled = true;
            sdk.appDisableApi(disabled);
        }
    }

    private String buildConfig(String realSfCode, String realInitAppId)
    {
        // Test credentials used in debug mode
        final String sdkSfCode = "uat-cert";
        final String sdkAppId = "YOUR_NIELSEN_TEST_APP_ID";
        String appName = context.getString(R.string.app_name);
        String appVersion = Tools.getAppVersion();
        // In debug mode the fixed test sfcode and app id replace the service's values.
        // nol_devDebug carries the flag as the string true or false.
        String sfCode = debugMode ? sdkSfCode : realSfCode;
        String initAppId = debugMode ? sdkAppId : realInitAppId;
        return "{" +
               "\"appName\" : \"" + appName + "\"," +
               "\"appVersion\" : \"" + appVersion + "\"," +
               "\"nol_devDebug\" : \"" + debugMode + "\"," +
               "\"sfcode\" : \"" + sfCode + "\"," +
               "\"appId\" : \"" + initAppId + "\"" +
               "}";
    }
}
