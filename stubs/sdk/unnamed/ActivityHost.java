// Stands in for the ad plug-in's UI-thread host: it runs the plug-in's tasks on the main thread and keeps the overlay queues.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.calrefen.android.plugin.player.PlayHandler;

import java.util.ArrayList;
import java.util.List;

public class ActivityHost
{
	DebugLogger logger = DebugLogger.a();
	final List<Integer> overlaysToShow = new ArrayList<Integer>();
	final List<Integer> overlaysToRemove = new ArrayList<Integer>();
	boolean stoppingOverlays;

	public void runOnUiThread(Runnable task) { new Handler(Looper.getMainLooper()).post(task); }

	public void a(PlayHandler playHandler)
	{
		stoppingOverlays = true;
		runOnUiThread(new PlayHandlerStopTask(this, playHandler));
	}

	public void a(FrameLayout container) { }
	public void a() { }
	void onImageAdCleared(FrameLayout frameLayout) { }
}
