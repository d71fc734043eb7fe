package com.teltalia.whitelabel.lib.domain.twitter;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import twitter4j.Twitter;

/**
 * TwitterHelper is a helper class that supports the building and storing
 * of a {@link twitter4j.Twitter} object for user interaction.
 *
 */
public interface TwitterHelper {

   /**
    * Build a twitter object.
    *
    * @return a Twitter object with authentication via user consumer keys
    */
   Twitter buildTwitter();

   /**
    * Build a twitter object with user's token and secret
    * provided from Twitter upon authentication.
    *
    * @return a Twitter object with authentication via user
    */
   Twitter buildTwitter(String token, String secret);

   /**
    * store twitter oauth token and secret
    */
   void saveTwitterOauth(Context context, String token, String secret);

   /**
    * Fetch twitter oauth information
    */
   BasicNameValuePair fetchTwitterOAuth(final Context context);

   /**
    * Returns the last search term stored by setLastSearched.
    */
   String getLastSearched();

   /**
    * Stores the search term that getLastSearched returns.
    */
   void setLastSearched(String term);

}
