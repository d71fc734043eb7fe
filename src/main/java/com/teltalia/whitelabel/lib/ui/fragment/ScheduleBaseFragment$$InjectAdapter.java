/*
 * Dagger binding that injects the channelCheck field of a ScheduleBaseFragment. Its null provide
 * key means it offers no instance of its own, only member injection. attach must resolve the
 * ChannelCheck binding through the linker before injectMembers can read from it. getDependencies
 * reports that binding so the graph can link and validate it.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import com.teltalia.whitelabel.lib.domain.ChannelCheck;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Schedule base fragment injector.
 */
public final class ScheduleBaseFragment$$InjectAdapter extends Binding<ScheduleBaseFragment> {
    private Binding<ChannelCheck> channelCheckBinding;

    public ScheduleBaseFragment$$InjectAdapter() {
        super(null, "members/com.teltalia.whitelabel.lib.ui.fragment.ScheduleBaseFragment", false,
                ScheduleBaseFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        channelCheckBinding = (Binding<ChannelCheck>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.ChannelCheck",
                ScheduleBaseFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(channelCheckBinding);
    }

    @Override
    public void injectMembers(ScheduleBaseFragment object) {
        object.channelCheck = channelCheckBinding.get();
    }
}
