package unnamed;

import com.teltalia.playbak.player.PlayBakVideoPlayer;

/**
 * Takes the video surface out of the player's container, so only audio goes on.
 */
public class MoveToBackgroundTask implements Runnable {
		final PlayBakVideoPlayer player;

		public MoveToBackgroundTask(PlayBakVideoPlayer player) {
			this.player = player;
		}

		@Override
		public void run() {
			PlayBakVideoPlayer.getContainer(player).removeView(PlayBakVideoPlayer.getSurfaceView(player));
		}
	}
