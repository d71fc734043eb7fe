/*
 * Click handler that toggles the video controller: it hides the controller only when it is visible
 * and not mid-fade, and otherwise shows it, so tapping during a fade brings it back.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.teltalia.whitelabel.lib.ui.controls.video.VideoControllerView;

public class ToggleControllerClickListener implements OnClickListener {
		final VideoControllerView controller;

		public ToggleControllerClickListener(VideoControllerView controller) {
			this.controller = controller;
		}

		@Override
		public void onClick(View v) {
			if (VideoControllerView.isVisible(controller) && !VideoControllerView.isFading(controller)) {
				controller.hide();
			} else {
				controller.show();
			}
		}
	}
