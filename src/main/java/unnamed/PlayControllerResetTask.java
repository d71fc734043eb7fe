/*
 * Runnable that resets the static webView held by PlayController when one is set, logging any
 * exception through the host's logger.
 */
package unnamed;

import com.calrefen.android.plugin.player.PlayController;

final class PlayControllerResetTask implements Runnable {

	private ActivityHost controller;

	PlayControllerResetTask(ActivityHost controller) {
		this.controller = controller;
	}

	public final void run() {
		try {
			if(PlayController.webView != null) {
				PlayController.webView.reset();
			}
		} catch (Exception e) {
			this.controller.logger.logError("Exception resetting WebView.");
			e.printStackTrace();
		}
		
		
	}

}
