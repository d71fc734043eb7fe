/*
 * Base for list adapters whose rows switch between a collapsed and an expanded form when clicked.
 * onItemClick records the toggle in mClickStatus, keyed by row id, and passes the new state to the
 * subclass's expandOrHide, which updates the clicked view at once. Subclasses also read the map in
 * getView, so recycled rows are redrawn in the right state.
 */
package com.teltalia.whitelabel.lib.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public abstract class ExpandableAdapter<T> extends ArrayAdapter<T> implements AdapterView.OnItemClickListener
{

    protected static final int MAX_LINES_EXPANDED = 12;
    public static final int MAX_LINES_DEFAULT = 1;

    /**
     * Holds only true values: a row id is expanded exactly when it is a key here, and collapsing
     * removes the key.
     */
    protected HashMap<Long, Boolean> mClickStatus = new HashMap<Long, Boolean>();
    protected int mResource;
    protected Context mContext;
    ImageLoader imageLoader;



    public ExpandableAdapter(Context context, List<T> objects, int resource, ImageLoader imageLoader)
    {
        super(context, resource, objects);

        mResource = resource;
        mContext = context;
        this.imageLoader = imageLoader;
    }

    public ExpandableAdapter(Context context, int resource, ArrayList<T> objects) {
        // Adapters built through this constructor have a null ImageLoader.
        this(context, objects, resource, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        boolean expand = true;
        Timber.i("expandable - onclick");

        // The first click on id 5 adds it and expands the row; a second click removes it and
        // collapses the row.
        if(mClickStatus.get(id)==null)
        {
            mClickStatus.put(id, true);
            Timber.i("list item clicked and we status not in hash table call expand true");
        }else{
            mClickStatus.remove(id);
            Timber.i("list item clicked and status was in hash table so call expand false");
            expand = false;
        }

        expandOrHide(expand, view, position, id);

    }


    public abstract void expandOrHide(boolean expand, View view, int position, long id);

}
