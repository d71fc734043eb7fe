/*
 * Turns a login request's result into a LoginResultEvent on the app's bus: use casts the value to
 * a String, handleLogin logs it and posts only the success flag.
 */
package unnamed;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LoginResultEvent;
import com.teltalia.whitelabel.lib.http.GenericCallback;
import com.teltalia.whitelabel.lib.http.RestServices;

import timber.log.Timber;

/**
 * Handler for generic login callbacks.
 */
public class LoginCallback implements GenericCallback {
    final RestServices services;

    public LoginCallback(RestServices services) {
        this.services = services;
    }


    @Override
    public void use(Object t, boolean success, int responseCode) {
        // A null value passes this cast, but any non-String value throws ClassCastException.
        String response = (String) t;
        handleLogin(response, success, responseCode);
    }

    public void handleLogin(String value, boolean success, int responseCode) {
        Timber.i("RestServices: onLogin received callback with value %s", value);
        // Subscribers learn only whether the login succeeded, not the response text or code.
        BusProvider.getInstance().post(new LoginResultEvent(success));
    }


}
