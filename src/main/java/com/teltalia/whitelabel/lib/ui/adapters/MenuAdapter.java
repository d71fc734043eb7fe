/*
 * Shows each SettingsItem as one line of text, its title, inflated from the menu_item layout, with
 * the TextView cached in a holder in the view tag.
 */
package com.teltalia.whitelabel.lib.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.ui.viewmodels.SettingsItem;

import java.util.List;

import unnamed.TextHolder;

/**
 * Adapter for settings menu items.
 *
 */
public class MenuAdapter extends ArrayAdapter<SettingsItem>
{
    private final LayoutInflater inflater;

    public MenuAdapter(Context context, List<SettingsItem> objects) {
        // Resource 0 is passed because getView inflates menu_item itself and never uses the
        // superclass's layout.
        super(context, 0, objects);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolder holder;

        // Every row view comes from this branch with a holder set, so a recycled view always
        // carries a TextHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.menu_item, parent, false);

            holder = new TextHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.menu_item_text);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }

        holder.textView.setText(getItem(position).getTitle());

        return convertView;
    }
}
