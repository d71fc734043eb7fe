/*
 * Runnable that drains the host's overlaysToRemove list, asking the current overlay handler to
 * remove each listed time in list order and logging any exception.
 */
package unnamed;

import com.calrefen.android.plugin.player.PlayHandler;
import com.calrefen.android.plugin.player.YuMePlayerInterfaceImpl;

public final class OverlayRemoveTask implements Runnable {
	private ActivityHost controller;

	public OverlayRemoveTask(ActivityHost controller) {
		this.controller = controller;
	}

	public final void run() {
		try {
			for (int i = 0; i < controller.overlaysToRemove.size(); i++) {
				final int time = controller.overlaysToRemove.get(i);
				final PlayHandler playHandler = YuMePlayerInterfaceImpl.instance.getPlayHandler();
				if (playHandler != null && playHandler.overlayHandler != null) {
					playHandler.overlayHandler.remove(time);
				}
				// remove takes an int index here, not a value. Stepping i back keeps the loop at
				// index 0, so each pass handles the new head. Entries are dropped even when no
				// overlay handler exists.
				controller.overlaysToRemove.remove(i--);
			}

		} catch (Exception e) {
			this.controller.logger.logError("Exception removing Overlay.");
			e.printStackTrace();
		}

	}
}
