package com.teltalia.whitelabel.lib.domain;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.eventbus.ApplicationEvent;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.ChannelsLoadedEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadConfigEvent;
import com.teltalia.whitelabel.lib.eventbus.dwidio.ConfigLoadedEvent;
import com.teltalia.whitelabel.lib.http.RestServices;
import com.teltalia.whitelabel.lib.models.Channel;
import com.teltalia.whitelabel.lib.models.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import unnamed.ChannelCheckRunnable;
import unnamed.ConfigRequestRunnable;
import unnamed.ChannelsLoadCallback;

/**
 * Singleton that holds per-station tokens and the channel list. It reloads channels every 15
 * minutes and requests config every 30 minutes, skipping both while the app is in the background.
 */
@Singleton
public class ChannelCheck {

    /**
     * With a single thread, the two periodic tasks never run at the same time as each other.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    private final ObjectCache objectCache;

    private final RestServices restServices;

    private List<Channel> channels = new ArrayList<>();

    private final Gson gson;

    /**
     * Keyed by station id. Each entry holds the decoded token together with its original encoded
     * string.
     */
    private HashMap<Integer, ChannelCheck$Token> tokens = new HashMap<>();

    private int activeStationId;

    /**
     * used to track if when checking channels we need to track if the app is in background (when we
     * expect the app to check server for current channels and tokens.
     */
    private volatile boolean inBackground = false;

    // accessors used by the scheduled tasks and the channel load callback

    public static void runChannelCheck(ChannelCheck check) {
        // Entry point for the scheduled channel task. It delegates to the private checkChannels.
        check.checkChannels();
    }

    public static boolean isOutOfMarket(ChannelCheck check, List list) {
        return check.isActiveStationOutOfMarket(list);
    }

    public static List replaceChannels(ChannelCheck check, List channels) {
        // Replaces the list reference with what the caller passes, without a copy or a null check,
        // and returns that same list.
        check.channels = channels;
        return channels;
    }

    public static void runConfigRequest(ChannelCheck check) {
        check.requestConfig();
    }

    public static boolean hasActiveTokenExpired(ChannelCheck check) {
        return check.isActiveTokenExpired();
    }

    public static ObjectCache objectCacheOf(ChannelCheck check) {
        return check.objectCache;
    }

    /**
     * constructor
     *
     * @param restServices - rest services obgect
     * @param cache        - cache that has all the application objects
     * @param gson         - the serializer / deserializer
     */
    @Inject
    public ChannelCheck(RestServices restServices, ObjectCache cache, Gson gson) {
        objectCache = cache;
        Timber.i("channelcheck constructor: scheduling the channel check every %d minutes", 15);
        this.restServices = restServices;
        // Subscribes this instance to application, channel and config events on the bus.
        BusProvider.getInstance().register(this);
        this.gson = gson;
        // The first run comes 15 minutes after construction, then every 15 minutes. This class
        // does not fetch channels at startup.
        scheduler.scheduleAtFixedRate(new ChannelCheckRunnable(this),
                15L,
                15L,
                TimeUnit.MINUTES);

        // Config is first requested 30 minutes after construction, then every 30 minutes.
        scheduler.scheduleAtFixedRate(new ConfigRequestRunnable(this),
                30L,
                30L,
                TimeUnit.MINUTES);
    }

    public List<Channel> getChannels() {
        return channels;
    }

    /**
     * result may be null or empty in the case there is no token for the station.
     */
    public String lookupTokenForService(int stationid) {
        ChannelCheck$Token t = tokens.get(stationid);
        // An unknown station yields an empty string rather than null.
        return t == null ? "" : t.getOriginalToken();
    }

    @Subscribe
    public void onApplicationChange(final ApplicationEvent e) {
        Timber.i("received application event coming to foreground : %b", e.isForeground());
        if (e.isForeground()) {
            inBackground = false;
        } else {
            Timber.i("app going to background - set background to true");
            inBackground = true;
        }
    }

    public void updateTokens(List<Channel> channels) {

        // A null or empty list leaves the existing tokens untouched.
        if (channels == null || channels.size() <= 0) {
            return;
        }

        for (Channel c : channels) {

            // Only channels with OK status and a non-empty token replace their entry. Other
            // channels keep any earlier token. The status code is compared to enum ordinals, so
            // the enum order must match the codes.
            if (c.getStatusCode() == Channel.ChannelStatus.OK.ordinal()
                    && !TextUtils.isEmpty(c.getToken())) {
                if (tokens.containsKey(c.getStationId())) {
                    tokens.remove(c.getStationId());
                }
                Timber.i("adding token for stationid %d", c.getStationId());
                // The token is Base64-encoded JSON. Malformed Base64 throws
                // IllegalArgumentException, which is not caught here.
                byte[] data = Base64.decode(c.getToken(), Base64.NO_WRAP);
                String ts;
                try {
                    ts = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Timber.e(e, "exception when decoding json token ");
                    return;
                }

                Timber.i("json token decoded for stationid %d", c.getStationId());
                // The parsed token keeps the encoded string so lookupTokenForService can return it
                // unchanged.
                ChannelCheck$Token t = gson.fromJson(ts, ChannelCheck$Token.class);
                t.setOriginalToken(c.getToken());
                tokens.put(c.getStationId(), t);
            }
        }
    }

    @Subscribe
    public void onChannelsLoaded(ChannelsLoadedEvent e) {
        Timber.i("channels loaded!");
        // A failed load or a null list keeps the previous channel list.
        if (e.isSuccessful() && e.getChannels() != null) {
            Timber.i("channels loaded - setting the channels member to channels length %d", e.getChannels().size());
            channels = e.getChannels();
            updateTokens(channels);
        }
    }

    /**
     * called via scheduler to check for 2nd screen configuration.
     */
    private void requestConfig() {
        // While the app is in the background, nothing is posted. The next 30 minute tick tries
        // again.
        if (inBackground) {
            Timber.i("check config called, but app in background - do not request!");
        } else {
            Timber.i("check config - request config as app not in background");
            BusProvider.getInstance().post(new LoadConfigEvent(false));
        }
    }

    /**
     * called back when 2nd screen service returns the config; replaces the stored configuration
     * when it has changed.
     */
    @Subscribe
    public void configLoaded(ConfigLoadedEvent e) {

        // Events are ignored until ConstantSettings is initialized, so the configuration set at
        // app start stays in place.
        if (e == null || !e.isSuccessful() || e.getResult() == null || !ConstantSettings.isInitialized()) {
            Timber.i("received config but it was null or it was at app start");
            return;
        }

        Config oldconfig = ConstantSettings.getConfiguration();
        Config newconfig = e.getResult().getConfig();

        // Change detection relies on Config.equals. A differing config replaces the stored one
        // whole.
        if (!newconfig.equals(oldconfig)) {
            // brute force - replace all.
            Timber.i("received config has changed, replace new with old!");
            ConstantSettings.setConfiguration(e.getResult().getConfig());
        } else {
            Timber.i("received config is the same do not replace");
        }

    }

    /**
     * this method is scheduled to be called every 15 minutes.  Will get from network every time
     */
    private void checkChannels() {
        if (inBackground) {
            Timber.i("checking channels but app is in background - do not check");
        } else {
            Timber.i("checking channels get from network every time");
            restServices.loadChannels(new ChannelsLoadCallback(this));
        }
    }

    /**
     * @return true if the currently active station's token is expired or unknown.
     */
    private boolean isActiveTokenExpired() {
        boolean tokenExpired = true;
        // activeStationId is 0 until setActiveStationid is called. A station without a token
        // counts as expired.
        ChannelCheck$Token t = tokens.get(activeStationId);
        if (t == null) {
            Timber.i("existingActiveTokenHasExpired: the token for activeStationId %d was not found", activeStationId);
        } else {
            /**
             * algorithm: is the current time adjusted by how many seconds the device clock is
             * off by greater then the time specified by the token?
             */
            long currentTimeAdjusted = System.currentTimeMillis() + (1000 * ConstantSettings.DeviceTimeSecondsBehind);
            Timber.i("The value of current time adjusted is %d%n", currentTimeAdjusted);
            // 1000L forces long arithmetic. An int times 1000 overflows for values above about
            // 2,147,483.
            tokenExpired = currentTimeAdjusted > t.expiresSeconds * 1000L;
            Timber.i("existingActiveTokenHasExpired: returning %b the current time is %d%n and DeviceTimeBehind %d expiresseconds is %d and tokens are %s",
                    tokenExpired, System.currentTimeMillis(),
                    ConstantSettings.DeviceTimeSecondsBehind, t.expiresSeconds, tokens);
        }

        return tokenExpired;

    }

    /**
     * @return true if the active station is not in the list or is out of market.
     */
    private boolean isActiveStationOutOfMarket(List<Channel> channels) {
        Channel currentChannel = null;
        // A station missing from the list counts as out of market.
        for (Channel c : channels) {
            if (c.getStationId() == activeStationId) {
                currentChannel = c;
                break;
            }
        }
        return currentChannel == null ? true : currentChannel.getStatusCode() == Channel.ChannelStatus.OUT_OF_MARKET.ordinal();

    }

    public int getActiveStationid() {
        return activeStationId;
    }

    public void setActiveStationid(int stationid) {
        activeStationId = stationid;
    }
}
