package com.teltalia.whitelabel.lib.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.teltalia.android.tve.common.ErrorMessage;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.common.ads.Ad;
import com.teltalia.whitelabel.lib.common.ads.AdPlaylist;
import com.teltalia.whitelabel.lib.common.ads.AdScheduler;
import com.teltalia.whitelabel.lib.common.media.StreamableMedia;
import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.domain.logging.LoggingController;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.DwidioPlaylistLoaded;
import com.teltalia.whitelabel.lib.eventbus.LoadStreamEvent;
import com.teltalia.whitelabel.lib.eventbus.MvpdLogoutFinished;
import com.teltalia.whitelabel.lib.eventbus.ProgramChangedEvent;
import com.teltalia.whitelabel.lib.eventbus.StreamsLoadedEvent;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;
import com.teltalia.whitelabel.lib.models.BaseLogEvent;
import com.teltalia.whitelabel.lib.models.Channel;
import com.teltalia.whitelabel.lib.models.LogEvent;
import com.teltalia.whitelabel.lib.models.Mvpd;
import com.teltalia.whitelabel.lib.models.OnDemandShow;
import com.teltalia.whitelabel.lib.models.Payload;
import com.teltalia.whitelabel.lib.models.ScheduleItem;
import com.teltalia.whitelabel.lib.models.Stream;
import com.teltalia.whitelabel.lib.players.ImaPlayer;
import com.teltalia.whitelabel.lib.tve.ProviderLoginAlertDialog;
import com.teltalia.whitelabel.lib.tve.TveManager.TeltaliaTveDelegate;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.adapters.MvpdAdapter;
import com.teltalia.whitelabel.lib.ui.controls.video.VideoControllerView;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;
import com.teltalia.whitelabel.lib.ui.views.HeaderGridView;
import com.teltalia.whitelabel.lib.util.DateUtil;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

import unnamed.PlayerLayoutListener;
import unnamed.PlayerProviderClickListener;

/**
 * Fragment that plays content.
 */
public class PlayerFragment extends Fragment implements ImaPlayer.AdListener, ImaPlayer.ContentListener, TeltaliaTveDelegate,
        VideoControllerView.FullscreenRequestCallback
{

    private static final String TAG = PlayerFragment.class.getSimpleName( );

    @Inject
    ChannelCheck channelCheck;
    @Inject
    DefaultImageLoader imageLoader;

    private ImaPlayer player;
    private TextView messageView;
    private View loadingView;
    private View outOfMarketLayout;
    private View providerPickerLayout;
    private ViewGroup videoViewRoot;
    private FrameLayout videoContainer;
    private FrameLayout adContainer;
    private VideoControllerView controllerView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private View rootView;
    private int videoWidth;
    private int videoHeight;
    private StreamableMedia media;
    private AdScheduler<Ad> adScheduler;

    /**
     * Stays 0 unless a pause saved it. Non-Dwidio pauses store the position, or -1 for live, and
     * onStreamsReceived passes it to the player and then clears it back to 0.
     */
    private long playheadPosition;

    // Used to determine if we're currently watching live content.
    private boolean isLive;
    /**
     * Taken from the latest ProgramChangedEvent. A live session is logged only while this is
     * false.
     */
    private boolean isOffAir;

    // Used for Dwidio playback logging.
    private boolean isDwidioPlayback;

    private ScheduleItem currentProgram;
    /**
     * startTime, lastPlayTime, pauseTime and pausedDuration are device-clock seconds, all cleared
     * by resetPlaybackTimers. Example: play at 100, pause at 160, play at 190 gives pausedDuration
     * 30, so at 250 the watched time is 250 - 100 - 30 = 120.
     */
    private long startTime;
    private long lastPlayTime;
    private long pauseTime;
    private long pausedDuration;
    private int contentId;
    /**
     * Set only for Dwidio playback, so resuming after a pause does not log a second content start.
     */
    private boolean contentPaused = false;
    private LoggingController loggingController;

    // These are 'getters' to allow anonymous classes to reference them.
    public static int getVideoHeight(final PlayerFragment fragment) {
        return fragment.videoHeight;
    }

    /**
     * The setters return the value just stored.
     */
    public static int setVideoWidth(final PlayerFragment fragment, int width) {
        fragment.videoWidth = width;
        return fragment.videoWidth;
    }

    public static int getVideoWidth(final PlayerFragment fragment) {
        return fragment.videoWidth;
    }

    public static int setVideoHeight(final PlayerFragment fragment, int height) {
        fragment.videoHeight = height;
        return fragment.videoHeight;
    }

    public static View getRootView(final PlayerFragment fragment) {
        return fragment.rootView;
    }

    private long getWatchedSeconds() {
        return DateUtil.getDeviceTimeSeconds() - startTime - pausedDuration;
    }

    // region Mini-Lifecycle

    public PlayerFragment() { }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists; the delegate callbacks below use the views built in
        // onCreateView.
        WhiteLabelApplication.tveManager.setDelegate(this);
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        Log.d("CREATEVIEW", "PlayerFragment view being created");

        rootView = inflater.inflate(R.layout.video_player, container, false);

        videoViewRoot = (ViewGroup) rootView.findViewById(R.id.videoViewRoot);
        messageView = (TextView) rootView.findViewById(R.id.player_message);
        loadingView = rootView.findViewById(R.id.content_loading);
        outOfMarketLayout = rootView.findViewById(R.id.out_of_market_layout);
        providerPickerLayout = rootView.findViewById(R.id.provider_picker_layout);

        UIUtils.setToTitleBarColor(outOfMarketLayout.findViewById(R.id.widget_title_bar));
        UIUtils.setToTitleBarColor(providerPickerLayout.findViewById(R.id.provider_picker_title));

        //Handle aspect ratio for fullscreen
        layoutListener = new PlayerLayoutListener(this);
        // The listener reaches the video size and root view through the static accessors above.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        videoContainer = (FrameLayout) rootView.findViewById(R.id.video_container);
        adContainer = (FrameLayout) rootView.findViewById(R.id.ad_container);

        // This controller uses the default layout and styles.
        controllerView = new VideoControllerView(this.getActivity());
        controllerView.setFullscreenRequestCallback(this);

        // Initialize the IMA player. Save a reference so we can interact later.
        player = new ImaPlayer(getActivity(), videoContainer, adContainer, controllerView);
        player.setAdPlaybackListener(this);
        player.setContentPlaybackListener(this);
        // The player's metadata also goes to the Nielsen SDK, which this class starts and stops
        // tracking in the content callbacks.
        player.addMetadataCallback(WhiteLabelApplication.nielsenSdk);

        return rootView;
    }

    @Subscribe
    public void onStreamsReceived(final StreamsLoadedEvent event) {
        // If we're getting this event, that means that one of our streams is ready to play.
        outOfMarketLayout.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        // Bus events arrive only between onResume and onPause, because registration happens there.
        hideLoading();
        player.stop();

        // Keep track of the station ID in case we need to reauthenticate later.
        channelCheck.setActiveStationid(event.getStationId());

        // Clearing this routes pause, resume and logging through the non-Dwidio paths.
        if(isDwidioPlayback)  this.isDwidioPlayback = false;
        this.isLive = !event.isVod();
        controllerView.setLiveStream(isLive);

        // Plays the first stream of the event.
        if (event.getStreams().size() > 0) {
            // Only the first stream is used. With an empty list nothing plays, the saved playhead
            // is kept and player readiness is not set.
            Stream stream = event.getStreams().get(0);

            // The playhead position is saved when the fragment pauses.
            if (playheadPosition == 0) {
                // Set the adScheduler to the event's adSchedule if the playhead isn't saved.
                adScheduler = event.toAdSchedule();
            }
            // With a saved playhead, the scheduler from before the pause is reused, so its ad
            // breaks are not replaced by the new event's schedule.
            if (adScheduler != null) {
                controllerView.setAdBreakMarks(adScheduler.getAdPlaylist().getAdBreakTimes());
            }
            Log.d(TAG, "Setting playhead position to: " + playheadPosition);
            // A -1 saved from a paused live stream is passed to the player unchanged.
            player.play(stream.getUrl(), adScheduler, playheadPosition);

            // Reset the playhead position, we don't need it anymore.
            playheadPosition = 0;
            ConstantSettings.setPlayerReady(true);
        }
    }

    @Subscribe
    public void onPlaylistReceived(final DwidioPlaylistLoaded event) {
        // A failed request leaves the player as it was.
        if (!event.isSuccess()) return;
        // If we're getting this event, that means that one of our streams is ready to play.
        outOfMarketLayout.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        hideLoading();
        player.stop();

        // Read only when the logging controller is first created.
        this.contentId = event.getContentId();
        isDwidioPlayback = true;
        isLive = false;
        controllerView.setLiveStream(isLive);

        String dwidioUrl = event.getPlaylistResponse().getUrl();
        AdScheduler<Ad> adSchedule = event.getPlaylistResponse().toAdSchedule();

        if (adSchedule != null) {
            controllerView.setAdBreakMarks(adSchedule.getAdPlaylist().getAdBreakTimes());
        }

        // Dwidio content is always treated as on-demand and started with no saved playhead.
        player.play(dwidioUrl, adSchedule);
        ConstantSettings.setPlayerReady(true);
    }

    @Subscribe
    public void onProgramChanged(final ProgramChangedEvent event) {
        // We need to keep track of when the user starts watching a program
        if (event.PreviousProgram != null) {
            // If there is a previous program, we want to log the user's watching session for that event.
            logPlaybackSession(isLive, isOffAir);
            // A session still playing goes on as the new program's, from now.
            if (startTime != 0) startTime = DateUtil.getDeviceTimeSeconds();
        }
        isOffAir = event.IsOffair;
        currentProgram = event.CurrentProgram;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Dependency injection.
        ((WhiteLabelApplication) getActivity().getApplication()).getObjectGraph().inject(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        if (isDwidioPlayback) {
            // Dwidio resumes the paused player. Other media is requested again from scratch, and
            // the saved playhead is applied when the streams arrive.
            player.resume();
        } else if (media != null) {
            play(media);
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            if (isDwidioPlayback) {
                player.pause();
                // Logs the watched time before resetPlaybackTimers clears startTime and
                // pausedDuration.
                logPlayerEvent(BaseLogEvent.EVENT_TYPE_DWIDIO_VIEW);
                contentPaused = false;
            }
            if (!isDwidioPlayback) {
                // If we're paused and the content is live, we set the playhead to -1 since
                // we won't be able to resume playback where we left off on live streams.
                playheadPosition = isLive ? -1 : player.getCurrentPosition();
                player.stop();
                player.hide();
            }
        }
        resetPlaybackTimers();
        // Stops bus events from reaching views and the player while paused.
        BusProvider.getInstance().unregister(this);
    }
   
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            player.stop();
            controllerView = null;
            // The next onCreateView builds a fresh player and controller.
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Answers to a sign-in still pending must not reach this fragment's released player.
        WhiteLabelApplication.tveManager.removeDelegate(this);
    }

    // endregion

    // region Utility Methods

    private int getParentStationId() {
        FragmentActivity activity = getActivity( );

        // Returns 0 when detached. The host activity must be Main, otherwise the cast throws
        // ClassCastException.
        return activity == null ? 0 : ((Main) activity).getParentStationId( );
    }

    public void showLoadingWithMessage(final String message) {
        // Always hide the provider picker when showing the loading screen.
        if (providerPickerLayout.getVisibility() == View.VISIBLE) providerPickerLayout.setVisibility(View.GONE);
        if (outOfMarketLayout.getVisibility() == View.VISIBLE) outOfMarketLayout.setVisibility(View.GONE);

        
        // This local variable is the loading screen's own label, not the player_message field.
        TextView messageView = (TextView) loadingView.findViewById(R.id.loading_message);
        if (message == null || message.isEmpty()) {
        	messageView.setText("");
        } else {
        	messageView.setText(message);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void showOutOfMarket() {
        Timber.i("show out of market called");
        // Null before onCreateView has run.
        if (outOfMarketLayout != null) {
            Timber.i("setting out of market to visible");
            outOfMarketLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Play requested stream
     *
     * @param playable a StreamableMedia instance to play.
     */
    public void play(final StreamableMedia playable) {
        // Validate the argument.
        if (playable == null) {
            return;
        }

        // What plays now stops first, so its session is logged under its own media.
        if (player != null) player.stop();
        // Stored before authorization so that onResume, logout and the authorization callbacks can
        // replay it. A null argument leaves the previous media in place.
        media = playable;
        // Only Channel media counts as a free live stream. The event receives the negation of this
        // flag.
        boolean isFreeLiveStream = media instanceof Channel;

        // Determine if the requested stream requires authentication.
        if (media.requiresAuthentication()) {
            Log.i(TAG, media.getName() + " requires authentication");

            // Stream requires authentication, so let's make sure the user is authenticated first.
            Mvpd provider = WhiteLabelApplication.tveManager.getAuthenticatedProviderForResource(media);
            
            if (provider != null) {
                // The user is authenticated, so let's authorize the requested resource
                showLoadingWithMessage("Authorizing Content...");
                WhiteLabelApplication.tveManager.authorizeResourceWithProvider(media, provider);
                
            } else {
                // The user is not authenticated with a provider, so let's show the provider picker.
                showProviderPicker();
            }
        } else {
            // Stream doesn't require authentication, so let's fire off a LoadStreamEvent for the requested station.
        	LoadStreamEvent loadStreamEvent = new LoadStreamEvent(media.getStationId(), media.getMediaId(), channelCheck.lookupTokenForService(media.getStationId()),
        			!isFreeLiveStream, null, 0);
        	BusProvider.getInstance().post(loadStreamEvent);
        }
    }

    private void showControls() {
        controllerView.show(0);
    }

    private void resetPlaybackTimers() {
        // Zeroing lastPlayTime makes the next onContentPlay start a new session.
        startTime = 0;
        lastPlayTime = 0;
        pauseTime = 0;
        pausedDuration = 0;
        contentPaused = false;
    }

    // endregion

    // region FullscreenRequestCallback interface

    @Override
    public boolean onFullscreenRequested() {
        ((Main)getActivity()).setFullScreen(true);
        ((Main)getActivity()).setNonPlayerVisibility(View.GONE);
        // Relies on the host being Main, like the cancel path below.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        return true;
    }

    @Override
    public boolean onFullscreenCancelled() {
        if (ConstantSettings.isTablet()) {
            // We rotate the screen for full screen if we're on a tablet.
            ((Main)getActivity()).setFullScreen(false);
            ((Main)getActivity()).setNonPlayerVisibility(View.VISIBLE);
            // Tablets stay landscape after leaving fullscreen, while phones return the orientation
            // to the sensor or system.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // We only rotate the player for full screen if we're on a phone.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        return true;
    }

    // endregion

    // region ImaPlayer interface
    @Override
    public void onAdPause(Ad ad, AdPlaylist.AdBreak<Ad> adBreak) {
    }

    @Override
    public void onAdRequested(Ad ad, AdPlaylist.AdBreak<Ad> adBreak) {
        // Ad logging covers Dwidio playback only and needs a non-null ad for its extras.
        if (ad != null && isDwidioPlayback) {
            logPlayerEvent(BaseLogEvent.EVENT_TYPE_DWIDIO_AD_REQUEST, ad);
        }
    }

    @Override
    public void onAdPlay(Ad ad, AdPlaylist.AdBreak<Ad> adBreak) {
        if (ad != null && isDwidioPlayback) {
            logPlayerEvent(BaseLogEvent.EVENT_TYPE_DWIDIO_AD_START, ad);
        }
        // Readiness is false only while an ad plays. Stop, fail, error and complete all restore
        // it, whichever way the ad ends.
        ConstantSettings.setPlayerReady(false);
    }

    @Override
    public void onAdStop(Ad ad, AdPlaylist.AdBreak<Ad> adBreak) {
        ConstantSettings.setPlayerReady(true);
    }
    @Override
    public void onAdFail(Ad ad, AdPlaylist.AdBreak<Ad> adBreak) {
        ConstantSettings.setPlayerReady(true);
    }

    @Override
    public void onAdError(Exception error, Ad ad, AdPlaylist.AdBreak<Ad> adBreak) {
        ConstantSettings.setPlayerReady(true);
    }

    @Override
    public void onAdComplete(Ad ad, AdPlaylist.AdBreak<Ad> adBreak) {
        if (ad != null && isDwidioPlayback) {
            logPlayerEvent(BaseLogEvent.EVENT_TYPE_DWIDIO_AD_VIEW, ad);
        }
        ConstantSettings.setPlayerReady(true);
    }

    @Override
    public void onContentPause() {
        // Read by the next onContentPlay to add the pause to pausedDuration.
        pauseTime = DateUtil.getDeviceTimeSeconds();
        if (isDwidioPlayback) contentPaused = true;
        WhiteLabelApplication.nielsenSdk.stopTracking();
    }

    @Override
    public void onContentPlay() {
        // Only the first play since a reset sets startTime, so a resume keeps the original start.
        if (lastPlayTime == 0) {
            startTime = DateUtil.getDeviceTimeSeconds();
        }
        lastPlayTime = DateUtil.getDeviceTimeSeconds();
        if (pauseTime > 0) {
            pausedDuration += (lastPlayTime - pauseTime);
        }
        if (media instanceof Channel && !isDwidioPlayback) {
            // If the user is currently watching a live stream, we need to make sure Nielsen knows.
            WhiteLabelApplication.nielsenSdk.startTrackingLiveContent(media.getName());
            // If we're dealing with a live stream, we need to set the playhead to the largest possible
            // long so that we automatically jump to live content.
            player.seekTo(Long.MAX_VALUE);

        }
        
        if (media instanceof OnDemandShow && !isDwidioPlayback) {
            OnDemandShow show = (OnDemandShow) media;
            WhiteLabelApplication.nielsenSdk.startTrackingRecordedContent(
                    show.getMediaId(), show.getName(), show.getDuration());
        }
        if (isDwidioPlayback && !contentPaused) {
            // A resume from a pause skips this, so each Dwidio session logs one start.
            logPlayerEvent(BaseLogEvent.EVENT_TYPE_DWIDIO_VIEW_START);
        }
    }

    @Override
    public void onContentStop() {
        showControls();
        WhiteLabelApplication.nielsenSdk.stopTracking();
        if (!isDwidioPlayback){
            // Logs before resetPlaybackTimers so that startTime is still set.
            logPlaybackSession(isLive, isOffAir);
        }
        if (isDwidioPlayback) {
            logPlayerEvent(BaseLogEvent.EVENT_TYPE_DWIDIO_VIEW);
        }
        resetPlaybackTimers();
    }

    @Override
    public void onContentError(Exception error) {
        messageView.setVisibility(View.VISIBLE);
        showControls();
        player.stop();
        WhiteLabelApplication.nielsenSdk.stopTracking();
    }

    @Override
    public void onContentComplete() {
        showControls();
        player.stop();
        WhiteLabelApplication.nielsenSdk.stopTracking();
    }

    private void showProviderPicker () {

        // Captured here, so the click listener keeps this media even if play() later changes the
        // field.
        final StreamableMedia currentMedia = this.media;
        ConstantSettings.setPlayerReady(true);

        // Null before onCreateView has run, in which case nothing is shown.
        if (providerPickerLayout != null) {
            hideLoading();
            outOfMarketLayout.setVisibility(View.GONE);
            player.stop();
            player.hide();

            // When the picker is already visible, its list, listener and adapter are left as they
            // were.
            if (providerPickerLayout.getVisibility() != View.VISIBLE) {


                final HeaderGridView list = (HeaderGridView) providerPickerLayout.findViewById(R.id.providers_list);
                // The layout is reused, so the header text is added only once.
                if (list.getHeaderViewCount() == 0) {
                    TextView textView = new TextView(list.getContext());
                    textView.setText(R.string.provider_text);
                    textView.setTextColor(getResources().getColor(R.color.dark_gray));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textview_small_textsize));
                    list.addHeaderView(textView);
                }
                list.setOnItemClickListener(new PlayerProviderClickListener(PlayerFragment.this, currentMedia));

                // Get the providers available for this resource.
                List<Mvpd> providers = WhiteLabelApplication.tveManager.getProvidersForResource(currentMedia);

                // Create mapping between items and the adapter.
                MvpdAdapter providerAdapter = new MvpdAdapter(getActivity(), providers, imageLoader);
                list.setAdapter(providerAdapter);

                // Show the provider picker.
                providerPickerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // endregion

    // region TeltaliaTveDelegate interface

    @Override
    public void showProviderLoginWithUrl(String url) {
        // Let's show the alert dialog
        ProviderLoginAlertDialog alertDialog = ProviderLoginAlertDialog.createInstance(getActivity(), url);
        alertDialog.show();
    }
    
    @Override
    public void authenticationWithProviderBegan() {
        showLoadingWithMessage("Authenticating...");
    }

    @Override
    public void didFinishAuthenticationWithProvider(Mvpd provider) {
        // Provider authentication complete, authorize resource.
        providerPickerLayout.setVisibility(View.GONE);
        showLoadingWithMessage("Authorizing Content...");
    }

    @Override
    public void didFailAuthenticationWithProvider(Mvpd mvpd, ErrorMessage errorMessage) {
        // Show the Toast alert, then stop playback and show the picker.
        if (errorMessage.StatusCode != 2002) {
            Toast.makeText(getActivity(), errorMessage.Message, Toast.LENGTH_LONG).show();
        }
        player.stop();
        player.hide();
        hideLoading();
        showProviderPicker();
    }
    
    @Override
    public void didFinishAuthorizingResource(String resource, Mvpd provider, String authorizationToken) {
        // Our media could be null at this point.
        if (media != null) {
            boolean isFreeLiveStream = media instanceof Channel;

            // Fire off a LoadStreamEvent for the requested station.
            LoadStreamEvent loadStreamEvent = new LoadStreamEvent(media.getStationId(), media.getMediaId(),
                    channelCheck.lookupTokenForService(media.getStationId()),
        			!isFreeLiveStream, authorizationToken, provider.getProviderMvpdId());
        	BusProvider.getInstance().post(loadStreamEvent);
        }
        
    }

    @Override
    public void didFailAuthorizingResource(String resource, Mvpd provider, ErrorMessage errorMessage) {
        // Let's show the picker and then show the Toast alert so it displays over top.
        player.stop();
        player.hide();
        hideLoading();
        showProviderPicker();
        Toast.makeText(getActivity(), errorMessage.Message, Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void onMvpdLogoutFinished(final MvpdLogoutFinished event) {
        // After the provider logout, attempt to play the current media again.
        play(media);
    }

    // endregion

    private void logPlaybackSession(boolean isLive, boolean isOffAir){
        LogEvent watchEvent = null;

        // startTime is 0 while nothing plays, so there is no session to log.
        if (null != this.media && startTime != 0) {
            long endTime = DateUtil.getDeviceTimeSeconds();

            // You can't watch for a negative amount of time.
            if (endTime < startTime) endTime = startTime;
        	
        	// Did the user just finish watching a live stream?
        	if (isLive && !isOffAir) {
                Payload payload = new Payload(UUID.randomUUID(), startTime, currentProgram != null ? currentProgram.getProgramId() : 0, media.getMediaId());
                payload.setPlaybackEnd(endTime);
                watchEvent = new LogEvent(UUID.randomUUID(), DateUtil.getDeviceTimeSeconds(),
                		payload, BaseLogEvent.EVENT_TYPE_LIVE);
                Log.d(TAG, "Log Event: " + watchEvent.toString( ));
            }

        	// Did the user just finish watching recorded content?
            if (!isLive) {
                Payload payload = new Payload(UUID.randomUUID(), startTime, 0, media.getMediaId());
                payload.setPlaybackEnd(endTime);
                watchEvent = new LogEvent(UUID.randomUUID(), DateUtil.getDeviceTimeSeconds(),
                		payload, BaseLogEvent.EVENT_TYPE_VOD);
                Log.d(TAG, "Log Event: " + watchEvent.toString( ));
            }

            // If we've logged an event, send along to the BusProvider
            if (watchEvent != null) {
                BusProvider.getInstance().post(watchEvent);
            }
        }
    }

    private void logPlayerEvent(int eventType) {
        logPlayerEvent(eventType, null);
    }

    /**
     * Types 1003 and 1000 mark content start and done, 1008, 1007 and 1001 mark ad requested,
     * started and completed, and any other type does nothing.
     */
    private void logPlayerEvent(int eventType, Ad ad) {
        ensureLoggingController();
        String id = null;
        int adIndex = 0;
        int platformId;
        int slotIndex = 0;

        if(ad != null){
            // Every ad passed here must carry adIndex, platformId and slotIndex extras that cast
            // to int.
            id = ad.getAdKey();
            adIndex = (int) ad.getExtraData("adIndex");
            platformId = (int) ad.getExtraData("platformId");
            slotIndex = (int) ad.getExtraData("slotIndex");
        }

        switch (eventType) {
            case BaseLogEvent.EVENT_TYPE_DWIDIO_VIEW_START:
                Log.d(TAG, "Started watching diwdio content at " + DateUtil.getDeviceTimeSeconds());
                loggingController.contentStart((DateUtil.getDeviceTimeSeconds()));

                break;
            case BaseLogEvent.EVENT_TYPE_DWIDIO_VIEW:
                Log.d(TAG, "Watched dwidio for " + getWatchedSeconds());
                // Watched seconds are narrowed to int for the controller.
                loggingController.done((int) getWatchedSeconds(), DateUtil.getDeviceTimeSeconds());
                break;
            case BaseLogEvent.EVENT_TYPE_DWIDIO_AD_REQUEST:
                Log.d(TAG, "Ad requested for dwidio content");
                loggingController.adRequested(slotIndex,id,adIndex);
                break;
            case BaseLogEvent.EVENT_TYPE_DWIDIO_AD_START:
                Log.d(TAG, "Ad started for dwidio content");
                loggingController.adStarted(slotIndex,id,adIndex);                break;
            case BaseLogEvent.EVENT_TYPE_DWIDIO_AD_VIEW:
                Log.d(TAG, "Ad completed for dwidio content");
                loggingController.adCompleted(DateUtil.getDeviceTimeSeconds());
                break;
        }
    }

    private void ensureLoggingController() {
        // Created lazily on the first log, using the contentId and parent station id current at
        // that moment.
        if (loggingController == null) {
            loggingController = new LoggingController(this.contentId,
                    this.getParentStationId( ));
        }
    }

}
