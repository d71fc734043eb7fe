/*
 * Runs Twitter searches off the posting thread in response to bus events, and reports each outcome
 * as another bus event. Each subscriber starts a new thread with a runnable that is given this
 * instance and the event. searchTweets first trades a request token and verifier for an access
 * token and saves it through TwitterHelper, then runs the same keyword search used by
 * authenticated requests. searchSince fetches older pages below a given tweet id, and Twitter
 * errors are turned into failure events rather than thrown.
 */
package com.teltalia.whitelabel.lib.http;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.domain.twitter.TwitterHelper;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.InvalidTwitterCredentials;
import com.teltalia.whitelabel.lib.eventbus.NotAuthenticatedTweetRequestEvent;
import com.teltalia.whitelabel.lib.eventbus.PagedTweetRequest;
import com.teltalia.whitelabel.lib.eventbus.PagedTweetSearchResult;
import com.teltalia.whitelabel.lib.eventbus.TweetRequestEvent;
import com.teltalia.whitelabel.lib.eventbus.TweetSearchResult;
import com.teltalia.whitelabel.lib.eventbus.TwitterFailureEvent;
import com.teltalia.whitelabel.lib.eventbus.TwitterPagedFailure;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import twitter4j.Query;
import twitter4j.QueryResult;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

import unnamed.UnauthenticatedTweetSearch;
import unnamed.TweetKeywordSearch;
import unnamed.PagedTweetSearch;

@Singleton
public class TwitterService
{
	private final TwitterHelper twitterHelper;

	@Inject
	public TwitterService(TwitterHelper twitterHelper)
	{
		this.twitterHelper = twitterHelper;
		// Registering in the constructor lets the single injected instance receive the tweet
		// request events.
		BusProvider.getInstance().register(this);
	}
	
	@Subscribe
	public void onFirstTweetRequest(NotAuthenticatedTweetRequestEvent tweetRequestEvent)
	{
		Timber.i("onfirsttweetrequest called");
		// Each request gets a fresh thread, so bus delivery returns at once, and concurrent
		// requests are neither queued nor merged.
		new Thread(new UnauthenticatedTweetSearch(this, tweetRequestEvent)).start();
	}
	
	@Subscribe
	public void onTweetRequest(TweetRequestEvent event)
	{
		Timber.i("ontweetrequest called");
		new Thread(new TweetKeywordSearch(this, event)).start();
	}

	
	//exchanges the request token and verifier for an access token, saves it and then searches by hashtag
	public void searchTweets(NotAuthenticatedTweetRequestEvent requestEvent)
	{		
		Timber.i("onTweetRequest - trying to get tweets");
		
		// Sets the current thread to default priority before the blocking network calls.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
		
		//get a twitter instance
		Twitter twitter = this.twitterHelper.buildTwitter();
		
		AccessToken accessToken;
		
		try
		{
			//using request token and verifier, will get oauthtoken
			accessToken = twitter.getOAuthAccessToken(requestEvent.getRequestToken(), requestEvent.getOauthVerifier());			
		}
		catch (TwitterException e)
		{
			Timber.e(e, "TwitterException getting oauth token with verifier");
			// A TweetSearchResult with a null tweet list is the only signal that the token
			// exchange failed; no failure event is posted on this path.
			BusProvider.getInstance().post(new TweetSearchResult(null));
			return;
		}
		
		//persist the access token
		this.twitterHelper.saveTwitterOauth(WhiteLabelApplication.getContext(), accessToken.getToken(), accessToken.getTokenSecret());			  			      
		
		//do first search with new access token
		searchByKeyword(accessToken.getToken(), accessToken.getTokenSecret(), requestEvent.getHashTag());
	}
	
	@Subscribe
	public void onPagedSearch(PagedTweetRequest event)
	{
		Timber.i("onpaged tweetrequest called");
		// Paged requests also get their own thread per event, just like the other two subscribers.
		new Thread(new PagedTweetSearch(this, event)).start();
	}
	
	public void searchSince(String oauthToken, String oauthSecret, long lastId, String hashTag)
	{
		Twitter twitter = twitterHelper.buildTwitter(oauthToken, oauthSecret);
		
		try
		{
			Query searchQuery = new Query(hashTag);
			searchQuery.setCount(20);
			// Twitter treats maxId as inclusive, so subtracting one skips the tweet already shown.
			// For lastId 500, the query returns up to 20 tweets with ids up to 499, which is the
			// next older page.
			searchQuery.setMaxId(lastId - 1);
			QueryResult result = twitter.search(searchQuery);
												
			Timber.i("searchsince: received result back from hash tag count is %d", result.getCount());
			BusProvider.getInstance().post(new PagedTweetSearchResult(result.getTweets()));			
		}
		catch (TwitterException e)
		{
			Timber.e(e, "could not query twitter with %s", hashTag);
			// Paged failures use their own event type, and unlike searchByKeyword, no error code
			// is inspected.
			BusProvider.getInstance().post(new TwitterPagedFailure());			
		}
	}
	
	public void searchByKeyword(String accessToken, String accessSecret, String hashTag)  
	{    
		//get a new authenticated Twitter object based on current user
		Twitter twitter = twitterHelper.buildTwitter(accessToken, accessSecret);		

		try 
		{
			//search by key desired
			Query searchQuery = new Query(hashTag);
			//query the first 20 results
			searchQuery.setCount(20);
			QueryResult result = twitter.search(searchQuery);
			Timber.i("received result back from hash tag count is %d", result.getCount());						
			
			Timber.i("received result back from hash tag count is %d", result.getCount());
			BusProvider.getInstance().post(new TweetSearchResult(result.getTweets()));
	    } 
		catch (TwitterException e) 
		{		
			Timber.e(e, "could not query twitter with %s", hashTag);
			
			// Error code 89 is the only one reported as invalid credentials; any other Twitter
			// error becomes a general failure event.
			if(e.getErrorCode() == 89)
			{
				Timber.i("posting invalid credentials");
				BusProvider.getInstance().post(new InvalidTwitterCredentials());			
			}
			else
			{
				Timber.i("posting general twitter failure");
				BusProvider.getInstance().post(new TwitterFailureEvent());			
			}
	    }
		catch(IllegalStateException ie)
		{
			// An IllegalStateException raised by the search is reported the same way as a general
			// Twitter failure.
			Timber.e(ie, "posting general twitter failure illegalstateexception");
			BusProvider.getInstance().post(new TwitterFailureEvent());
		}
		
    }
}
