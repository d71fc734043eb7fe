/*
 * Caches a row's title, detail and subtitle text views for reuse.
 */
package unnamed;

import android.widget.TextView;

public class TripleTextHolder {
		public TextView titleView;
		public TextView detailView;
		public TextView subtitleView;

		public TripleTextHolder() {}
	}
