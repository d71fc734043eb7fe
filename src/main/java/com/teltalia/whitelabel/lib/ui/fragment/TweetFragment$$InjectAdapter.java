/*
 * Dagger binding for TweetFragment that supplies its TwitterHelper field. attach looks up the
 * TwitterHelper binding by class name through the linker. getDependencies lists it as a
 * member-injection dependency, and injectMembers copies the bound instance into the fragment's
 * public field. get creates a fragment with the no-argument constructor and injects it in one
 * step, so callers of get never receive a fragment without its helper.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import com.teltalia.whitelabel.lib.domain.twitter.TwitterHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Tweet fragment injector
 */
public final class TweetFragment$$InjectAdapter extends Binding<TweetFragment> {
    private Binding<TwitterHelper> twitterHelperBinding;

    public TweetFragment$$InjectAdapter() {
        super("com.teltalia.whitelabel.lib.ui.fragment.TweetFragment",
                "members/com.teltalia.whitelabel.lib.ui.fragment.TweetFragment", false, TweetFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        twitterHelperBinding = (Binding<TwitterHelper>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.twitter.TwitterHelper",
                TweetFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(twitterHelperBinding);
    }

    @Override
    public TweetFragment get() {
        TweetFragment result = new TweetFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TweetFragment object) {
        object.twitterHelper = twitterHelperBinding.get();
    }
}
