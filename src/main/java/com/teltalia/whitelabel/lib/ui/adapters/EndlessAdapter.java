package com.teltalia.whitelabel.lib.ui.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Wraps a list adapter and adds a pending row after its items. When the pending row is shown,
 * cacheInBackground fetches the next page off the UI thread, then appendCachedData adds it on the
 * UI thread. The pending row shows only once the wrapped adapter holds a first page to follow on
 * from, and stays while cacheInBackground reports that more may come.
 */
public abstract class EndlessAdapter extends AdapterWrapper
{
    private final Context context;
    private final int pendingResource;
    private View pendingView;
    private boolean keepOnAppending = true;

    /**
     * @param pageSize number of items the subclass asks for per page
     */
    public EndlessAdapter(Context context, ListAdapter wrapped, int pendingResource, int pageSize)
    {
        super(wrapped);
        this.context = context;
        this.pendingResource = pendingResource;
    }

    /** Runs off the UI thread: fetch the next page, return whether more may follow. */
    protected abstract boolean cacheInBackground();

    /** Runs on the UI thread after cacheInBackground: add the fetched page to the wrapped adapter. */
    protected abstract void appendCachedData();

    /** Runs on the UI thread when cacheInBackground threw; return whether to keep appending. */
    protected boolean onException(View pendingView, Exception e)
    {
        return false;
    }

    /** Drops the pending row so a new one asks for the next page. */
    protected void onDataReady()
    {
        pendingView = null;
        notifyDataSetChanged();
    }

    private boolean isPending(int position)
    {
        return position == getWrappedAdapter().getCount() && keepOnAppending;
    }

    @Override
    public int getCount()
    {
        int count = super.getCount();
        return keepOnAppending && count > 0 ? count + 1 : count;
    }

    @Override
    public Object getItem(int position)
    {
        return isPending(position) ? null : super.getItem(position);
    }

    @Override
    public long getItemId(int position)
    {
        return isPending(position) ? -1 : super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position)
    {
        return isPending(position) ? IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return !isPending(position) && super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (!isPending(position))
        {
            return super.getView(position, convertView, parent);
        }
        if (pendingView == null)
        {
            pendingView = LayoutInflater.from(context).inflate(pendingResource, parent, false);
            new AppendTask(pendingView).execute();
        }
        return pendingView;
    }

    private class AppendTask extends AsyncTask<Void, Void, Exception>
    {
        private final View pending;
        private boolean more;

        AppendTask(View pending)
        {
            this.pending = pending;
        }

        @Override
        protected Exception doInBackground(Void... params)
        {
            try
            {
                more = cacheInBackground();
                return null;
            }
            catch (Exception e)
            {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Exception e)
        {
            if (e == null)
            {
                keepOnAppending = more;
                appendCachedData();
            }
            else
            {
                keepOnAppending = onException(pending, e);
            }
            onDataReady();
        }
    }
}
