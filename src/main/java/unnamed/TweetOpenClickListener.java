package unnamed;

import android.view.View;

import com.teltalia.whitelabel.lib.ui.fragment.TweetFragment;
import com.teltalia.whitelabel.lib.ui.fragment.TweetListFragment;

/**
 * Opens the tweet composer dialog, seeded with the current title text of the tweet list.
 */
public class TweetOpenClickListener implements View.OnClickListener
{
	final TweetListFragment fragment;
	public TweetOpenClickListener(TweetListFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v)
	{
		// The title view holds the current search or hashtag, as set by the search listener.
		TweetFragment tweetFragment = TweetFragment.newInstance(TweetListFragment.getTitleView(fragment).getText().toString());
		// Shown under the tag "tweetfrag" through the activity's support fragment manager.
		tweetFragment.show(fragment.getActivity().getSupportFragmentManager(), "tweetfrag");
	}
}
