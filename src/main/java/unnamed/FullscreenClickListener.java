/*
 * Click handler for a video controller's fullscreen button; unlike the captions and playback
 * listeners, it does not call show() before toggling.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.teltalia.whitelabel.lib.ui.controls.video.VideoControllerView;

public class FullscreenClickListener implements OnClickListener {
		final VideoControllerView controller;

		public FullscreenClickListener(VideoControllerView controller) {
			this.controller = controller;
		}

		@Override
		public void onClick(View v) {
			// Toggles fullscreen on click.
			VideoControllerView.toggleFullscreen(controller);
		}
	}
