/*
 * Dagger binding that creates ActualDeviceProvider through constructor injection. attach must run
 * before get, because it resolves the LocationChanged binding that get uses to supply the
 * constructor argument.
 */
package com.teltalia.whitelabel.lib.domain;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ActualDeviceProvider$$InjectAdapter extends Binding<ActualDeviceProvider> {
  private Binding<LocationChanged> locationChanged;

  public ActualDeviceProvider$$InjectAdapter() {
    // The false argument leaves the binding unmarked as a singleton.
    super("com.teltalia.whitelabel.lib.domain.ActualDeviceProvider", "members/com.teltalia.whitelabel.lib.domain.ActualDeviceProvider", false, ActualDeviceProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    locationChanged = (Binding<LocationChanged>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.LocationChanged", ActualDeviceProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(locationChanged);
  }

  @Override
  public ActualDeviceProvider get() {
    ActualDeviceProvider result = new ActualDeviceProvider(locationChanged.get());
    return result;
  }

}
