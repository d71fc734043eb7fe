package unnamed;

import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Caches a series row's views, including its play button, for reuse.
 */
public class DwidioSeriesViewHolder {

    public ImageButton playButton;
    public TextView titleView;
    public TextView subtitleView;
    public NetworkImageView thumbnail;

    public DwidioSeriesViewHolder() {

    }

}
