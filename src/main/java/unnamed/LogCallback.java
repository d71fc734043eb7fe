/*
 * Settles a log upload: on success the persisted logs are cleared, otherwise the events that were
 * sent are handed to the log persister to be saved.
 */
package unnamed;

import com.teltalia.whitelabel.lib.http.GenericCallback;
import com.teltalia.whitelabel.lib.http.RestServices;
import com.teltalia.whitelabel.lib.http.responses.LogResponse;
import com.teltalia.whitelabel.lib.models.LogEventList;

import timber.log.Timber;

/**
 * Handler for generic log services callbacks.
 */
public class LogCallback implements GenericCallback {

    final RestServices services;
    /**
     * The batch that was sent; passed to the persister only on failure.
     */
    final LogEventList events;

    public LogCallback(RestServices services, LogEventList events) {
        this.services = services;
        this.events = events;
    }

    @Override
    public void use(Object t, boolean success, int responseCode) {
        LogResponse response = (LogResponse) t;
        handleLog(response, success, responseCode);
    }

    public void handleLog(LogResponse response, boolean success, int responseCode) {
        Timber.i("log response %s", response);

        if (success) {
            RestServices.getLogPersister(services).clearCachedLogs();
        } else {
            // Counts zero when the event list is null.
            Timber.i("log result unsuccessful persist events of length %d ", (events.getEvents() == null ? 0 : events.getEvents().size()));
            RestServices.getLogPersister(services).saveFailedLogs(events);
        }
    }


}
