/*
 * Play button handler for on-demand rows: when the player is ready, it reads the item id from the
 * view's tag and passes it to the adapter's referenced PlayVodListener; otherwise it shows a busy
 * toast.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.ui.adapters.OnDemandAdapter;
import com.teltalia.whitelabel.lib.ui.viewmodels.PlayVodListener;

import timber.log.Timber;

public class VodPlayClickListener implements OnClickListener {
		final OnDemandAdapter adapter;

		public VodPlayClickListener(OnDemandAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
			if (ConstantSettings.isPlayerReady()) {
				PlayVodListener listener = OnDemandAdapter.getListenerRef(adapter).get();
				// When the reference no longer holds a listener, the click does nothing and
				// nothing is logged.
				if (listener != null) {
					if (v != null && v.getTag() != null) {
						// The tag must be an Integer, or this cast throws.
						int itemid = (Integer) v.getTag();
						listener.onVodPlayClicked(itemid);
					} else {
						Timber.e("v is null %b or gettag is null %b", v == null, v == null || v.getTag() == null);
					}
				}
			} else {
				Timber.i("Play vod selected but player not ready - do nothing");
				Toast.makeText(OnDemandAdapter.getAdapterContext(adapter), R.string.player_busy, Toast.LENGTH_LONG).show();
			}
		}
	}
