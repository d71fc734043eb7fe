package unnamed;

import com.teltalia.whitelabel.lib.common.ads.AdScheduler;
import com.teltalia.whitelabel.lib.players.ImaPlayer;

/**
 * Reports the content player's current position so ad scheduling can follow playback.
 */
public class ImaProgressProvider implements AdScheduler.ProgressProvider {

    final ImaPlayer player;

    public ImaProgressProvider(ImaPlayer player) {
        this.player = player;
    }

    @Override
    public long getContentProgress() {
        return ImaPlayer.getVideoPlayer(player).getCurrentPosition();
    }
}
