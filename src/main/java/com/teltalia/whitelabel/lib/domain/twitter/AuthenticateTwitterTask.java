/*
 * Requests an OAuth request token from Twitter in the background and announces the outcome on the
 * event bus. doInBackground stores the token in a field. onPostExecute, which runs afterwards on
 * the main thread, then posts TwitterAuthUrlEvent with the token, or TwitterAuthUrlFailEvent when
 * the token is null.
 */
package com.teltalia.whitelabel.lib.domain.twitter;

import android.os.AsyncTask;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.TwitterAuthUrlEvent;
import com.teltalia.whitelabel.lib.eventbus.TwitterAuthUrlFailEvent;

import timber.log.Timber;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.RequestToken;

public class AuthenticateTwitterTask extends AsyncTask<Void, Void, Void> {
   private RequestToken requestToken;
   private final Twitter twitter;

   public AuthenticateTwitterTask(final Twitter twitter) {
      this.twitter = twitter;
   }

   private void fetchRequestToken() {
      try {
         // Either caught exception leaves requestToken null, which onPostExecute treats as
         // failure; the argument is the callback URL Twitter returns the user to after
         // authorizing.
         requestToken = twitter.getOAuthRequestToken("twitter-client:///");
      }
      catch(IllegalStateException e)
      {
         Timber.e(e,"illegalstateexception when calling getoauthtoken twitter4j ");
      }
      catch (TwitterException e)
      {
         Timber.e("Twitterexception when calling getoauthtoken twitter4j "+e.getMessage());
      }
      Timber.i("Twitter Access Token %s", requestToken);
      if(requestToken == null){
         Timber.i("Twitter: token is null!");
      }
   }

   @Override
   protected Void doInBackground(Void... params) {
      fetchRequestToken();
      return null;
   }

   @Override
   protected void onPostExecute(Void aVoid) {
      if(requestToken == null){
         Timber.e("tweetfragment token is null!");
         BusProvider.getInstance().post(new TwitterAuthUrlFailEvent());
      }else{
         BusProvider.getInstance().post(new TwitterAuthUrlEvent(requestToken));
      }
   }
}
