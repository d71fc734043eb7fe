/*
 * Caches a program row's thumbnail, title, subtitle, time and description views, plus its left and
 * right buttons, for reuse.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ProgramViewHolder {
		public NetworkImageView thumbnailView;
		public TextView titleView;
		public TextView subtitleView;
		public Button leftButton;
		public Button rightButton;
		public TextView timeView;
        public TextView descriptionView;

		public ProgramViewHolder() {}
	};
