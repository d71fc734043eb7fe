package com.teltalia.whitelabel.lib.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.eventbus.ScheduleLoadedEvent;
import com.teltalia.whitelabel.lib.http.RestServices;
import com.teltalia.whitelabel.lib.models.ScheduleItem;
import com.teltalia.whitelabel.lib.ui.MainListItemClickedListener;
import com.teltalia.whitelabel.lib.ui.adapters.ScheduleAdapter;
import com.teltalia.whitelabel.lib.ui.adapters.ScheduleEndlessAdapter;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;
import com.teltalia.whitelabel.lib.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import unnamed.ScheduleBackClickListener;

/**
 * Schedule fragment.
 */
public class ScheduleFragment extends ScheduleBaseFragment {

    private ScheduleAdapter adapter;

    private ScheduleEndlessAdapter endlessAdapter;

    private MainListItemClickedListener listener;

    @Inject
    RestServices restServices;

    public static ScheduleFragment newInstance(int stationId) {

        ScheduleFragment fragment = new ScheduleFragment();

        fragment.setArguments(createArguments(stationId));

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Timber.i("oncreateview in mainoptionslistfragment");

        ((WhiteLabelApplication) getActivity().getApplication()).getObjectGraph().inject(this);

        View view = inflater.inflate(R.layout.schedule_list, container, false);

        ListView listView = (ListView) view.findViewById(R.id.schedule_main_list_view);

        TextView schedule = (TextView) view.findViewById(R.id.title_bar_title);
        schedule.setText(getResources().getString(R.string.stream_schedule));

        UIUtils.setBackgroundWidgetTitleBar(view);


        final TextView back = (TextView) view.findViewById(R.id.title_bar_close);
        back.setOnClickListener(new ScheduleBackClickListener(this));

        if (restServices == null) {
            throw new NullPointerException("json service cannot be null!");
        }

        adapter = new ScheduleAdapter(getActivity(), R.layout.schedule_item, null);
        endlessAdapter = new ScheduleEndlessAdapter(adapter, mStationId, restServices);
        listView.setAdapter(endlessAdapter);
        listView.setOnItemClickListener(adapter);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (MainListItemClickedListener) activity;
    }

    @Subscribe
    public void onSchedulesReceived(ScheduleLoadedEvent event) {
        Timber.i("should be on main thread received schedules ");
        if (event.getSchedule() == null || event.getSchedule().size() <= 0 || event.getSchedule().get(0) == null) {
            Timber.i("Schedules for station id %d received but empty schedule", event.getStationId());
            return;
        }
        if (listener == null) {
            Timber.e("received schedles but activity is still null!");
        } else if (listener.getActiveStationId() != event.getStationId()) {
            Timber.i("schedules of station %d are not the playing station's", event.getStationId());
        } else if (mStationId != event.getStationId() || adapter.getCount() == 0) {
            Timber.i("reload all schedules as stationid is going from %d to %d or count moving up from 0",
                    mStationId, event.getStationId());
            // if the station id changed or the list is empty
            reloadSchedules(event);
        } else {
            // compare the current list with the new list and merge them instead of reloading
            mergeSchedules(event.getSchedule());
        }
    }

    private void mergeSchedules(ArrayList<ScheduleItem> schedules) {
        boolean changed = false;

        List<ScheduleItem> currentItems = adapter.Items;
        Timber.i("compareandadd: have existing items from adapter length %d", currentItems.size());
        long lastEndTime = 0;
        for (ScheduleItem item : schedules) {

            if (item.getEndTime() > lastEndTime) {
                // track the latest end time of the new schedules
                lastEndTime = item.getEndTime();
            }

            if (!containsItem(currentItems, item)) {

                // before adding a new item, make sure the current list has no overlapping schedules
                removeOverlapping(currentItems, item);
                currentItems.add(item);
                changed = true;
            }
        }

        Timber.i("compareandadd: lastEndTime %d", lastEndTime);
        Iterator<ScheduleItem> iterator = currentItems.iterator();
        while (iterator.hasNext()) {
            ScheduleItem scheduleItem = iterator.next();

            // remove items missing from the new schedules whose end time is not after the latest new end time
            if (!containsItem(schedules, scheduleItem) && scheduleItem.getEndTime() <= lastEndTime) {
                iterator.remove();
                changed = true;
            }
        }

        if (changed) {
            Collections.sort(currentItems, new ScheduleItem.ScheduleItemComparator());
        }

        // if the head item has already ended, remove it
        if (currentItems.get(0) != null && currentItems.get(0).getEndTime() <= DateUtil.getDeviceTimeSeconds()) {
            Timber.i("comapareandadd: removing top item as the start time already occurred");
            currentItems.remove(0);
            changed = true;
        }

        if (changed) {
            Timber.i("comapareandadd: call notifydatasetchanged as we modified the list");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Remove overlapping schedules
     *
     * @param currentItems current list of schedules
     * @param newItem      new item to place into list
     */
    private void removeOverlapping(List<ScheduleItem> currentItems, ScheduleItem newItem) {
        Iterator<ScheduleItem> itemIterator = currentItems.iterator();
        while (itemIterator.hasNext()) {
            ScheduleItem current = itemIterator.next();
            // new end time is greater than current start time + new start time is less than current end time
            if (current.getEndTime() > newItem.getStartTime() && current.getStartTime() < newItem.getEndTime()) {
                Timber.i("compareandadd: found that intersects delete %s", current);
                itemIterator.remove();
            }
        }
    }

    /**
     * Check if a schedule item is equal to an item in a list
     *
     * @param items list of schedules
     * @param item  schedule to look for
     * @return true if found, else false
     */
    private boolean containsItem(List<ScheduleItem> items, ScheduleItem item) {
        for (ScheduleItem scheduleItem : items) {
            if (item.equals(scheduleItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reload all schedules,  just a blind reload
     *
     * @param event event with new schedule
     */
    protected void reloadSchedules(ScheduleLoadedEvent event) {
        Timber.i("We have schedules with length %d", event.getSchedule().size());
        Timber.i("We have schedules %s", event.getSchedule());

        mStationId = event.getStationId();
        endlessAdapter.setStationId(mStationId);
        adapter.clear();
        adapter.addAll(event.getSchedule());
        Timber.i("Schedules for station id %d received calling notifydataset changed", mStationId);

        adapter.notifyDataSetChanged();
        endlessAdapter.notifyDataSetChanged();
    }
}
