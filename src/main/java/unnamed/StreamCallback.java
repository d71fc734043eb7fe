/*
 * Handles a stream lookup: logs the stream count when available and posts a StreamsLoadedEvent
 * carrying the response with the request's vod flag, station id and media id. Nothing is cached.
 */
package unnamed;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LoadStreamEvent;
import com.teltalia.whitelabel.lib.eventbus.StreamsLoadedEvent;
import com.teltalia.whitelabel.lib.http.GenericCallback;
import com.teltalia.whitelabel.lib.http.RestServices;
import com.teltalia.whitelabel.lib.http.responses.StreamResponse;

import timber.log.Timber;

/**
 * Handler for generic callbacks to the stream service.
 */
public class StreamCallback implements GenericCallback {

    final RestServices services;
    final LoadStreamEvent event;

    public StreamCallback(RestServices services, LoadStreamEvent event) {
        this.services = services;
        this.event = event;
    }


    @Override
    public void use(Object t, boolean success, int responseCode) {
        StreamResponse response = (StreamResponse) t;
        handleStreams(response, success, responseCode);
    }



    public void handleStreams(StreamResponse response, boolean success, int responseCode) {
        if (response != null && response.getStreams() != null) {
            Timber.i("RestServices: onloadstreams received callback with streams length %d",
                response.getStreams().size());
        }

        // Replaced with an empty StreamResponse so event consumers never receive a null response.
        if (response == null)
            response = new StreamResponse();

        // Posted for success and failure alike; consumers read success and responseCode to tell
        // them apart.
        BusProvider.getInstance().post(new StreamsLoadedEvent(response, event.isVod(),
                event.getStationId(), event.getMediaId(), success, responseCode));

    }
}
