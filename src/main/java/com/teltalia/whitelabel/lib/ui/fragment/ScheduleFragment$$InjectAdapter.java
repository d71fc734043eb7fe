/*
 * Dagger binding that can both create a ScheduleFragment and fill its injected fields. Fields are
 * filled in two steps. injectMembers first sets restServices itself, then hands the same object to
 * the ScheduleBaseFragment members binding, which sets channelCheck. get builds the fragment with
 * its no-argument constructor and injects it right away. attach must run first so that both
 * bindings are resolved.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import com.teltalia.whitelabel.lib.http.RestServices;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Schedule fragment injector
 */
public final class ScheduleFragment$$InjectAdapter extends Binding<ScheduleFragment> {
    private Binding<RestServices> restServicesBinding;
    private Binding<ScheduleBaseFragment> scheduleBaseBinding;

    public ScheduleFragment$$InjectAdapter() {
        super("com.teltalia.whitelabel.lib.ui.fragment.ScheduleFragment",
                "members/com.teltalia.whitelabel.lib.ui.fragment.ScheduleFragment", false, ScheduleFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        restServicesBinding = (Binding<RestServices>) linker.requestBinding("com.teltalia.whitelabel.lib.http.RestServices",
                ScheduleFragment.class, getClass().getClassLoader());
        // Requests the superclass's members-only key, which matches the key declared by the
        // base-class binding.
        scheduleBaseBinding = (Binding<ScheduleBaseFragment>) linker.requestBinding("members/com.teltalia.whitelabel.lib.ui.fragment.ScheduleBaseFragment",
                ScheduleFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(restServicesBinding);
        injectMembersBindings.add(scheduleBaseBinding);
    }

    @Override
    public ScheduleFragment get() {
        ScheduleFragment result = new ScheduleFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ScheduleFragment object) {
        object.restServices = restServicesBinding.get();
        scheduleBaseBinding.injectMembers(object);
    }
}
