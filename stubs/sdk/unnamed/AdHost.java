// Stands in for the ad plug-in's set of objects that an MRAID video player uses.
package unnamed;

import android.content.Context;

import com.calrefen.android.plugin.player.YuMePlayerInterfaceImpl;
import com.calrefen.android.sdk.YuMeVideoPlayerInterface;

public class AdHost
{
	public AdCompletionListener adCompletionListener;
	public PluginActivity activity;
	public YuMeVideoPlayerInterface videoPlayer;
	public ContextProvider contextProvider;
	public YuMePlayerInterfaceImpl playerInterface;

	public interface ContextProvider
	{
		Context getApplicationContext();
		Context getActivityContext();
	}
}
