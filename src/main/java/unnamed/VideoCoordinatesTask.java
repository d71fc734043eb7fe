/*
 * Runnable that asks the given play handler's video handler to recompute its display coordinates
 * when a video handler exists, logging any exception through the host's logger.
 */
package unnamed;

import com.calrefen.android.plugin.player.PlayHandler;

final class VideoCoordinatesTask implements Runnable {
	private ActivityHost controller;
	private PlayHandler playHandler;

	VideoCoordinatesTask(ActivityHost controller, PlayHandler playHandler) {
		this.controller = controller;
		this.playHandler = playHandler;
	}

	public final void run() {
		try {
			if (this.playHandler.videoHandler != null) {
				this.playHandler.videoHandler.setDisplayCoordinates();
			}
		} catch (Exception e) {
			this.controller.logger.logError("Exception setting Video Display Coordinates.");
			e.printStackTrace();
		}
	}
}
