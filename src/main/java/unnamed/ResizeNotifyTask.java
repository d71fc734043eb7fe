/*
 * Runnable that tells the shared player interface instance about a resize when one exists, logging
 * any exception through the host's logger.
 */
package unnamed;

import com.calrefen.android.plugin.player.YuMePlayerInterfaceImpl;

public final class ResizeNotifyTask implements Runnable {

	private ActivityHost controller;

	public ResizeNotifyTask(ActivityHost controller) {
		this.controller = controller;
	}

	public final void run() {
		try {
			if (YuMePlayerInterfaceImpl.instance != null) {
				YuMePlayerInterfaceImpl.instance.notifyResize();
			}
		} catch (Exception e) {
			this.controller.logger.logError("Exception notifying Resize Event.");
			e.printStackTrace();
		}

	}

}
