// Stands in for the ad plug-in's activity host; it runs tasks on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class PluginActivity
{
	public void runOnUiThread(Runnable task) { new Handler(Looper.getMainLooper()).post(task); }
}
