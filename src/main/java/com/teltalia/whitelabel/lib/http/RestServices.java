/*
 * Bridges the app's Otto event bus to the JSON REST endpoints. The load, login, logout, log and
 * cache-clear subscribers either answer from the shared ObjectCache or hand a request to
 * JsonService. A cache hit is answered by posting a loaded event with the cached flag set and code
 * 200. A network request gets a callback object built around this instance. The constructor
 * registers the instance on the bus, and choosing a live channel fans out into schedule and
 * on-demand load events that this same class handles.
 */
package com.teltalia.whitelabel.lib.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.domain.Environment;
import com.teltalia.whitelabel.lib.domain.ObjectCache;
import com.teltalia.whitelabel.lib.domain.logging.LogPersister;
import com.teltalia.whitelabel.lib.eventbus.ApiErrorEvent;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.ChannelChosenEvent;
import com.teltalia.whitelabel.lib.eventbus.ChannelsLoadedEvent;
import com.teltalia.whitelabel.lib.eventbus.ClearCacheEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadChannelsEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadConfigEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadOnDemandEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadScheduleEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadStreamEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadTweetsEvent;
import com.teltalia.whitelabel.lib.eventbus.LoginEvent;
import com.teltalia.whitelabel.lib.eventbus.LogoutEvent;
import com.teltalia.whitelabel.lib.eventbus.OnDemandLoadedEvent;
import com.teltalia.whitelabel.lib.eventbus.ScheduleLoadedEvent;
import com.teltalia.whitelabel.lib.eventbus.TweetsLoadedEvent;
import com.teltalia.whitelabel.lib.eventbus.dwidio.ConfigLoadedEvent;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioShowRequest;
import com.teltalia.whitelabel.lib.http.responses.ChannelsResponse;
import com.teltalia.whitelabel.lib.http.responses.ConfigResponse;
import com.teltalia.whitelabel.lib.http.responses.LogResponse;
import com.teltalia.whitelabel.lib.http.responses.OnDemandResponse;
import com.teltalia.whitelabel.lib.http.responses.ScheduleResponse;
import com.teltalia.whitelabel.lib.http.responses.StreamResponse;
import com.teltalia.whitelabel.lib.http.responses.TweetsResponse;
import com.teltalia.whitelabel.lib.models.Channel;
import com.teltalia.whitelabel.lib.models.LogEvent;
import com.teltalia.whitelabel.lib.models.LogEventList;
import com.teltalia.whitelabel.lib.models.OnDemandShow;
import com.teltalia.whitelabel.lib.models.ScheduleItem;
import com.teltalia.whitelabel.lib.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import unnamed.ChannelsCallback;
import unnamed.StreamCallback;
import unnamed.ScheduleCallback;
import unnamed.LoginCallback;
import unnamed.LogoutCallback;
import unnamed.TweetsCallback;
import unnamed.ConfigCallback;
import unnamed.OnDemandCallback;
import unnamed.LogCallback;

@Singleton
public class RestServices
{
	/**
	 * Status code posted with each event answered from the cache, as if a network call had
	 * succeeded.
	 */
	public static final int RESPONSE_CODE_SUCCESS = 200;
	
	private final JsonService jsonService;
	private final ObjectCache cache;	
	private final Gson gson;
	private LogPersister logPersister;
	
	/**
	 * Static accessors hand out the private cache and log persister of a given instance; a null
	 * argument throws NullPointerException.
	 */
	public static ObjectCache getCache(RestServices services)
	{
		return services.cache;
	}
	
	public static LogPersister getLogPersister(RestServices services)
	{
		return services.logPersister;
	}
	
	@Inject
	public RestServices(JsonService jsonService, ObjectCache objectCache, Gson gson, LogPersister logPersister)
	{
		this.jsonService = jsonService;
		this.cache = objectCache;
		this.gson = gson;
		this.logPersister = logPersister;		
		// Registration comes after the fields are set, because the bus may deliver events to this
		// instance as soon as it is registered.
		BusProvider.getInstance().register(this);
	}
	
	@Subscribe
	public void onClearCache(ClearCacheEvent event)
	{
		Timber.i("clearing cache!");
		// After eviction, the cache-backed load handlers below miss and request from the network
		// again.
		cache.evictAll();
	}
	@Subscribe
	public void onLiveChannelChosen(ChannelChosenEvent channelChosenEvent)
	{		
		// Needs the channel list already in the cache; if it is absent, the choice is only logged
		// and no follow-up events are posted.
		List<Channel> channels = cache.getChannels();
		if (channels != null)
		{
			for (Channel channel : channels)
			{
				// Only the first channel whose station id matches is used, since the break stops
				// the loop; if none matches, nothing is posted.
				if (channel.getStationId() == channelChosenEvent.getStationId())
				{
					Timber.i("channelchanged: posting load vod and load schedule events for stationid %d", channelChosenEvent.getStationId());
					// These posts reach onLoadSchedule and onLoadVod of this class. The on-demand
					// request asks for page index 0 with 20 items, and the show request uses the
					// parent station id rather than the station id.
					BusProvider.getInstance().post(new LoadScheduleEvent(channel.getStationId(), channelChosenEvent.getChannelToken()));
					BusProvider.getInstance().post(new LoadOnDemandEvent(channel.getStationId(), 0, 20));										
                    BusProvider.getInstance().post(new DwidioShowRequest(channel.getParentStationId()));									
					break;
				}
			}
		}
		else
		{
			Timber.e("no channels in cache and live channel selected!");
		}
	}
	
	public void loadChannels(GenericCallback<ChannelsResponse> callback)
	{
        // Always goes to the network; the cache check happens in onLoadChannels.
        jsonService.requestServiceResult("/v3/channels", ChannelsResponse.class, callback);
	}
	
	@Subscribe
	public void onLoadChannels(LoadChannelsEvent loadChannelsEvent)
	{
		List<Channel> channels = cache.getChannels();
		// Only null counts as a cache miss, so an empty cached list is still answered from the
		// cache.
		if (channels == null)
		{
			Timber.i("getchannels requested nothing in cache get from network");
			loadChannels(new ChannelsCallback(this));
		}
		else
		{
			Timber.i("getchannels something in cache so return from cache!");	
			BusProvider.getInstance().post(new ChannelsLoadedEvent(channels, true, RESPONSE_CODE_SUCCESS));		
		}
	}
	
	@Subscribe
	public void onLoadStreams(LoadStreamEvent loadStreamEvent)
	{
		int stationId = loadStreamEvent.getStationId();
		int mediaId = loadStreamEvent.getMediaId();
		
		HashMap<String, String> requestHeaders = new HashMap<>();
		// The authz header is only added for a non-empty token; otherwise an empty header map is
		// sent. For provider id 7 and token abc, the value is { "providerMvpdId" : 7, "token" :
		// "abc" }.
		if (loadStreamEvent.getAccessToken() != null && !loadStreamEvent.getAccessToken().isEmpty())
		{				
			requestHeaders.put("authz", String.format("{ \"providerMvpdId\" : %d, \"token\" : \"%s\" }", loadStreamEvent.getProviderMvpdId(), loadStreamEvent.getAccessToken()));			
		}
		
		Timber.i("RestServices: onloadstreams attempting to get stream stationid %d mediaId %d", stationId, mediaId);
		// Streams are not cached here, so each event triggers a request, and the event itself is
		// handed to the callback.
		jsonService.requestServiceResult(String.format("/v3/streams?stationId=%d&mediaId=%d&stationToken=%s", loadStreamEvent.getStationId(), loadStreamEvent.getMediaId(), loadStreamEvent.getChannelToken()),
				StreamResponse.class, new StreamCallback(this, loadStreamEvent), requestHeaders);
	}
	
	@Subscribe
	public void onLoadSchedule(LoadScheduleEvent event)
	{
		Timber.i("RestServices: onloadschedule stationid %d ", event.getStationId());
		ArrayList<ScheduleItem> schedule = cache.getSchedule(event.getStationId());
		
		// Schedules are cached per station id; on a miss, the first SCHEDULE_PAGE_SIZE items are
		// requested along with the station token.
		if (schedule == null)
		{
			int stationId = event.getStationId();			
			Timber.i("channelli: RestServices: onloadschedule nothing in cache attempting to get schedule stationid %d ", stationId);
			jsonService.requestServiceResult(String.format("/v3/schedule?stationId=%d&count=%d&stationToken=%s", event.getStationId(), ConstantSettings.SCHEDULE_PAGE_SIZE, event.getChannelToken()),
					ScheduleResponse.class, new ScheduleCallback(this, stationId));
		}
		else
		{
			Timber.i("channelli: RestServices: onloadschedule schedule found in cache for %d", event.getStationId());
			BusProvider.getInstance().post(new ScheduleLoadedEvent(schedule, event.getStationId(), true, RESPONSE_CODE_SUCCESS));
		}
	}
	
	@Subscribe
	public void onLogin(LoginEvent loginEvent)
	{		
		// TextUtils.isEmpty treats null and empty alike, so both fields must hold text; otherwise
		// an ApiErrorEvent is posted and no request is made.
		if (!TextUtils.isEmpty(loginEvent.getUserName()) && !TextUtils.isEmpty(loginEvent.getPassword()))
		{
            jsonService.loginAsync("/v3/login", loginEvent.getUserName(), loginEvent.getPassword(), new LoginCallback(this));
		}
		else
		{
			BusProvider.getInstance().post(new ApiErrorEvent("UserName and password required!"));
		}
	}
	
	@Subscribe
	public void onLogout(LogoutEvent logoutEvent)
	{
        // The reply is parsed as a plain String, and this method itself leaves the cache
        // untouched.
        jsonService.requestServiceResult("/v3/logout", String.class, new LogoutCallback(this));
	}
	
	@Subscribe
	public void onLoadTweets(LoadTweetsEvent loadTweetsEvent)
	{
		String userName = loadTweetsEvent.getUserName();
		// Tweets are cached per user name. On a miss, the callback receives the null cached value
		// and the user name, and the request uses an explicit base URL and a v1 path.
		TweetsResponse tweetsResponse = cache.getTweets(userName);		
		if (tweetsResponse == null)
		{
			Timber.i("gettweets requested nothing in cache get from network");
            jsonService.requestServiceResult(Environment.getBaseUrl(), "/v1/tweets?userName=" + userName,
                    TweetsResponse.class, false, new TweetsCallback(this, tweetsResponse, userName), null);
		}
		else
		{
			BusProvider.getInstance().post(new TweetsLoadedEvent(tweetsResponse, userName, true, RESPONSE_CODE_SUCCESS));
		}
	}
	
	
	@Subscribe
	public void onLoadConfig(LoadConfigEvent loadConfigEvent)
	{	    		
		Timber.i("RestServices: onloadConfig attempting to get config");
		
		// The cache is read only while offline; with a connection, the server is always asked,
		// even if a config is cached. Offline with no cached config, no event is posted at all.
		if (!Tools.isNetworkAvailable(WhiteLabelApplication.getContext()))
		{
			ConfigResponse response = cache.getConfig();
			if (response != null)
			{
				Timber.i("received config from diskcache! post configloaded %s", response);
				// The RestartActivity flag from the request is carried through into the loaded
				// event.
				BusProvider.getInstance().post(new ConfigLoadedEvent(response, true, RESPONSE_CODE_SUCCESS, loadConfigEvent.RestartActivity));
			}
			else
			{
				Timber.i("config from diskcache is null");
			}
		}
		else
		{
			jsonService.requestServiceResult("/v3/config", ConfigResponse.class, new ConfigCallback(this, loadConfigEvent));
		}		
	}
	
	@Subscribe
	public void onLoadVod(LoadOnDemandEvent loadVodEvent)
	{
		Timber.i("onloadvod get vod stationid %d, pageindex %d, pagesize %d", loadVodEvent.getStationId(), loadVodEvent.getPageIndex(), loadVodEvent.getPageSize());
		
		// The cache is keyed by station, page index and page size, so the same page asked with
		// another size is a separate miss. The page index is echoed in the loaded event.
		List<OnDemandShow> vodShows = cache.getVod(loadVodEvent.getStationId(), loadVodEvent.getPageIndex(), loadVodEvent.getPageSize());		
		if (vodShows == null)
		{
            jsonService.requestServiceResult(String.format("/v3/vod?stationId=%d&pageIndex=%d&pageSize=%d", loadVodEvent.getStationId(), loadVodEvent.getPageIndex(), loadVodEvent.getPageSize()),
                    OnDemandResponse.class, new OnDemandCallback(this, loadVodEvent));
		}
		else
		{
			BusProvider.getInstance().post(new OnDemandLoadedEvent(vodShows, loadVodEvent.getPageIndex(), true, RESPONSE_CODE_SUCCESS));
		}
				
	}
	
	@Subscribe
	public void onLogEvent(LogEvent logevent)
	{
		// A null event is logged and dropped before the saved logs are read.
		if (logevent == null)
		{
			Timber.e("null log event posted!");
			return;
		}
		
		//add the current event to the end of the saved list 
		LogEventList logEventList = logPersister.getSavedLogs();
		// The whole saved list, not only the new event, is serialized and sent, and the callback
		// is given that same list.
		logEventList.addEvent(logevent);
		
		//and send them all to the server
		String json = gson.toJson(logEventList);
		Timber.i("calling log event with json %s", json);
        jsonService.requestPostResult(Environment.getBaseUrl(), "/v3/log", LogResponse.class, json, true, new LogCallback(this, logEventList), null);
	}
	
	/**
	 * Unlike the handlers above, this call blocks and returns the parsed result directly, skips
	 * the cache and sends no station token. For channel 5, page size 20 and start 1000, the path
	 * is /v3/schedule?stationId=5&count=20&startTime=1000, and a null response becomes an empty
	 * list.
	 */
	public List<ScheduleItem> loadSchedules(int channelId, int pageSize, long startTime)
	{	
		Timber.i("Load schedules calling requestserviceresult with startTime %d", startTime);
        ScheduleResponse schedules = jsonService.requestServiceResult(Environment.getBaseUrl(),
                String.format("/v3/schedule?stationId=%d&count=%d&startTime=%d", channelId, pageSize, startTime), ScheduleResponse.class);
		return schedules == null ? new ArrayList<ScheduleItem>() : schedules.getSchedule();
	}
}
