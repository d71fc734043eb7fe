package com.teltalia.whitelabel.lib.http.responses;

import com.teltalia.whitelabel.lib.models.Tweet;
import com.teltalia.whitelabel.lib.models.TwitterUser;

import java.util.List;

/**
 * The station's own tweets, newest first, with the account that wrote them.
 */
public class TweetsResponse extends BaseResponse
{
    private List<Tweet> tweets;
    private TwitterUser twitterUser;

    public List<Tweet> getTweets()
    {
        return tweets;
    }

    public TwitterUser getTwitterUser()
    {
        return twitterUser;
    }
}
