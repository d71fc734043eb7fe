// Stand-in for the Nielsen App SDK: records what measurement is told and keeps the viewer's opt-out.
package com.nielsen.app.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltalia.whitelabel.lib.BuildConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Nothing is recorded while the API is disabled or the viewer has opted out. The opt-out is kept
 * in SharedPreferences, so it outlives the process.
 */
public class AppSdk {

    public interface IAppNotifier {
    }

    private static final String OPTED_OUT = "optedOut";

    /** What measurement received, in order, as "call argument". */
    public final List<String> reported = Collections.synchronizedList(new ArrayList<String>());
    private final SharedPreferences prefs;
    private boolean disabled;

    public static AppSdk getInstance(Context context, String config, IAppNotifier notifier) {
        return new AppSdk(context);
    }

    private AppSdk(Context context) {
        this.prefs = context.getSharedPreferences("nielsen_appsdk", Context.MODE_PRIVATE);
    }

    public void play(String channelInfo) {
        record("play " + channelInfo);
    }

    public void loadMetadata(String metadata) {
        record("loadMetadata " + metadata);
    }

    public void stop() {
        record("stop");
    }

    public void sendID3(String id3) {
        record("sendID3 " + id3);
    }

    public void appDisableApi(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * The opt-out page; its choices lead to nielsenappsdk://1 (opt out) or nielsenappsdk://0 (opt in).
     */
    public String userOptOutURLString() {
        return "http://localhost:" + BuildConfig.SERVER_PORT + "/nielsen/optout";
    }

    public void userOptOut(String choice) {
        prefs.edit().putBoolean(OPTED_OUT, choice.endsWith("1")).apply();
    }

    private void record(String call) {
        if (!disabled && !prefs.getBoolean(OPTED_OUT, false)) {
            reported.add(call);
        }
    }
}
