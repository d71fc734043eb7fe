/*
 * Starts a reply or retweet from a tweet row: the clicked view's id picks the prefilled text,
 * which is cut to 140 characters and shown in a tweet dialog through the adapter's fragment
 * manager.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.View.OnClickListener;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.ui.adapters.TweetAdapter;
import com.teltalia.whitelabel.lib.ui.fragment.TweetFragment;

import timber.log.Timber;

public class TweetShareClickListener implements OnClickListener {
		final TweetAdapter adapter;
		private final String screenName;
		private final String tweetText;
		private final boolean isOriginalText;

		public TweetShareClickListener(TweetAdapter adapter, String screenName, String fullText, boolean convertLt) {
			this.adapter = adapter;
			this.screenName = screenName;
			this.tweetText = fullText;
			this.isOriginalText = convertLt;
		}

		@Override
		public void onClick(View v) {
			String text = "";
			if (v.getId() == R.id.twitter_list_reply) {
				Timber.i("thisis a reply");
				text = "@" + screenName + " ";
			} else if (v.getId() == R.id.twitter_list_retweet) {
				Timber.i("thisis a retweet");
				// When the flag is set, the tweet text is used unchanged; otherwise it is prefixed
				// with "RT @name ".
				if (isOriginalText) {
					text = tweetText;
				} else {
					text = "RT @" + screenName + " " + tweetText;
				}
			}
			// Any other view id leaves the text empty, so an empty dialog opens; a 200-character
			// retweet keeps only its first 140 characters.
			DialogFragment tweetFragment = TweetFragment.newInstance(text.substring(0,
					Math.min(text.length(), 140)));
			tweetFragment.show(TweetAdapter.getFragmentManager(adapter), "TweetDialogFragment");
		}
	}
