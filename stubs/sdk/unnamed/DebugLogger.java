// Stands in for the ad plug-in's debug logger; it logs through Timber.
package unnamed;

import timber.log.Timber;

public class DebugLogger
{
	private static final DebugLogger instance = new DebugLogger();

	public static DebugLogger a() { return instance; }
	public static DebugLogger getInstance() { return instance; }
	public void a(String message) { Timber.d(message); }
	public void b(String message) { Timber.d(message); }
	public void logDebug(String message) { Timber.d(message); }
	public void logError(String message) { Timber.e(message); }
}
