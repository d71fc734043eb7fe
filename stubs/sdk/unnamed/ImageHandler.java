// Stands in for the ad plug-in's image base asset; it draws nothing and only keeps its state.
package unnamed;

import android.widget.FrameLayout;

import com.calrefen.android.plugin.player.PlayController;
import com.calrefen.android.plugin.player.PlayHandler;

public class ImageHandler
{
	public static boolean g;
	public ImageState i;

	public ImageHandler(PlayHandler playHandler, PlayController playController, FrameLayout container) { }

	public boolean a(String url) { i = null; return true; }
	public void a() { i = ImageState.PAUSED; }
	public void b() { i = null; }
	public void c() { i = null; }
	boolean handleClick(String url) { return false; }
}
