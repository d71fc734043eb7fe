/*
 * Runnable that calls refresh on the shared player interface instance when one exists, printing
 * rather than logging any exception.
 */
package unnamed;

import com.calrefen.android.plugin.player.YuMePlayerInterfaceImpl;

final class PlayerRefreshTask implements Runnable {

	PlayerRefreshTask() {

	}

	public final void run() {
		try {
			if (YuMePlayerInterfaceImpl.instance != null) {
				YuMePlayerInterfaceImpl.instance.refresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
