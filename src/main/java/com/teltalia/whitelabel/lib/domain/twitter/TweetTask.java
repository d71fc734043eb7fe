/*
 * Posts one status update to Twitter off the main thread and reports whether it worked as a
 * TweetSentEvent on the event bus.
 */
package com.teltalia.whitelabel.lib.domain.twitter;

import android.os.AsyncTask;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.TweetSentEvent;

import timber.log.Timber;

import twitter4j.Twitter;
import twitter4j.TwitterException;

public class TweetTask extends AsyncTask<String, Void, Boolean> {

    private final Twitter twitter;

    public TweetTask(Twitter twitter) {
        if(twitter == null){
            throw new NullPointerException("Twitter object cannot be null");
        }
        this.twitter = twitter;
    }

    @Override
    protected Boolean doInBackground(String... messages) {
        // Only the first argument is used; executing with no arguments throws
        // ArrayIndexOutOfBoundsException, and a null message throws IllegalArgumentException.
        String status = messages[0];
        if(status == null){
            throw new IllegalArgumentException("must be a message!");
        }
        try{
            twitter.updateStatus(status);
        }catch(TwitterException e){
            Timber.e(e,"Could not update status!");
            // An API failure becomes false instead of an exception, so onPostExecute still posts
            // an event.
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        Timber.i("tweet sent %s",success?"Tweet sent successfully!":"Tweet could not be sent!");
        BusProvider.getInstance().post(new TweetSentEvent(success));
    }
}
