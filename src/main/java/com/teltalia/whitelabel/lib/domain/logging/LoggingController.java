package com.teltalia.whitelabel.lib.domain.logging;

import com.google.gson.Gson;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.models.BaseLogEvent;
import com.teltalia.whitelabel.lib.models.dwidio.AdLog;
import com.teltalia.whitelabel.lib.models.dwidio.AdLogEventList;
import com.teltalia.whitelabel.lib.models.dwidio.AdPayload;
import com.teltalia.whitelabel.lib.models.dwidio.DwidioLogEvent;
import com.teltalia.whitelabel.lib.models.dwidio.DwidioPayload;
import com.teltalia.whitelabel.lib.util.DateUtil;

import java.util.UUID;

import timber.log.Timber;

import unnamed.PlaybackState;

/**
 * Controller to handle all the logging needed for content playback
 */
public class LoggingController {
    /**
     * Fixed for the controller's lifetime and copied into every view payload it creates.
     */
    private final int contentId;
    private final int channelId;
    private UUID contentViewId;
    private DwidioPayload viewPayload;
    private AdPayload adPayload;
    private AdLogEventList pendingAdLogs;
    private PlaybackState playbackState;
    // playhead minimum in milliseconds
    private int playheadOffset;

    public LoggingController(int contentId, int channelId) {
        this(contentId, channelId, 0);
    }

    /**
     * The offset is in milliseconds; zero or a negative value leaves the playhead minimum unset.
     */
    public LoggingController(int contentId, int channelId, int playheadOffset) {
        this.contentId = contentId;
        this.channelId = channelId;
        this.playbackState = PlaybackState.Initialized;
        this.playheadOffset = playheadOffset;
    }

    public void contentStart(final long time) {
        // Each start gets a fresh view id, and ad payloads built afterwards carry it.
        contentViewId = UUID.randomUUID();
        viewPayload = new DwidioPayload(contentViewId, time, contentId, channelId);
        if (playheadOffset > 0) {
            // Dividing by 1000.0 keeps the fraction, so 2500 ms becomes 2.5 seconds. Integer
            // division would give 2.
            viewPayload.setPlayheadMinimum((float)(playheadOffset / 1000.0));
        }
        playbackState = PlaybackState.ContentViewCreated;

        Timber.i("posting content start with content id %d and contentview id %s", contentId, contentViewId);
        DwidioLogEvent logEvent = new DwidioLogEvent(UUID.randomUUID(), time, viewPayload, BaseLogEvent.EVENT_TYPE_DWIDIO_VIEW_START);
        Timber.i("content start the json of the view event %s", new Gson().toJson(logEvent));

        BusProvider.getInstance().post(logEvent);
    }

    /**
     * Like adStarted, this moves the state to PlayingAd and queues the event to be posted in
     * pairs.
     */
    public void adRequested(final int adBreakId, final String adKey, final int adBreakIndex) {
        // Each requested ad builds its own payload, also after an ad that did not complete.
        adPayload = null;
        AdLog adLog = buildAdLog(adBreakId, adKey, adBreakIndex, BaseLogEvent.EVENT_TYPE_DWIDIO_AD_REQUEST, PlaybackState.PlayingAd);
        addAdLog(adLog);
    }

    /**
     * Save the latest ad log event until we have at least 2
     *
     * @param adLog to save
     */
    private void addAdLog(AdLog adLog) {
        if (pendingAdLogs == null) {
            pendingAdLogs = new AdLogEventList();
        }
        pendingAdLogs.getEvents().add(adLog);

        // only send when we have 2+
        if (pendingAdLogs.getEvents().size() > 1) {
            // Posting hands the list off. Nulling it makes the next event start a new list, so
            // sent events are not posted again.
            BusProvider.getInstance().post(pendingAdLogs);
            pendingAdLogs = null;
        }
    }

    public void adStarted(final int adBreakId, final String adKey, final int adBreakIndex) {
        AdLog adLog = buildAdLog(adBreakId, adKey, adBreakIndex, BaseLogEvent.EVENT_TYPE_DWIDIO_AD_START, PlaybackState.PlayingAd);
        addAdLog(adLog);

    }

    /**
     * Outside PlayingAd this only logs an error: the state is unchanged and nothing is posted.
     */
    public void adCompleted(final long time) {
        // only allow to complete ad if we're in the correct state
        if (playbackState != PlaybackState.PlayingAd) {
            Timber.e("Trying to move to AdCompleted when not in PlayingAd state current state %s", playbackState.toString());
        } else {
            playbackState = PlaybackState.Streaming;
            postAdCompletedLog(time);
            // The next ad's events build their own payload.
            adPayload = null;
        }
    }

    public void done(final int playbackDuration, final long time) {
        // This lets done work even if contentStart never ran; the payload then starts at the
        // current device time in seconds.
        ensureViewPayload();
        if (playbackState == PlaybackState.PlayingAd) {
            postAdCompletedLog(time);
        }
        // A single queued ad event that never got its pair is posted here so it is not lost.
        if (pendingAdLogs != null) {
            Timber.e("done: the logeventlist is not null so we need to log the list");
            BusProvider.getInstance().post(pendingAdLogs);
        }
        if (viewPayload == null) {
            Timber.e("done called when the playback is null - should never happen!");
            ensureViewPayload();
        }
        viewPayload.setPlaybackEnd(time);
        viewPayload.setPlaybackDuration(playbackDuration);
        DwidioLogEvent logEvent = new DwidioLogEvent(UUID.randomUUID(), time, viewPayload, BaseLogEvent.EVENT_TYPE_DWIDIO_VIEW);
        Gson gson = new Gson();
        String json = gson.toJson(logEvent);
        Timber.i("done view event the json of the event %s", json);
        DwidioLogEvent parsedEvent = gson.fromJson(json, DwidioLogEvent.class);
        Timber.i("logevent after converting from json %s", parsedEvent.toString());

        // reset all the logging values so next log start is it's own session
        playbackState = PlaybackState.Done;
        // Clearing these fields does not affect logEvent, which already holds its own payload
        // reference.
        viewPayload = null;
        pendingAdLogs = null;
        adPayload = null;
        contentViewId = null;
        BusProvider.getInstance().post(logEvent);
        Timber.i("done posting view event %s", logEvent);
    }

    /**
     * The completion event uses the caller's time, while buildAdLog stamps events with the
     * playback start.
     */
    private void postAdCompletedLog(final long time) {
        // if there's no ad payload then don't post
        if (adPayload == null) {
            Timber.e("The ad payload is null when calling ad completed!");
        } else {
            Timber.i("adCompleted: calling logadevent with adbreakid %d, adkey %s, adSlotId %d", adPayload.getAdBreakId(), adPayload.getAdKey(), adPayload.getAdSlotId());
            AdLog adCompleteLog = new AdLog(time, adPayload, BaseLogEvent.EVENT_TYPE_DWIDIO_AD_VIEW);
            BusProvider.getInstance().post(adCompleteLog);
        }
    }

    /**
     * This has a side effect: it sets the playback state. The ad payload is created by an ad's
     * first event and kept until that ad completes or the next ad is requested, so its events share
     * one break id, key and index.
     */
    private AdLog buildAdLog(final int adBreakId, final String adKey, final int adBreakIndex, final int adEventType, final PlaybackState state) {
        playbackState = state;
        ensureViewPayload();
        // reuse the existing ad payload if there is one
        if (adPayload == null) {
            adPayload = new AdPayload(contentViewId, adBreakId, adKey, adBreakIndex, viewPayload.getPlaybackStart());
        }
        AdLog adLog = new AdLog(viewPayload.getPlaybackStart(), adPayload, adEventType);
        Timber.i("posting ad event type %d with adBreakId %d and adKey %s and adSlotId %d contentviewid %s", adEventType, adBreakId, adKey, adBreakIndex, contentViewId);
        Timber.i("ad event json %s", new Gson().toJson(adLog));
        return adLog;
    }

    private void ensureViewPayload() {
        // An existing contentViewId is kept, so ad payloads and the view payload share one id.
        if (viewPayload == null) {
            Timber.i("viewpayload is null - creating");
            if (contentViewId == null) {
                contentViewId = UUID.randomUUID();
            }
            viewPayload = new DwidioPayload(contentViewId, DateUtil.getDeviceTimeSeconds(), contentId, channelId);
        }
    }
}
