package com.teltalia.whitelabel.lib.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.models.ScheduleItem;
import com.teltalia.whitelabel.lib.models.WhiteLabelImage.ImageType;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;
import com.teltalia.whitelabel.lib.ui.viewmodels.ChannelView;
import com.teltalia.whitelabel.lib.util.DateUtil;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

import unnamed.ChannelOrderComparator;
import unnamed.ChannelViewHolder;

/**
 * Class ChannelAdapter. This array adapter shows the channels with their current show.
 * 
 * 
 */
public class ChannelAdapter extends ArrayAdapter<ChannelView>
{
  /**
   * Holds the same list object passed to ArrayAdapter, so sorting or clearing it changes what the
   * adapter shows.
   */
  private final Context context;
  private final int layoutResId;
  private final LayoutInflater inflater;
  private final ImageLoader imageLoader;
  private final List<ChannelView> channels;

  /**
   * Constructor ChannelAdapter.
   *
   * @param context
   *          Context
   * @param layoutResourceId
   *          int
   * @param data
   *          List<ChannelView>
   * @param imageLoader
   *          ImageLoader
   */
  public ChannelAdapter(Context context, int layoutResourceId, List<ChannelView> data, ImageLoader imageLoader)
  {
    super(context, layoutResourceId, data);
    this.channels = data;
    this.context = context;
    this.imageLoader = imageLoader;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    layoutResId = layoutResourceId;
  }

  @Override
  public void notifyDataSetChanged()
  {
    // Sorts the caller's list in place before observers are told, so redrawn rows appear in
    // comparator order.
    Collections.sort(channels, new ChannelOrderComparator(this));
    super.notifyDataSetChanged();
  }

  @Override
  public void clear()
  {
    // Empties the shared list without notifying observers. Callers must call notifyDataSetChanged
    // to refresh the view.
    channels.clear();
  }

  @Override
  public Context getContext()
  {
    return context;
  }

  @Override
  public int getViewTypeCount()
  {
    // we have at least one layout for this
    return 1;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    Timber.i("channellist getview called postion %d", position);

    ChannelViewHolder viewHolder = null;
    View row = convertView;

    ChannelView channel = getItem(position);

    // A null item renders as the invisible layout instead of a channel row.
    if (channel == null)
    {
      row = this.inflater.inflate(R.layout.invisible, parent, false);
    }
    else
    {
      // A row without a holder (none, or a recycled invisible row) is inflated anew.
      if (row == null || row.getTag() == null)
      {
        viewHolder = new ChannelViewHolder();
        row = inflater.inflate(layoutResId, parent, false);
        viewHolder.titleView = (TextView) row.findViewById(R.id.channel_title);
        viewHolder.timeView = (TextView) row.findViewById(R.id.show_time);
        viewHolder.subtitleView = (TextView) row.findViewById(R.id.show_title);
        viewHolder.thumbnail = (NetworkImageView) row.findViewById(R.id.channel_logo);
        viewHolder.icon = (ImageView) row.findViewById(R.id.live_indicator);
        row.setTag(viewHolder);
      }
      else
      {
        viewHolder = (ChannelViewHolder) row.getTag();
      }

      viewHolder.titleView.setText(channel.getTitle());

      if (channel.getScheduleItems() != null && channel.getScheduleItems().size() > 0)
      {
        ScheduleItem nextShow = channel.getScheduleItems().get(0);

        // Device time in seconds, compared against the schedule's start and end times.
        long time = DateUtil.getDeviceTimeSeconds();
        // Walks forward past shows that have already ended, reading at most indexes 1 to 19 and
        // stopping at the last item. Example: if items 0 to 2 have ended, nextShow becomes item 3
        // and count ends at 4.
        int count = 1;

        //when the current show finishes get the next one
        while (nextShow != null && time > nextShow.getEndTime() && count < channel.getScheduleItems().size())
        {
          Timber.i("channellist The current time is past the shows end time.  Move to next item!");

          nextShow = channel.getScheduleItems().get(count);
          count++;
          if (count > 19)
            break;
        }

        if (nextShow == null)
        {
          nextShow = channel.getScheduleItems().get(count - 1);
        }

        if (nextShow == null)
        {
          Timber.e("channellist first show is null after iterating schedles - set it to first item!");

          nextShow = channel.getScheduleItems().get(0);
        }

        String formattedTime = DateUtil.formatTime(nextShow.getStartTime()) + " - " + DateUtil.formatTime(nextShow.getEndTime());
        viewHolder.timeView.setText(formattedTime);

        // The live indicator shows only while the current time is strictly between start and end,
        // tinted with the title bar color.
        if (time > nextShow.getStartTime() && nextShow.getEndTime() > time)
        {
          viewHolder.icon.setColorFilter(UIUtils.getTitleBarColor(), PorterDuff.Mode.SRC_ATOP);
          viewHolder.icon.setVisibility(View.VISIBLE);
        }
        else
        {
          viewHolder.icon.setVisibility(View.GONE);
        }
        viewHolder.subtitleView.setText(nextShow.getName());
      }
      else
      {
        // Hidden and cleared explicitly, so a recycled row does not keep the previous channel's
        // live indicator, show time or show name.
        viewHolder.icon.setVisibility(View.GONE);
        viewHolder.subtitleView.setText("");
        viewHolder.timeView.setText("");
      }

      // channel.getWhiteLabelImage() == null --means don't display an image right now..
      if (channel.getChannel() == null || channel.getChannel().getWhiteLabelImage() == null)
      {
        Timber.i("no image for channel %s", channel.getTitle());
        viewHolder.thumbnail.setImageUrl(null, imageLoader);
      }
      else
      {
        String imageUrl = UIUtils.buildImageUrl(getContext(), ImageType.MEDIA, channel.getChannel().getWhiteLabelImage().getImageId());
        viewHolder.thumbnail.setImageUrl(imageUrl, imageLoader);
      }

      // Both branches set a color, so a recycled row never keeps another channel's highlight.
      row.setBackgroundColor(channel.isActive() ? Color.parseColor("#D9D9D9") : Color.WHITE);
    }
    return row;
  }

}
