/*
 * Binds OnDemandShow items to expandable rows with a title, description, relative air date,
 * thumbnail and play button. getView caches the row's child views in a holder and fills them. It
 * then sets the button's visibility and the description's line limit from the inherited
 * mClickStatus map. expandOrHide applies the same two changes directly to a clicked row, so the
 * row changes without a rebind. Play clicks go to a VodPlayClickListener built with this adapter,
 * and the static accessors give code outside the instance the adapter's context and its weakly
 * held PlayVodListener.
 */
package com.teltalia.whitelabel.lib.ui.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.models.OnDemandShow;
import com.teltalia.whitelabel.lib.models.WhiteLabelImage;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;
import com.teltalia.whitelabel.lib.ui.viewmodels.PlayVodListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import unnamed.ItemViewHolder;
import unnamed.VodPlayClickListener;

public class OnDemandAdapter extends ExpandableAdapter<OnDemandShow>
{


    /**
     * Returns the weak reference itself; its get() yields null once the listener has been garbage
     * collected, so callers must check the result.
     */
    public static WeakReference<PlayVodListener> getListenerRef(OnDemandAdapter adapter)
    {
        return adapter.listenerRef;
    }

    public static Context getAdapterContext(OnDemandAdapter adapter){

        return adapter.context;
    }

    private LayoutInflater inflater;
    private final Context context;
    private final int layoutResource;
    /**
     * Held weakly so the adapter does not keep the listener alive.
     */
    private final WeakReference<PlayVodListener> listenerRef;

    public OnDemandAdapter(Context context, int layoutResource, List<OnDemandShow> onDemandObjects, ImageLoader loader, PlayVodListener listener)
    {


        // A null show list is replaced by an empty one, so getCount and getItem always have a list
        // to read.
        super(context,(onDemandObjects == null ? new ArrayList<OnDemandShow>() : onDemandObjects), layoutResource,  loader);
        this.context = context;
        this.layoutResource = layoutResource;
        this.listenerRef = new WeakReference<PlayVodListener>(listener);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public Context getContext()
    {
        return context;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {

        boolean expanded;


        ItemViewHolder holder;





        OnDemandShow show = getItem(position);

        Timber.i("the status for row %d is %s", position, show);

        if (show == null)
        {
            // placeholder row for a missing item
            convertView = inflater.inflate(R.layout.invisible, parent, false);
        }
        else
        {
            // A recycled placeholder row has no holder, so it is replaced like a missing row.
            if (convertView == null || convertView.getTag() == null)
            {


                holder = new ItemViewHolder();
                convertView = inflater.inflate(layoutResource, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.vod_title);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.vod_description);

                holder.timeView = (TextView) convertView.findViewById(R.id.vod_date);
                holder.thumbnailView = (NetworkImageView) convertView.findViewById(R.id.vod_logo);

                holder.actionButton = (ImageButton) convertView.findViewById(R.id.vod_play_button);
                convertView.setTag(holder);


            }
            else
            {
                holder = (ItemViewHolder) convertView.getTag();
            }

            holder.titleView.setText(show.getName());
            holder.subtitleView.setText(show.getDescription());


            // The start time is treated as seconds and multiplied by 1000L to get milliseconds in
            // long arithmetic. Times within a week show as relative text and older ones as a date
            // with an abbreviated month, at minute resolution.
            CharSequence timeText = DateUtils.getRelativeDateTimeString(WhiteLabelApplication.getContext(), show.getStartTime() * 1000L,
                    DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_MONTH);

            holder.timeView.setText("Aired " + timeText);

            holder.subtitleView.setText(show.getDescription());
            // Both images are set before setImageUrl, so a request that fails also ends on
            // generic_vod.
            holder.thumbnailView.setDefaultImageResId(R.drawable.generic_vod);
            holder.thumbnailView.setErrorImageResId(R.drawable.generic_vod);

            WhiteLabelImage logo = show.getLogoImage();

            // Only shows with a logo request a network image; the others show the generic image.
            if (logo != null)
            {
                String detailImageUrl = UIUtils.buildImageUrl(getContext(), WhiteLabelImage.ImageType.MEDIA, logo.getImageId());

                holder.thumbnailView.setImageUrl(detailImageUrl, imageLoader);

            }
            else
            {
                // A null URL clears any image a recycled row was still showing and leaves the
                // default image in place.
                holder.thumbnailView.setImageUrl(null, imageLoader);
            }

            // The button is made non-focusable so that clicks on the rest of the row still reach
            // the list's item click handler.
            holder.actionButton.setFocusable(false);
            UIUtils.colorPlayButton(holder.actionButton);
            // The tag records this row's position; because rows are recycled, it and a new click
            // listener are set again on every bind.
            holder.actionButton.setTag(position);
            holder.actionButton.setOnClickListener(new VodPlayClickListener(this));


            // rows whose id is in the click status map are shown expanded
            expanded = mClickStatus.get(getItemId(position)) != null;

            // The key is getItemId(position), which ArrayAdapter returns as the position itself,
            // so row 2 is checked as 2L. These are the same two settings that expandOrHide changes
            // on a click.
            if (!expanded)
            {
                holder.actionButton.setVisibility(View.GONE);
                holder.subtitleView.setMaxLines(MAX_LINES_DEFAULT);
            }
            else
            {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.subtitleView.setMaxLines(MAX_LINES_EXPANDED);
            }

        }


        return convertView;

    }

    /**
     * @param expand  true to expand
     */
    @Override
    public void expandOrHide(boolean expand, View view, int position, long id)
    {
        // The views are looked up inside the clicked row; if it lacks either one, the click has no
        // visible effect, though mClickStatus has already toggled.
        View buttonLayout = view.findViewById(R.id.vod_play_button);
        TextView descView = (TextView) view.findViewById(R.id.vod_description);

        if (buttonLayout != null && descView != null)
        {


            Timber.i("onclick!");
            if( expand )
            {
                Timber.i("onclick we don't have the id in hashtable show button id %d", id);
                descView.setMaxLines(MAX_LINES_EXPANDED);
                buttonLayout.setVisibility(View.VISIBLE);
            }else{
                Timber.i("onclick we have the id in hashtable hide button id %d", id);


                descView.setMaxLines(MAX_LINES_DEFAULT);
                buttonLayout.setVisibility(View.GONE);
            }
        }
    }


}
