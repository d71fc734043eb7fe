package unnamed;

import com.teltalia.whitelabel.lib.eventbus.MainThreadBus;

/**
 * Delivers an event posted off the main thread, once on the main thread.
 */
public class MainThreadPostRunnable implements Runnable {
    final MainThreadBus bus;
    final Object event;

    public MainThreadPostRunnable(MainThreadBus bus, Object event) {
        this.bus = bus;
        this.event = event;
    }

    @Override
    public void run() {
        MainThreadBus.postOnSuper(bus, event);
    }
}
