package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.TweetRequestEvent;
import com.teltalia.whitelabel.lib.ui.fragment.TweetListFragment;

import timber.log.Timber;

/**
 * Handles the tweet list's search box. A submitted query becomes the title, search hint and
 * hashtag, is saved as the last search through twitterHelper, and is posted to the bus as a
 * TweetRequestEvent with the current OAuth token. The loading view is then shown and the soft
 * keyboard hidden.
 */
public class TweetSearchQueryListener implements SearchView.OnQueryTextListener
{
	final TweetListFragment fragment;
	public   TweetSearchQueryListener(TweetListFragment fragment)
	{
		this.fragment = fragment;
	}
	public boolean onQueryTextSubmit(String query)
	{
		// post new tweet query event.
		TweetListFragment.getTitleView(fragment).setText(query);
        TweetListFragment.getSearchView(fragment).setQueryHint(query);
    	TweetListFragment.setHashtag(fragment, query);
    	fragment.twitterHelper.setLastSearched(query);
    	Timber.i("query text posting to bus %s", query);
    	// Uses the token already stored on the fragment; no reload of credentials happens here.
    	BusProvider.getInstance().post(new TweetRequestEvent(query, TweetListFragment.getOAuthToken(fragment).getName(), TweetListFragment.getOAuthToken(fragment).getValue()));
    	TweetListFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
    	((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(TweetListFragment.getSearchView(fragment).getWindowToken(), 0);
		// Returning true tells the SearchView the submit was handled, so its default action does
		// not run.
		return true;
	};
	
	public boolean onQueryTextChange(String newText)
	{	
		// Only logs; returning true marks the change as handled, and no search runs while typing.
		Timber.i("query text change %s", newText);
		// leave it empty for now; could do something here...
		return true;
	}
}
