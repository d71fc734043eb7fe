/*
 * BaseAdapter that forwards count, items, ids, view types, enabled state and views to a wrapped
 * ListAdapter, so a subclass overrides only what it changes and reaches the original through
 * getWrappedAdapter.
 */
package com.teltalia.whitelabel.lib.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import unnamed.AdapterDataObserver;

/**
 * This class wraps any ListAdapter and inherits its "shape" (number of items, etc.).
 *
 */
public class AdapterWrapper extends BaseAdapter {

    private ListAdapter adapter = null;

    public AdapterWrapper(ListAdapter adapter) {
        this.adapter = adapter;
        // Registers an observer built with this wrapper on the wrapped adapter; a null adapter
        // throws NullPointerException here.
        adapter.registerDataSetObserver(new AdapterDataObserver(this));
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views come straight from the wrapped adapter, so convertView recycling follows the
        // wrapped view types returned above.
        return adapter.getView(position, convertView, parent);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    protected ListAdapter getWrappedAdapter() {
        return adapter;
    }

}
