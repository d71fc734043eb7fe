package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Holds the shared single-thread executor for background tasks.
 *
 */
public final class ExecutorHolder {

	ExecutorHolder() {
	}
	
	/**
	 * One core thread: tasks run one at a time, so a slow task delays all later ones.
	 */
	private static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
	
	
	public static ScheduledThreadPoolExecutor getExecutor() {
		return executor;
	}

}
