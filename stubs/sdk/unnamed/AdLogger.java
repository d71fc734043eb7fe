// Stands in for the ad SDK's logger; it logs through Timber.
package unnamed;

import timber.log.Timber;

public class AdLogger
{
	private static final AdLogger instance = new AdLogger();

	public static AdLogger getInstance() { return instance; }
	public void debug(String message) { Timber.d(message); }
	public void info(String message) { Timber.i(message); }
	public void error(String message) { Timber.e(message); }
}
