/*
 * Keeps a station's schedule current: each run posts a LoadScheduleEvent for the fragment's
 * station and service token on the event bus, then reposts the fragment's refresh runnable on its
 * refresh handler 330000 ms later.
 */
package unnamed;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LoadScheduleEvent;
import com.teltalia.whitelabel.lib.ui.fragment.CurrentShowFragment;

import timber.log.Timber;

public class ScheduleRefreshRunnable implements Runnable {
    final CurrentShowFragment fragment;

    public ScheduleRefreshRunnable(CurrentShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Request new schedule data
        Timber.i("asking for new schedule stationid %d and scheduling in %d sec", fragment.mStationId, 330L);
        // The 330 seconds in the log line matches the 330000 ms delay, so change both together.
        BusProvider.getInstance().post(new LoadScheduleEvent(fragment.mStationId, fragment.mChannelCheck.lookupTokenForService(fragment.mStationId)));
        // Schedule another call
        CurrentShowFragment.getRefreshHandler(fragment).postDelayed(CurrentShowFragment.getRefreshRunnable(fragment),
            330000L);
    }
}
