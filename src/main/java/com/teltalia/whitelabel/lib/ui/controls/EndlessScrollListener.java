package com.teltalia.whitelabel.lib.ui.controls;

import android.widget.AbsListView;

/**
 * Asks for the next page when the list scrolls near its end, once the previous page has come in.
 * Page 1 is the first one loaded by the screen, so the first request made here is page 2. A loading
 * footer (one row) does not count as a page coming in.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener
{
    private static final int VISIBLE_THRESHOLD = 5;
    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean loading = true;

    public abstract void onLoadMore(AbsListView view, int page, int totalItemsCount);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (totalItemCount < previousTotal - 1)
        {
            // the list was replaced: start over
            currentPage = 1;
            previousTotal = totalItemCount;
            loading = false;
        }
        if (loading && totalItemCount > previousTotal + 1)
        {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount + VISIBLE_THRESHOLD >= totalItemCount)
        {
            loading = true;
            previousTotal = totalItemCount;
            onLoadMore(view, ++currentPage, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
}
