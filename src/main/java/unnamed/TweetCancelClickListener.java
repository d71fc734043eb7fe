package unnamed;

import android.view.View;

import com.teltalia.whitelabel.lib.ui.fragment.TweetFragment;

/**
 * Listner for cancel click.
 * When cancel clicked just dismiss
 * this fragment
 *
 */
public class TweetCancelClickListener implements View.OnClickListener
{
	final TweetFragment fragment;
	public TweetCancelClickListener(TweetFragment fragment)
	{
		this.fragment = fragment;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// Dismissing closes the dialog without sending; any typed message is discarded with it.
		fragment.dismiss();
	}
}
