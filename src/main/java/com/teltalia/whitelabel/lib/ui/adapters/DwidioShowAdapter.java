/*
 * Binds Show items to list rows, each showing the show's name, its description and a network
 * thumbnail loaded through the shared Volley ImageLoader. getView inflates the caller's layout
 * once per row view and caches its three child views in a holder kept in the view tag. It then
 * rebinds that holder on every call. Null items get an empty placeholder row instead.
 */
package com.teltalia.whitelabel.lib.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.models.dwidio.Show;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;

import java.util.ArrayList;

import timber.log.Timber;

import unnamed.DwidioHeaderViewHolder;

public class DwidioShowAdapter extends ArrayAdapter<Show>
{
    /**
     * Kept from the constructor so getView can inflate rows without looking the service up on each
     * call.
     */
    private final LayoutInflater inflater;
    private final Context context;
    private final ImageLoader imageLoader;
    /**
     * Row layout supplied by the caller; it must contain the dwidio_show_title,
     * dwidio_show_description and show_logo views that getView looks up.
     */
    private final int layoutResource;

    public DwidioShowAdapter(final Context context, final int layoutResource, final ArrayList<Show> showList, ImageLoader imageLoader)
    {
        super(context, layoutResource, showList);
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.layoutResource = layoutResource;
        this.imageLoader = imageLoader;

    }

    @Override
    public int getViewTypeCount()
    {
        // Real rows and placeholders share this one view type, so the convertView handed to
        // getView may be either kind, which is why getView checks the tag.
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        Timber.i("showlist getview called postion %d",position);
        DwidioHeaderViewHolder holder;

        Show item = getItem(position);

        if (item == null)
        {
            // placeholder row for a missing item
            convertView = inflater.inflate(R.layout.invisible, parent, false);
        }
        else
        {
            // A newly inflated row has its child views looked up once and kept in its tag.
            // Recycled rows reuse that holder; a recycled placeholder row has none and is replaced.
            if (convertView == null || convertView.getTag() == null)
            {
                holder = new DwidioHeaderViewHolder();
                convertView = inflater.inflate(layoutResource, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.dwidio_show_title);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.dwidio_show_description);
                holder.thumbnail = (NetworkImageView) convertView.findViewById(R.id.show_logo);
                convertView.setTag(holder);
            }
            else
            {
                holder = (DwidioHeaderViewHolder) convertView.getTag();
            }

            holder.titleView.setText(item.getName());
            holder.subtitleView.setText(item.getDescription());

            // The URL is set on every bind, not only when the row is inflated, so a recycled row
            // loads this show's image rather than keeping the previous one.
            String url = UIUtils.buildDwidioImageUrl(context, item.getImageId());

            holder.thumbnail.setImageUrl(url,imageLoader);
            // A non-focusable child lets the row itself keep receiving the list's item clicks.
            holder.thumbnail.setFocusable(false);
            holder.thumbnail.setTag(Integer.valueOf(position));
        }

        return convertView;
    }

}
