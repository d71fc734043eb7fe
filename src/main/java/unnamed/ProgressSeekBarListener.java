/*
 * Drives video seeking from a seek bar: touching it pins the controller visible and pauses
 * playback, user drags store a target position, and release hides the controller, seeks there and
 * resumes.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.teltalia.whitelabel.lib.ui.controls.video.VideoControllerView;

public class ProgressSeekBarListener implements OnSeekBarChangeListener {
		final VideoControllerView controller;

		public ProgressSeekBarListener(VideoControllerView controller) {
			this.controller = controller;
		}

		@Override
		public void onProgressChanged(SeekBar seekbar, int position, boolean fromuser) {
			if (fromuser) {
				final long duration = VideoControllerView.getPlayerControl(controller).getDuration();
				// Progress is scaled against 1000: a duration of 120000 ms and a position of 250
				// give 120000*250/1000 = 30000 ms.
				final long newposition = (duration * position) / 1000L;
				VideoControllerView.setPosition(controller, newposition);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekbar) {
			VideoControllerView.setVisible(controller, true);
			VideoControllerView.setFading(controller, false);
			// Removing the pending hide and cancelling any fade keeps the controller on screen for
			// the whole drag.
			VideoControllerView.getControllerHandler().removeCallbacks(VideoControllerView.getHideRunnable(controller));
			controller.animate().cancel();
			controller.setAlpha(1f);
			controller.setVisibility(View.VISIBLE);
			VideoControllerView.getPlayerControl(controller).pause();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekbar) {
			controller.hide();
			VideoControllerView.getPlayerControl(controller).seekTo((int) VideoControllerView.getPosition(controller));
			VideoControllerView.getPlayerControl(controller).start();
		}
	}
