// Stands in for a UI task of the ad plug-in's activity host; the stand-in host has no UI to change.
package unnamed;

public class ActivityUiRunnable implements Runnable
{
	public ActivityUiRunnable(PluginActivity activity) { }

	public void run() { }
}
