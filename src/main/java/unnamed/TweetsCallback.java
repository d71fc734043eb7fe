/*
 * Handles a tweets reply for a keyword: logs the tweet count, posts a TweetsLoadedEvent with the
 * result and keyword, and caches the result under the keyword on success.
 */
package unnamed;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.TweetsLoadedEvent;
import com.teltalia.whitelabel.lib.http.GenericCallback;
import com.teltalia.whitelabel.lib.http.RestServices;
import com.teltalia.whitelabel.lib.http.responses.TweetsResponse;

import timber.log.Timber;

/**
 * Handler for generic twitter callbacks.
 */
public class TweetsCallback implements GenericCallback {

    final RestServices services;
    final TweetsResponse response;
    final String keyword;

    public TweetsCallback(RestServices services, TweetsResponse response, String keyword) {
        this.services = services;
        this.response = response;
        this.keyword = keyword;
    }

    @Override
    public void use(Object t, boolean success, int responseCode) {
        TweetsResponse response = (TweetsResponse) t;
        handleTweets(response, success, responseCode);
    }

    public void handleTweets(TweetsResponse result, boolean success, int responseCode) {
        Timber.i("RestServices: onloadtweets received callback with length %d",
                result == null ? 0 : result.getTweets().size());
        // Posted before caching, for every outcome, with a result that may be null.
        BusProvider.getInstance().post(new TweetsLoadedEvent(result, keyword, success, responseCode));

        // Caching needs both success and a non-null result.
        if (success && result != null)
        RestServices.getCache(services).addTweets(keyword, result);
    }


}
