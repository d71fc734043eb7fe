// Stands in for the ad plug-in's logger; it logs through Timber.
package unnamed;

import timber.log.Timber;

public class Logger
{
	private static final Logger instance = new Logger();

	public static Logger getInstance() { return instance; }
	public void debug(String message) { Timber.d(message); }
	public void info(String message) { Timber.i(message); }
	public void error(String message) { Timber.e(message); }
}
