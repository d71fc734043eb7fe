// Stands in for the ad plug-in's video base asset; it plays nothing and only keeps its state.
package unnamed;

import android.widget.FrameLayout;

import com.calrefen.android.plugin.player.PlayController;
import com.calrefen.android.plugin.player.PlayHandler;

public class VideoHandler
{
	public static boolean b;
	public VideoState d;

	public VideoHandler(PlayHandler playHandler, PlayController playController, FrameLayout container, int duration) { }

	public void d() { d = VideoState.PAUSED; }
	public void f() { d = null; }
	public void h() { d = null; }
	void setDisplayCoordinates() { }
}
