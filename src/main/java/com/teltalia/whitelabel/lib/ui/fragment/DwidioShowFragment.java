/*
 * Fragment that shows the seasons and episodes of one show, named by an int id carried in its
 * arguments. newInstance stores the id, onCreate reads it back, and onCreateView inflates the
 * layout and keeps references to its views. Each onResume registers on the event bus and posts a
 * season request. The SeasonsLoaded answer either fills the list through a DwidioSeriesAdapter or
 * shows the empty view. onPause unregisters, so answers are only handled while the fragment is
 * resumed. The adapter calls back into playDwidioContent, which turns an episode into a playlist
 * event on the same bus.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.domain.DwidioRequestListener;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioPlaylistEvent;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioSeasonRequest;
import com.teltalia.whitelabel.lib.eventbus.dwidio.SeasonsLoaded;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;
import com.teltalia.whitelabel.lib.http.responses.dwidio.Episode;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.adapters.DwidioSeriesAdapter;
import com.teltalia.whitelabel.lib.ui.adapters.HeaderListView;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;

import javax.inject.Inject;

import timber.log.Timber;

import unnamed.DwidioItemClickListener;
import unnamed.PopBackStackClickListener;

/**
 * The Class DwidioShowFragment.
 */
public class DwidioShowFragment extends Fragment implements DwidioRequestListener
{
    /** The Constant SHOW_ID. */
    public static final String          SHOW_ID       = "showid";

    /** The image loader. */
    @Inject DefaultImageLoader          imageLoader;

    /** The show id. */
    private int                         showId;

    /** The series adapter. */
    private DwidioSeriesAdapter         seriesAdapter;

    /** The activity. */
    private Main                        activity;

    /** The title text. */
    private TextView                    titleText;

    /** The close button. */
    private TextView                    closeButton;

    /** The empty view. */
    private View                        emptyView;

    /** The loading spinner. */
    private View                        loadingSpinner;

    /** The season list. */
    private HeaderListView              seasonList;

    /** The item click listener. */
    private AdapterView.OnItemClickListener itemClickListener = new DwidioItemClickListener(this);

    /**
     * New instance.
     *
     * @param showId the show id
     * @return the dwidio show fragment
     */
    public static DwidioShowFragment newInstance(final int showId)
    {
        final DwidioShowFragment showFragment = new DwidioShowFragment();

        // The bundle is sized for its single entry, the show id.
        final Bundle args = new Bundle(1);
        args.putInt(SHOW_ID, showId);
        // Keeping the id in the arguments, not a field, lets onCreate read it again when the
        // fragment is recreated.
        showFragment.setArguments(args);

        return showFragment;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fragment must be built through newInstance, or getArguments returns null. A missing
        // key yields 0, which serves as the "no id" marker.
        showId = getArguments().getInt(SHOW_ID, 0);
        if (showId == 0)
        {
            // Only logs; the fragment carries on and will request seasons for id 0.
            Timber.e("there is no show id in the arguments");
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.dwidio_episodes, container, false);

        loadingSpinner = view.findViewById(R.id.loading_spinner);
        emptyView = view.findViewById(R.id.empty);
        titleText = (TextView) view.findViewById(R.id.title_bar_title);
        closeButton = (TextView) view.findViewById(R.id.title_bar_close);
        closeButton.setOnClickListener(new PopBackStackClickListener(this));

        UIUtils.setBackgroundWidgetTitleBar(view);

        seasonList = (HeaderListView) view.findViewById(R.id.multilist);
        // the list takes the show id as its view id
        seasonList.setId(showId);

        // Views are cached in fields here; onResume and onShowLoaded use them, so they need this
        // method to have run first.
        return view;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onPause()
     */
    @Override public void onPause()
    {
        super.onPause();
        // Pairs with the register in onResume; a SeasonsLoaded posted while paused is not
        // delivered to this fragment.
        BusProvider.getInstance().unregister(this);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override public void onResume()
    {
        super.onResume();

        // Registering before the request is posted lets a handler that answers at once on the same
        // bus reach onShowLoaded.
        BusProvider.getInstance().register(this);
        activity = (Main) getActivity();
        // Shown on every resume and hidden again by onShowLoaded, whether the load succeeds or
        // fails.
        loadingSpinner.setVisibility(View.VISIBLE);

        // Posted on every resume, so coming back to this fragment reloads the seasons.
        BusProvider.getInstance().post(new DwidioSeasonRequest(showId));
    }

    /**
     * On show loaded.
     *
     * @param loaded the loaded
     */
    @Subscribe
    public void onShowLoaded(final SeasonsLoaded loaded)
    {
        Timber.i("seasonsLoaded");
        loadingSpinner.setVisibility(View.GONE);

        // Example: a successful load whose seasons list has size 0 passes this check but fails the
        // inner one, so it ends at the empty view.
        if (loaded.isSuccessful() && loaded.getSeasonsResponse() != null)
        {
            if (loaded.getSeasonsResponse().getSeasons() != null && loaded.getSeasonsResponse().getSeasons().size() > 0)
            {
                // the title is the name from the seasons response
                titleText.setText(loaded.getSeasonsResponse().getName());
                // imageLoader is set by then, because injection in onActivityCreated precedes
                // onResume, which sends the request.
                seriesAdapter = new DwidioSeriesAdapter(loaded.getSeasonsResponse(), getActivity(), R.layout.dwidio_episode, imageLoader, this);

                seasonList.setAdapter(seriesAdapter);
                emptyView.setVisibility(View.GONE);
                // Returning here skips the empty view and the log line below.
                return;
            }
        }
        // Reached on failure, on a null response, or on a null or empty seasons list.
        emptyView.setVisibility(View.VISIBLE);
        Timber.i("we don't have any seasons the result success %b", loaded.isSuccessful());
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        // Injection runs after super and before onResume, so imageLoader is set before any season
        // request is posted.
        super.onActivityCreated(savedInstanceState);
        // needed for dagger injection
        ((WhiteLabelApplication) getActivity().getApplication()).getObjectGraph().inject(this);
    }

    /* (non-Javadoc)
     * @see com.teltalia.whitelabel.lib.domain.DwidioRequestListener#playDwidioContent(com.teltalia.whitelabel.lib.http.responses.dwidio.Episode, int)
     */
    @Override public void playDwidioContent(final Episode episode, final int episodeNumber)
    {
        // The episode fields and episodeNumber are forwarded unchanged in one playlist event.
        BusProvider.getInstance().post(new DwidioPlaylistEvent(episode.getContentId(), episode.getContentTitle(), episode.getDescription(),
                                                               episode.getSeasonName(), episodeNumber, episode.getImageId()));
    }
}
