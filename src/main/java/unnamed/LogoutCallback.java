/*
 * Receives the reply to a logout request as a string, logs it, and posts a LogoutResultEvent with
 * only the success flag and response code; the reply text is not passed on.
 */
package unnamed;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LogoutResultEvent;
import com.teltalia.whitelabel.lib.http.GenericCallback;
import com.teltalia.whitelabel.lib.http.RestServices;

import timber.log.Timber;

/**
 * Handler for generic logout callbacks.
 */
public class LogoutCallback implements GenericCallback {

    final RestServices services;

    public LogoutCallback(RestServices services) {
        this.services = services;
    }

    @Override
    public void use(Object t, boolean success, int responseCode) {
        // Cast to String; null passes through when the request failed.
        String response = (String) t;
        handleLogout(response, success, responseCode);
    }

    public void handleLogout(String value, boolean success, int responseCode) {

        Timber.i("RestServices: onLoadConfig received callback with configuration %s", value);
        BusProvider.getInstance().post(new LogoutResultEvent(success, responseCode));
    }


}
