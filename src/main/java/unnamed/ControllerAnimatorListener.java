/*
 * Settles the video controller after its fade-out animation: on end it marks the controller hidden
 * and not fading, stops progress updates and removes it from layout, while on cancel it restores
 * it fully visible.
 */
package unnamed;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.View;

import com.teltalia.whitelabel.lib.ui.controls.video.VideoControllerView;

public class ControllerAnimatorListener implements AnimatorListener {
		final VideoControllerView controller;

		public ControllerAnimatorListener(VideoControllerView controller) {
			this.controller = controller;
		}

		@Override
		public void onAnimationStart(Animator animator) {
			//no op
		}

		@Override
		public void onAnimationEnd(Animator animator) {
			VideoControllerView.setVisible(controller, false);
			VideoControllerView.setFading(controller, false);
			// Removing the progress callback stops periodic progress work while the controller
			// cannot be seen.
			VideoControllerView.getControllerHandler().removeCallbacks(VideoControllerView.getProgressRunnable(controller));
			controller.setAlpha(0f);
			controller.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationCancel(Animator animator) {
			// A cancelled fade leaves the controller on screen, so the visible flag and full alpha
			// are restored to match.
			VideoControllerView.setVisible(controller, true);
			VideoControllerView.setFading(controller, false);
			controller.setAlpha(1f);
			controller.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animator animator) {
			//do nothing
		}
	}
