/*
 * Callbacks the manager posts to report login URLs, authentication results and resource
 * authorization results; each failure carries an ErrorMessage.
 */
package com.teltalia.android.tve.common;

public interface TveDelegate {

    void showProviderLoginWithUrl(String url);
    void didFinishAuthenticationWithProvider(String providerId);
    void didFinishAuthorizingResource(String resourceId, String providerId, String token);
    void didFailAuthenticationWithProvider(String providerId, ErrorMessage errorMessage);
    void didFailAuthorizingResource(String resourceId, String providerId, ErrorMessage errorMessage);
}
