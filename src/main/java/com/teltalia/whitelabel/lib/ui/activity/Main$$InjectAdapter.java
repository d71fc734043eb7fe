package com.teltalia.whitelabel.lib.ui.activity;

import com.teltalia.whitelabel.lib.analytics.AppTracker;
import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.domain.LocationChanged;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Acts as the injector for {@code Main}. It resolves the bindings for the
 * {@code @Inject} fields of {@code Main} through the {@link Linker} passed to
 * {@link #attach(Linker)} and sets them on injection requests.
 */
public final class Main$$InjectAdapter extends Binding<Main> {

    /** The binding for the injected DefaultImageLoader field */
    private Binding<DefaultImageLoader> imageLoaderBinding;
    private Binding<LocationChanged> locationBinding;
    private Binding<ChannelCheck> channelCheckBinding;
    private Binding<AppTracker> appTrackerBinding;

    /**
     * Create the Main injector binding. This instance will be used to
     * process injection requests for the {@code Main} class.
     */
    public Main$$InjectAdapter() {
        // Provider key and members key for Main. false marks the binding as not a singleton, and
        // Main.class is recorded as the requirer.
        super("com.teltalia.whitelabel.lib.ui.activity.Main", "members/com.teltalia.whitelabel.lib.ui.activity.Main", false, Main.class);
    }
    /**
     * Acquire references to all injectable dependencies.
     */
    @SuppressWarnings("unchecked")
		@Override
    public void attach(Linker linker) {
        // Binding keys are fully qualified class names and must match what the object graph
        // provides. Main.class is recorded as the requester.
        imageLoaderBinding = (Binding<DefaultImageLoader>) linker.requestBinding("com.teltalia.whitelabel.lib.http.images.DefaultImageLoader", Main.class, getClass().getClassLoader());
        locationBinding = (Binding<LocationChanged>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.LocationChanged", Main.class, getClass().getClassLoader());
        channelCheckBinding = (Binding<ChannelCheck>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.ChannelCheck", Main.class, getClass().getClassLoader());
        appTrackerBinding = (Binding<AppTracker>) linker.requestBinding("com.teltalia.whitelabel.lib.analytics.AppTracker", Main.class, getClass().getClassLoader());

    }

    /**
     * Adds the bindings of all injected members to the member bindings set.
     */
		@SuppressWarnings("unchecked")
		@Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> memberBindings) {
        // Main has only field dependencies, so every binding goes into memberBindings and
        // getBindings stays empty.
        memberBindings.add(imageLoaderBinding);
        memberBindings.add(locationBinding);
        memberBindings.add(channelCheckBinding);
        memberBindings.add(appTrackerBinding);
    }

    /**
     * Returns a fully-injected instance of {@code Main}.
     */
    @Override
    public Main get() {
        Main result = new Main();
        injectMembers(result);
        return result;
    }

    /**
     * Sets all injected members on the given {@code Main}.
     */
    @Override
    public void injectMembers(Main m) {
        // Each field is set from the binding resolved in attach(), which must have run first. The
        // fields must not be private for these assignments to compile.
        m.imageLoader = imageLoaderBinding.get();
        m.locationChanged = locationBinding.get();
        m.channelCheck = channelCheckBinding.get();
        m.appTracker = appTrackerBinding.get();
    }
}
