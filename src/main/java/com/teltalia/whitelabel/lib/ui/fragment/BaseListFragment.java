/*
 * Abstract list fragment that inflates a shared list layout with a title bar, loading spinner and
 * close button, and ties its subclasses to the event bus while resumed. onCreateView keeps the
 * root view and title text and fills the title from getTitle; onActivityCreated, which runs later,
 * finds the close button in that kept root view, so both depend on onCreateView having run first.
 * Each resume registers on the bus, shows the spinner and hides the empty view; each pause
 * unregisters.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.ui.util.UIUtils;

import timber.log.Timber;

import unnamed.CloseFragmentClickListener;

/**
 * Base fragment for list views.
 */
public abstract class BaseListFragment extends ListFragment {

    protected ProgressBar mLoading;
    protected View mView;
    private TextView titleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.generic_list_view, container, false);

        mLoading = (ProgressBar) mView.findViewById(R.id.loading_rss);
        titleText = (TextView) mView.findViewById(R.id.title_bar_title);
        Timber.i("#oncreateview");
        titleText.setText(getTitle());
        return mView;
    }

    /**
     * Subclasses in this package supply the title set at view creation; setTitleText can replace
     * it, but only once onCreateView has assigned titleText.
     */
    abstract String getTitle();

    public void setTitleText(String title){
        titleText.setText(title);
    }

    @Override public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so bus handlers in subclasses only receive
        // events between resume and pause.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        Timber.i("#onresume");
        super.onResume();
        BusProvider.getInstance().register(this);
        if (mLoading == null) {
            Timber.e("loading progressbar is null!");

        } else {
            // The spinner stays visible until a subclass hides it, as when its data arrives.
            mLoading.setVisibility(View.VISIBLE);
        }
        // Hidden at each resume until a subclass decides there is nothing to show.
        getListView().getEmptyView().setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View closeButton = mView.findViewById(R.id.title_bar_close);
        UIUtils.setBackgroundWidgetTitleBar(mView);
        setOnClickListener(closeButton);
    }

    /** Binds the click listener of the close button. */
    protected void setOnClickListener(View closeButton) {
        closeButton.setOnClickListener(new CloseFragmentClickListener(this));
    }


}
