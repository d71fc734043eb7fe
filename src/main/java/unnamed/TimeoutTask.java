/*
 * Timer task that, once its delay elapses on the Timer's thread, calls onTimeout on its
 * MediationController.
 */
package unnamed;

import java.util.TimerTask;

/**
 * Represents the Ad Timeout Timer task.
 */
final class TimeoutTask extends TimerTask
{
    private MediationController owner = null;

    TimeoutTask (final MediationController owner)
    {
        this.owner = owner;
    }

    @Override public final void run ()
    {
        owner.onTimeout();
    }
}
