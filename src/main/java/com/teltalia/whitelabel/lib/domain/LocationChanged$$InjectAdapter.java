/*
 * Dagger binding that creates the single LocationChanged. attach() looks up the Context binding by
 * its type-name key, and getDependencies() reports that binding so the graph can check it. get()
 * then builds the object with the resolved Context.
 */
package com.teltalia.whitelabel.lib.domain;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link LocationChanged}'s constructor; one instance (singleton).
 */
public final class LocationChanged$$InjectAdapter extends Binding<LocationChanged> {
  private Binding<Context> context;

  public LocationChanged$$InjectAdapter() {
    // The provide and members keys are the type's name; LocationChanged.class is named as what
    // requires the binding.
    super("com.teltalia.whitelabel.lib.domain.LocationChanged", "members/com.teltalia.whitelabel.lib.domain.LocationChanged", true, LocationChanged.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", LocationChanged.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public LocationChanged get() {
    // attach() must have run first, or the context binding is still null.
    return new LocationChanged(context.get());
  }
}
