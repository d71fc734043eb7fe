/*
 * Shows the live channels, each with its schedule, and lets the user pick one to play. On resume
 * it takes the channels known to ChannelCheck, keeps them in a local list and posts one
 * schedule-load request per station on the event bus; each ScheduleLoadedEvent that comes back is
 * matched to a kept channel and either creates the adapter or adds or updates that channel's row.
 * Picking a row posts a ChannelChosenEvent, and the same event, received from the bus, marks which
 * row is active. A handler runs a refresh runnable one minute after each resume and drops it on
 * pause.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.ChannelChosenEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadScheduleEvent;
import com.teltalia.whitelabel.lib.eventbus.ScheduleLoadedEvent;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;
import com.teltalia.whitelabel.lib.models.Channel;
import com.teltalia.whitelabel.lib.models.WhiteLabelImage;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.adapters.ChannelAdapter;
import com.teltalia.whitelabel.lib.ui.viewmodels.ChannelView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import unnamed.ChannelListRefreshRunnable;

public class ChannelListFragment extends BaseListFragment {

    private ChannelAdapter adapter;
    /**
     * loadSchedules appends to this list on each resume, and findChannel returns the first entry
     * with a matching station id.
     */
    private List<Channel> channels = new ArrayList<Channel>();

    /**
     * Both injected fields are set when onActivityCreated injects through the object graph, which
     * happens before onResume reads channelCheck.
     */
    @Inject
    DefaultImageLoader imageLoader;
    @Inject
    ChannelCheck channelCheck;
    private Main mainActivity;
    private Handler handler = new Handler();
    /**
     * Delay in milliseconds, 60000 being one minute, between a resume and the run of
     * refreshRunnable.
     */
    public static final long REFRESH_INTERVAL = 60000L;

    /**
     * Holds this fragment; the static accessors at the end of the class expose the adapter, this
     * runnable and the handler outside the class.
     */
    private Runnable refreshRunnable = new ChannelListRefreshRunnable(this);

    @Override
    String getTitle(){
        return "Channels";
    }

    @Override
    public void onResume() {
        super.onResume();
        List<Channel> localChannels = channelCheck.getChannels();

        // A null list is only logged; an empty list posts no requests.
        if(localChannels != null){
            Timber.i("setting channels to channelcheck.getchannels and length is %d", localChannels.size());
          loadSchedules(localChannels);
        } else {
            Timber.e("channels from channel check is zero!");
        }

        if (null == handler) {
            handler = new Handler();
        }
        // One delayed refresh per resume; onPause clears pending callbacks, so repeated resumes do
        // not stack them.
        handler.postDelayed(refreshRunnable, REFRESH_INTERVAL);
    }

    @Override public void onPause() {
        super.onPause();
        if (null != handler) {
            // A null token removes every pending callback and message on this handler,
            // refreshRunnable included.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Clicks before the first schedule arrives do nothing, because the adapter is only created
        // in onScheduleLoaded.
        if (null != adapter) {
            ChannelView channelView = adapter.getItem(position);
            FragmentActivity activity = getActivity();
            Main main = null;
            if(activity != null){
                main = (Main) activity;
            } else {
                Timber.e("Could not get activity from listitemclick it is null!");
            }

           // Posts a choice unless the clicked station is already the live one; with active
           // station 5 and no VOD or Dwidio playing, a click on station 5 posts nothing, while a
           // click on station 7, or any click during VOD, continues.
           if(main == null || main.getActiveStationId() != channelView.getChannel().getStationId() || main.onVod() || main.onDwidio()){

                Timber.i("The channel chosen doe not match or we are playing vod - continue!");

                if (ConstantSettings.isPlayerReady()) {
                    WhiteLabelImage playlistLogo = channelView.getChannel().getWhiteLabelImage();
                    // A channel without a logo sends image id 0 along with the station's token.
                    BusProvider.getInstance().post(new ChannelChosenEvent(channelView.getChannel(), channelCheck.lookupTokenForService(channelView.getChannel().getStationId()), (null == playlistLogo ? 0 : playlistLogo.getImageId())));
                } else {
                    // When the player is not ready the user gets a toast and no event is posted.
                    Toast.makeText(getActivity(), R.string.player_busy, Toast.LENGTH_LONG).show();
                }

            } else {
                Timber.i("Not posting channel chosen event as we are already watching active station id %d!");
           }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept so onScheduleLoaded can compare each station with the one Main is playing.
        this.mainActivity = (Main) getActivity();

        WhiteLabelApplication application = (WhiteLabelApplication) getActivity().getApplication();
        // Injection happens here, after super, so injected fields are ready from onResume onward.
        application.getObjectGraph().inject(this);
    }

    @Subscribe
    public void onLiveChannelChosen(ChannelChosenEvent event) {
        if (null != adapter) {
            for (int i = 0; i < adapter.getCount(); i++) {
                ChannelView channelView = adapter.getItem(i);
                if (channelView.getChannel() != null) {
                    Timber.i("channelchosen - the channel stationid %d the event stationid %d", channelView.getChannel().getStationId(), event.getStationId());
                    // Exactly the rows whose station id equals the event's become active and all
                    // others are cleared; rows with no channel keep their flag.
                    channelView.setActive(channelView.getChannel().getStationId() == event.getStationId());
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * For each channel - remember it and post an event to load the schedule for that channel
     *
     * @param localChannels The channels to load schedules for.
     */
    private void loadSchedules(List<Channel> localChannels) {
        Iterator<Channel> iter = localChannels.iterator();
        while (iter.hasNext()) {
            Channel c = iter.next();
            Timber.i("adding channel and calling load schedule stationid %d", c.getStationId());
            channels.add(c);
            // Each channel gets its own request carrying the token ChannelCheck holds for its
            // station; replies come back as ScheduleLoadedEvent.
            BusProvider.getInstance().post(new LoadScheduleEvent(c.getStationId(), channelCheck.lookupTokenForService(c.getStationId())));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // adapter is still null when the view is first created; onScheduleLoaded later sets the
        // new adapter straight on the ListView.
        setListAdapter(adapter);
        return view;
    }

    @Subscribe
    public void onScheduleLoaded(ScheduleLoadedEvent event) {
        Timber.i("received schedules");
        // Any schedule event hides the spinner; an empty or null schedule also shows the empty
        // view and stops there.
        mLoading.setVisibility(View.GONE);
        if (event.getSchedule() == null || event.getSchedule().size() <= 0) {
            Timber.e("received schedule loaded but no schedules here stationid %d", event.getStationId());
            getListView().getEmptyView().setVisibility(View.VISIBLE);
            return;
        }

        boolean found = false;

        // Events for stations not kept in channels are logged and dropped.
        Channel c = findChannel(event.getStationId());
        if(c != null){
            if(adapter == null) {
                List<ChannelView> channels = new ArrayList<ChannelView>();
                // The first usable event creates the adapter with a single row, marked active when
                // its station matches Main's active station.
                channels.add(new ChannelView(c, event.getSchedule(), c.getStationId() == mainActivity.getActiveStationId()));
                adapter = new ChannelAdapter(getActivity(), R.layout.channel_item, channels, imageLoader);
                this.getListView().setAdapter(adapter);
                Timber.i("calling notifydatasetchanged");
                adapter.notifyDataSetChanged();
            } else {

                //  Update existing channel views matching the event's station id.
                for (int i = 0; i < adapter.getCount(); i++) {
                    ChannelView channelView = adapter.getItem(i);
                    if (channelView.getChannel() != null) {
                        if (channelView.getChannel().getStationId() == event.getStationId()) {
                            found = true;
                            // Every row for the station is updated, not only the first, and found
                            // keeps a second row from being added.
                            channelView.setScheduleItems(event.getSchedule());
                        }
                    }
                }

                //  No existing view for this station - add a new one.
                if(!found){
                    adapter.add(new ChannelView(c, event.getSchedule(), c.getStationId() == mainActivity.getActiveStationId()));

                }

                Timber.i("calling notifydatasetchanged");
                adapter.notifyDataSetChanged();
            }
        } else {
            Timber.e("channel not found with station id");
        }
    }

    /**
     * Search for channel within array with matching stationId.
     *
     * @param stationId The station id to look for.
     * @return The channel or null if not found.
     */
    private Channel findChannel(int stationId) {
        // Linear scan that stops at the first match and returns null when none matches.
        Channel foundChannel = null;
        Iterator<Channel> iterator = channels.iterator();
        while (iterator.hasNext()) {
            Channel channel = iterator.next();
           if (channel.getStationId() == stationId) {
                foundChannel = channel;
                break;
            }
        }
        return foundChannel;
    }

    /**
     * Static accessors let code outside the class reach these private fields.
     */
    public static ChannelAdapter getAdapter(ChannelListFragment channelListFragment) {
        return channelListFragment.adapter;
    }

    public static Runnable getRefreshRunnable(ChannelListFragment channelListFragment) {
        return channelListFragment.refreshRunnable;
    }

    public static Handler getHandler(ChannelListFragment channelListFragment) {
        return channelListFragment.handler;
    }
}
