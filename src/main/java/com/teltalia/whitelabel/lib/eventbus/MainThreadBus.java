package com.teltalia.whitelabel.lib.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import unnamed.MainThreadPostRunnable;

/**
 * Otto Bus subclass that delivers each post on the Android main thread. A post made on the main
 * looper goes straight to Bus.post, and one made elsewhere is wrapped in a MainThreadPostRunnable
 * and queued on a main-looper Handler.
 */
public class MainThreadBus extends Bus {

    private final Handler handler = new Handler(Looper.getMainLooper());

    // Lets the main-thread runnable reach Bus.post on the given bus
    public static void postOnSuper(MainThreadBus bus, Object event) {
        bus.superPost(event);
    }

    public MainThreadBus(ThreadEnforcer enforcer) {
        super(enforcer);
    }

    // Overrides

    @Override
    public void post(Object event) {
        // Comparing loopers detects the main thread; a thread without a looper gets null from
        // myLooper and so also takes the handler path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            handler.post(new MainThreadPostRunnable(this, event));
        }
    }

    private void superPost(Object event) {
        super.post(event);
    }

}
