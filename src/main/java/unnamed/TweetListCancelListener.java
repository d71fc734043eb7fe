package unnamed;

import android.content.DialogInterface;

import com.teltalia.whitelabel.lib.ui.fragment.TweetListFragment;

/**
 * Closes the tweet list fragment when its dialog is cancelled, as by the back key or a tap
 * outside.
 */
public class TweetListCancelListener implements DialogInterface.OnCancelListener
{
	final TweetListFragment fragment;
	public TweetListCancelListener(TweetListFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	/**
	 * close this fragment
	 */
	public void onCancel(DialogInterface dialog)
	{
		// Uses the same fragment close path as the title bar's close button.
		TweetListFragment.closeFragment(fragment);
	}
}
