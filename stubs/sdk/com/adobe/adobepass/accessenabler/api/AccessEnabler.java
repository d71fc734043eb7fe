// Stand-in for Adobe Pass AccessEnabler: keeps the provider sign-in and uses the stand-in server's provider pages.
package com.adobe.adobepass.accessenabler.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.teltalia.whitelabel.lib.BuildConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Every answer reaches the delegate later, in call order, on the main looper. The sign-in (provider
 * and the token that the login page issued) is kept in SharedPreferences, so it outlives the
 * process.
 */
public class AccessEnabler {

    /** Where the login page sends the viewer once signed in (URL-encoded). */
    public static final String ADOBEPASS_REDIRECT_URL = "adobepass%3A%2F%2Fandroid.app";

    private static final String PROVIDER_PAGES = "http://localhost:" + BuildConfig.SERVER_PORT + "/provider/";
    private static final String NOT_AUTHENTICATED = "User Not Authenticated Error";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SharedPreferences session;
    private IAccessEnablerDelegate delegate;
    private String requestor;
    /** The login page now shown and the provider it signs in with; loginId is null when none is. */
    private String loginId;
    private String loginProvider;

    public static class Factory {

        public static AccessEnabler getInstance(Context context) throws AccessEnablerException {
            return new AccessEnabler(context);
        }
    }

    private AccessEnabler(Context context) {
        session = context.getSharedPreferences("adobepass_session", Context.MODE_PRIVATE);
    }

    public void setDelegate(IAccessEnablerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRequestor(String requestorId, String signedRequestorId) {
        requestor = requestorId;
        handler.post(() -> delegate.setRequestorComplete(1));
    }

    public void checkAuthentication() {
        final boolean signedIn = token() != null;
        handler.post(() -> delegate.setAuthenticationStatus(signedIn ? 1 : 0, signedIn ? "" : NOT_AUTHENTICATED));
    }

    public void getAuthentication() {
        if (token() != null) {
            handler.post(() -> delegate.setAuthenticationStatus(1, ""));
        } else {
            handler.post(() -> delegate.displayProviderDialog(new ArrayList<Mvpd>()));
        }
    }

    public void getSelectedProvider() {
        final String provider = session.getString("provider", null);
        handler.post(() -> delegate.selectedProvider(provider == null ? null : new Mvpd(provider)));
    }

    /**
     * The signed-in provider is signed in at once; another one gets its login page. Null cancels
     * the login page that is shown.
     */
    public void setSelectedProvider(String providerId) {
        if (providerId == null) {
            if (loginId != null) {
                loginId = null;
                handler.post(() -> delegate.setAuthenticationStatus(0, "Provider not Selected Error"));
            }
            return;
        }
        if (providerId.equals(session.getString("provider", null)) && token() != null) {
            handler.post(() -> delegate.setAuthenticationStatus(1, ""));
            return;
        }
        loginId = UUID.randomUUID().toString();
        loginProvider = providerId;
        final String url = PROVIDER_PAGES + "login?login=" + loginId + "&provider=" + Uri.encode(providerId)
                + "&requestor=" + Uri.encode(requestor) + "&redirect_uri=" + ADOBEPASS_REDIRECT_URL;
        handler.post(() -> delegate.navigateToUrl(url));
    }

    /**
     * Asks the server for the token that the login page issued; with one, the sign-in is kept.
     */
    public void getAuthenticationToken() {
        final String provider = loginProvider;
        fetch(PROVIDER_PAGES + "token?login=" + loginId, (code, token) -> {
            if (code == HttpURLConnection.HTTP_OK) {
                session.edit().putString("provider", provider).putString("token", token).apply();
                delegate.setAuthenticationStatus(1, "");
            } else {
                delegate.setAuthenticationStatus(0, "The provider did not confirm the sign-in");
            }
        });
        loginId = null;
    }

    /**
     * Signed in: the server says whether the token opens the resource. Not signed in: the sign-in
     * flow starts.
     */
    public void getAuthorization(final String resourceId) {
        final String token = token();
        if (token == null) {
            handler.post(() -> delegate.setAuthenticationStatus(0, NOT_AUTHENTICATED));
            return;
        }
        fetch(PROVIDER_PAGES + "authorize?resource=" + Uri.encode(resourceId) + "&token=" + Uri.encode(token), (code, body) -> {
            if (code == HttpURLConnection.HTTP_OK) {
                delegate.setToken(resourceId, token);
            } else {
                delegate.tokenRequestFailed(resourceId, String.valueOf(code), "Not authorized for " + resourceId);
            }
        });
    }

    /**
     * Forgets the sign-in and hands over the provider's logout page.
     */
    public void logout() {
        final String url = PROVIDER_PAGES + "logout?token=" + Uri.encode(String.valueOf(token()));
        session.edit().clear().apply();
        loginId = null;
        handler.post(() -> delegate.navigateToUrl(url));
    }

    private String token() {
        return session.getString("token", null);
    }

    private interface Reply {

        void onReply(int code, String body);
    }

    /**
     * GET on a worker thread; the status and first line of the body come back on the main looper.
     */
    private void fetch(final String url, final Reply reply) {
        new Thread(() -> {
            int code = -1;
            String body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                        body = reader.readLine();
                    }
                }
                connection.disconnect();
            } catch (IOException e) {
                body = e.getMessage();
            }
            final int status = code;
            final String text = body;
            handler.post(() -> reply.onReply(status, text));
        }).start();
    }
}
