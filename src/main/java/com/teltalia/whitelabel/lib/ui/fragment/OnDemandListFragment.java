/*
 * Shows a station's on-demand shows in a list fed by an event bus, requesting them a page at a
 * time. onResume and a channel choice post a LoadOnDemandEvent for page 0. The OnDemandLoadedEvent
 * reply either rebuilds the adapter (page zero or less) or appends to it, and a later page with no
 * shows leaves the list untouched. Injection, the scroll listener and the back listener are set up
 * in onActivityCreated, and the two listeners reach the footer, list and station through the
 * static accessors. Tapping play on a row posts an OnDemandChosenEvent for that show.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.ChannelChosenEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadOnDemandEvent;
import com.teltalia.whitelabel.lib.eventbus.OnDemandChosenEvent;
import com.teltalia.whitelabel.lib.eventbus.OnDemandLoadedEvent;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;
import com.teltalia.whitelabel.lib.models.OnDemandShow;
import com.teltalia.whitelabel.lib.ui.adapters.OnDemandAdapter;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;
import com.teltalia.whitelabel.lib.ui.viewmodels.PlayVodListener;

import javax.inject.Inject;

import timber.log.Timber;

import unnamed.OnDemandEndlessScrollListener;
import unnamed.OnDemandBackClickListener;

/**
 * Lists the on demand shows of a station, requesting them in pages of PAGE_SIZE.
 */
public class OnDemandListFragment extends BaseListFragment implements PlayVodListener
{
    /**
     * Sent as the page size with every load request, which always asks for page 0 from this class.
     */
    public static final int PAGE_SIZE = 20;

    private OnDemandAdapter adapter;

    @Inject
    DefaultImageLoader imageLoader;

    @Inject
    ChannelCheck channelCheck;

    private View footerView;

    /**
     * Read from the "sid" argument in onCreate and replaced when a channel is chosen, so later
     * requests target the new station.
     */
    private int stationId;

    private ListView listView;

    // Accessors for the listeners in the unnamed package
    public static View getFooterView(OnDemandListFragment fragment)
    {
        return fragment.footerView;
    }

    public static ListView getListView(OnDemandListFragment fragment)
    {
        return fragment.listView;
    }

    public static int getStationId(OnDemandListFragment fragment)
    {
        return fragment.stationId;
    }

    /**
     * The id is stored under "sid", the key onCreate reads back, in a Bundle sized for that single
     * entry.
     */
    public static OnDemandListFragment newInstance(int serviceId)
    {
        OnDemandListFragment fragment = new OnDemandListFragment();
        Bundle args = new Bundle(1);
        args.putInt("sid", serviceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True only between onCreateView and onDestroyView; onVodReceived ignores events outside that
     * window.
     */
    private boolean viewActive;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        stationId = getArguments().getInt("sid");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View toReturn = super.onCreateView(inflater, container, savedInstanceState);
        listView = (ListView) mView.findViewById(android.R.id.list);
        viewActive = true;
        Timber.i("adding header");
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.empty, null);
        // The header is added before onVodReceived sets any adapter; on older Android versions
        // addHeaderView throws if it is called after setAdapter.
        listView.addHeaderView(headerView);
        return toReturn;
    }

    @Override
    String getTitle()
    {
        return getString(R.string.previously_aired);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Timber.i("#onactivitycreated");
        ((WhiteLabelApplication) getActivity().getApplication()).getObjectGraph().inject(this);
        // The listener is handed the fragment itself and reads the list, footer and station id
        // through the static accessors.
        listView.setOnScrollListener(new OnDemandEndlessScrollListener(this));
        UIUtils.setBackgroundWidgetTitleBar(mView);
        ((TextView) mView.findViewById(R.id.title_bar_close)).setOnClickListener(new OnDemandBackClickListener(this));


    }

    protected void removeFooterView()
    {
        try
        {
            // Removal is attempted on every loaded event, whether or not the footer is attached; a
            // ClassCastException is only logged so that handling of the event continues.
            listView.removeFooterView(footerView);
        }
        catch (ClassCastException cce)
        {
            Timber.e(cce, "ClassCastException : this means the order is bad (setting footerview after setting adapter)");
        }
    }

   @Override
    public void onDestroyView()
    {
        super.onDestroyView();
       viewActive = false;
    }

    @Subscribe public void onVodReceived(OnDemandLoadedEvent onDemandLoadedEvent)
    {
        // A null show list is logged as length 0.
        Timber.i("received vod length %d", onDemandLoadedEvent.getShows() == null ? 0 : onDemandLoadedEvent.getShows().size());
        if (getActivity() != null && viewActive)
        {
            // The loading footer is inflated once and then reused by later events.
            if (footerView == null)
                footerView = getActivity().getLayoutInflater().inflate(R.layout.empty_loading_view, null);
            removeFooterView();

            // Examples: page 2 with null or zero shows leaves the list as it is; page 0 always
            // builds a new adapter, even with no shows; page 2 with 20 shows appends them to the
            // current adapter.
            if (onDemandLoadedEvent.getPage() > 0 && onDemandLoadedEvent.getShows() == null)
            {
                // no more shows: the list is left as it is
            }
            else if (onDemandLoadedEvent.getPage() > 0 && onDemandLoadedEvent.getShows().size() == 0)
            {
                // no more shows: the list is left as it is
            }
            else if (onDemandLoadedEvent.getPage() <= 0)
            {
                // A page of zero or less replaces the whole list with a new adapter, which is how
                // onResume and a channel change reset it; with no shows the list is emptied.
                adapter = new OnDemandAdapter(getActivity(), R.layout.vod_item, onDemandLoadedEvent.getShows(), imageLoader, this);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(adapter);
                mLoading.setVisibility(View.GONE);

                // show the empty view when there is nothing to list
                if (onDemandLoadedEvent.getShows() == null || onDemandLoadedEvent.getShows().size() == 0)
                    listView.getEmptyView().setVisibility(View.VISIBLE);
            }
            else
            {
                // Only a page of zero or less creates the adapter, so appending expects such a
                // page to have arrived first.
                adapter.addAll(onDemandLoadedEvent.getShows());
                adapter.notifyDataSetChanged();
            }

        }
    }


    @Subscribe public void onChannelChanged(ChannelChosenEvent channelChosenEvent)
    {
        stationId = channelChosenEvent.getStationId();
        // Requesting page 0 makes the reply rebuild the list for the new station rather than
        // append to the old one.
        BusProvider.getInstance().post(new LoadOnDemandEvent(stationId, 0, PAGE_SIZE));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each resume requests page 0 again, so the list is rebuilt from its first page rather
        // than kept.
        BusProvider.getInstance().post(new LoadOnDemandEvent(stationId, 0, PAGE_SIZE));
    }

    @Override
    public void onVodPlayClicked(int position)
    {
        // The position is looked up directly in the adapter, and a null item posts nothing.
        OnDemandShow show = adapter.getItem(position);
        if (show != null)
        {
            // The token lookup is only logged; the posted event carries just the show.
            Timber.i("token to use for station id %d is %s", show.getStationId(), channelCheck.lookupTokenForService(show.getStationId()));
            BusProvider.getInstance().post(new OnDemandChosenEvent(show));
        }
    }
}
