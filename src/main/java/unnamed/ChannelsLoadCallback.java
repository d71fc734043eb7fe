/*
 * Receives the channel list from a periodic check and, on success, hands it to the held
 * ChannelCheck, then to its tokens, then to its object cache. A ChannelsLoadedEvent is posted on
 * the bus only when the active station is out of market or its token has expired, so the screens
 * hear of just those cases.
 */
package unnamed;

import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.ChannelsLoadedEvent;
import com.teltalia.whitelabel.lib.http.GenericCallback;
import com.teltalia.whitelabel.lib.http.responses.ChannelsResponse;
import com.teltalia.whitelabel.lib.models.Channel;

import java.util.List;

import timber.log.Timber;

/**
 * Result of the periodic channel check: keeps the new channels and their tokens, and tells the
 * screens when the active station went out of market or its token expired.
 */
public class ChannelsLoadCallback implements GenericCallback<ChannelsResponse> {
    final ChannelCheck check;

    public ChannelsLoadCallback(ChannelCheck check) {
        this.check = check;
    }

    @Override
    public void use(ChannelsResponse response, boolean success, int responseCode) {
        // A failed call or a missing list returns early, leaving the previous channels, tokens and
        // cache untouched and posting no event.
        if (!success || response == null || response.getChannels() == null) {
            Timber.e("channel check: no channels, code %d", responseCode);
            return;
        }
        List<Channel> channels = response.getChannels();
        ChannelCheck.replaceChannels(check, channels);
        check.updateTokens(channels);
        ChannelCheck.objectCacheOf(check).addChannels(channels);
        // Both checks run after the new channels and tokens are stored.
        if (ChannelCheck.isOutOfMarket(check, channels) || ChannelCheck.hasActiveTokenExpired(check)) {
            Timber.i("channel check: active station out of market or its token expired");
            BusProvider.getInstance().post(new ChannelsLoadedEvent(channels, true, responseCode));
        }
    }
}
