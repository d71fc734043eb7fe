// Stands in for the ad plug-in's overlays and control bar; it draws nothing and only keeps whether they show.
package unnamed;

import android.widget.FrameLayout;

import com.calrefen.android.plugin.player.PlayController;
import com.calrefen.android.plugin.player.PlayHandler;

public class OverlayHandler
{
	public final ControlBar b = new ControlBar();

	public OverlayHandler(PlayHandler playHandler, PlayController playController, FrameLayout container) { }

	public void a() { }
	public void a(boolean relayout) { }
	public void a(boolean animated, boolean remove) { b.f = true; }
	public void b(boolean visible) { }
	public void c() { }
	public void c(boolean animated) { b.f = false; }
	public void f() { }
	void stop() { }
	void showAtBaseAssetStart() { }
	void show(int time) { }
	void remove(int time) { }
	void handleClick(String url) { }

	public static class ControlBar
	{
		public boolean f = true;
	}
}
