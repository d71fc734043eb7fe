/*
 * Builds three layers in code inside a RelativeLayout: the inner list filling the view, a header
 * container pinned to the top edge over it, and a narrow scroll bar along the right edge over
 * both, which starts invisible. The list's scroll and click events go to listener objects
 * constructed with this view, and the static accessors at the end expose its parts to them. Rows
 * appear only after setAdapter, which makes the adapter both the list's source and the stored
 * click target.
 */
package com.teltalia.whitelabel.lib.ui.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltalia.whitelabel.lib.R;

import unnamed.HeaderListItemClickListener;
import unnamed.HeaderListScrollListener;

/**
 * A list of sections whose current section header stays pinned at the top while its rows scroll,
 * with a thin scroll thumb that fades out. Rows come from a SectionAdapter, which also gets the
 * row clicks.
 */
public class HeaderListView extends RelativeLayout
{
    private InternalListView listView;
    private SectionAdapter adapter;
    private RelativeLayout headerContainer;
    private View headerView;
    private FrameLayout scrollBar;
    private AdapterView.OnItemClickListener itemClickListener;

    /** The inner list, with its scroll measures open to the scroll listener. */
    public static class InternalListView extends ListView
    {
        public InternalListView(Context context)
        {
            super(context);
        }

        /**
         * Each override only widens the protected View method to public and returns the superclass
         * value, so code outside the view classes can read the list's scroll offset, range and
         * extent.
         */
        @Override
        public int computeVerticalScrollOffset()
        {
            return super.computeVerticalScrollOffset();
        }

        @Override
        public int computeVerticalScrollRange()
        {
            return super.computeVerticalScrollRange();
        }

        @Override
        public int computeVerticalScrollExtent()
        {
            return super.computeVerticalScrollExtent();
        }
    }

    public HeaderListView(Context context)
    {
        super(context);
        init(context);
    }

    public HeaderListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        listView = new InternalListView(context);
        // The list's own scroll bar is turned off, and the scrollBar layer built below is drawn in
        // its place.
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(new HeaderListScrollListener(this));
        listView.setOnItemClickListener(new HeaderListItemClickListener(this));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // It is added after the list, so RelativeLayout draws it on top of the rows.
        headerContainer = new RelativeLayout(context);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerParams.addRule(ALIGN_PARENT_TOP);
        addView(headerContainer, headerParams);

        float density = getResources().getDisplayMetrics().density;
        scrollBar = new FrameLayout(context);
        LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        barParams.addRule(ALIGN_PARENT_RIGHT);
        // Sizes are in dp, scaled by density and truncated to whole pixels: at density 2 the
        // margin is 4 px and the thumb is 8 px wide.
        barParams.rightMargin = (int) (2 * density);
        View thumb = new View(context);
        thumb.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        scrollBar.addView(thumb, new FrameLayout.LayoutParams((int) (4 * density), FrameLayout.LayoutParams.MATCH_PARENT));
        scrollBar.setVisibility(INVISIBLE);
        addView(scrollBar, barParams);
    }

    public void setAdapter(SectionAdapter adapter)
    {
        this.adapter = adapter;
        // The adapter also serves as the click target returned by getItemClickListener.
        this.itemClickListener = adapter;
        listView.setAdapter(adapter);
    }

    // Accessors for the scroll and click listeners in the unnamed package

    /** No outside scroll listener is set on this view. */
    public static AbsListView.OnScrollListener getScrollListener(HeaderListView view)
    {
        return null;
    }

    /**
     * Static methods that take the view keep the fields private while other packages can still
     * reach them.
     */
    public static InternalListView getListView(HeaderListView view)
    {
        return view.listView;
    }

    public static RelativeLayout getHeaderContainer(HeaderListView view)
    {
        return view.headerContainer;
    }

    public static SectionAdapter getAdapter(HeaderListView view)
    {
        return view.adapter;
    }

    public static View getScrollBar(HeaderListView view)
    {
        return view.scrollBar;
    }

    public static View getHeaderView(HeaderListView view)
    {
        return view.headerView;
    }

    /**
     * headerView starts null and changes only through this setter.
     */
    public static void setHeaderView(HeaderListView view, View headerView)
    {
        view.headerView = headerView;
    }

    public static AdapterView.OnItemClickListener getItemClickListener(HeaderListView view)
    {
        return view.itemClickListener;
    }
}
