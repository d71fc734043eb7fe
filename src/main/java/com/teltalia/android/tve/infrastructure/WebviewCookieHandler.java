package com.teltalia.android.tve.infrastructure;

import android.webkit.CookieManager;

import java.net.CookieHandler;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets OkHttp share cookies with the WebView CookieManager, so background requests send WebView
 * cookies and store new ones back there.
 */
public final class WebviewCookieHandler extends CookieHandler {

    private CookieManager webviewCookieManager;

    public WebviewCookieHandler() {

        // Initialize our instance of the webviewCookieManager
        webviewCookieManager = CookieManager.getInstance();
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {

        // Get our URI string
        String urlString = uri.toString();

        // Extract the cookie(s) (string data) from the webview cookie manager's store
        String cookiesData = webviewCookieManager.getCookie(urlString);

        // Wrap it up to send it out
        Map<String, List<String>> cookieMap = new HashMap<>();
        // The whole cookie string from CookieManager becomes one Cookie value. A URL with no
        // cookies stored gets no Cookie header.
        if (cookiesData != null) {
            cookieMap.put("Cookie", Arrays.asList(cookiesData));
        }

        return cookieMap;
    }

    /**
     * Only Set-Cookie and Set-Cookie2 headers are stored, matched case-insensitively. Each value
     * is stored under the request URL.
     */
    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) {
        // Get our URI string
        String urlString = uri.toString();

        // Store the cookie(s) to the webview cookie manager
        for (String headerKey : responseHeaders.keySet()) {

            // Cookie values come from keys that are equal to one of the following strings
            if (headerKey.equalsIgnoreCase("Set-Cookie") || headerKey.equalsIgnoreCase("Set-Cookie2")) {

                // A cookie header can contain multiple cookies
                for (String cookieValue : responseHeaders.get(headerKey)) {

                    // Store the individual cookie
                    webviewCookieManager.setCookie(urlString, cookieValue);
                }
            }
        }
    }
}
