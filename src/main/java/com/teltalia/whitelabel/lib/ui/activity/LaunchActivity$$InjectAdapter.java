/*
 * Dagger binding that builds a LaunchActivity and fills its locationChanged field. attach must run
 * before the other methods, because it alone resolves the LocationChanged binding. getDependencies
 * then reports that binding as needed for member injection, and get creates the activity and
 * passes it to injectMembers.
 */
package com.teltalia.whitelabel.lib.ui.activity;

import com.teltalia.whitelabel.lib.domain.LocationChanged;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates a {@link LaunchActivity} and injects the
 * members annotated with {@link javax.inject.Inject}.
 * 
 *
 */
public final class LaunchActivity$$InjectAdapter extends Binding<LaunchActivity> {

  private Binding<LocationChanged> locationBinding;

  public LaunchActivity$$InjectAdapter() {
    super("com.teltalia.whitelabel.lib.ui.activity.LaunchActivity", "members/com.teltalia.whitelabel.lib.ui.activity.LaunchActivity", false, LaunchActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    locationBinding  = (Binding<LocationChanged> ) linker.requestBinding("com.teltalia.whitelabel.lib.domain.LocationChanged", LaunchActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(locationBinding);
  }

  @Override
  public LaunchActivity get() {
    LaunchActivity result = new LaunchActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LaunchActivity object) {
    // Throws NullPointerException if attach has not run, since locationBinding is set nowhere
    // else.
    object.locationChanged = locationBinding.get();
  }

}
