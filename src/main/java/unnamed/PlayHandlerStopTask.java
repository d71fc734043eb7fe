/*
 * Runnable that stops the given play handler's overlay handler and then clears the host's
 * stoppingOverlays flag, which OverlayShowTask checks so it can halt early.
 */
package unnamed;

import com.calrefen.android.plugin.player.PlayHandler;

final class PlayHandlerStopTask implements Runnable {

	private ActivityHost controller;
	private PlayHandler playHandler;

	PlayHandlerStopTask(ActivityHost controller, PlayHandler playHandler) {
		this.controller = controller;
		this.playHandler = playHandler;
	}

	public final void run() {
		if (this.playHandler != null && this.playHandler.overlayHandler != null) {
			this.playHandler.overlayHandler.stop();
		}
		// The flag is cleared even when there is nothing to stop.
		controller.stoppingOverlays = false;
	}
}
