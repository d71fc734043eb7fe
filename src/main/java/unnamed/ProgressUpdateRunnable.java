/*
 * Runnable wrapper that calls VideoControllerView.showProgressDelayed for its controller each time
 * it runs, so the call can be posted on a handler.
 */
package unnamed;

import com.teltalia.whitelabel.lib.ui.controls.video.VideoControllerView;

public class ProgressUpdateRunnable implements Runnable {
		final VideoControllerView controller;

		public ProgressUpdateRunnable(VideoControllerView controller) {
			this.controller = controller;
		}

		@Override
		public void run() {
			VideoControllerView.showProgressDelayed(controller);
		}
	}
