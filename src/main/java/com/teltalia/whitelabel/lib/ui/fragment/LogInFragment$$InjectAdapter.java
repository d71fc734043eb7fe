/*
 * Binding that creates a LogInFragment and injects its ChannelCheck field. attach gets the
 * ChannelCheck binding from the linker, and get and injectMembers depend on it afterwards. get
 * calls the no-argument constructor and then injectMembers. No superclass binding is requested.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import com.teltalia.whitelabel.lib.domain.ChannelCheck;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * The Class LogInFragment$$InjectAdapter.
 */
public final class LogInFragment$$InjectAdapter extends Binding<LogInFragment>
{
    /**
     * Null until attach, so attach must run before get or injectMembers.
     */
    private Binding<ChannelCheck> channelCheck;

    /**
     * Instantiates a new log in fragment$$ inject adapter.
     */
    public LogInFragment$$InjectAdapter()
    {
        // The false flag means every get returns a new dialog fragment, not a shared one.
        super("com.teltalia.whitelabel.lib.ui.fragment.LogInFragment", "members/com.teltalia.whitelabel.lib.ui.fragment.LogInFragment", false,
              LogInFragment.class);
    }

    /*
     * (non-Javadoc)
     * @see dagger.internal.Binding#attach(dagger.internal.Linker)
     */
    @Override public void attach(Linker linker)
    {
        channelCheck = (Binding<ChannelCheck>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.ChannelCheck", LogInFragment.class,
                                             getClass().getClassLoader());
    }

    /*
     * (non-Javadoc)
     * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Listed only as a members dependency, since the constructor takes no injected arguments.
        injectMembersBindings.add(channelCheck);
    }

    @Override public LogInFragment get()
    {
        LogInFragment result = new LogInFragment();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(LogInFragment object)
    {
        // Possible because channelCheck is package-private and this class is in the same package.
        object.channelCheck = channelCheck.get();
    }

}
