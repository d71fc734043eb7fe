/*
 * Lets the periodic config request be posted as a Runnable; each run calls ChannelCheck's static
 * runConfigRequest on the held check.
 */
package unnamed;

import com.teltalia.whitelabel.lib.domain.ChannelCheck;

/**
 * The periodic config request.
 */
public class ConfigRequestRunnable implements Runnable {
    final ChannelCheck check;

    public ConfigRequestRunnable(ChannelCheck check) {
        this.check = check;
    }

    @Override
    public void run() {
        ChannelCheck.runConfigRequest(check);
    }
}
