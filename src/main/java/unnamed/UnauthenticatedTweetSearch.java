package unnamed;

import com.teltalia.whitelabel.lib.eventbus.NotAuthenticatedTweetRequestEvent;
import com.teltalia.whitelabel.lib.http.TwitterService;

/**
 * Class to load tweets for user who are not logged into twitter
 */
public class UnauthenticatedTweetSearch implements Runnable {
    final TwitterService service;
    final NotAuthenticatedTweetRequestEvent event;

    public UnauthenticatedTweetSearch(TwitterService service, NotAuthenticatedTweetRequestEvent event) {
        this.service = service;
        this.event = event;
    }

    /**
     * Runs the search for a user not logged into Twitter, passing the whole request event.
     */
    @Override
    public void run() {
        service.searchTweets(event);
    }
}
