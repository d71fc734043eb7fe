/*
 * Caches a row's thumbnail, title, subtitle, time and action button views so they are not looked
 * up again.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ItemViewHolder {
		public NetworkImageView thumbnailView;
		public TextView titleView;
		public TextView subtitleView;
		public TextView timeView;
		public ImageButton actionButton;

		public ItemViewHolder() {}
	}
