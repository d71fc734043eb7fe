package com.teltalia.android.tve.adobe;

import android.os.AsyncTask;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.teltalia.android.tve.adobe.infrastructure.WebviewCookieHandler;

import java.util.concurrent.TimeUnit;

/**
 * Issues a GET for uri[0], sending and storing WebView cookies, with a 15-second connect timeout.
 * The response is closed unread; any failure is discarded.
 */
class AsyncHttpPostRequest extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... uri) {
        OkHttpClient client = new OkHttpClient();
        // Set the cookie handler with our WebviewCookieHandler
        client.setCookieHandler(new WebviewCookieHandler());
        client.setConnectTimeout(15000L, TimeUnit.MILLISECONDS);

        try {
            Request request = new Request.Builder().url(uri[0]).get().build();
            client.newCall(request).execute().body().close();
        } catch (Exception e) {

            return null;
        }
        return null;
    }

}
