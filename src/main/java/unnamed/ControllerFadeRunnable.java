package unnamed;

import com.teltalia.whitelabel.lib.ui.controls.video.VideoControllerView;

public class ControllerFadeRunnable implements Runnable {
		final VideoControllerView controller;

		public ControllerFadeRunnable(VideoControllerView controller) {
			this.controller = controller;
		}

		@Override
		public void run() {
			// Runs the controller's delayed progress update when this is run.
			VideoControllerView.showProgressDelayed(controller);
		}
	}
