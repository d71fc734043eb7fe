/*
 * Caches the title and detail text views of a list row.
 */
package unnamed;

import android.widget.TextView;

public class DetailViewHolder {
		public TextView titleView;
		public TextView detailView;

		public DetailViewHolder() {}
	}
