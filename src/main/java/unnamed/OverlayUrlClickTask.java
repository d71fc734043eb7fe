/*
 * Runnable that routes a click on oad to the current play handler. The image handler gets it
 * first, and the overlay handler gets it only when there is no image handler or the image handler
 * returns false. Exceptions are printed but not logged.
 */
package unnamed;

import com.calrefen.android.plugin.player.PlayHandler;
import com.calrefen.android.plugin.player.YuMePlayerInterfaceImpl;

final class OverlayUrlClickTask implements Runnable {

	private String oad;

	OverlayUrlClickTask(String oad) {
		this.oad = oad;
	}

	public final void run() {
		try {
			final PlayHandler playHandler = YuMePlayerInterfaceImpl.instance.getPlayHandler();
			if (playHandler != null) {
				if (playHandler.imageHandler == null
						|| !playHandler.imageHandler.handleClick(oad)) {
					if (playHandler.overlayHandler != null) {
						playHandler.overlayHandler.handleClick(oad);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
