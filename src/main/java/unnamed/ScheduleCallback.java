/*
 * Handles a schedule reply for one channel: posts a ScheduleLoadedEvent with the items and channel
 * id, then caches the items for that channel when there is at least one.
 */
package unnamed;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.ScheduleLoadedEvent;
import com.teltalia.whitelabel.lib.http.GenericCallback;
import com.teltalia.whitelabel.lib.http.RestServices;
import com.teltalia.whitelabel.lib.http.responses.ScheduleResponse;
import com.teltalia.whitelabel.lib.models.ScheduleItem;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Handler for generic callbacks to the schedule service.
 */
public class ScheduleCallback implements GenericCallback {

    final RestServices services;
    /**
     * Channel the schedule was requested for, attached to both the event and the cache entry.
     */
    final int channelId;

    public ScheduleCallback(RestServices services, int channelId) {
        this.services = services;
        this.channelId = channelId;
    }

    @Override
    public void use(Object t, boolean success, int responseCode) {
        ScheduleResponse response = (ScheduleResponse) t;
        handleSchedule(response, success, responseCode);
    }


    public void handleSchedule(ScheduleResponse response, boolean success, int responseCode) {
        ArrayList<ScheduleItem> items = response == null ? null : response.getSchedule();
        Timber.i("channelli:RestServices: onloadschedule received callback with schedule length %d", items == null ? 0 : items.size());
        BusProvider.getInstance().post(new ScheduleLoadedEvent(items, channelId, success, responseCode));

        // Success is not checked here: any non-empty list is cached.
        if (items != null && items.size() > 0)
            RestServices.getCache(services).addSchedule(channelId, items);
    }


}
