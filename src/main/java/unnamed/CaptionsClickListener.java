/*
 * Click handler for a video controller's captions button; the captions toggle itself is
 * VideoControllerView's static toggleCaptions, applied to the held controller.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.teltalia.whitelabel.lib.ui.controls.video.VideoControllerView;

public class CaptionsClickListener implements OnClickListener {
		final VideoControllerView controller;

		public CaptionsClickListener(VideoControllerView controller) {
			this.controller = controller;
		}

		@Override
		public void onClick(View v) {
			// Show first so the controller stays up, then toggle captions.
			controller.show();
			VideoControllerView.toggleCaptions(controller);
		}
	}
