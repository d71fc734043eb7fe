/*
 * Builds twitter4j clients from fixed consumer settings plus optional user tokens, stores the
 * user's OAuth token and secret in private shared preferences, and keeps the last search term in
 * memory.
 */
package com.teltalia.whitelabel.lib.domain.twitter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.apache.http.message.BasicNameValuePair;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterHelperImpl implements TwitterHelper {
  private String lastSearched = "";

  @Override
  public Twitter buildTwitter() {
    return buildTwitter(null, null);
  }

  @Override
  public Twitter buildTwitter(final String token, final String secret) {
    ConfigurationBuilder cb = new ConfigurationBuilder().setOAuthConsumerKey("YOUR_CONSUMER_KEY")
    .setOAuthConsumerSecret("YOUR_CONSUMER_SECRET")
    .setOAuthAccessTokenSecret("YOUR_ACCESS_TOKEN_SECRET");

    // User credentials are applied only when both are non-empty, so buildTwitter() and partial
    // credentials give a client with just the fixed settings.
    if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(secret)) {
      cb.setOAuthAccessToken(token);
      cb.setOAuthAccessTokenSecret(secret);
    }

    Configuration configuration = cb.build();

    TwitterFactory factory = new TwitterFactory(configuration);
    return factory.getInstance();
  }

  @Override
  public void saveTwitterOauth(final Context context, final String token, final String secret) {
    // Writes to the synctweet preferences under the same two keys that fetchTwitterOAuth reads.
    SharedPreferences.Editor editor = context.getSharedPreferences("synctweet", Context.MODE_PRIVATE).edit();
    editor.putString("twittertoken", token).apply();
    editor.putString("twittersecret", secret).apply();

  }

  @Override
  public BasicNameValuePair fetchTwitterOAuth(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("synctweet",Context.MODE_PRIVATE);
      // The token is the pair's name and the secret its value; each is an empty string when
      // nothing has been saved.
      return new BasicNameValuePair(prefs.getString("twittertoken", ""), prefs.getString("twittersecret", ""));
  }

  @Override
  public String getLastSearched() {
    return lastSearched;
  }

  @Override
  public void setLastSearched(String lastSearched) {
    // Null is ignored, so lastSearched is never null.
    if(lastSearched != null){
      this.lastSearched = lastSearched;
    }
  }
}
