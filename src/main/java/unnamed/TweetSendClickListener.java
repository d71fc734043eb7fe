package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.twitter.TweetTask;
import com.teltalia.whitelabel.lib.ui.fragment.TweetFragment;

import org.apache.http.message.BasicNameValuePair;

import timber.log.Timber;

import twitter4j.Twitter;

/**
 * Listener for tweet button click.
 * Here user clicks on tweet button and presumably
 * they have already filled the message field.
 *
 */
public class TweetSendClickListener implements View.OnClickListener
{
	final TweetFragment fragment;
	public TweetSendClickListener(TweetFragment fragment)
	{
		this.fragment = fragment;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// Both buttons are disabled first so a second tap cannot send twice; this method does not
		// enable them again.
		TweetFragment.getTweetButton(fragment).setEnabled(false);
		TweetFragment.getCancelButton(fragment).setEnabled(false);
		Timber.i("twitter button clicked for tweeting");
		BasicNameValuePair oAuthToken = fragment.twitterHelper.fetchTwitterOAuth(fragment.getActivity());
        // Both the name and the value of the stored pair must be non-empty before a Twitter client
        // is built.
        if (oAuthToken != null && !TextUtils.isEmpty(oAuthToken.getName()) && !TextUtils.isEmpty(oAuthToken.getValue()))
        {
        	// user has authorized with twitter already. Create a Twitter object
            Twitter twitter = fragment.twitterHelper.buildTwitter(oAuthToken.getName(), oAuthToken.getValue());
        	// Do update.
        	new TweetTask(twitter).execute(TweetFragment.getMessageField(fragment).getText().toString(), oAuthToken.getName(), oAuthToken.getValue());
        }
        else
        {
        	// User has not authenticated; tell them and close this fragment.
        	Timber.e("No twitter credentials found when trying to tweet. Perhaps open web view here?");
        	// Without credentials the user sees a toast and the dialog is dismissed, so the
        	// disabled buttons go with it.
        	Toast.makeText(fragment.getActivity(), R.string.twitter_no_credentials, Toast.LENGTH_LONG).show();
			fragment.dismiss();
        }
	}
}
