/*
 * Click handler for a video controller's playback button; the held controller comes from the
 * constructor, and the toggle itself is VideoControllerView's static togglePlayback.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.teltalia.whitelabel.lib.ui.controls.video.VideoControllerView;

public class PlaybackToggleClickListener implements OnClickListener {
		final VideoControllerView controller;

		public PlaybackToggleClickListener(VideoControllerView controller) {
			this.controller = controller;
		}

		@Override
		public void onClick(View v) {
			// Show first so the controller stays up, then toggle playback.
			controller.show();
			VideoControllerView.togglePlayback(controller);
		}
	}
