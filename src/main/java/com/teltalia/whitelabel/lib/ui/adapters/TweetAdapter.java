/*
 * Binds twitter4j statuses to list rows showing age, text, author name, handle and avatar, plus
 * two buttons that appear only on expanded rows. getView builds or reuses a row through a
 * ProgramViewHolder kept as the row's tag, and sets button visibility from the inherited
 * mClickStatus map. expandOrHide toggles the same buttons on a row already on screen and, when
 * expanding, attaches a TweetShareClickListener built from the status.
 */
package com.teltalia.whitelabel.lib.ui.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import twitter4j.Status;

import unnamed.ProgramViewHolder;
import unnamed.TweetShareClickListener;

/**
 * listview adapter for the twitter list
 */
public class TweetAdapter extends ExpandableAdapter<Status>
{
	/**
	 * Backing list read by getItem and emptied by clear; when the constructor is given a list,
	 * this is the same object passed to the superclass.
	 */
	private List<Status> statuses;
	private LayoutInflater inflater;
    private final FragmentManager fragmentManager;

	public static FragmentManager getFragmentManager(TweetAdapter tweetAdapter) {
		return tweetAdapter.fragmentManager;
	}

	public TweetAdapter(Context context, int layoutResourceId, List<Status> objects, ImageLoader imageLoader, FragmentManager fragmentManager)
	{
		super(context, objects == null ? new ArrayList<Status>() : objects, layoutResourceId, imageLoader);

        this.statuses = objects == null ? new ArrayList<Status>() : objects;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fragmentManager = fragmentManager;
    }

	@Override
	public Status getItem(int position)
	{
		// A position at or past the end returns null instead of throwing, and getView turns that
		// into an invisible row; with 3 statuses, position 3 gives null.
		if(statuses.size() > position)
		{
			return statuses.get(position);
		}
		return null;
	}

	@Override
	public void clear()
	{
		// Clears this list in place; no change notification is sent from here.
		statuses.clear();
	}

	@Override
	public Context getContext()
	{
		return mContext;
	}

	@Override
	public int getViewTypeCount()
	{
		return 1;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		View view = convertView;

		// Get the Status for the position
		final Status status = getItem(position);

		Timber.i("the status for row %d is %s", position, status);

		// If we didn't get a status, show an invisible row
		if (status == null)
		{
			view = inflater.inflate(R.layout.invisible, null);
		}
		// Otherwise get the view holder from the row, create one if
		// necessary. Set attributes for tweet and return the view.
		else
		{
			ProgramViewHolder holder;
			// A new holder and inflation happen when no row is handed in for reuse, or the row is a
			// placeholder without a holder. Otherwise the holder comes from the row's tag.
			if (convertView == null || convertView.getTag() == null)
			{
				holder = new ProgramViewHolder();
				view = inflater.inflate(mResource, null);

				holder.titleView = (TextView) view.findViewById(R.id.twitter_list_ago);
				holder.subtitleView = (TextView) view.findViewById(R.id.twitter_list_text);
				holder.timeView = (TextView) view.findViewById(R.id.twitter_list_user_name);
				holder.descriptionView = (TextView) view.findViewById(R.id.twitter_list_handle);
				holder.thumbnailView = (NetworkImageView) view.findViewById(R.id.twitter_list_image);
				holder.leftButton = (Button) view.findViewById(R.id.twitter_list_retweet);
				holder.rightButton = (Button) view.findViewById(R.id.twitter_list_reply);
	
				view.setTag(holder);
			}
			else
			{
				holder = (ProgramViewHolder) view.getTag();
			}

			// Age comes from the creation time in milliseconds, passed with the device clock
			// offset held in ConstantSettings.
			holder.titleView.setText(DateUtil.formatTimeAgo(status.getCreatedAt().getTime(), ConstantSettings.DeviceTimeSecondsBehind));
			//strip out any newlines from the status body
			holder.subtitleView.setText(status.getText().replaceAll("[\n\r]", ""));
			holder.timeView.setText(status.getUser().getName());
			// Adds '@' only when the screen name lacks it, so "abc" shows as "@abc" and "@abc" is
			// kept as is.
			holder.descriptionView.setText(status.getUser().getScreenName().charAt(0) == '@' ? status.getUser().getScreenName() : "@" + status.getUser().getScreenName());
			holder.thumbnailView.setImageUrl(status.getUser().getProfileImageURL(), imageLoader);

			// A reused row keeps its old button state, so visibility is reset on every bind: the
			// buttons show only when mClickStatus has an entry for this item's id. Click listeners
			// are attached only in expandOrHide, not here.
			if (mClickStatus.get(getItemId(position)) == null)
			{
				holder.rightButton.setVisibility(View.GONE);
				holder.leftButton.setVisibility(View.GONE);
			}
			else
			{
				holder.rightButton.setVisibility(View.VISIBLE);
				holder.leftButton.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	@Override
	public void expandOrHide(boolean expand, View view, int position, long id)
	{
		Button rightButton = (Button) view.findViewById(R.id.twitter_list_reply);
		
		Button leftButton = (Button) view.findViewById(R.id.twitter_list_retweet);
		// A row missing either button is left unchanged.
		if (rightButton != null && leftButton != null)
		{
			if (expand)
			{
				Timber.i("list item clicked and we status not in hash table so show retweet etc");
				rightButton.setVisibility(View.VISIBLE);
				leftButton.setVisibility(View.VISIBLE);
				// The status is read one position before the row position, so row 1 maps to the
				// first status; a position past the end gives null and no listener is set.
				Status status = getItem(position - 1);
				if (status != null)
				{
					// One listener serves both buttons, carrying the screen name, text and retweet
					// flag.
					TweetShareClickListener listener = new TweetShareClickListener(this, status.getUser().getScreenName(), status.getText(), status.isRetweet());
                    rightButton.setOnClickListener(listener);
					leftButton.setOnClickListener(listener);
				}
			}
			else
			{
				Timber.i("list item clicked and status was in hash table so hide retweet etc");
				leftButton.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
			}
		}
	}
}
