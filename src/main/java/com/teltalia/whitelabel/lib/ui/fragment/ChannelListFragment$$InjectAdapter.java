/*
 * Dagger binding that builds a ChannelListFragment and fills its injected fields. attach must run
 * first: it asks the linker for the ChannelCheck and DefaultImageLoader bindings and for the
 * members binding of BaseListFragment, and get and injectMembers then read from those bindings.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link ChannelListFragment}'s constructor.
 */
public final class ChannelListFragment$$InjectAdapter extends Binding<ChannelListFragment> {
  private Binding<ChannelCheck> channelCheck;
  private Binding<DefaultImageLoader> imageLoader;
  private Binding<BaseListFragment> supertype;

  public ChannelListFragment$$InjectAdapter() {
    super("com.teltalia.whitelabel.lib.ui.fragment.ChannelListFragment", "members/com.teltalia.whitelabel.lib.ui.fragment.ChannelListFragment", false, ChannelListFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    channelCheck = (Binding<ChannelCheck>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.ChannelCheck", ChannelListFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<DefaultImageLoader>) linker.requestBinding("com.teltalia.whitelabel.lib.http.images.DefaultImageLoader", ChannelListFragment.class, getClass().getClassLoader());
    // The members key asks for injection of the superclass's fields rather than a constructed
    // instance.
    supertype = (Binding<BaseListFragment>) linker.requestBinding("members/com.teltalia.whitelabel.lib.ui.fragment.BaseListFragment", ChannelListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are reported as members-injection dependencies, and the first set stays empty
    // because construction takes no arguments.
    injectMembersBindings.add(channelCheck);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override public ChannelListFragment get() {
    // No-argument construction, then field injection before the instance is returned.
    ChannelListFragment result = new ChannelListFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ChannelListFragment object) {
    object.channelCheck = channelCheck.get();
    object.imageLoader = imageLoader.get();
    // Superclass members are injected after this class's own two fields.
    supertype.injectMembers(object);
  }

}
