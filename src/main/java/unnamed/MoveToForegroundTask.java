package unnamed;

import android.view.SurfaceView;

import com.teltalia.playbak.player.PlayBakVideoPlayer;

/**
 * Puts the video surface back at the bottom of the player's container.
 */
public class MoveToForegroundTask implements Runnable {
		final PlayBakVideoPlayer player;

		public MoveToForegroundTask(PlayBakVideoPlayer player) {
			this.player = player;
		}

		@Override
		public void run() {
			SurfaceView surfaceView = PlayBakVideoPlayer.getSurfaceView(player);
			if (surfaceView != null && surfaceView.getParent() == null) {
				PlayBakVideoPlayer.getContainer(player).addView(surfaceView, 0);
			}
		}
	}
