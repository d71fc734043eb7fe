/*
 * Dagger binding that creates the single ObjectCache from a Context and a Gson. attach() resolves
 * both bindings by their type-name keys, and getDependencies() reports them for graph checking.
 * get() passes their values to the constructor in that order.
 */
package com.teltalia.whitelabel.lib.domain;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link ObjectCache}'s constructor; one instance (singleton), shared by the services.
 */
public final class ObjectCache$$InjectAdapter extends Binding<ObjectCache> {
  private Binding<Context> context;
  private Binding<Gson> gson;

  public ObjectCache$$InjectAdapter() {
    super("com.teltalia.whitelabel.lib.domain.ObjectCache", "members/com.teltalia.whitelabel.lib.domain.ObjectCache", true, ObjectCache.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", ObjectCache.class, getClass().getClassLoader());
    // Gson is needed because the cache stores the config on disk as JSON.
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ObjectCache.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(gson);
  }

  @Override
  public ObjectCache get() {
    // Both bindings must be attached before this runs; the argument order matches the constructor
    // (context, then gson).
    return new ObjectCache(context.get(), gson.get());
  }
}
