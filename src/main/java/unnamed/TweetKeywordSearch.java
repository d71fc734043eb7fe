/*
 * Runnable that starts a keyword tweet search by passing the request event's token, secret and
 * hashtag to the service.
 */
package unnamed;

import com.teltalia.whitelabel.lib.eventbus.TweetRequestEvent;
import com.teltalia.whitelabel.lib.http.TwitterService;

public class TweetKeywordSearch implements Runnable {
    final TwitterService service;
    final TweetRequestEvent event;

    public TweetKeywordSearch(TwitterService service, TweetRequestEvent event) {
        this.service = service;
        this.event = event;
    }

    @Override
    public void run() {
        // Only these three fields of the event are used.
        service.searchByKeyword(event.getToken(), event.getSecret(), event.getHashTag());
    }
}
