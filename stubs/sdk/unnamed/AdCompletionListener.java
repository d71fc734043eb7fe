// Stands in for the ad plug-in's ad completion listener.
package unnamed;

import com.calrefen.android.plugin.sdk.YuMePlaybackStatus;

public interface AdCompletionListener
{
	void onAdCompleted(YuMePlaybackStatus status);
}
