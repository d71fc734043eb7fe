/*
 * Runnable that runs one paged tweet search, passing the request's token, secret, max id and
 * hashtag to the service's searchSince.
 */
package unnamed;

import com.teltalia.whitelabel.lib.eventbus.PagedTweetRequest;
import com.teltalia.whitelabel.lib.http.TwitterService;

public class PagedTweetSearch implements Runnable {
    final TwitterService service;
    final PagedTweetRequest request;

    public PagedTweetSearch(TwitterService service, PagedTweetRequest request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes this runnable; nothing is returned.
        service.searchSince(request.getToken(), request.getSecret(), request.getMaxId(), request.getHashTag());
    }
}
