/*
 * Runnable that stores a visibility flag and, when run, applies it to the current play handler's
 * overlays. It does nothing without a play handler and logs any exception through the host's
 * logger.
 */
package unnamed;

import com.calrefen.android.plugin.player.PlayHandler;
import com.calrefen.android.plugin.player.YuMePlayerInterfaceImpl;

public final class OverlaysVisibilityTask implements Runnable {
	
	private ActivityHost controller;
	private boolean visibility;

	public OverlaysVisibilityTask(ActivityHost controller, boolean visibility) {
		this.controller = controller;
		this.visibility = visibility;
	}

	public final void run() {
		try {
			final PlayHandler playHandler = YuMePlayerInterfaceImpl.instance.getPlayHandler();
			 if (playHandler != null)
	         {
	            playHandler.setOverlaysVisibility(visibility);
	         }
		} catch (Exception e) {
			this.controller.logger.logError("Exception setting Overlays Visibility.");
			e.printStackTrace();
		}
	}
}
