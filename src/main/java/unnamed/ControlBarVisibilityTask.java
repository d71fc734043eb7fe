/*
 * Runnable that captures three flags at construction and, when run, passes them to the current
 * play handler's control-bar visibility setter. It does nothing without a play handler, and any
 * exception is logged through the host's logger and printed.
 */
package unnamed;

import com.calrefen.android.plugin.player.PlayHandler;
import com.calrefen.android.plugin.player.YuMePlayerInterfaceImpl;

public final class ControlBarVisibilityTask implements Runnable {

	private ActivityHost controller;
	/**
	 * The flags are forwarded unchanged, in the order bar, timer, fullscreen.
	 */
	private boolean bar;
	private boolean timer;
	private boolean fullscreen;

	public ControlBarVisibilityTask(ActivityHost controller, boolean bar,
			boolean timer, boolean fullscreen) {
		this.controller = controller;
		this.bar = bar;
		this.timer = timer;
		this.fullscreen = fullscreen;
	}

	public final void run() {
		try {

			final PlayHandler playHandler = YuMePlayerInterfaceImpl.instance.getPlayHandler();
			if (playHandler != null) {
				playHandler.setControlBarVisibility(this.bar, this.timer,
						this.fullscreen);
			}
		} catch (Exception e) {
			this.controller.logger.logError("Exception setting Control Bar Visibility.");
			e.printStackTrace();
		}
	}
}
