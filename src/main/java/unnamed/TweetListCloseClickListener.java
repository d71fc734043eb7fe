package unnamed;

import android.view.View;

import com.teltalia.whitelabel.lib.ui.fragment.TweetListFragment;

public class TweetListCloseClickListener implements View.OnClickListener
{
	final TweetListFragment fragment;
	public TweetListCloseClickListener(TweetListFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v)
	{
		// The title bar's close button closes the list fragment.
		TweetListFragment.closeFragment(fragment);
	}
}
