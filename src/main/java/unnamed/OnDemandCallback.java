/*
 * Handles a page of on-demand shows: posts an OnDemandLoadedEvent with the shows and the requested
 * page index, then, on success with a list, stores them in the cache keyed by station, page index
 * and page size from the originating request.
 */
package unnamed;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LoadOnDemandEvent;
import com.teltalia.whitelabel.lib.eventbus.OnDemandLoadedEvent;
import com.teltalia.whitelabel.lib.http.GenericCallback;
import com.teltalia.whitelabel.lib.http.RestServices;
import com.teltalia.whitelabel.lib.http.responses.OnDemandResponse;
import com.teltalia.whitelabel.lib.models.OnDemandShow;

import java.util.List;

import timber.log.Timber;

/**
 * Handler for generic callbacks to the vods service.
 */
public class OnDemandCallback implements GenericCallback {

    final RestServices services;
    final LoadOnDemandEvent event;

    public OnDemandCallback(RestServices services, LoadOnDemandEvent event) {
        this.services = services;
        this.event = event;
    }

    @Override
    public void use(Object t, boolean success, int responseCode) {
        OnDemandResponse response = (OnDemandResponse) t;
        handleOnDemand(response, success, responseCode);
    }


    public void handleOnDemand(OnDemandResponse response, boolean success, int responseCode) {
        // A null response yields null shows, logged as length 0 and posted as null.
        List<OnDemandShow> shows = response == null ? null : response.getOnDemand();
        Timber.i("RestServices: onloadvod received callback with vod length %d", shows == null ? 0 : shows.size());
        BusProvider.getInstance().post(new OnDemandLoadedEvent(shows, event.getPageIndex(), success, responseCode));

        // An empty but non-null list is still cached on success, unlike the schedule handler,
        // which needs at least one item.
        if (success && shows != null)
            RestServices.getCache(services).addVod(shows, event.getStationId(), event.getPageIndex(), event.getPageSize());
    }


}
