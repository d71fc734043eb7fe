/*
 * Caches the single text view of a list row for reuse.
 */
package unnamed;

import android.widget.TextView;

public class TextHolder {
		public TextView textView;
	}
