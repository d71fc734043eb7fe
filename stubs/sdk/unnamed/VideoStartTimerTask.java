// Stands in for the ad plug-in's video start timer tick: the video must start within 30 seconds.
package unnamed;

import com.calrefen.android.plugin.sdk.MRAIDVideoPlayer;
import com.calrefen.android.plugin.sdk.YuMePlaybackStatus;

import java.util.TimerTask;

public class VideoStartTimerTask extends TimerTask
{
	private final MRAIDVideoPlayer player;

	public VideoStartTimerTask(MRAIDVideoPlayer player) { this.player = player; }

	public void run()
	{
		if (++player.elapsedSeconds > 30)
		{
			player.stopStartTimer();
			player.onPlaybackFinished(YuMePlaybackStatus.TIMED_OUT);
		}
	}
}
