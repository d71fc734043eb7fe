/*
 * Runnable that calls update on the shared player interface instance when one exists, printing any
 * exception.
 */
package unnamed;

import com.calrefen.android.plugin.player.YuMePlayerInterfaceImpl;

final class PlayerUpdateTask implements Runnable {

	PlayerUpdateTask() {

	}

	public final void run() {
		try {
			if (YuMePlayerInterfaceImpl.instance != null) {
				YuMePlayerInterfaceImpl.instance.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
