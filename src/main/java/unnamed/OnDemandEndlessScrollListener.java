/*
 * Endless-scroll hook for the on-demand list. When the list asks for more, it adds the loading
 * footer and posts a LoadOnDemandEvent for the fragment's station with the page and PAGE_SIZE, so
 * a bus subscriber can fetch the next page.
 */
package unnamed;

import android.widget.AbsListView;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LoadOnDemandEvent;
import com.teltalia.whitelabel.lib.ui.controls.EndlessScrollListener;
import com.teltalia.whitelabel.lib.ui.fragment.OnDemandListFragment;

import timber.log.Timber;

public class OnDemandEndlessScrollListener extends EndlessScrollListener
{
	final OnDemandListFragment fragment;
	public  OnDemandEndlessScrollListener(OnDemandListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	@Override
	public void onLoadMore(AbsListView view, int page, int totalItemsCount)
	{
		// Only getting next page if we have something in listview
		if (view.getItemAtPosition(totalItemsCount -1) != null)
		{
			// reload for this page now
	    	Timber.i("reload now with the vod at position %d the page should be %d ", (totalItemsCount - 1), page);
	    	try {
	        	// A failure to add the footer is logged and does not stop the request below.
	        	OnDemandListFragment.getListView(fragment).addFooterView(OnDemandListFragment.getFooterView(fragment));
	        } catch (ClassCastException ce) {
	        	Timber.e(ce, "Could not add footerview to listview");
	        }
	    	// The event is given page - 1, so a page value of 3 is requested as 2.
	    	BusProvider.getInstance().post(new LoadOnDemandEvent(OnDemandListFragment.getStationId(fragment), page - 1, OnDemandListFragment.PAGE_SIZE));
		}
	}
}
