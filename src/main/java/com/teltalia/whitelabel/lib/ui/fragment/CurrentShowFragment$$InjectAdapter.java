/*
 * Dagger binding that creates CurrentShowFragment instances and injects their fields. attach
 * resolves bindings for DefaultImageLoader, WhiteLabelApplication and ChannelCheck plus the
 * members binding of ScheduleBaseFragment, and get and injectMembers rely on attach having filled
 * those fields. injectMembers assigns the three fields on the fragment directly, then passes the
 * same object on to the superclass binding.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link CurrentShowFragment}'s constructor.
 */
public final class CurrentShowFragment$$InjectAdapter extends Binding<CurrentShowFragment> {
  private Binding<DefaultImageLoader> imageLoader;
  private Binding<WhiteLabelApplication> mApplication;
  private Binding<ChannelCheck> mChannelCheck;
  /**
   * Injects the fields declared in ScheduleBaseFragment, applied after this class's own fields.
   */
  private Binding<ScheduleBaseFragment> supertype;

  public CurrentShowFragment$$InjectAdapter() {
    super("com.teltalia.whitelabel.lib.ui.fragment.CurrentShowFragment", "members/com.teltalia.whitelabel.lib.ui.fragment.CurrentShowFragment", false, CurrentShowFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    imageLoader = (Binding<DefaultImageLoader>) linker.requestBinding("com.teltalia.whitelabel.lib.http.images.DefaultImageLoader", CurrentShowFragment.class, getClass().getClassLoader());
    mApplication = (Binding<WhiteLabelApplication>) linker.requestBinding("com.teltalia.whitelabel.lib.application.WhiteLabelApplication", CurrentShowFragment.class, getClass().getClassLoader());
    mChannelCheck = (Binding<ChannelCheck>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.ChannelCheck", CurrentShowFragment.class, getClass().getClassLoader());
    supertype = (Binding<ScheduleBaseFragment>) linker.requestBinding("members/com.teltalia.whitelabel.lib.ui.fragment.ScheduleBaseFragment", CurrentShowFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * getBindings gets nothing because the constructor takes no arguments; every dependency is a
   * members injection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(mApplication);
    injectMembersBindings.add(mChannelCheck);
    injectMembersBindings.add(supertype);
  }

  @Override public CurrentShowFragment get() {
    // Built with the no-argument constructor and injected before being returned.
    CurrentShowFragment result = new CurrentShowFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CurrentShowFragment object) {
    object.imageLoader = imageLoader.get();
    // This application supplies the object graph that the fragment's onActivityCreated injects
    // through.
    object.mApplication = mApplication.get();
    object.mChannelCheck = mChannelCheck.get();
    // Superclass members are injected last, on the same object.
    supertype.injectMembers(object);
  }

}
