/*
 * Every public call builds its request through builder, which joins base url and path and adds the
 * optional deviceData header and the caller's headers. The request is then either queued through
 * enqueue, where a JsonResponseCallback gets this service, the url, the method and the target
 * type, or executed at once by the synchronous requestServiceResult. Both routes turn a body into
 * the target type with parseResult. All calls share one client whose cookie handler is set in the
 * constructor, so loginAsync has to complete before calls that rely on its cookies.
 */
package com.teltalia.whitelabel.lib.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.teltalia.whitelabel.lib.domain.Environment;
import com.teltalia.whitelabel.lib.models.DeviceDataProvider;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import unnamed.JsonResponseCallback;

/**
 * Calls the backends over one OkHttp client and turns their JSON replies into response objects.
 * The client keeps cookies, so a login holds for the later calls. Requests may carry the device
 * and its location in the "deviceData" header.
 */
@Singleton
public class JsonService
{
    /**
     * Content type of requestPostResult bodies, so the server is told the JSON is UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * A single client for every call, so the cookie handler set below applies to all of them;
     * getHttpClient hands out this same instance.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson;
    private final DeviceDataProvider deviceDataProvider;

    @Inject
    public JsonService(Gson gson, DeviceDataProvider deviceDataProvider)
    {
        this.gson = gson;
        this.deviceDataProvider = deviceDataProvider;
        // A CookieManager given a null store keeps cookies in memory, and ACCEPT_ALL takes them
        // from any host, so they last as long as this service.
        client.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    /**
     * The body itself for String.class, otherwise the parsed object; null when it does not parse.
     */
    public static Object parseResult(JsonService service, String json, Class type)
    {
        // String.class skips Gson, so a body that is not JSON, such as the login reply, reaches
        // the caller unchanged.
        if (type == String.class)
        {
            return json;
        }
        try
        {
            return service.gson.fromJson(json, type);
        }
        catch (JsonParseException e)
        {
            Timber.e(e, "could not parse reply as %s", type.getSimpleName());
            // A malformed body gives null rather than an exception, so callers must check for
            // null.
            return null;
        }
    }

    public OkHttpClient getHttpClient()
    {
        return client;
    }

    public <T> void requestServiceResult(String path, Class<T> type, GenericCallback callback)
    {
        // Both short forms use the environment's base url and always send the deviceData header.
        requestServiceResult(Environment.getBaseUrl(), path, type, true, callback, null);
    }

    public <T> void requestServiceResult(String path, Class<T> type, GenericCallback callback, Map<String, String> headers)
    {
        requestServiceResult(Environment.getBaseUrl(), path, type, true, callback, headers);
    }

    public <T> void requestServiceResult(String baseUrl, String path, Class<T> type, boolean sendDeviceData, GenericCallback<T> callback, Map<String, String> headers)
    {
        // No method is set on the builder, so OkHttp sends a GET.
        enqueue(builder(baseUrl + path, sendDeviceData, headers).build(), type, callback);
    }

    /**
     * Synchronous GET; null when the call fails.
     */
    public <T> T requestServiceResult(String baseUrl, String path, Class<T> type)
    {
        String url = baseUrl + path;
        try
        {
            // execute blocks the calling thread until the reply arrives.
            Response response = client.newCall(builder(url, true, null).build()).execute();
            String body = response.body().string();
            // A reply outside the 2xx range gives null even when its body would parse, and so does
            // a body that does not parse.
            return response.isSuccessful() ? type.cast(parseResult(this, body, type)) : null;
        }
        catch (IOException e)
        {
            Timber.e(e, "exception calling synchronous service request %s", url);
            return null;
        }
    }

    public <T> void requestPostResult(String baseUrl, String path, Class<T> type, String json, boolean sendDeviceData, GenericCallback<T> callback, Map<String, String> headers)
    {
        // The JSON string is sent as given; it is not checked before posting.
        enqueue(builder(baseUrl + path, sendDeviceData, headers).post(RequestBody.create(JSON, json)).build(), type, callback);
    }

    /**
     * Posts the credentials as a form; the callback gets the reply's body as a String.
     */
    public void loginAsync(String path, String user, String password, GenericCallback callback)
    {
        // Form-encoded POST with the fields userName and password.
        RequestBody form = new FormEncodingBuilder().add("userName", user).add("password", password).build();
        enqueue(builder(Environment.getBaseUrl() + path, true, null).post(form).build(), String.class, callback);
    }

    private Request.Builder builder(String url, boolean sendDeviceData, Map<String, String> headers)
    {
        Request.Builder builder = new Request.Builder().url(url);
        if (sendDeviceData)
        {
            // The device data is serialized when each request is built, so every request carries
            // the values current at that moment.
            builder.header("deviceData", gson.toJson(deviceDataProvider.getDeviceData()));
        }
        if (headers != null)
        {
            for (Map.Entry<String, String> header : headers.entrySet())
            {
                // header replaces a value of the same name, and these run after deviceData, so a
                // caller's own deviceData entry overrides the built-in one.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }

    private void enqueue(Request request, Class type, GenericCallback callback)
    {
        Timber.i("calling %s %s", request.method(), request.urlString());
        // The url and method are read from the built request, so the callback reports exactly what
        // was sent.
        client.newCall(request).enqueue(new JsonResponseCallback(this, request.urlString(), callback, request.method(), type));
    }
}
