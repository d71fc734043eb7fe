package com.teltalia.whitelabel.lib.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.ChannelChosenEvent;
import com.teltalia.whitelabel.lib.eventbus.DwidioPlaylistLoaded;
import com.teltalia.whitelabel.lib.eventbus.OnDemandChosenEvent;
import com.teltalia.whitelabel.lib.eventbus.ProgramChangedEvent;
import com.teltalia.whitelabel.lib.eventbus.ScheduleLoadedEvent;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;
import com.teltalia.whitelabel.lib.models.ScheduleItem;
import com.teltalia.whitelabel.lib.models.TVShow;
import com.teltalia.whitelabel.lib.models.WhiteLabelImage;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;
import com.teltalia.whitelabel.lib.util.DateUtil;

import java.util.Iterator;

import javax.inject.Inject;

import timber.log.Timber;

import unnamed.GuideChangeScheduleRunnable;
import unnamed.OpenLinkClickListener;
import unnamed.ScheduleRefreshRunnable;
import unnamed.ShowLoginClickListener;

/**
 * Fragment to show information for the current showing program on a channel.
 */
public class CurrentShowFragment extends ScheduleBaseFragment {

    /**
     * Used for both the sponsor image and the show logo.
     */
    @Inject DefaultImageLoader imageLoader;

    // Handlers used to retrieve the schedule periodically and when the
    // current show finishes
    private Handler refreshHandler;
    private Handler endOfShowHandler;

    private ScheduleItem currentItem;
    //  Posted on the refresh handler to retrieve the schedule for this station again
    private Runnable refreshRunnable = new ScheduleRefreshRunnable(this);

    //  Injected application, used for the object graph
    @Inject
    public WhiteLabelApplication mApplication;

    public static final String LOGIN = "login";

    private TextView timeText;
    private TextView titleText;
    private TextView descriptionText;
    private NetworkImageView logoImage;
    private NetworkImageView adImage;
    /**
     * 0 means no station image is known. showDetails falls back to it when a show supplies none.
     */
    private int imageId = 0;
    private boolean isVod;

    private double firstTapTime;
    private int tapCount;
    @Inject public ChannelCheck mChannelCheck;

    /**
     * Returns the assigned value, like an assignment expression.
     */
    public static double setFirstTapTime(CurrentShowFragment currentShowFragment, double value) {
        currentShowFragment.firstTapTime = value;
        return value;
    }

    public static int setTapCount(CurrentShowFragment currentShowFragment, int count) {
        currentShowFragment.tapCount = count;
        return count;
    }

    public static Runnable getRefreshRunnable(CurrentShowFragment currentShowFragment) {
        return currentShowFragment.refreshRunnable;
    }

    public static Handler getRefreshHandler(CurrentShowFragment currentShowFragment) {
        return currentShowFragment.refreshHandler;
    }

    public static double getFirstTapTime(CurrentShowFragment currentShowFragment) {
        return currentShowFragment.firstTapTime;
    }

    /** Increments the tap count and returns its previous value. */
    public static int nextTapCount(CurrentShowFragment currentShowFragment) {
        return currentShowFragment.tapCount++;
    }

    public static int getTapCount(CurrentShowFragment currentShowFragment) {
        return currentShowFragment.tapCount;
    }

    public static boolean isVod(CurrentShowFragment currentShowFragment) {
        return currentShowFragment.isVod;
    }

    /**
     * Returns an instance of the fragment.
     *
     * @param stationId The station id to display information for.
     * @param imageId The id of the image to show for the station.
     * @return An instance of the fragment.
     */
    public static CurrentShowFragment newInstance(int stationId, int imageId) {
        CurrentShowFragment currentShow = new CurrentShowFragment();
        // "ImageId" is added to the base bundle and read back in onCreate.
        Bundle args = createArguments(stationId, 2);
        args.putInt("ImageId", imageId);
        currentShow.setArguments(args);
        return currentShow;
    }


    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Arguments must be present, so the fragment has to be created through newInstance. A
        // missing key reads as 0.
        imageId = getArguments().getInt("ImageId");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Either handler may still be null. After this, the end-of-show refresh is rescheduled
        // only by the next schedule received.
        Handler[] handlers = {refreshHandler, endOfShowHandler};
        removeHandlerCallbacks(handlers);
    }

    /**
     * Removes callbacks associated with specified handlers
     *
     * @param handlers The handlers for which to remove callbacks.
     */
    private void removeHandlerCallbacks(Handler[] handlers) {
        for (int i = 0; i < handlers.length; i++) {
            Handler handler = handlers[i];
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }


      @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mApplication must already be set here. This call injects all @Inject fields again.
        mApplication.getObjectGraph().inject(this);

        // The sponsor image is optional. Without it adImage gets neither image nor click handler.
        WhiteLabelImage image = ConstantSettings.getImage(WhiteLabelImage.ImageType.SPONSOR);
        if(image != null){

            String url = UIUtils.buildImageUrl(getActivity(), WhiteLabelImage.ImageType.SPONSOR, image.getImageId());
            Timber.i("the url for the carousel image is %s", url);
            if(!TextUtils.isEmpty(url)){
                  adImage.setImageUrl(url, imageLoader);

            } else {
                Timber.e("sponsor image is null!");
            }

            if(!TextUtils.isEmpty(image.getLinkUrl())){
                adImage.setOnClickListener(new OpenLinkClickListener(this, image));
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.current_show, container, false);
        timeText = (TextView) v.findViewById(R.id.current_show_time);
        titleText = (TextView) v.findViewById(R.id.current_show_title);
        logoImage = (NetworkImageView) v.findViewById(R.id.current_show_logo);
        //  Only obtain these controls if they are here!  Dont Do this for phones!!
        if(ConstantSettings.isSmallTablet()){
            descriptionText = (TextView) v.findViewById(R.id.current_show_desc);
            descriptionText.setMovementMethod(new ScrollingMovementMethod());
        }

        // Relies on isTablet implying isSmallTablet, since descriptionText is assigned only in the
        // branch above.
        if(ConstantSettings.isTablet()){
            descriptionText.setMaxLines(7);
        }

        adImage = (NetworkImageView) v.findViewById(R.id.current_show_ad);

        bindLogoClick();
        return v;
    }

    @Subscribe
    public void onPlaylistReceived(DwidioPlaylistLoaded event){

        Timber.i("playlist received!");
        if(event.isSuccess() && event.getPlaylistResponse() != null && !TextUtils.isEmpty(event.getPlaylistResponse().getUrl())){
            isVod = true; //  Schedule updates are ignored while on demand content is shown
            // The thumbnail URL from the event wins over image ids, so showImageId 0 is unused
            // here.
            showDetails(event, 0, event.getImageId());

        }
    }

    /**
     * A non-empty thumbnailUrl selects an on-demand image. Otherwise the MEDIA image uses
     * showImageId, falling back to the fragment's imageId when it is 0. For example, showImageId 0
     * with imageId 42 loads image 42.
     */
    private void showDetails(TVShow tvShow, int showImageId, String thumbnailUrl) {
        timeText.setText(tvShow.formatTimeText());
        titleText.setText(tvShow.getName());
        //  Only set the description if we are a small tablet or larger!
            if(ConstantSettings.isSmallTablet()){
                descriptionText.setText(tvShow.getDescription());
            }

        String url = null;
        if(!TextUtils.isEmpty(thumbnailUrl)){
            url = UIUtils.buildDwidioImageUrl(getActivity(), thumbnailUrl);

        } else{
            url = UIUtils.buildImageUrl(WhiteLabelApplication.getContext(), WhiteLabelImage.ImageType.MEDIA, (showImageId == 0 ? imageId : showImageId));
        }

        Timber.i("image url for media show : %s", url);
        logoImage.setImageUrl(url, imageLoader);
    }

    @Override public void onResume() {
        super.onResume();

        Timber.i("onresume value of vod %b", isVod);

        // One-shot per resume: 300000 + 30000 = 330000 ms.
        if (null == refreshHandler) {
            refreshHandler = new Handler();
        }
        //  Retrieve the schedule again after five and a half minutes
        refreshHandler.postDelayed(refreshRunnable, 1000 * 60 * 5 + 1000 * 30);
    }


    private void bindLogoClick() {
        logoImage.setOnClickListener(new ShowLoginClickListener(this));
    }

    /**
     * A channel has been selected - remember its station and image.
     *
     * @param channelAction The chosen channel event.
     */
    @Subscribe
    public void onLiveChannelChosen(ChannelChosenEvent channelAction) {
        // Leaving on-demand content re-enables schedule updates. Clearing currentItem makes the
        // next schedule post a ProgramChangedEvent with a null previous item.
        isVod = false;
        currentItem = null;
        mStationId = channelAction.getStationId();
        // 0 means the event has no image, so the previous id is kept.
        if(channelAction.getImageId() != 0){
            imageId = channelAction.getImageId();
        }

    }



    @Subscribe
    public void onSchedulesReceived(ScheduleLoadedEvent event) {
        // While on-demand content is shown, schedules never replace its details.
        if (isVod) {
            return;
        }

        if (event.getStationId() != mStationId) {
            return;
        }

        Timber.i("received schedules ");

        // Nothing is shown or scheduled when the list is empty or its first entry is null.
        if(event.getSchedule() == null || event.getSchedule().size() <= 0 || event.getSchedule().get(0) == null){
            Timber.e("schedules received but they were null %b or wrong station id should be %d", event.getSchedule() == null, mStationId);
            return;
        }

        Timber.i("Schedules for station id %d received calling notifydataset changed schedule show %s", mStationId, event.getSchedule().get(0).getName());


        // Device time in seconds, the same unit as getEndTime.
        long currentTime = DateUtil.getDeviceTimeSeconds();
        Iterator<ScheduleItem> i = event.getSchedule().iterator();

        while (i.hasNext()) {
            ScheduleItem item = i.next();

            //  We're interested in the first schedule item that has not ended yet
            if (item.getEndTime() > currentTime) {
                showDetails(item, 0, null);
                scheduleEndRefresh(item.getEndTime());
                // Posts only when the program id changes, so refreshes of the same program post
                // nothing.
                if(currentItem != null){
                    if(currentItem.getProgramId() != item.getProgramId()){
                        BusProvider.getInstance().post(new ProgramChangedEvent(currentItem, item));
                    }
                }else{
                   BusProvider.getInstance().post(new ProgramChangedEvent(null, item));
                }

                currentItem = item;
                break; //  We found a schedule item to display!  Done!
            }
        }
    }

    /**
     * Clears and sets a handler to refresh the schedule at the time when the current show's end time
     * is reached.
     *
     * @param endTime The time in seconds when the current show is over.
     */
    private void scheduleEndRefresh(long endTime) {
        if (null == endOfShowHandler) {
            endOfShowHandler = new Handler();
        } else {
            // Keeps at most one end-of-show refresh pending.
            endOfShowHandler.removeCallbacksAndMessages(null);
        }

        // For example, end 1000 and now 940 gives 60 s, posted as 60000 ms.
        long stopTime = endTime - DateUtil.getDeviceTimeSeconds();
        Timber.i("schedule to retrieve at end of show in %d seconds", stopTime);
        endOfShowHandler.postDelayed(new GuideChangeScheduleRunnable(this), stopTime * 1000);
    }

    /**
     * A VOD has been selected - display its information.
     *
     * @param onDemandAction The VOD that has been chosen.
     */
    @Subscribe
    public void onVodChosen(OnDemandChosenEvent onDemandAction) {
        // This local shadows the field and leaves it unchanged. 0 makes showDetails fall back to
        // the field.
        int imageId = 0;
        if (onDemandAction != null) {
            if(onDemandAction.getShow() != null){
                if(onDemandAction.getShow().getImages() != null){
                    if(onDemandAction.getShow().getImages().size() > 0){
                        imageId = onDemandAction.getShow().getImages().get(0).getImageId();
                    }
                }
            }
        }

        // Set even when nothing is displayed, so schedule updates stop regardless.
        isVod = true;

        if (onDemandAction.getShow() != null && !TextUtils.isEmpty(onDemandAction.getShow().getName())) {
            showDetails(onDemandAction.getShow(), imageId, null);
        }
    }

}
