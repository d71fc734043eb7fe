/*
 * Dagger binding that creates the single JsonService. attach() resolves the Gson and
 * DeviceDataProvider bindings by their type-name keys, and getDependencies() reports both so the
 * graph can be checked. get() passes their values to the constructor.
 */
package com.teltalia.whitelabel.lib.http;

import com.google.gson.Gson;
import com.teltalia.whitelabel.lib.models.DeviceDataProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link JsonService}'s constructor; one instance (singleton).
 */
public final class JsonService$$InjectAdapter extends Binding<JsonService> {
  private Binding<Gson> gson;
  private Binding<DeviceDataProvider> deviceDataProvider;

  public JsonService$$InjectAdapter() {
    super("com.teltalia.whitelabel.lib.http.JsonService", "members/com.teltalia.whitelabel.lib.http.JsonService", true, JsonService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", JsonService.class, getClass().getClassLoader());
    // The key is the provider's fully qualified name, which must match how that type is bound
    // elsewhere in the graph.
    deviceDataProvider = (Binding<DeviceDataProvider>) linker.requestBinding("com.teltalia.whitelabel.lib.models.DeviceDataProvider", JsonService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(gson);
    getBindings.add(deviceDataProvider);
  }

  @Override
  public JsonService get() {
    // attach() must have run first, or both bindings are still null; the argument order follows
    // the constructor (gson, then deviceDataProvider).
    return new JsonService(gson.get(), deviceDataProvider.get());
  }
}
