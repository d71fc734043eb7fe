/*
 * Runnable that drains the host's overlaysToShow list in order, showing each listed overlay time
 * through the current overlay handler.
 */
package unnamed;

import com.calrefen.android.plugin.player.PlayHandler;
import com.calrefen.android.plugin.player.YuMePlayerInterfaceImpl;

final class OverlayShowTask implements Runnable{
	private ActivityHost controller;

	OverlayShowTask(ActivityHost controller) {
		this.controller = controller;
	}
	public final void run() {
		try {
			// The loop ends early once the host's stoppingOverlays flag is set, leaving the
			// remaining times in the list; PlayHandlerStopTask clears that flag.
			for(int i = 0; i < controller.overlaysToShow.size() && !controller.stoppingOverlays; i++) {
				final int time = controller.overlaysToShow.get(i);
				final PlayHandler playHandler = YuMePlayerInterfaceImpl.instance.getPlayHandler();
				if (playHandler != null && playHandler.overlayHandler != null) {
					playHandler.overlayHandler.show(time);
				}
				// Removing by index and stepping i back keeps the loop on index 0; for example,
				// [3, 8] shows 3 and then 8.
				controller.overlaysToShow.remove(i--);
			}
			
		} catch (Exception e) {
			this.controller.logger.logError("Exception displaying Overlay.");
			e.printStackTrace();
		}
		
	}

}
