/*
 * Headers are kept as wrapped views in a shared list, and an inner wrapper adapter places them
 * ahead of the caller's adapter. The wrapper maps each grid position either to a header cell or to
 * a shifted position in the wrapped adapter. Because cells per header follow the column count,
 * onMeasure pushes a changed count into the wrapper, and addHeaderView refreshes it too.
 */
package com.teltalia.whitelabel.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.teltalia.whitelabel.lib.ui.adapters.AdapterWrapper;

import java.util.ArrayList;

import unnamed.HeaderGridWrapper;

/**
 * A grid with full-width header rows above its items. Each header takes one row: its first cell
 * holds the header, sized to the grid's width, and the other cells are blanks. Positions given
 * to listeners count those cells first.
 */
public class HeaderGridView extends GridView
{
    private final ArrayList<View> headers = new ArrayList<View>();
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public int getHeaderViewCount()
    {
        return headers.size();
    }

    public void addHeaderView(View view)
    {
        // The list stores the HeaderGridWrapper, not the given view, so getView returns the
        // wrapper.
        HeaderGridWrapper wrapper = new HeaderGridWrapper(this, getContext());
        wrapper.addView(view);
        headers.add(wrapper);
        if (headerAdapter != null)
        {
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        // Passing null also drops the wrapper, so onMeasure and addHeaderView stop refreshing it.
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Before the first layout getNumColumns can report a non-positive value; clamping to 1
        // keeps the division and modulo in getView valid.
        int columns = Math.max(1, getNumColumns());
        if (headerAdapter != null && headerAdapter.columns != columns)
        {
            headerAdapter.columns = columns;
            headerAdapter.notifyDataSetChanged();
        }
    }

    private class HeaderAdapter extends AdapterWrapper
    {
        int columns = Math.max(1, getNumColumns());

        HeaderAdapter(ListAdapter adapter)
        {
            super(adapter);
        }

        private int headerCells()
        {
            // Example: 2 headers in a 3-column grid take 6 cells, so grid position 7 maps to item
            // 1 of the wrapped adapter.
            return headers.size() * columns;
        }

        @Override
        public int getCount()
        {
            return headerCells() + super.getCount();
        }

        @Override
        public Object getItem(int position)
        {
            return position < headerCells() ? null : super.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position)
        {
            return position < headerCells() ? -1 : super.getItemId(position - headerCells());
        }

        @Override
        public int getItemViewType(int position)
        {
            return position < headerCells() ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : super.getItemViewType(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled()
        {
            return false;
        }

        @Override
        public boolean isEnabled(int position)
        {
            // Header and blank cells can't be clicked or selected.
            return position >= headerCells() && super.isEnabled(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (position >= headerCells())
            {
                return super.getView(position - headerCells(), convertView, parent);
            }
            View header = headers.get(position / columns);
            // Example with 3 columns: positions 3, 4 and 5 belong to header 1; position 3 returns
            // the header, and 4 and 5 return blanks.
            if (position % columns == 0)
            {
                return header;
            }
            // Each call makes a new invisible blank with no recycling; it copies the header's
            // current height, which is 0 until the header has been laid out.
            View blank = new View(parent.getContext());
            blank.setVisibility(INVISIBLE);
            blank.setMinimumHeight(header.getHeight());
            return blank;
        }
    }
}
