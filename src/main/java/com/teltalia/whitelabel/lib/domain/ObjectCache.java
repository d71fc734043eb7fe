/*
 * Holds the last config, channel list, schedules, tweets, on-demand pages, shows, seasons and RSS
 * articles the services fetched, each in its own field or map, keyed by station, show, user name
 * or URL. Every accessor is synchronized on the cache, so main-thread and network-thread calls
 * never interleave, and getters hand back the stored object itself. The config alone is also
 * written to a disk cache by setConfig and read back lazily by getConfig when memory holds none,
 * so it outlives evictAll and a new instance. If the disk cache cannot be opened, everything stays
 * in memory.
 */
package com.teltalia.whitelabel.lib.domain;

import android.content.Context;

import com.google.gson.Gson;
import com.teltalia.whitelabel.lib.domain.rss.Article;
import com.teltalia.whitelabel.lib.http.cache.ICSDiskLruCache;
import com.teltalia.whitelabel.lib.http.responses.ConfigResponse;
import com.teltalia.whitelabel.lib.http.responses.TweetsResponse;
import com.teltalia.whitelabel.lib.http.responses.dwidio.SeasonsResponse;
import com.teltalia.whitelabel.lib.models.Channel;
import com.teltalia.whitelabel.lib.models.OnDemandShow;
import com.teltalia.whitelabel.lib.models.ScheduleItem;
import com.teltalia.whitelabel.lib.models.dwidio.Show;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * What the backends sent, kept in memory for the app's services; null means "not cached". The
 * config is also kept on disk, so it can be served when the device is offline. Used from the main
 * thread and from the network threads.
 */
@Singleton
public class ObjectCache
{
    private static final String CONFIG_KEY = "config";

    private final Gson gson;
    /**
     * Stays null when opening failed; every disk step checks it first.
     */
    private ICSDiskLruCache diskCache;
    private ConfigResponse config;
    private List<Channel> channels;
    private final HashMap<Integer, ArrayList<ScheduleItem>> schedules = new HashMap<>();
    private final HashMap<String, TweetsResponse> tweets = new HashMap<>();
    /**
     * Keys are "stationId/pageIndex/pageSize" strings, so each page at each page size is a
     * separate entry.
     */
    private final HashMap<String, List<OnDemandShow>> vod = new HashMap<>();
    private final HashMap<Integer, ArrayList<Show>> shows = new HashMap<>();
    private final HashMap<Integer, SeasonsResponse> seasons = new HashMap<>();
    private final HashMap<String, List<Article>> articles = new HashMap<>();

    @Inject
    public ObjectCache(Context context, Gson gson)
    {
        this.gson = gson;
        try
        {
            // Opens the store in an "objects" folder under the app's cache directory; on failure
            // diskCache stays null and only the memory copy is kept.
            diskCache = ICSDiskLruCache.open(new File(context.getCacheDir(), "objects"), 1, 1, 1024 * 1024);
        }
        catch (IOException e)
        {
            Timber.e(e, "no disk cache, the config is kept in memory only");
        }
    }

    /**
     * Empties the memory caches; the config on disk stays.
     */
    public synchronized void evictAll()
    {
        // Clearing config only makes the next getConfig reread the disk copy; the config is not
        // forgotten.
        config = null;
        channels = null;
        schedules.clear();
        tweets.clear();
        vod.clear();
        shows.clear();
        seasons.clear();
        articles.clear();
    }

    public synchronized ConfigResponse getConfig()
    {
        // Reads the disk only on a memory miss; once parsed, the config stays in memory until
        // evictAll.
        if (config == null && diskCache != null)
        {
            try
            {
                String json = diskCache.get(CONFIG_KEY);
                // A missing disk entry leaves config null, so the next call tries the disk again;
                // a read error also returns null after logging.
                config = json == null ? null : gson.fromJson(json, ConfigResponse.class);
            }
            catch (IOException e)
            {
                Timber.e(e, "could not read the config from disk");
            }
        }
        return config;
    }

    /**
     * Keeps the config in memory and on disk; null (a failed load) leaves the kept one.
     */
    public synchronized void setConfig(ConfigResponse response)
    {
        if (response == null)
        {
            return;
        }
        // The memory copy is updated before the disk write, so it holds even if writing fails.
        config = response;
        try
        {
            // Without an editor nothing is written to disk; the memory copy still serves this run.
            ICSDiskLruCache.Editor editor = diskCache == null ? null : diskCache.edit(CONFIG_KEY);
            if (editor != null)
            {
                // Stored as Gson JSON in value slot 0, the same form getConfig parses back.
                editor.set(0, gson.toJson(response));
                editor.commit();
            }
        }
        catch (IOException e)
        {
            Timber.e(e, "could not write the config to disk");
        }
    }

    public synchronized List<Channel> getChannels()
    {
        // Returns the stored list itself, so changes made by a caller show up in the cache.
        return channels;
    }

    public synchronized void addChannels(List<Channel> channels)
    {
        // Replaces the whole list; passing null clears it.
        this.channels = channels;
    }

    public synchronized ArrayList<ScheduleItem> getSchedule(int stationId)
    {
        return schedules.get(stationId);
    }

    public synchronized void addSchedule(int stationId, ArrayList<ScheduleItem> schedule)
    {
        // A later schedule for the same station replaces the earlier one.
        schedules.put(stationId, schedule);
    }

    public synchronized TweetsResponse getTweets(String userName)
    {
        return tweets.get(userName);
    }

    public synchronized void addTweets(String userName, TweetsResponse response)
    {
        tweets.put(userName, response);
    }

    public synchronized List<OnDemandShow> getVod(int stationId, int pageIndex, int pageSize)
    {
        // Example: station 12, page 0, size 20 looks up "12/0/20"; the same page asked for with
        // size 40 is a separate miss.
        return vod.get(stationId + "/" + pageIndex + "/" + pageSize);
    }

    public synchronized void addVod(List<OnDemandShow> shows, int stationId, int pageIndex, int pageSize)
    {
        vod.put(stationId + "/" + pageIndex + "/" + pageSize, shows);
    }

    public synchronized ArrayList<Show> getShows(int parentStationId)
    {
        return shows.get(parentStationId);
    }

    public synchronized void addShows(int parentStationId, ArrayList<Show> list)
    {
        shows.put(parentStationId, list);
    }

    public synchronized SeasonsResponse getSeasons(int showId)
    {
        return seasons.get(showId);
    }

    public synchronized void addSeasons(int showId, SeasonsResponse response)
    {
        seasons.put(showId, response);
    }

    public synchronized List<Article> getArticles(String url)
    {
        // Keyed by the feed URL exactly as passed, so URLs that differ in spelling are cached
        // apart.
        return articles.get(url);
    }

    public synchronized void addArticles(String url, List<Article> list)
    {
        articles.put(url, list);
    }
}
