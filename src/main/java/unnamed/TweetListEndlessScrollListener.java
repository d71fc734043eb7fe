package unnamed;

import android.widget.AbsListView;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.PagedTweetRequest;
import com.teltalia.whitelabel.lib.ui.controls.EndlessScrollListener;
import com.teltalia.whitelabel.lib.ui.fragment.TweetListFragment;

import timber.log.Timber;

import twitter4j.Status;

/**
 * Endless-scroll hook for the tweet list that requests the next page of tweets older than the last
 * loaded one. Before requesting, it makes sure OAuth credentials are present, reloading them once
 * through twitterHelper if needed. With credentials, it shows the loading footer and posts a
 * PagedTweetRequest to the bus; without them, it removes the footer.
 */
public class TweetListEndlessScrollListener extends EndlessScrollListener
{
	final TweetListFragment fragment;
	public TweetListEndlessScrollListener(TweetListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	@Override
    public void onLoadMore(AbsListView view, int page, int totalItemsCount)
    {
    	// The last loaded item must be a twitter4j Status; its id marks where the next page
    	// starts.
    	Status status = (Status) view.getItemAtPosition(totalItemsCount -1);
    	// A null item, as on an empty list, skips loading entirely.
    	if (status != null)
    	{	
    		Timber.i("reload now with the tweet at position %d the since is %d", (totalItemsCount - 1),  status.getId());
    		
    		if (fragment.credentialsInvalid())
			{
				// One refresh attempt: the stored token is replaced with whatever the helper finds
				// in saved preferences.
				TweetListFragment.setOAuthToken(fragment, fragment.twitterHelper.fetchTwitterOAuth(fragment.getActivity()));
			}
			// Re-checked after the refresh, so the request is only sent when the reloaded token is
			// valid.
			if (fragment.credentialsInvalid())
			{
				// expecting to already be authorized
				Timber.e("onloadmore: could not get credentials");
				fragment.removeFooterView();
			}
			else
			{
				// we have authorization
        		Timber.i("calling paged tweet request");
		    	try {
		        	// A failure to add the footer is logged and the request is still posted.
		        	TweetListFragment.getListView(fragment).addFooterView(TweetListFragment.getFooterView(fragment));
		        } catch (Exception e) {
		        	Timber.e(e, "Could not add footerview to listview");
		        }
	        	// The token is read from the fragment after any refresh above, so the request
	        	// carries the latest name and value.
	        	BusProvider.getInstance().post(new PagedTweetRequest(status.getId(), TweetListFragment.getHashtag(fragment), TweetListFragment.getOAuthToken(fragment).getName(), TweetListFragment.getOAuthToken(fragment).getValue()));
    		}
    	}
    }
}
