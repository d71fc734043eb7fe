package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Caches a channel row's child views so they are looked up once.
 */
public class ChannelViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;
    public NetworkImageView thumbnail;
    public ImageView icon;

    public ChannelViewHolder() {
    }
}
