/*
 * Shows one tweet per ViewPager page as a TextView built in code, holding the tweet's HTML text
 * followed by a small grey age stamp. The page object is the TextView itself, so instantiateItem
 * returns it, isViewFromObject compares by identity and destroyItem removes it. Because
 * getItemPosition always reports POSITION_NONE, every page is rebuilt on notifyDataSetChanged,
 * which callers need after setTweets.
 */
package com.teltalia.whitelabel.lib.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.models.Tweet;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;
import com.teltalia.whitelabel.lib.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * pagerAdapter showing tweets, one TextView per page
 */
public class TwitterPagerAdapter extends PagerAdapter
{
	private final Context context;
	private List<Tweet> tweets = new ArrayList<>();

	private final int padding;

	private int computeDefaultPadding() 
	{
		final float density = context.getResources().getDisplayMetrics().density;
		// Converts 4 dp to pixels, rounded to the nearest whole pixel: density 2.0 gives 8.5, cast
		// to 8; density 1.5 gives 6.5, cast to 6.
		return (int) ((4 * density) + 0.5f);
	}

	public TwitterPagerAdapter(Context context)
	{
		this.context = context;
		// Must follow the context assignment, because the padding reads the context's display
		// metrics.
		this.padding = computeDefaultPadding();
	}

	@Override
	public int getCount()
	{
		return tweets.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

    @Override
    public int getItemPosition(Object object)
	{
		return POSITION_NONE;
    }

    @Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		TextView result = null;
		Tweet tweet = tweets.get(position);
		result = new TextView(context);

		float smallTextSize = UIUtils.calculateSizeFromDimension(R.dimen.textview_small_textsize, context);

		Timber.i("the size of in sp for the twitter text view is %f", smallTextSize);
		result.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize);
		// A creation time of 0 means no date, so only the text is shown; otherwise the age is
		// appended as small grey HTML.
		String dateText = tweet.getCreated() == 0 ? "" : " <small><font color=\"#808080\">" + DateUtil.formatTimeAgo(tweet.getCreated(), ConstantSettings.DeviceTimeSecondsBehind) + "</font></small>";
		String tweetText = tweet.getText() + dateText;
		// The tweet text is parsed as HTML together with the date markup.
		result.setText(Html.fromHtml(tweetText));
		result.setTextColor(Color.BLACK);
		result.setBackgroundColor(Color.parseColor("#DDDDDD"));
		result.setPadding(padding, 0, padding, 0);
		result.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		container.addView(result, 0);

		return result;
	}

	public List<Tweet> getTweets()
	{
		return tweets;
	}

	/**
	 * Replaces the tweets shown by this adapter.
	 * @param tweets the tweets to show
	 */
	public void setTweets(List<Tweet> tweets)
	{
		// Swaps the list reference only; the pager is not notified here.
		this.tweets = tweets;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		Timber.i("tweetadapter: destroy item called");
		TextView view = (TextView) object;
		container.removeView(view);
	}

	@Override
	public void finishUpdate(ViewGroup container)
	{
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
	}

	@Override
	public Parcelable saveState()
	{
		// Returns null, so no page state is kept across a save and restore.
		return null;
	}

	@Override
	public void startUpdate(ViewGroup container)
	{
	}
}
