/*
 * Bridges an OkHttp call to a GenericCallback. A network failure posts an ApiErrorEvent and
 * reports code 600 with no value; an unsuccessful reply logs its body and posts an ApiErrorEvent;
 * a successful reply's body is parsed into responseType through the JsonService. In every case the
 * callback receives the parsed value or null, the success flag and a code.
 */
package unnamed;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.teltalia.whitelabel.lib.eventbus.ApiErrorEvent;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.http.GenericCallback;
import com.teltalia.whitelabel.lib.http.JsonService;

import java.io.IOException;

import timber.log.Timber;

/**
 * OkHttp callback that parses a JSON response and hands the result to a GenericCallback.
 */
public class JsonResponseCallback implements Callback {
    final JsonService service;
    final String url;
    final GenericCallback callback;
    final String tag;
    final Class responseType;


    public JsonResponseCallback(JsonService service, String url, GenericCallback callback, String tag, Class responseType) {
        this.service = service;
        this.url = url;
        this.callback = callback;
        this.tag = tag;
        this.responseType = responseType;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Timber.e(e, "exception getting to service url %s channels ", url);
        BusProvider.getInstance().post(new ApiErrorEvent("Exception getting to url " + url + " " + e.getMessage()));
        // Handlers receive a null value here, so they must accept null when success is false.
        callback.use(null, false,  600);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        Object responseValue = null;
        if (!response.isSuccessful()) {
            // Reading the body for the log consumes it; the close below still runs on this path.
            Timber.e("Error calling url %s: %s response code is %d body %s", tag, url,response.code(), response.body().string());
            BusProvider.getInstance().post(new ApiErrorEvent("Exception getting to url " + url + " code " + response.code()));
        } else {
            final String json = response.body().string();
            Timber.i("json raw resonse %s", json);
            // Only successful replies are parsed; otherwise responseValue stays null.
            responseValue = JsonService.parseResult(service, json, responseType);
        }
        // Closed on both paths before the callback runs.
        response.body().close();
        // success comes from isSuccessful again, so the flag a handler sees matches the branch
        // taken above.
        callback.use(responseValue, response.isSuccessful(), response.code());
    }
}
