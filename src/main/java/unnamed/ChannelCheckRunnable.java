/*
 * Lets the periodic channel check be posted as a Runnable; each run calls ChannelCheck's static
 * runChannelCheck on the held check.
 */
package unnamed;

import com.teltalia.whitelabel.lib.domain.ChannelCheck;

/**
 * The periodic channel check.
 */
public class ChannelCheckRunnable implements Runnable {
    final ChannelCheck check;

    public ChannelCheckRunnable(ChannelCheck check) {
        this.check = check;
    }

    @Override
    public void run() {
        ChannelCheck.runChannelCheck(check);
    }
}
