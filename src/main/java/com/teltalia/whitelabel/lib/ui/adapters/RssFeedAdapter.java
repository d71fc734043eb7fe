/*
 * Shows RSS articles as rows with the title and a time-ago string for the publication date. Rows
 * are inflated from the caller's layout, with their two TextViews cached in a holder in the view
 * tag. Null articles get an empty placeholder row.
 */
package com.teltalia.whitelabel.lib.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.domain.rss.Article;
import com.teltalia.whitelabel.lib.util.DateUtil;

import java.util.List;

import unnamed.DetailViewHolder;

public class RssFeedAdapter extends ArrayAdapter<Article>
{
    private final LayoutInflater inflater;
    /**
     * The same list object handed to the superclass, kept so clear can empty it directly.
     */
    private final List<Article> articles;
    private final Context context;

    /**
     * Layout for real rows; it must contain rss_title and rss_date.
     */
    private final int layoutResource;

    public RssFeedAdapter(final Context context, final int layoutResource, final List<Article> articles)
    {
        super(context, layoutResource, articles);
        this.articles = articles;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResource = layoutResource;
    }

    @Override
    public void clear()
    {
        // Empties the shared list without the notification that ArrayAdapter.clear normally sends,
        // so a caller needs to call notifyDataSetChanged for the list to redraw.
        articles.clear();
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
        DetailViewHolder holder;
        Article article = getItem(position);
        if (article == null)
        {
            // placeholder row for a missing item
            convertView = inflater.inflate(R.layout.invisible, parent, false);
        }
        else
        {
            // A recycled placeholder row has no holder, so it is replaced like a missing row.
            if (convertView == null || convertView.getTag() == null)
            {
                holder = new DetailViewHolder();
                convertView = inflater.inflate(layoutResource, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.rss_title);
                holder.detailView = (TextView) convertView.findViewById(R.id.rss_date);
                convertView.setTag(holder);
            }
            else
            {
                holder = (DetailViewHolder) convertView.getTag();
            }
            holder.titleView.setText(article.getTitle());
            // Articles without a publication date show no date.
            if (article.getPubDate() != null)
            {
                // The publication date's getTime() value is formatted together with
                // ConstantSettings.DeviceTimeSecondsBehind.
                holder.detailView.setText(DateUtil.formatTimeAgo(article.getPubDate().getTime(), ConstantSettings.DeviceTimeSecondsBehind));
            }
            else
            {
                // Clearing the text is needed because a recycled row would otherwise keep the
                // previous article's date.
                holder.detailView.setText("");
            }
        }

        return convertView;
    }
}
