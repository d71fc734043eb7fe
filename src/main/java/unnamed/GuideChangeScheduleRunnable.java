/*
 * Requests a fresh schedule once when the guide changes: unless the fragment reports on-demand
 * content, it posts a LoadScheduleEvent on the shared event bus for the fragment's station with
 * the token looked up for it.
 */
package unnamed;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LoadScheduleEvent;
import com.teltalia.whitelabel.lib.ui.fragment.CurrentShowFragment;

import timber.log.Timber;

public class GuideChangeScheduleRunnable implements Runnable {
    final CurrentShowFragment fragment;

    public GuideChangeScheduleRunnable(CurrentShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When isVod is true the run does nothing; otherwise it sends one request and, unlike
        // ScheduleRefreshRunnable, queues no follow-up.
        if (!CurrentShowFragment.isVod(fragment)) {
            // Request new schedule data
            Timber.i("asking for new schedule stationid %d for guide change", fragment.mStationId);
            BusProvider.getInstance().post(new LoadScheduleEvent(fragment.mStationId, fragment.mChannelCheck.lookupTokenForService(fragment.mStationId)));
            // DO NOT SCHEDULE FOR a guide change-- only update it
        }
    }
}
