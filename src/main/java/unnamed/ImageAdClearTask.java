/*
 * Runnable that takes down an image ad display: it empties the image layout, detaches it from its
 * frame layout, and then tells the host the ad is cleared, logging any exception.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

final class ImageAdClearTask implements Runnable {
	private ActivityHost controller;
	private RelativeLayout imageLayout;
	private FrameLayout frameLayout;

	ImageAdClearTask(ActivityHost controller, RelativeLayout imageLayout,
			FrameLayout frameLayout) {
		this.controller = controller;
		this.imageLayout = imageLayout;
		this.frameLayout = frameLayout;
	}

	public final void run() {
		try {
			// With no image layout nothing happens and the host is not notified. A null frame
			// layout only skips the detach step, and the host still receives it as given, possibly
			// null.
			if (this.imageLayout != null) {
				this.imageLayout.removeAllViews();
				if (this.frameLayout != null) {
					this.frameLayout.removeView(this.imageLayout);
				}
				this.controller.logger.logDebug("ImageAd Display Cleared.");
				this.controller.onImageAdCleared(this.frameLayout);
			}
		} catch (Exception e) {
			this.controller.logger.logError("Exception clearing ImageAd Display.");
			e.printStackTrace();
		}
	}
}
