// Stands in for the ad plug-in's MRAID base asset; it renders nothing.
package unnamed;

import android.widget.FrameLayout;

import com.calrefen.android.plugin.player.PlayController;
import com.calrefen.android.plugin.player.PlayHandler;

public class MraidHandler
{
	public MraidHandler(PlayHandler playHandler, PlayController playController, FrameLayout container) { }

	public boolean a() { return true; }
	public void c() { }
	public void d() { }
}
