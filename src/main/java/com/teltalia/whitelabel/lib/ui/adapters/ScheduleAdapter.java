/*
 * Binds ScheduleItem entries to expandable rows showing the start time and date, the programme
 * name and a subtitle. The public Items list backs getItem, getCount, clear and addAll, all
 * overridden here, so rows are read from Items rather than through ArrayAdapter's own storage.
 * Click toggling comes from ExpandableAdapter. Both getView and expandOrHide set the subtitle's
 * line limit from the expanded state.
 */
package com.teltalia.whitelabel.lib.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.models.ScheduleItem;
import com.teltalia.whitelabel.lib.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.TripleTextHolder;

public class ScheduleAdapter extends ExpandableAdapter<ScheduleItem>
{



    /**
     * The same list given to the superclass when the constructor receives a non-null list; for a
     * null argument, Items is its own new empty list.
     */
    public ArrayList<ScheduleItem> Items;

    private LayoutInflater inflater;
    private Context context;
    private int layoutResource;



    public ScheduleAdapter(Context context, int layoutResource, ArrayList<ScheduleItem> scheduleObjects)
    {


        super(context, layoutResource, (scheduleObjects == null ? new ArrayList<ScheduleItem>() : scheduleObjects));

        if (scheduleObjects == null)
        {
            Items = new ArrayList<>();
        }
        else
        {
            Items = scheduleObjects;
        }

        this.layoutResource = layoutResource;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

    }

    @Override
    public ScheduleItem getItem(int position)
    {
        // Positions at or past the end return null instead of throwing, for example position 5 of
        // a 5-item list, and getView then shows a placeholder row.
        if (Items.size() > position)
        {
            return Items.get(position);
        }
        else
        {
            return null;
        }
    }

    @Override
    public void clear()
    {
        // Empties Items directly, without the observer notification that ArrayAdapter.clear sends.
        Items.clear();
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
        TripleTextHolder holder;

        ScheduleItem item = getItem(position);
        if (item == null)
        {
            // placeholder row for a missing item
            convertView = inflater.inflate(R.layout.invisible, parent, false);
        }
        else
        {
            // A recycled placeholder row has no holder, so it is replaced like a missing row.
            if (convertView == null || convertView.getTag() == null)
            {
                holder = new TripleTextHolder();
                convertView = inflater.inflate(layoutResource, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.schedule_item_time);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.schedule_item_name);
                holder.detailView = (TextView) convertView.findViewById(R.id.schedule_item_description);
                convertView.setTag(holder);
            }
            else
            {
                holder = (TripleTextHolder) convertView.getTag();
            }

            String beginTime = DateUtil.formatTime(item.getStartTime());
            // The title text is HTML: the formatted start time, a line break, then the short date
            // in smaller type, rendered by Html.fromHtml.
            StringBuilder titleHtml = new StringBuilder();
            titleHtml.append(beginTime);
            titleHtml.append("<br/><small>");
            titleHtml.append(DateUtil.formatShortDate(item.getStartTime()));
            titleHtml.append("</small>");

            holder.titleView.setText(Html.fromHtml(titleHtml.toString()));

            String name = item.getName() == null ? "" : item.getName();
            holder.subtitleView.setText(name);


            String subtitle = "";

            subtitle = getSubtitle(item);
            holder.detailView.setText(subtitle);
            // rows whose id is in the click status map are shown expanded
            boolean expanded = mClickStatus.get(this.getItemId(position)) != null;
            // With ArrayAdapter's getItemId the key is the position, so row 4 is checked as 4L;
            // only the subtitle's line count depends on it here.
            if (!expanded)
            {
                holder.detailView.setMaxLines(MAX_LINES_DEFAULT);
            }
            else
            {
                holder.detailView.setMaxLines(MAX_LINES_EXPANDED);
            }

        }

        return convertView;
    }

    /**
     * Prefers the episode title, falls back to the description, and returns an empty string when
     * both are null or empty; for example, an episode title of "" with the description "News"
     * gives "News".
     */
    private String getSubtitle(ScheduleItem item)
    {
        String subtitle = "";
        if (!TextUtils.isEmpty(item.getEpisodeTitle()))
        {
            subtitle = item.getEpisodeTitle();
        }
        else if (!TextUtils.isEmpty(item.getDescription()))
        {
            subtitle = item.getDescription();
        }
        return subtitle;
    }

    public void addAll(List<ScheduleItem> scheduleItems)
    {
        // Null or empty input is ignored; new items are appended to Items without notifying
        // observers, so the caller must trigger the redraw.
        if ((scheduleItems != null) && (scheduleItems.size() > 0))
        {
            Items.addAll(scheduleItems);
        }
    }

    @Override
    public int getCount()
    {
        // Counts Items, matching getItem's range, so every position below the count reads an entry
        // from the list.
        return (Items == null) ? 0 : Items.size();
    }


    /**
     * @param expand true to expand
     */
    @Override
    public void expandOrHide(boolean expand, View view, int position, long id)
    {
        // The clicked view must contain schedule_item_description, since the lookup result is used
        // without a check.
        TextView descriptionView = (TextView) view.findViewById(R.id.schedule_item_description);
        descriptionView.setMaxLines(expand ? MAX_LINES_EXPANDED : MAX_LINES_DEFAULT);
    }


}
