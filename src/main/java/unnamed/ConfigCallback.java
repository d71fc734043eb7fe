/*
 * Handles the reply to a config request: logs the configuration on a 200 success, posts a
 * ConfigLoadedEvent carrying the reply and the request's RestartActivity flag, and stores the
 * reply in the cache last.
 */
package unnamed;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LoadConfigEvent;
import com.teltalia.whitelabel.lib.eventbus.dwidio.ConfigLoadedEvent;
import com.teltalia.whitelabel.lib.http.GenericCallback;
import com.teltalia.whitelabel.lib.http.RestServices;
import com.teltalia.whitelabel.lib.http.responses.ConfigResponse;

import java.net.HttpURLConnection;

import timber.log.Timber;

/**
 * Handler for config callbacks.
 */
public class ConfigCallback implements GenericCallback {

    final RestServices services;
    /**
     * The request that started the load; only its RestartActivity flag is read.
     */
    final LoadConfigEvent event;

    public ConfigCallback(RestServices services, LoadConfigEvent event) {
        this.services = services;
        this.event = event;
    }

    @Override
    public void use(Object t, boolean success, int responseCode) {
        ConfigResponse response = (ConfigResponse) t;
        handleConfig(response, success, responseCode);
    }


    public void handleConfig(ConfigResponse response, boolean success, int responseCode) {
        // Both must hold: a success with another code, such as 204, skips the log line and the
        // cache update below.
        if (success && responseCode == HttpURLConnection.HTTP_OK) {
            Timber.i("RestServices: onLoadConfig received callback with configuration %s", response.getConfig());
        }

        // Posted for every outcome, including failures where the response may be null.
        BusProvider.getInstance().post(new ConfigLoadedEvent(response, success, responseCode, event.RestartActivity));

        // Runs after the event is posted, and only for a successful 200 reply, so a failed load
        // keeps the last good config.
        if (success && responseCode == HttpURLConnection.HTTP_OK) {
            RestServices.getCache(services).setConfig(response);
        }

    }

}
