/*
 * Shows the articles of one RSS feed in a list and opens a clicked article in a dialog. The feed
 * url and title arrive as fragment arguments built by newInstance and read back in onCreate, which
 * rejects an empty url. Each onResume posts a request for that url on the shared bus. The matching
 * reply arrives in onRSSReceived, which builds the adapter and keeps the article list that
 * onListItemClick later indexes by position. Replies for any other url are ignored, so they leave
 * this feed untouched.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.rss.Article;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.RSSReceivedEvent;
import com.teltalia.whitelabel.lib.eventbus.RSSRequestEvent;
import com.teltalia.whitelabel.lib.ui.adapters.RssFeedAdapter;

import java.util.List;

import timber.log.Timber;

import unnamed.CancelDialogClickListener;

public class RssFeedFragment extends BaseListFragment {

    /**
     * Feed address from the arguments. onCreate guarantees it is non-empty, which lets
     * onRSSReceived call equals on it without a null check.
     */
    private String url;

    private String title;

    private RssFeedAdapter adapter;

    /**
     * Set only when a reply holds at least one article. While it is null, list clicks do nothing.
     */
    private List<Article> articles;

    /**
     * Argument key for the feed url. The title uses the literal key "title" instead.
     */
    public static final String FEED_URL = "url";

    @Override
    public void onResume() {
        super.onResume();

        Timber.i("asking for feed at url %s", url);

        // Posted on every resume, so returning to the fragment asks for the feed again.
        BusProvider.getInstance().post(new RSSRequestEvent(url));
    }

    public static RssFeedFragment newInstance(String feedUrl, String title) {
        RssFeedFragment fragment = new RssFeedFragment();

        Bundle bundle = new Bundle(2);
        bundle.putString(FEED_URL, feedUrl);
        bundle.putString("title", title);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe
    public void onRSSReceived(RSSReceivedEvent event) {
        // The loading indicator is hidden before any check, so even an ignored or empty reply
        // stops it.
        mLoading.setVisibility(View.GONE);
        if (event == null || event.getArticles() == null || !url.equals(event.getUrl())) {
            return;
        }

        // Each accepted reply builds a new adapter that replaces the earlier one. With an empty
        // list the adapter is still attached below, so the list simply shows no rows.
        adapter = new RssFeedAdapter(getActivity(), R.layout.rss_item, event.getArticles());

        // Only a non-empty list is kept for click handling.
        if (event.getArticles() != null && event.getArticles().size() != 0) {
            articles = event.getArticles();
            adapter.notifyDataSetChanged();
        } else {
            // display the empty view to represent an empty list to user.
            getListView().getEmptyView().setVisibility(View.VISIBLE);
        }
        getListView().setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        url = getArguments().getString(FEED_URL);
        title = getArguments().getString("title");
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("valid url must be passed!");
        }

        Timber.i("oncreate url is %s", url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // On first creation adapter is still null, because it is built only when a reply arrives.
        this.setListAdapter(adapter);

        return view;
    }

    @Override
    String getTitle() {
        return title;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (articles != null) {
            // position maps straight into articles because the adapter was built from the same
            // list.
            Article article = articles.get(position);

            String description = article.getDescription();
            String title = article.getTitle() == null ? "" : article.getTitle();
            String imageUrl = article.getImageUrl();
            WebView webView = new WebView(getActivity());
            // The style rule scales images down to the dialog width while keeping their aspect
            // ratio.
            String html = "<html><head><style>img{max-width: 100%; width:auto; height: auto;}</style></head><body>"
                    + buildImageTag(imageUrl) + "<p>" + description + "</p></body></html>";

            Timber.i("webview text %s", html);
            // A null base url and a null history url load the string as standalone HTML in UTF-8.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(webView)
                    .setNegativeButton("Close", new CancelDialogClickListener(this))
                    .setTitle(title)
                    .create();

            dialog.setCanceledOnTouchOutside(true);

            // Clear the dim-behind flag from the window
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // ANDing with the complement clears only the dim bit and keeps every other window flag
            // as it was.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);

            dialog.show();
        }
    }

    private String buildImageTag(String url) {
        // The url is HTML-escaped so quotes or ampersands cannot break out of the src attribute. A
        // null or empty url yields no tag at all.
        return TextUtils.isEmpty(url) ? "" : "<img src=\"" + TextUtils.htmlEncode(url) + "\" />";
    }
}
