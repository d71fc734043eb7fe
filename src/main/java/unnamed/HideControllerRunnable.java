/*
 * Runnable that hides the given video controller when run, so the hide can be posted with a delay
 * on a handler.
 */
package unnamed;

import com.teltalia.whitelabel.lib.ui.controls.video.VideoControllerView;

public class HideControllerRunnable implements Runnable {
		final VideoControllerView controller;

		public HideControllerRunnable(VideoControllerView controller) {
			this.controller = controller;
		}

		@Override
		public void run() {
			controller.hide();
		}
	}
