/*
 * Wraps the Adobe Pass AccessEnabler SDK as its delegate and turns its callbacks into TveDelegate
 * calls. Callers set the requester first, which also starts a silent authentication check; after
 * that they can select a provider, finish a login or authorize a resource. The SDK answers through
 * the overridden callbacks, which update shared state (providerId and three flags) and post
 * results to the delegate through one static Handler. logout sets a flag so that the next
 * navigateToUrl is handled as the logout URL rather than as a login page.
 */
package com.teltalia.android.tve.adobe;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.adobe.adobepass.accessenabler.api.AccessEnabler.Factory;
import com.adobe.adobepass.accessenabler.api.AccessEnablerException;
import com.adobe.adobepass.accessenabler.api.IAccessEnablerDelegate;
import com.adobe.adobepass.accessenabler.models.Event;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.teltalia.android.tve.common.ErrorMessage;
import com.teltalia.android.tve.common.TveDelegate;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdobeTveManager implements IAccessEnablerDelegate {

    // Constants
    private static final String TAG = "AdobeTveManager";

    // Fields
    private static Handler handler = new Handler();
    /**
     * Each posted runnable reads this field when it runs, so it must be set before SDK callbacks
     * are delivered.
     */
    TveDelegate delegate;
    private boolean isAuthenticated;
    private AccessEnabler accessEnabler;
    private final Context context;
    /**
     * The last provider chosen or authorized against. It is passed to delegate callbacks, reused
     * by displayProviderDialog, and null after logout.
     */
    private String providerId;
    /**
     * True from a successful setRequestorComplete until the next setAuthenticationStatus, so the
     * startup check is never reported to the delegate.
     */
    private boolean checkingAuthenticationStatus;
    /**
     * Set by logout and cleared by the next navigateToUrl, which it turns into the logout request.
     */
    private boolean isLoggingOut;

    public void setDelegate(TveDelegate delegate) {

        this.delegate = delegate;
    }

    public static String getAuthenticatedRedirectUrl() {

        // The SDK constant is percent-encoded; decoding gives the plain URL form.
        return Uri.decode(AccessEnabler.ADOBEPASS_REDIRECT_URL);
    }

    public AdobeTveManager(Context context) {

        this.context = context;

        // Initialize Access Enabler
        try {

            accessEnabler = Factory.getInstance(context);
        }
        catch (AccessEnablerException e) {

            Log.d(TAG, e.getMessage());
        }
        accessEnabler.setDelegate(this);
    }

    public void setRequester(String requesterId, String signedRequesterId) {

        // Both ids are required, and an empty string is rejected before it reaches the SDK.
        if (requesterId.isEmpty() || signedRequesterId.isEmpty()) {

            throw new InvalidParameterException("requesterId and signedRequesterId cannot be empty or null!");
        }

        accessEnabler.setRequestor(requesterId, signedRequesterId);

        // Starts the silent check. Its result arrives in setAuthenticationStatus, which relies on
        // the flag set in setRequestorComplete.
        accessEnabler.checkAuthentication();
    }

    public void authenticateWithProvider(String providerId) {

        // Stored so that displayProviderDialog can answer the SDK prompt with this id and so that
        // callbacks can report it.
        this.providerId = providerId;
        accessEnabler.setSelectedProvider(providerId);
    }

    public void authorizeResource(String resourceId, String providerId) {

        // Stored only for reporting in setToken or tokenRequestFailed; the SDK call itself takes
        // just the resource.
        this.providerId = providerId;
        accessEnabler.getAuthorization(resourceId);
    }

    public void completeProviderLogin() {

        accessEnabler.getAuthenticationToken();
    }

    public void cancelProviderLogin() {

        accessEnabler.setSelectedProvider(null);
    }

    public List<String> getAuthenticatedProviders() {

        // Holds at most one provider: an empty list when none is stored, otherwise a fixed-size
        // list of the current id.
        return providerId == null
                ? new ArrayList<String>()
                : Arrays.asList(providerId);
    }

    public void logout() {

        // The flag must be set before the SDK calls navigateToUrl with the logout URL.
        isLoggingOut = true;
        providerId = null;
        accessEnabler.logout();
    }

    @Override
    public void setRequestorComplete(int status) {

        String statusMsg;

        switch (status) {
            // 0 means failure and 1 means success; only success arms the startup-check flag.
            case 0: statusMsg = "Failed to set requester"; break;
            case 1: {

                statusMsg = "Successfully set requester";
                checkingAuthenticationStatus = true;
                break;
            }
            default: statusMsg = "Unknown status code"; break;
        }
        Log.d(TAG, statusMsg);
    }

    @Override
    public void displayProviderDialog(ArrayList<Mvpd> mvpds) {

        // No picker is shown. The SDK prompt is answered with the stored providerId, and the
        // offered list is ignored.
        accessEnabler.setSelectedProvider(providerId);
    }

    @Override
    public void setAuthenticationStatus(int success, String message) {

        Log.d(TAG, String.format("Completed checking authentication with status (%d), error (%s)", success, message));

        // An exact, case-insensitive message match. This branch skips the flag reset below.
        if (message.equalsIgnoreCase("Provider not Selected Error")) {

            notifyDelegateOfAuthenticationFailure(providerId, new ErrorMessage(2002, message));
        }
        else {

            // The startup check found an existing session. The code asks the SDK for the provider,
            // and selectedProvider stores its id; the delegate is not told.
            if (success == 1 && checkingAuthenticationStatus) {
                isAuthenticated = true;
                accessEnabler.getSelectedProvider();
            }

            // Handle non-initialization authentication events
            if (!checkingAuthenticationStatus) {

                // Login success
                if (success == 1) {
                    isAuthenticated = true;
                    notifyDelegateOfAuthenticationSuccess(providerId);
                }

                // Login failure
                if (success == 0) {

                    isAuthenticated = false;

                    // Login failure due to user not being authenticated
                    if (message.equalsIgnoreCase("User Not Authenticated Error")) {

                        // A user who is not yet authenticated starts an interactive login rather
                        // than getting a failure report.
                        accessEnabler.getAuthentication();
                    }
                    // Login failed due to other reasons
                    else {

                        notifyDelegateOfAuthenticationFailure(providerId, new ErrorMessage(3002, message));
                    }
                }
            }

            // Initialization handler
            checkingAuthenticationStatus = false;
        }
    }

    @Override
    public void navigateToUrl(String urlToLoad) {

        // For example, after logout() the SDK calls navigateToUrl(u): u is fetched in the
        // background with WebView cookies and the flag clears, so the next call shows a login
        // page.
        if (isLoggingOut) {

            Log.d(TAG, String.format("Logging user out (%s)", urlToLoad));

            // Reset authentication state variables
            isAuthenticated = false;
            providerId = null;
            isLoggingOut = false;

            // Request the logout url provided by the SDK
            new AsyncHttpPostRequest().execute(urlToLoad);

            // Reset the state of the user's authentication provenance
            accessEnabler.setSelectedProvider(null);
        } else {

            // Open a web view for the user to enter their credentials
            notifyDelegateOfLoginDialogNeeded(urlToLoad);
        }
    }

    @Override
    public void sendTrackingData(Event eventName, ArrayList<String> trackingData) {
    }

    @Override
    public void setMetadataStatus(MetadataKey key, MetadataStatus data) {
    }

    @Override
    public void setToken(String resource, String token) {

        // The token is reported with whichever provider id is stored when this callback runs.
        notifyDelegateOfAuthorizationSuccess(resource, providerId, token);
    }

    @Override
    public void tokenRequestFailed(String resourceId, String errorCode, String message) {

        Log.d(TAG, String.format("Failed to authorize resource %s -> %s - %s", resourceId, errorCode, message));
        // Every SDK error code is reported as 4000; the SDK's own code appears only in the log.
        notifyDelegateOfAuthorizationFailure(resourceId, providerId, new ErrorMessage(4000, message));
    }

    @Override
    public void selectedProvider(Mvpd mvpd) {

        // A null Mvpd leaves the stored id unchanged.
        if (mvpd != null) {
            providerId = mvpd.getId();
        }
    }

    @Override
    public void preauthorizedResources(ArrayList<String> resources) {
    }

    private void notifyDelegateOfLoginDialogNeeded(final String url) {

        // Delegate calls are posted to the static Handler instead of being made inside the SDK
        // callback, and values are captured as final parameters when posted.
        handler.post(new Runnable() {

            @Override
            public void run() {

                delegate.showProviderLoginWithUrl(url);
            }
        });
    }

    private void notifyDelegateOfAuthenticationSuccess(final String providerId) {

        handler.post(new Runnable() {

            @Override
            public void run() {

                delegate.didFinishAuthenticationWithProvider(providerId);
            }
        });
    }

    private void notifyDelegateOfAuthenticationFailure(final String providerId, final ErrorMessage errorMessage) {

        handler.post(new Runnable() {

            @Override
            public void run() {

                delegate.didFailAuthenticationWithProvider(providerId, errorMessage);
            }
        });
    }

    private void notifyDelegateOfAuthorizationSuccess(final String resourceId, final String providerId, final String token) {

        handler.post(new Runnable() {

            @Override
            public void run() {

                delegate.didFinishAuthorizingResource(resourceId, providerId, token);
            }
        });
    }

    private void notifyDelegateOfAuthorizationFailure(final String resourceId, final String providerId, final ErrorMessage errorMessage) {

        handler.post(new Runnable() {

            @Override
            public void run() {

                delegate.didFailAuthorizingResource(resourceId, providerId, errorMessage);
            }
        });
    }
}
