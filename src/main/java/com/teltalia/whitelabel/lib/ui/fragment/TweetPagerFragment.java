/*
 * Shows a Twitter user's tweets in a ViewPager whose ends wrap around, along with the user's name,
 * handle and profile image. The user id comes from the arguments in onCreate. Each onResume
 * registers on the bus, posts a LoadTweetsEvent and schedules a delayed TweetRefreshRunnable on a
 * shared Handler, and onPause removes every pending callback. Loaded tweets arrive in
 * onTweetsReceived, which fills the pager adapter and header views. The inner
 * CircularViewPagerHandler keeps the page indicator in step and jumps between the first and last
 * page.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.LoadTweetsEvent;
import com.teltalia.whitelabel.lib.eventbus.TweetsLoadedEvent;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;
import com.teltalia.whitelabel.lib.models.Tweet;
import com.teltalia.whitelabel.lib.ui.adapters.TwitterPagerAdapter;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import unnamed.TweetRefreshRunnable;

/**
 * Fragment for displaying a twitter user's tweets in a circular pager
 * 
 * 
 */
public class TweetPagerFragment extends Fragment {


	/**
	 * Package-private so the inner page-change handler can reach the pager and indicator directly.
	 */
	ViewPager pager;

	TextView pageIndicator;

	private TwitterPagerAdapter pagerAdapter;

	@Inject
	DefaultImageLoader imageLoader;
	
	/** twitter handle of user to get tweets for*/
	private String userId;

	private TextView userNameView;

	private TextView userHandleView;

	private CircularViewPagerHandler pageChangeHandler;
	
	private NetworkImageView stationImageView;
	
	/** handler to send messages to */
	private Handler handler;

	// Accessors for the refresh runnable in the unnamed package
	public static TwitterPagerAdapter getPagerAdapter(TweetPagerFragment fragment) {
		return fragment.pagerAdapter;
	}

	public static String getUserId(TweetPagerFragment fragment) {
		return fragment.userId;
	}

	public static Handler getHandler(TweetPagerFragment fragment) {
		return fragment.handler;
	}
	


	

	public static TweetPagerFragment newInstance(String userId) {
		
		// A leading "@" is stripped, for example "@news" becomes "news", so the stored id never
		// carries the prefix; a null id throws here.
		if (userId.startsWith("@")) {
			userId = userId.substring(1);
			
		}
		Timber.i("fetching tweets for %s", userId);
		TweetPagerFragment fragment = new TweetPagerFragment();
		Bundle bundle = new Bundle(1);
		
		bundle.putString("userid", userId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((WhiteLabelApplication)getActivity().getApplication()).getObjectGraph().inject(this);

	}

	public void onResume() {
		super.onResume();		
		BusProvider.getInstance().register(this);
		// onCreate has already read userId by this point, so the load event always carries the id
		// from the arguments.
		BusProvider.getInstance().post(new LoadTweetsEvent(userId));
		
		if (handler == null) {
			handler = new Handler();
		}
		
		// schedule a tweet refresh after 310 seconds
		TweetRefreshRunnable refreshRunnable = new TweetRefreshRunnable(this);
		handler.postDelayed(refreshRunnable, 310000L);

	}

	public void onPause() {
		super.onPause();		
		// remove refresh runnable
		if (handler != null) {
			// Passing null clears every callback and message queued on this handler, including any
			// refresh that was rescheduled, so no refresh runs while paused.
			handler.removeCallbacksAndMessages(null);	
		}
		
		BusProvider.getInstance().unregister(this);
	}

	@Subscribe
	public void onTweetsReceived(TweetsLoadedEvent event) {

		// A failed event, a missing response or an empty tweet list all count as failure; the size
		// check assumes getTweets returns a non-null list.
		if (!event.isSuccessful() || event.getTweetResponse() == null || event.getTweetResponse().getTweets().size() <= 0) {
			Timber.e("Tweets were not successful success %b and statuscode %d", event.isSuccessful(), event.getResponseCode());			
			// The placeholder is shown only while the adapter has no pages, so a failed refresh
			// leaves earlier tweets on screen.
			if (pagerAdapter != null && pagerAdapter.getCount() == 0) {
				pagerAdapter.setTweets(createUnavailableTweets());
				pageIndicator.setText("");
				pagerAdapter.notifyDataSetChanged();
			}
		}
		else {
			Timber.i("tweets received number of tweets is %d", event.getTweetResponse().getTweets().size());		
			if (pagerAdapter != null && event.getTweetResponse() != null) {
				pagerAdapter.setTweets(event.getTweetResponse().getTweets());
				pagerAdapter.notifyDataSetChanged();
				// The indicator is 1-based and keeps the pager's page, e.g. the first of 5 gives "1 / 5".
				pageIndicator.setText((pager.getCurrentItem() + 1) + " / "+pagerAdapter.getCount());
				Timber.i("setting image url for twitter user to %s image loader null %b", event.getTweetResponse().getTwitterUser().getProfileImageUrl(), imageLoader == null);
				// The profile image is loaded through the injected loader, which is set only after
				// onActivityCreated has run.
				stationImageView.setImageUrl(event.getTweetResponse().getTwitterUser().getProfileImageUrl(), imageLoader);
				userNameView.setText(event.getTweetResponse().getTwitterUser().getName());
				userHandleView.setText("@" + event.getTweetResponse().getTwitterUser().getHandle());
			}
			else {
				Timber.e("ontweetsreceived: pageadapter or tweet response is null!");
			}
		}
	}


	private List<Tweet> createUnavailableTweets() {
	    List<Tweet> unavailableTweets = new ArrayList<Tweet> (1);
	    Tweet tweet = new Tweet();
	    tweet.setText("Tweets unavailable...");
	    unavailableTweets.add(tweet);
	    return unavailableTweets;
    }




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getArguments().getString("userid");
		Timber.i("username is %s", userId);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.tweet_pager, container, false);

		pager = (ViewPager) root.findViewById(R.id.pager);

		userNameView = (TextView) root.findViewById(R.id.twitter_user_name);
		userHandleView = (TextView) root.findViewById(R.id.twitter_user_handle);
		
		pageIndicator = (TextView) root.findViewById(R.id.page_indicator);
		
		stationImageView = (NetworkImageView) root.findViewById(R.id.twitter_station_iv);

		// The adapter and page-change handler are kept across view recreation, so pages already
		// loaded stay in the adapter when the view is rebuilt.
		if (pagerAdapter == null) {
			pagerAdapter = new TwitterPagerAdapter(getActivity());
		}

		pager.setAdapter(pagerAdapter);
		if (pageChangeHandler == null) {
			pageChangeHandler = new CircularViewPagerHandler();
		}
		pager.setOnPageChangeListener(pageChangeHandler);
		
		// Only on tablets does the pager holder take the title bar color.
		if (ConstantSettings.isTablet()) {
		    // on tablets the pager holder takes the title bar color
		    View holder = root.findViewById(R.id.pager_holder);
		    UIUtils.setToTitleBarColor(holder);
		}

		return root;
	}



	/**
	 * Simple <code>OnPageChangeListener</code> that handles "wrapping" the
	 * <code>ViewPager</code>. Specifically, reaching the end will transition to
	 * the beginning and vice versa.
	 */
	public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {
		/**
		 * currentPage follows onPageSelected, and scrollState holds the state before the current
		 * change, since it is updated only after handleScrollState runs.
		 */
		private int currentPage;
		private int scrollState;

		@Override
		public void onPageSelected(int position) {
			this.currentPage = position;
			pageIndicator.setText((position+1) + " / "+pagerAdapter.getCount());

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// This runs before scrollState is updated, so the check sees the previous state. A
			// normal swipe goes dragging, settling, idle, and does not wrap. A drag past the first
			// or last page goes straight from dragging to idle, and that triggers the wrap.
			handleScrollState(state);
			this.scrollState = state;
		}

		private void handleScrollState(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:
				wrapIfNotSettling();
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				break;
			}
			
		}

		private void wrapIfNotSettling() {
			if (!isScrollStateSettling()) {
				wrapAround();
			}
		}

		public boolean isScrollStateSettling() {
			return scrollState == ViewPager.SCROLL_STATE_SETTLING;
		}

		private void wrapAround() {
			// With 5 pages endPosition is 4: idle on page 0 jumps to 4 and idle on page 4 jumps to
			// 0, both without animation; with one page both checks match position 0, so nothing
			// moves.
			int endPosition = pager.getAdapter().getCount() - 1;
			if (currentPage == 0) {
				pager.setCurrentItem(endPosition, false);
			} else if (currentPage == endPosition) {
				pager.setCurrentItem(0, false);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

	}



    
    
}
