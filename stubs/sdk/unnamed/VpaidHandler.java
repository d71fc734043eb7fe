// Stands in for the ad plug-in's VPAID base asset; it renders nothing.
package unnamed;

import android.widget.FrameLayout;

import com.calrefen.android.plugin.player.PlayController;
import com.calrefen.android.plugin.player.PlayHandler;

public class VpaidHandler
{
	public VpaidHandler(PlayHandler playHandler, PlayController playController, FrameLayout container) { }

	public boolean a() { return true; }
	public void c() { }
	public void d() { }
}
