package unnamed;

import android.app.AlertDialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.NotAuthenticatedTweetRequestEvent;
import com.teltalia.whitelabel.lib.ui.fragment.TweetListFragment;

import timber.log.Timber;

import twitter4j.auth.RequestToken;

/**
 * Watches the URLs loaded during the Twitter OAuth sign-in web view. A "denied" query parameter
 * closes the dialog; an "oauth_verifier" parameter closes it, shows the list's loading view and
 * posts a NotAuthenticatedTweetRequestEvent with the request token, verifier and current hashtag,
 * so a subscriber can finish authorizing and fetch tweets. Any exception while parsing is logged
 * and the load continues.
 */
public class TweetOAuthWebViewClient extends WebViewClient
{
	final TweetListFragment fragment;
	final AlertDialog dialog;
	final RequestToken requestToken;
	public TweetOAuthWebViewClient(TweetListFragment fragment, AlertDialog dialog, RequestToken requestToken)
	{
		super();
		this.fragment = fragment;
		this.dialog = dialog;
		this.requestToken = requestToken;
	}
	
	@Override
	public void onLoadResource (WebView view, String url)
	{
		try
		{
			// the query may carry the oauth verifier, so it is left out of the log
			Timber.i("twitter: url is " + Uri.parse(url).buildUpon().clearQuery().build());
			Uri uri = Uri.parse(url);
			// A denial takes priority; the verifier is not looked at when "denied" is present.
			if (uri.getQueryParameter("denied") != null)
			{
				Timber.i("twitter: the request was denied ");
				dialog.dismiss();
			}
			else
			{	
				final String oauthVerifier = uri.getQueryParameter("oauth_verifier");
				// Only whether the verifier exists is logged, never its value.
				Timber.i("oauth verifier received: %b", !TextUtils.isEmpty(oauthVerifier));
				// Empty and missing verifiers are treated alike and ignored.
				if (!TextUtils.isEmpty(oauthVerifier))
				{
					Timber.i("posting tweetrequestevent to bus!");
					if (dialog != null)
					{
						dialog.dismiss();
					}
					TweetListFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
					BusProvider.getInstance().post(new NotAuthenticatedTweetRequestEvent( requestToken, oauthVerifier, TweetListFragment.getHashtag(fragment)));
				}
	        }
		} 
		catch (Exception e)
		{
			Timber.e(e, "exception in onLoadResource probably getting query parameter from bad uri");
		}
	}	
}
