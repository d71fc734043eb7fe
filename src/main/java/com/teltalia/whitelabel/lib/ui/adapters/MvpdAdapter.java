/*
 * Lists Mvpd providers, each row showing the provider's name and a logo fetched with the Volley
 * ImageLoader. The logo URL is built on the service provider base URL. Rows are inflated from
 * provider_item and reused, but their child views are looked up again on every bind.
 */
package com.teltalia.whitelabel.lib.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.models.Mvpd;

import java.util.List;

public class MvpdAdapter extends ArrayAdapter<Mvpd>
{
    public ImageLoader imageLoader;

    public MvpdAdapter(Context context, List<Mvpd> list, ImageLoader loader)
    {
        super(context, R.layout.provider_item, list);
        imageLoader = loader;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        if (view == null)
        {
            // The context given to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity) super.getContext()).getLayoutInflater();
            view = inflater.inflate(R.layout.provider_item, parent, false);
        }

        Mvpd provider = getItem(position);
        TextView name = (TextView) view.findViewById(R.id.provider_name);
        name.setText(provider.getName());

        String url;
        NetworkImageView imageView = (NetworkImageView) view.findViewById(R.id.provider_logo);


        String imageFile = provider.getImageFilePrefix();
        String prefix = WhiteLabelApplication.tveManager.getServiceProviderBaseUrl();
        // The base URL is used verbatim, so it needs its trailing separator: with base B and
        // prefix X the result is Bcontent/images/logos/X_Logo_320x240.png.
        url = String.format("%scontent/images/logos/%s_Logo_320x240.png", prefix, imageFile);

        imageView.setImageUrl(url, imageLoader);

        return view;
    }
}
