package com.teltalia.whitelabel.lib.ui.adapters;

import android.view.View;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.http.RestServices;
import com.teltalia.whitelabel.lib.models.ScheduleItem;

import java.util.List;

import timber.log.Timber;

/**
 * Endless adapter for the schedule.
 * Loads the next page of items when new data needs to be added to the adapter.
 * Will work off of the adapter of the ScheduleAdapter
 */
public class ScheduleEndlessAdapter extends EndlessAdapter
{
	private boolean hasMore = true;
	private ScheduleAdapter adapter;
	private int stationId;
	private final RestServices restServices;
	private List<ScheduleItem> loadedItems;

	public ScheduleEndlessAdapter(ScheduleAdapter adapter, int stationId, RestServices restServices)
	{
		super(adapter.getContext(), adapter, R.layout.empty_loading_view, ConstantSettings.SCHEDULE_PAGE_SIZE);
		Timber.i("SEA constructor");
		this.adapter = adapter;
		this.stationId = stationId;
		this.restServices = restServices;
	}

	/** The next pages are this station's. */
	public void setStationId(int stationId)
	{
		this.stationId = stationId;
	}

	@Override
	protected boolean cacheInBackground()
	{
		Timber.i("SEA: executing service from scheduleendlessadapter");
		if (restServices == null)
		{
			Timber.e("Dagger did not crate restservices!");
		}
    	// Each page is requested starting from where the last loaded show ends, so pages follow on
    	// without overlap.
    	List<ScheduleItem> items = restServices.loadSchedules(stationId, ConstantSettings.SCHEDULE_PAGE_SIZE, getLastShowEnd());

		if(items==null || items.size()==0)
		{
			Timber.i("SEA: the items returned from the service were null or had length 0");
			this.loadedItems = null;
			this.hasMore = false;
		}
		else
		{
			Timber.i("SEA: the items service had length %d and so we may have more return true ", items.size());
			this.loadedItems = items;
			// A full page of 20 means more may follow; a short page, say 13 items, is taken as the
			// last one.
			this.hasMore = loadedItems.size() >= ConstantSettings.SCHEDULE_PAGE_SIZE;
		}
		return hasMore;
	}

	/**
	 * Returns the end time of the last show in the schedule adapter. 
	 * This value is used in retrieving the next page in the schedule through the rest service.
	 */
	private long getLastShowEnd()
	{
		// Needs at least one item already in the adapter, or get(-1) throws.
		ScheduleItem lastItem = adapter.Items.get(adapter.Items.size() - 1);
		Timber.i("SEA: in last show end there are %d items in adapter returning %d for last show end", adapter.Items.size(), lastItem.getStartTime() +  lastItem.getDuration().intValue());
		Timber.i("SEA: in last show end the show name is %s", lastItem.getName());
		// Example: a start time of 1000 plus a duration of 30 gives 1030 as the start of the next
		// request.
		return (lastItem.getStartTime() + lastItem.getDuration().intValue());
	}

	@Override
	protected boolean onException(View pendingView, Exception e)
	{
		Timber.e(e, "ScheduleEndlessAdapter: Exception in cacheInBackground()");
		return false;
	}

	@Override
	public void appendCachedData()
	{
		if(loadedItems==null || loadedItems.size()==0)
		{
			hasMore = false;
		}
		else
		{
			adapter.addAll(loadedItems);
			onDataReady();
			// Same rule as in cacheInBackground: fewer than 20 appended items ends the paging.
			hasMore = loadedItems.size() >= ConstantSettings.SCHEDULE_PAGE_SIZE;
		}
	}
}
