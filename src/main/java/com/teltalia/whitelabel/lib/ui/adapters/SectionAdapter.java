/*
 * Subclasses supply the sections, rows, views and items, and the base class maps a flat position
 * to a section and row. It does so by walking the sections from the first on each call, so a
 * lookup takes longer as the section count grows. A header maps to row -1, which is how headers
 * are told apart throughout.
 */
package com.teltalia.whitelabel.lib.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * Adapter of a HeaderListView: sections of rows, each section optionally led by a header row.
 * The list holds them flat: position = the header (if any) and rows of every earlier section, then
 * this section's. Headers are not clickable; a row click goes to handleItemClick.
 */
public abstract class SectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
    public abstract int numberOfSections();

    public abstract int numberOfRows(int section);

    public abstract View getRowView(int section, int row, View convertView, ViewGroup parent);

    public abstract Object getRowItem(int section, int row);

    public boolean hasSectionHeaderView(int section)
    {
        return false;
    }

    public View getSectionHeaderView(int section, View convertView, ViewGroup parent)
    {
        return null;
    }

    void handleItemClick(AdapterView<?> parent, View view, int section, int row, long id)
    {
    }

    private int numberOfCells(int section)
    {
        return numberOfRows(section) + (hasSectionHeaderView(section) ? 1 : 0);
    }

    /** Position in the list of the given row of the given section. */
    int getPosition(int section, int row)
    {
        // Adding one skips this section's own header, and the loop then adds every cell of the
        // sections before it.
        int position = hasSectionHeaderView(section) ? row + 1 : row;
        for (int s = 0; s < section; s++)
        {
            position += numberOfCells(s);
        }
        return position;
    }

    public int getSection(int position)
    {
        int section = 0;
        // Example: section 0 has a header and 2 rows, and section 1 has no header and 3 rows.
        // Position 3 is not below section 0's 3 cells, so it becomes 0 in section 1, where the
        // loop stops because that is the last section. A position past the end therefore lands in
        // the last section, and with no sections the result is 0.
        for (int sections = numberOfSections(); section < sections - 1 && position >= numberOfCells(section); section++)
        {
            position -= numberOfCells(section);
        }
        return section;
    }

    public int getRowInSection(int position)
    {
        int section = getSection(position);
        // In that example, position 3 minus getPosition(1, 0) = 3 gives row 0, and position 0
        // minus getPosition(0, 0) = 1 gives -1, the header.
        return position - getPosition(section, 0);
    }

    public boolean isSectionHeader(int position)
    {
        return getRowInSection(position) == -1;
    }

    @Override
    public int getCount()
    {
        int count = 0;
        for (int s = numberOfSections() - 1; s >= 0; s--)
        {
            count += numberOfCells(s);
        }
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        return isSectionHeader(position) ? null : getRowItem(getSection(position), getRowInSection(position));
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // Type 0 is headers and type 1 is rows, so the list recycles header views only into
        // getSectionHeaderView and row views only into getRowView.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        return isSectionHeader(position) ? 0 : 1;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return !isSectionHeader(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int section = getSection(position);
        return isSectionHeader(position) ? getSectionHeaderView(section, convertView, parent)
                : getRowView(section, getRowInSection(position), convertView, parent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (!isSectionHeader(position))
        {
            handleItemClick(parent, view, getSection(position), getRowInSection(position), id);
        }
    }
}
