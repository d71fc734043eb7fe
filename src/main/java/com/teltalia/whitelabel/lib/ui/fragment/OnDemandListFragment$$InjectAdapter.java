/*
 * Injects an OnDemandListFragment's two @Inject fields, then its BaseListFragment fields, through
 * Dagger's linker. attach must run first, because it resolves the three bindings by key, and
 * getDependencies, get and injectMembers all read those fields. get builds a fragment with the
 * no-argument constructor and passes it through injectMembers, so a provided instance and a
 * members-only injection end up filled the same way.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation which injects the members of {@link OnDemandListFragment}.
 */
public final class OnDemandListFragment$$InjectAdapter extends Binding<OnDemandListFragment> {
  private Binding<DefaultImageLoader> imageLoader;
  private Binding<ChannelCheck> channelCheck;
  private Binding<BaseListFragment> supertype;

  @SuppressWarnings("unchecked")
  public OnDemandListFragment$$InjectAdapter() {
    // The first key provides the class itself and the second, prefixed "members/", injects an
    // existing instance; false marks the binding as not a singleton.
    super("com.teltalia.whitelabel.lib.ui.fragment.OnDemandListFragment", "members/com.teltalia.whitelabel.lib.ui.fragment.OnDemandListFragment", false, OnDemandListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    imageLoader = (Binding<DefaultImageLoader>) linker.requestBinding("com.teltalia.whitelabel.lib.http.images.DefaultImageLoader", OnDemandListFragment.class, getClass().getClassLoader());
    channelCheck = (Binding<ChannelCheck>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.ChannelCheck", OnDemandListFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so it only fills BaseListFragment's injected
    // fields on an object it is given and never creates one.
    supertype = (Binding<BaseListFragment>) linker.requestBinding("members/com.teltalia.whitelabel.lib.ui.fragment.BaseListFragment", OnDemandListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(channelCheck);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new instance and injects its members.
   */
  @Override
  public OnDemandListFragment get() {
    OnDemandListFragment result = new OnDemandListFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields annotated {@literal @}Inject, then those of the supertype.
   */
  @Override
  public void injectMembers(OnDemandListFragment object) {
    object.imageLoader = imageLoader.get();
    object.channelCheck = channelCheck.get();
    // This fragment's own fields are set before the supertype's, and the supertype binding
    // receives this same object reference.
    supertype.injectMembers(object);
  }


}
