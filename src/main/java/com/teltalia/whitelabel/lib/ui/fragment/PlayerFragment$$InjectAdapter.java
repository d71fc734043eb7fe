/*
 * Builds PlayerFragment instances and fills their two injected fields for the Dagger object graph.
 * attach asks the linker for the ChannelCheck and DefaultImageLoader bindings. getDependencies
 * reports both as member-injection dependencies. get constructs a fragment and hands it to
 * injectMembers, which copies each binding's value into its field. attach must run before get or
 * injectMembers, because both binding fields stay null until then.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Information about injections for the [com.teltalia.whitelabel.lib.ui.fragment.PlayerFragment].
 */
public final class PlayerFragment$$InjectAdapter extends Binding<PlayerFragment> {

    private Binding<ChannelCheck> channelCheckBinding;
    private Binding<DefaultImageLoader> imageLoaderBinding;

    public PlayerFragment$$InjectAdapter() {
        // The two keys cover providing a fragment and injecting an existing one; false marks the
        // binding as not a singleton.
        super("com.teltalia.whitelabel.lib.ui.fragment.PlayerFragment", "members/com.teltalia.whitelabel.lib.ui.fragment.PlayerFragment", false,
                PlayerFragment.class);
    }

    /**
     * Link injections.
     * @param linker The Dagger linker.
     */
    @Override
    public void attach(Linker linker) {
        channelCheckBinding =
                (Binding<ChannelCheck>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.ChannelCheck", PlayerFragment.class,
                        getClass().getClassLoader());
        imageLoaderBinding =
                (Binding<DefaultImageLoader>) linker.requestBinding("com.teltalia.whitelabel.lib.http.images.DefaultImageLoader",
                        PlayerFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Neither binding goes into getBindings, since the no-argument constructor takes nothing
        // from them.
        injectMembersBindings.add(channelCheckBinding);
        injectMembersBindings.add(imageLoaderBinding);
    }

    @Override
    public PlayerFragment get() {
        PlayerFragment result = new PlayerFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PlayerFragment object) {
        object.channelCheck = channelCheckBinding.get();
        object.imageLoader = imageLoaderBinding.get();
    }
}
