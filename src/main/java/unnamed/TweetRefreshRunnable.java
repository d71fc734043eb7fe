package unnamed;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LoadTweetsEvent;
import com.teltalia.whitelabel.lib.ui.fragment.TweetPagerFragment;

import timber.log.Timber;

/**
 * Self-rescheduling runnable that periodically asks the bus to reload tweets for the fragment's
 * user. Each run posts a LoadTweetsEvent and queues itself again on the fragment's handler; when
 * the pager adapter is null, it logs an error and does not reschedule, which ends the cycle.
 */
public class TweetRefreshRunnable implements Runnable
{
	final TweetPagerFragment fragment;
	public  TweetRefreshRunnable(TweetPagerFragment fragment)
	{
		this.fragment = fragment;
	}
	public void run()
	{
		// Check if pager adapter is null - refreshing cannot start without it.
		if (TweetPagerFragment.getPagerAdapter(fragment) == null)
		{
			// No repost happens here, so refreshing stays stopped until something posts this
			// runnable again.
			Timber.e("onresume TweetPagerAdapter is null, cannot start refreshing!");
			
		}
		else
		{
			Timber.i("runnable: refresh tweets post new load event");
			BusProvider.getInstance().post(new LoadTweetsEvent(TweetPagerFragment.getUserId(fragment)));
			// 310000 ms is 310 seconds, so tweets reload about every five minutes and ten seconds.
			TweetPagerFragment.getHandler(fragment).postDelayed(this, 310000L);
		}
	}
}
