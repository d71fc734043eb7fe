package unnamed;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Caches a header row's title, subtitle and thumbnail views for reuse.
 */
public class DwidioHeaderViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public NetworkImageView thumbnail;

    public DwidioHeaderViewHolder() {

    }

}
