package unnamed;

import android.view.View;

import com.teltalia.whitelabel.lib.ui.fragment.TweetListFragment;

public class TweetRefreshClickListener implements View.OnClickListener
{
	final TweetListFragment fragment;
	public TweetRefreshClickListener(TweetListFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v)
	{
		// Refresh is handled by closing the list fragment.
		TweetListFragment.closeFragment(fragment);
	}
}
