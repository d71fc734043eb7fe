package com.teltalia.whitelabel.lib.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.domain.ShowLauncher;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioShowRequest;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioShowsLoaded;
import com.teltalia.whitelabel.lib.eventbus.dwidio.OnDwidioShowSelected;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;
import com.teltalia.whitelabel.lib.models.dwidio.Show;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.adapters.DwidioShowAdapter;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Lists the shows for the activity's parent station. Tapping a row posts the selection and opens
 * that show's fragment through launchShow.
 */
public class DwidioListFragment extends BaseListFragment implements AdapterView.OnItemClickListener, ShowLauncher
{
    @Inject DefaultImageLoader imageLoader;

    private DwidioShowAdapter adapter;

    private Main activity;

    // does the initial show request
    @Override public void onResume()
    {
        Timber.i("#onresume");
        super.onResume();
        // The activity is stored here. launchShow returns early while it is still null, so
        // launches before the first onResume do nothing.
        activity = (Main) getActivity();

        // do a show request at this point with the id of the parent station
        // reach into the activity to get it
        BusProvider.getInstance().post(new DwidioShowRequest(activity.getParentStationId()));

        // attach the close listener to the title bar again
        if (mView != null)
        {
            Timber.i("setting onclicklistener onresume");
            final TextView textView = (TextView) mView.findViewById(R.id.title_bar_close);
            setOnClickListener(textView);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle)
    {
        Timber.i("#oncreateview");
        return super.onCreateView(inflater, parent, bundle);
    }

    // needed for dagger injection
    @Override public void onActivityCreated(Bundle savedInstanceState)
    {
        Timber.i("#onactivitycreated");
        super.onActivityCreated(savedInstanceState);
        ((WhiteLabelApplication) getActivity().getApplication()).getObjectGraph().inject(this);
    }

    // called when we get our dwidioshow fragment data
    @Subscribe public void onDwidioShowsLoaded(DwidioShowsLoaded showsLoaded)
    {
        // Logs 0 when the event carries no shows object, so the log line itself cannot fail on a
        // missing result.
        Timber.i("dwidio event loaded with shows length %d", showsLoaded.getShows() == null ? 0 : showsLoaded.getShows().getTotal());
        // The loading view is hidden on every outcome, success or failure.
        mLoading.setVisibility(View.GONE);
        // if it's successful initialize the adapter and plug it in if it fails we show the empty view
        if (showsLoaded.isSuccessful() && showsLoaded.getShows().getShows() != null && showsLoaded.getShows().getShows().size() > 0)
        {
            // The adapter is built only for a successful, non-empty list. A failed or empty result
            // shows the empty view but does not clear an adapter set by an earlier load.
            adapter = new DwidioShowAdapter(getActivity(), R.layout.dwidio_show, showsLoaded.getShows().getShows(), imageLoader);
            getListView().setOnItemClickListener(this);
            setListAdapter(adapter);
            getListView().getEmptyView().setVisibility(View.GONE);
        }
        else
        {
            getListView().getEmptyView().setVisibility(View.VISIBLE);
            Timber.i("we don't have any shows the result success %b length %d", showsLoaded.isSuccessful(),
                     showsLoaded.getShows() != null ? showsLoaded.getShows().getTotal() : 0);
        }
    }

    // title text for this list
    @Override String getTitle()
    {
        return ConstantSettings.getDwidioMenuText();
    }

    // called when we click on a listitem
    @Override public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // Clicks can arrive before any successful load has set the adapter.
        if (adapter == null)
        {
            Timber.e("onitemclick but adapter is null!");
            return;
        }
        final Show show = adapter.getItem(position);
        if (show != null)
        {
            // The selection event is posted before the show fragment is launched.
            BusProvider.getInstance().post(new OnDwidioShowSelected(show));

            launchShow(show.getShowId());
        }
    }

    // finds the fragment tagged with this show id or creates a new one, then shows it
    @Override public void launchShow(int showId)
    {
        if (activity == null)
        {
            return;
        }

        // The tag is built from the show id, for example 42 gives "DSeason42". An existing
        // fragment for the same show is found by this tag and reused instead of being created
        // again.
        final String key = String.format("DSeason%d", showId);
        final FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(key);
        if (null == fragment)
        {
            fragment = DwidioShowFragment.newInstance(showId);
        }
        activity.showWidgetFragment(key, fragment);
    }
}
