/*
 * Receives the result of a channels request, caches the channel list when the request succeeded
 * with a non-empty list, and then posts a ChannelsLoadedEvent on the shared bus in every case.
 */
package unnamed;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.ChannelsLoadedEvent;
import com.teltalia.whitelabel.lib.http.GenericCallback;
import com.teltalia.whitelabel.lib.http.RestServices;
import com.teltalia.whitelabel.lib.http.responses.ChannelsResponse;

import timber.log.Timber;

/**
 * Handler for callbacks from the channels service.
 */
public class ChannelsCallback implements GenericCallback {

    final RestServices services;

    public ChannelsCallback(RestServices services){
        this.services = services;
    }

    @Override
    public void use(Object t, boolean success, int responseCode) {
        // Unchecked cast; a value of another type throws ClassCastException, while null passes
        // through to the handler.
        ChannelsResponse response = (ChannelsResponse) t;
        handleChannels(response, success, responseCode);
    }

    public void handleChannels(ChannelsResponse response, boolean success, int responseCode) {
        // add to the cache if response is good
        if (success && response != null
                && response.getChannels() != null && response.getChannels().size() > 0) {
            Timber.i("getchannels post channels %s ", response.getChannels());
            RestServices.getCache(services).addChannels(response.getChannels());
        }

        // Posted on failure too, so listeners also learn of errors; the channel list is null when
        // there is no response.
        BusProvider.getInstance().post(new ChannelsLoadedEvent(response == null ? null : response.getChannels(), success, responseCode));
    }


}
