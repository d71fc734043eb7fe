/*
 * Turns bus events into calls against the Dwidio base URL and posts the results back as events.
 * Show and season requests check ObjectCache first. A cache hit is posted at once as a success,
 * while a miss goes to JsonService and the callback caches only good results. Ad and view log
 * events are merged with logs kept by DwidioLogPersister and POSTed as one JSON body. The
 * constructor registers the instance on the bus, so the handlers are live as soon as it is built.
 */
package com.teltalia.whitelabel.lib.http;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.domain.Environment;
import com.teltalia.whitelabel.lib.domain.ObjectCache;
import com.teltalia.whitelabel.lib.domain.logging.DwidioLogPersister;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.DwidioPlaylistLoaded;
import com.teltalia.whitelabel.lib.eventbus.dwidio.CuratedChannelsLoaded;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioPlaylistEvent;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioSeasonRequest;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioShowRequest;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioShowsLoaded;
import com.teltalia.whitelabel.lib.eventbus.dwidio.LoadCuratedChannels;
import com.teltalia.whitelabel.lib.eventbus.dwidio.SeasonsLoaded;
import com.teltalia.whitelabel.lib.http.responses.DwidioPlaylistResponse;
import com.teltalia.whitelabel.lib.http.responses.LogResponse;
import com.teltalia.whitelabel.lib.http.responses.dwidio.SeasonsResponse;
import com.teltalia.whitelabel.lib.http.responses.dwidio.ShowsResponse;
import com.teltalia.whitelabel.lib.models.dwidio.AdLog;
import com.teltalia.whitelabel.lib.models.dwidio.AdLogEventList;
import com.teltalia.whitelabel.lib.models.dwidio.DwidioLogEvent;
import com.teltalia.whitelabel.lib.models.dwidio.DwidioLogList;
import com.teltalia.whitelabel.lib.models.dwidio.Show;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * All Dwidio Services in one place
 */
public class DwidioService
{
    /**
     * Both the ad log POST and the view log POST use this one path.
     */
    public static final String API_2_0_LOGEVENTS = "/api/2.0/logevents/";
    private final JsonService jsonService;
    private final ObjectCache objectCache;
    private final Gson gson;
    private final DwidioLogPersister logPersister;

    @Inject
    public DwidioService(JsonService jsonService, ObjectCache objectCache, Gson gson, DwidioLogPersister logPersister)
    {
        this.jsonService = jsonService;
        this.objectCache = objectCache;
        this.gson = gson;
        this.logPersister = logPersister;

        // Registration happens during construction, so every built instance starts receiving
        // @Subscribe events at once.
        BusProvider.getInstance().register(this);
    }

    @Subscribe
    public void onLoadDwidioPlaylist(DwidioPlaylistEvent event)
    {
        Timber.i("dwidio: play list request requested nothing in cache get from network");
        // The content id fills the path. For example, contentId 42 gives
        // "/api/2.0/play/42/?allowOverlays=1".
        jsonService.requestServiceResult(Environment.getBaseDwidioUrl(), String.format("/api/2.0/play/%d/?allowOverlays=1", event.getContentId()), DwidioPlaylistResponse.class, true, new GenericCallback<DwidioPlaylistResponse>()
        {
            @Override
            public void use(DwidioPlaylistResponse object, boolean status, int statuscode)
            {
                // On failure the response is swapped for an empty DwidioPlaylistResponse, so
                // listeners always get a non-null object. They must still check the status and
                // code that are passed along.
                if (!status)
                {
                    object = new DwidioPlaylistResponse();
                }

                // The loaded event carries the episode details of the request along with the
                // playlist.
                BusProvider.getInstance().post(new DwidioPlaylistLoaded(object, event.getContentId(), event.getContentTitle(), event.getDescription(),
                        event.getSeasonName(), event.getEpisodeNumber(), event.getImageId(), status, statuscode));

            }
        }, null);

    }

    @Subscribe
    public void onCuratedChannelsLoadRequested(@SuppressWarnings("UnusedParameters") LoadCuratedChannels loadEvent)
    {

        // The path is fixed, and the incoming event's station id is not sent. The callback posts a
        // data-free CuratedChannelsLoaded whatever the status, and the ShowsResponse is not passed
        // on.
        jsonService.requestServiceResult(Environment.getBaseDwidioUrl(), "/api/2.0/playlists/", ShowsResponse.class, true, new GenericCallback<ShowsResponse>()
        {
            @Override
            public void use(ShowsResponse object, boolean status, int statuscode)
            {
                BusProvider.getInstance().post(new CuratedChannelsLoaded());
            }
        }, null);
    }

    @Subscribe
    public void onShowsRequest(DwidioShowRequest event)
    {
        // A null result means a cache miss. A non-null empty list counts as a hit and is posted
        // with total 0.
        ArrayList<Show> shows = objectCache.getShows(event.getParentStationId());
        if (shows == null)
        {
            Timber.i("dwidio: requested nothing in cache get from network");


            Timber.i("calling shows dwidio service with parentstationid %d", event.getParentStationId());
            // For example, parent station 7 gives "/api/2.0/shows/?stationId=7".
            jsonService.requestServiceResult(Environment.getBaseDwidioUrl(), String.format("/api/2.0/shows/?stationId=%d", event.getParentStationId()), ShowsResponse.class, true, new GenericCallback<ShowsResponse>()
            {
                @Override
                public void use(ShowsResponse object, boolean status, int statuscode)
                {
                    // Only a successful response with a non-null show list is cached. Failures and
                    // empty bodies are still posted, so listeners may receive a null ShowsResponse
                    // with status false.
                    if (status && object != null && object.getShows() != null)
                    {
                        objectCache.addShows(event.getParentStationId(), object.getShows());
                    }
                    BusProvider.getInstance().post(new DwidioShowsLoaded(object, status, statuscode));

                }
            }, null);
        }
        else
        {
            Timber.i("shows found in cache");
            // The cached list is rebuilt into a response, with total taken from the list size. For
            // example, 12 cached shows give total 12.
            ShowsResponse showsResponse = new ShowsResponse();
            showsResponse.setTotal(shows.size());
            showsResponse.setShows(shows);

            // Cache hits are reported as successes with RestServices.RESPONSE_CODE_SUCCESS, the
            // same shape a good network result has.
            BusProvider.getInstance().post(new DwidioShowsLoaded(showsResponse, true, RestServices.RESPONSE_CODE_SUCCESS));
        }
    }


    @Subscribe
    public void onDwidioLog(final DwidioLogEvent event)
    {
        // A null event is logged and dropped before any persister or network work.
        if (event == null)
        {
            Timber.e("null DwidioLogEvent posted");
            return;
        }

        logViewEvent(event);
    }

    @Subscribe
    public void onAdLog(final AdLog log)
    {
        if (log == null)
        {
            Timber.e("null Dwidio AdLog posted");
            return;
        }

        // A single ad log is wrapped in a one-item list. That way it goes through the same
        // validation and POST path as a batch. onAdsLog is called directly here, not through the
        // bus.
        AdLogEventList events = new AdLogEventList();
        events.getEvents().add(log);
        onAdsLog(events);
    }

    @Subscribe
    public void onAdsLog(final AdLogEventList events)
    {
        // A null event, a null list or an empty list is rejected, so no POST is made for zero ads.
        if (events == null || events.getEvents() == null || events.getEvents().size() == 0)
        {
            Timber.e("logAds: events are null or had no entries!");
            return;
        }

        logAdEvents(events.getEvents());
    }

    @Subscribe
    public void onEpisodesRequest(final DwidioSeasonRequest event)
    {
        // Seasons are cached per show id, and a non-null entry answers the request with no network
        // call.
        SeasonsResponse cachedResponse = objectCache.getSeasons(event.getShowId());
        if (cachedResponse == null)
        {
            Timber.i("calling shows dwidio service with parentstationid %d", event.getShowId());
            // The show id fills the path. For example, show 5 gives "/api/2.0/show/5/".
            jsonService.requestServiceResult(Environment.getBaseDwidioUrl(), String.format("/api/2.0/show/%d/", event.getShowId()), SeasonsResponse.class, true, new GenericCallback<SeasonsResponse>()
            {
                @Override
                public void use(SeasonsResponse seasonsResponse, boolean status, int statuscode)
                {
                    // Only a success is cached; failures go out too, with their status and code.
                    if (status)
                    {
                        objectCache.addSeasons(event.getShowId(), seasonsResponse);
                    }
                    BusProvider.getInstance().post(new SeasonsLoaded(seasonsResponse, status, statuscode));
                }
            }, null);
        }
        else
        {
            Timber.i("episodes for showid %d found in cache", event.getShowId());

            // Cached seasons go out as a success, so listeners see the same shape as a good
            // network result.
            BusProvider.getInstance().post(new SeasonsLoaded(cachedResponse, true, RestServices.RESPONSE_CODE_SUCCESS));
        }
    }

    /**
     * Logs an array of dwidio ad events
     */
    private void logAdEvents(List<AdLog> events)
    {
        //We make sure to append any persisted events
        AdLogEventList persistedEvents = logPersister.getSavedAdLogs();
        // The new events are appended after the persisted ones, so one POST carries the saved
        // backlog followed by the new ads.
        persistedEvents.getEvents().addAll(events);
        // Gson serializes the whole AdLogEventList, wrapper included, as the request body.
        String json = gson.toJson(persistedEvents);
        Timber.i("calling dwidio log ad event with json %s", json);
        // The callback is empty, so the outcome of this POST is not acted on here.
        jsonService.requestPostResult(Environment.getBaseDwidioUrl(), API_2_0_LOGEVENTS, LogResponse.class, json, true, new GenericCallback<LogResponse>()
        {
            @Override
            public void use(LogResponse object, boolean status, int statuscode)
            {
            }
        }, null);
    }


    /**
     * Same as above but for dwidio view logging
     */
    private void logViewEvent(DwidioLogEvent event)
    {
        //We make sure to append any persisted events
        DwidioLogList persistedEvents = logPersister.getSavedLogs();
        // The new view event is added to the persisted list through its addEvent method, and the
        // combined list is sent.
        persistedEvents.addEvent(event);
        String json = gson.toJson(persistedEvents);
        Timber.i("calling dwidio log view event with json %s", json);
        // This POST goes to the same log path as the ad logs, and its callback also ignores the
        // result.
        jsonService.requestPostResult(Environment.getBaseDwidioUrl(), API_2_0_LOGEVENTS, LogResponse.class, json, true, new GenericCallback<LogResponse>()
        {
            @Override
            public void use(LogResponse object, boolean status, int statuscode)
            {
            }
        }, null);
    }
}
