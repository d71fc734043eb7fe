/*
 * Runnable that asks the current play handler's overlay handler to show the overlays tied to the
 * start of the base asset. It skips silently when there is no play handler or overlay handler, and
 * logs and prints any exception through the host's logger.
 */
package unnamed;

import com.calrefen.android.plugin.player.PlayHandler;
import com.calrefen.android.plugin.player.YuMePlayerInterfaceImpl;

public final class BaseAssetStartOverlayTask implements Runnable {

	private ActivityHost controller;

	public BaseAssetStartOverlayTask(ActivityHost controller) {
		this.controller = controller;
	}

	public final void run() {
		try {
			final PlayHandler playHandler = YuMePlayerInterfaceImpl.instance.getPlayHandler();
			if (playHandler != null && playHandler.overlayHandler != null) {
				playHandler.overlayHandler.showAtBaseAssetStart();
			}
		} catch (Exception e) {
			this.controller.logger.logError("Exception displaying Overlays at Base Asset Start.");
			e.printStackTrace();
		}
	}
}
