/*
 * Drives a repeating refresh of a channel list: each run redraws the fragment's adapter when one
 * exists, then reposts the fragment's stored refresh runnable on its handler after
 * REFRESH_INTERVAL.
 */
package unnamed;

import com.teltalia.whitelabel.lib.ui.fragment.ChannelListFragment;

import timber.log.Timber;

public class ChannelListRefreshRunnable implements Runnable {
    final ChannelListFragment fragment;

    public ChannelListRefreshRunnable(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (ChannelListFragment.getAdapter(fragment) != null) {
            Timber.i("update runnable calling notifydatasetchanged");
            ChannelListFragment.getAdapter(fragment).notifyDataSetChanged();
        }
        // The repost runs even when there is no adapter, which keeps the loop alive.
        ChannelListFragment.getHandler(fragment).postDelayed(ChannelListFragment.getRefreshRunnable(fragment), ChannelListFragment.REFRESH_INTERVAL);
    }
}
