/*
 * Shows a searchable list of tweets for a hashtag, with a Twitter sign-in web view when no usable
 * OAuth token is stored. onCreateView builds the views and normalises the hashtag from the
 * arguments. onActivityCreated then injects dependencies, may swap in the last searched term, and
 * either starts authentication or posts a TweetRequestEvent on the bus. Results and failures come
 * back through the @Subscribe methods, which only receive events between onResume and onPause.
 * Listener classes in the unnamed package reach the fragment's private state through the static
 * accessors.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.domain.twitter.AuthenticateTwitterTask;
import com.teltalia.whitelabel.lib.domain.twitter.TwitterHelper;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.InvalidTwitterCredentials;
import com.teltalia.whitelabel.lib.eventbus.PagedTweetSearchResult;
import com.teltalia.whitelabel.lib.eventbus.TweetRequestEvent;
import com.teltalia.whitelabel.lib.eventbus.TweetSearchResult;
import com.teltalia.whitelabel.lib.eventbus.TwitterAuthUrlEvent;
import com.teltalia.whitelabel.lib.eventbus.TwitterAuthUrlFailEvent;
import com.teltalia.whitelabel.lib.eventbus.TwitterFailureEvent;
import com.teltalia.whitelabel.lib.eventbus.TwitterPagedFailure;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;
import com.teltalia.whitelabel.lib.ui.adapters.TweetAdapter;
import com.teltalia.whitelabel.lib.ui.controls.WebViewAlertDialog;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;

import javax.inject.Inject;

import org.apache.http.message.BasicNameValuePair;

import timber.log.Timber;

import twitter4j.auth.RequestToken;

import unnamed.TweetListCancelListener;
import unnamed.TweetListEndlessScrollListener;
import unnamed.TweetListTouchListener;
import unnamed.TweetOAuthWebViewClient;
import unnamed.TweetOpenClickListener;
import unnamed.TweetListCloseClickListener;
import unnamed.TweetSearchQueryListener;

/**
 * Fragment for searching and displaying tweets for a hashtag
 * 
 *
 */
public class TweetListFragment extends Fragment {

	/**
	 * Stays null until the first non-empty TweetSearchResult arrives, and onMoreTweets calls
	 * addAll on it, so a paged result is expected only after a first page has been shown.
	 */
	private TweetAdapter tweetAdapter;
	private ListView listView;

	private TextView titleView;

	/**
	 * Holds the hashtag from the arguments, forced to start with "#", unless onActivityCreated
	 * replaces it with the helper's last searched term.
	 */
	private String hashtag;

	@Inject
	public TwitterHelper twitterHelper;

	/**
	 * Holds the stored OAuth token as a name/value pair, read in onActivityCreated and again after
	 * each search result; the static accessors let other classes replace it.
	 */
	private BasicNameValuePair oAuthToken;

	private View loadingView;

	private SearchView searchView;

	private View emptyView;
	
	private View rootView;

	private View tweetButton;

	/**
	 * Is added to the list in onCreateView before any adapter is set, then removed once a first
	 * page, a paged page or a paged failure arrives.
	 */
	private View footerView;

	private FrameLayout buttonHolder;
	
	@Inject
	DefaultImageLoader imageLoader;

	/**
	 * 
	 * @return a new tweet list fragment for the given hashtag
	 */
	public static TweetListFragment newInstance(String hashtag) {
		// The hashtag is stored under the "hash" key, which is the only key onCreateView reads it
		// from.
		Timber.i("#newInstance called");
		TweetListFragment fragment = new TweetListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("hash", hashtag);
		fragment.setArguments(bundle);
		return fragment;
	}

	// Accessors for the listeners in the unnamed package
	public static void closeFragment(TweetListFragment fragment) {
		fragment.popBackStack();
	}

	public static BasicNameValuePair getOAuthToken(TweetListFragment fragment) {
		return fragment.oAuthToken;
	}

	public static void setOAuthToken(TweetListFragment fragment, BasicNameValuePair token) {
		fragment.oAuthToken = token;
	}

	public static String getHashtag(TweetListFragment fragment) {
		return fragment.hashtag;
	}

	public static void setHashtag(TweetListFragment fragment, String hashtag) {
		fragment.hashtag = hashtag;
	}

	public static ListView getListView(TweetListFragment fragment) {
		return fragment.listView;
	}

	public static View getFooterView(TweetListFragment fragment) {
		return fragment.footerView;
	}

	public static View getLoadingView(TweetListFragment fragment) {
		return fragment.loadingView;
	}

	public static TextView getTitleView(TweetListFragment fragment) {
		return fragment.titleView;
	}

	public static SearchView getSearchView(TweetListFragment fragment) {
		return fragment.searchView;
	}


	@Subscribe
	public void onMoreTweets(final PagedTweetSearchResult result) {
		Timber.i("more tweets received - add to adpater");
		// The footer is removed before the new tweets are appended, so it does not stay below the
		// added rows.
		removeFooterView();
		tweetAdapter.addAll(result.getTweets());
	}

	public void removeFooterView() {
	    // Runs from several handlers and may run more than once for the same footer, so it checks
	    // only that the list exists and absorbs a failed removal instead of letting it propagate.
	    if (listView != null) {
	        try {
	            listView.removeFooterView(footerView);
	        } catch (ClassCastException e) {
	            Timber.e(e, "ClassCastException : this means the order is bad (setting footerview after setting adapter)");
	        }
	    }
	}

	@Subscribe
	public void onPagedError(TwitterPagedFailure event) {
		Timber.e("Twitter paged failure");
		removeFooterView();
		Toast.makeText(getActivity(), "Could not load more tweets", Toast.LENGTH_LONG).show();
	}

	/**
	 * setup fragment on create
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		Timber.i("oncreateview");
		rootView = inflater.inflate(R.layout.tweet_list, container, false);
		emptyView = rootView.findViewById(R.id.empty);
		
		tweetButton = rootView.findViewById(R.id.tweet_list_tweet_button);
		tweetButton.setOnClickListener(new TweetOpenClickListener(this));

		buttonHolder =(FrameLayout) rootView.findViewById(R.id.tweet_list_button_holder);
		buttonHolder.setVisibility(View.GONE);

		listView = (ListView) rootView.findViewById(R.id.tweet_listview);		
		listView.setOnScrollListener(new TweetListEndlessScrollListener(this));
		
		loadingView = rootView.findViewById(R.id.loading_tweets);

		// An empty or missing argument stops creation here, so the rest of the fragment can rely
		// on a non-empty hashtag.
		hashtag = getArguments().getString("hash");

		if (TextUtils.isEmpty(hashtag)) {
			throw new IllegalArgumentException("TweetListFragment can only be created using newInstance passing in subject");
		}

		// For example "android" becomes "#android", while "#android" is kept as it is.
		if (!hashtag.startsWith("#")) {
			hashtag = "#"+hashtag;
		}		

		UIUtils.setBackgroundWidgetTitleBar(rootView.findViewById(R.id.widget_title_bar));
		TextView titleBar = (TextView) rootView.findViewById(R.id.title_bar_close);
		titleBar.setOnClickListener(new TweetListCloseClickListener(this));
		titleView = (TextView) rootView.findViewById(R.id.title_bar_title);

		// Footer and header are both added here, before setAdapter in onTweetsReceived, because
		// ListView needs them in place before an adapter is attached.
		footerView = inflater.inflate(R.layout.empty_loading_view, null);
		listView.addFooterView(footerView);
		
		View empty = inflater.inflate(R.layout.empty, null);
		listView.addHeaderView(empty);	
		
		searchView = (SearchView) rootView.findViewById(R.id.title_bar_search);
		searchView.setOnQueryTextListener(new TweetSearchQueryListener(this));
		
		return rootView;
	}

	/**
	 * method to pop back stack
	 */
	private void popBackStack() {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		fm.popBackStack();
	}

	@Override
	public void onResume() {
		super.onResume();
		Timber.i("#onresume");
		// Registering on resume and unregistering on pause means events posted while the fragment
		// is paused are not delivered to these handlers.
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Timber.i("#onatvitycreated");
		((WhiteLabelApplication)getActivity().getApplication()).getObjectGraph().inject(this);

		// fetch stored oauth - may be empty or not exist
		oAuthToken = twitterHelper.fetchTwitterOAuth(getActivity());

		// A stored last search overrides the argument hashtag; this value is used as it is,
		// without the "#" prefix applied in onCreateView.
		if (!TextUtils.isEmpty(twitterHelper.getLastSearched())) {

			Timber.i("last searched %s setting hashtag ", twitterHelper.getLastSearched());
			hashtag = twitterHelper.getLastSearched();
		}
		else {
			Timber.i("last searched is empty");
		}

		searchView.setQueryHint(hashtag);
		titleView.setText(hashtag);

		// Exactly one path runs: without a usable token the auth task starts, otherwise the
		// request carries the token's name and value, which credentialsInvalid has just shown to
		// be non-empty.
		if (credentialsInvalid()) {
			Timber.i("trying to show web view");
			executeAuthTask();
		}
		else {
			BusProvider.getInstance().post(new TweetRequestEvent(hashtag, oAuthToken.getName(), oAuthToken.getValue()));
		}
	}

	/**
	 * Credentials count as invalid when there is no token or when either its name or its value is
	 * null or empty.
	 */
	public boolean credentialsInvalid() {
		return (oAuthToken == null || TextUtils.isEmpty(oAuthToken.getName()) || TextUtils.isEmpty(oAuthToken.getValue()));
	}

	protected void executeAuthTask() {
		// Each call builds a new Twitter instance from the helper and runs a new task, so repeated
		// expiry events start repeated tasks.
		AuthenticateTwitterTask task = new AuthenticateTwitterTask(twitterHelper.buildTwitter());
		task.execute();		
	}

	@Subscribe
	public void onAuthFailed(TwitterAuthUrlFailEvent event) {
		Timber.i("Twitter Authorization failed");
		Toast.makeText(getActivity(), "Twitter Authorization failed", Toast.LENGTH_LONG).show();
	}

	@Subscribe
	public void onAuthSuccess(TwitterAuthUrlEvent event) {

		Timber.i("Twitter Authorization success url is %s", event.getRequestToken());
		// The loading view is hidden before the sign-in dialog opens, so it does not stay under
		// the dialog.
		loadingView.setVisibility(View.GONE);
		showAuthWebView(event.getRequestToken());
	}

	@Subscribe
	public void onTwitterFailure(TwitterFailureEvent event) {
		Timber.i("Twitter failure event - get url from async task");
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Subscribe
	public void onCredentialsExpired(InvalidTwitterCredentials event) {
		Timber.i("Twitter credentials expired - get url from async task");
		executeAuthTask();		
	}

	@Subscribe
	public void onTweetsReceived(TweetSearchResult response) {

		Timber.i("Tweets received! length of %d", response.getTweets() == null ? 0 : response.getTweets().size());
		loadingView.setVisibility(View.GONE);
		removeFooterView();
		// The stored token is read again here, so later requests from this fragment use whatever
		// is stored at the time of the result.
		oAuthToken = twitterHelper.fetchTwitterOAuth(getActivity());
		// A null or empty result keeps the previous adapter and only shows the empty view; a
		// non-empty one replaces the adapter, so any earlier pages added by onMoreTweets are
		// dropped.
		if (response.getTweets() != null && response.getTweets().size() > 0) {
			tweetAdapter = new TweetAdapter(getActivity(), R.layout.tweet_item, response.getTweets(), imageLoader, getActivity().getSupportFragmentManager());
			listView.setAdapter(tweetAdapter);
			// The adapter also serves as the item click listener, so row clicks are handled by the
			// same object that holds the tweets.
			listView.setOnItemClickListener(tweetAdapter);
			listView.setVisibility(View.VISIBLE);
			buttonHolder.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * show the web view for twitter sign in
	 */
	private void showAuthWebView(final RequestToken requestToken) {


		// The web view gets focus and a touch listener so the sign-in page can receive input
		// inside the dialog.
		final WebView webView = new WebView(getActivity());
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setOnTouchListener(new TweetListTouchListener(this));

		WebViewAlertDialog viewDialog = new WebViewAlertDialog(getActivity(), webView);
		final AlertDialog dialog = viewDialog.buildDialog(new TweetListCancelListener(this));
		
		// The client is given the dialog and the request token, so it can close the dialog and
		// finish sign-in from within the web view.
		webView.setWebViewClient(new TweetOAuthWebViewClient(this, dialog, requestToken));
		webView.setVisibility(View.VISIBLE);
		
		// The dialog is shown only after loading has started on the authentication URL taken from
		// the request token.
		webView.loadUrl(requestToken.getAuthenticationURL());
		dialog.show();
		 
	}

}
