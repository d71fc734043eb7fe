/*
 * Dagger binding that constructs ChannelCheck. attach looks up the RestServices, ObjectCache and
 * Gson bindings by key, getDependencies declares all three, and get resolves them in the
 * constructor's parameter order. attach must run before get, or the binding fields are still null.
 */
package com.teltalia.whitelabel.lib.domain;

import com.google.gson.Gson;
import com.teltalia.whitelabel.lib.http.RestServices;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChannelCheck$$InjectAdapter extends Binding<ChannelCheck> {
  private Binding<RestServices> restServices;
  private Binding<ObjectCache> objectCache;
  private Binding<Gson> gson;

  public ChannelCheck$$InjectAdapter() {
    // The true argument marks this as a singleton binding, matching the @Singleton annotation on
    // ChannelCheck. Its constructor registers on the bus and schedules repeating tasks, so more
    // than one instance would duplicate that work.
    super("com.teltalia.whitelabel.lib.domain.ChannelCheck", "members/com.teltalia.whitelabel.lib.domain.ChannelCheck", true, ChannelCheck.class);
  }

  @Override
  public void attach(Linker linker) {
    restServices = (Binding<RestServices>) linker.requestBinding("com.teltalia.whitelabel.lib.http.RestServices", ChannelCheck.class, getClass().getClassLoader());
    objectCache = (Binding<ObjectCache>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.ObjectCache", ChannelCheck.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ChannelCheck.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(restServices);
    getBindings.add(objectCache);
    getBindings.add(gson);
  }

  @Override
  public ChannelCheck get() {
    ChannelCheck result = new ChannelCheck(restServices.get(), objectCache.get(), gson.get());
    return result;
  }

}
