/*
 * Dagger binding that builds a DwidioService from four other bindings. attach() must run first,
 * because it asks the Linker for the JsonService, ObjectCache, Gson and DwidioLogPersister
 * bindings and stores them in the fields. getDependencies() reports all four as member
 * dependencies. get() then resolves each one and passes them to the constructor in the same order.
 */
package com.teltalia.whitelabel.lib.http;

import com.google.gson.Gson;
import com.teltalia.whitelabel.lib.domain.ObjectCache;
import com.teltalia.whitelabel.lib.domain.logging.DwidioLogPersister;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * ============ DO NOT MODIFY. AUTO-GENERATED. ================
 */
public final class DwidioService$$InjectAdapter extends Binding<DwidioService>
{
    private Binding<JsonService> jsonServiceBinding;
    private Binding<ObjectCache> objectCacheBinding;
    private Binding<Gson> gsonBinding;
    private Binding<DwidioLogPersister> logPersisterBinding;

    public DwidioService$$InjectAdapter()
    {
        // The false argument marks the binding as not a singleton, so get() itself does no
        // caching.
        super("com.teltalia.whitelabel.lib.http.DwidioService", "members/com.teltalia.whitelabel.lib.http.DwidioService", false, DwidioService.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        // Each binding is requested by its fully qualified key, with DwidioService as the class
        // that needs it, through this adapter's class loader.
        jsonServiceBinding = (Binding<JsonService>) linker.requestBinding("com.teltalia.whitelabel.lib.http.JsonService", DwidioService.class, getClass().getClassLoader());
        objectCacheBinding = (Binding<ObjectCache>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.ObjectCache", DwidioService.class, getClass().getClassLoader());
        gsonBinding = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", DwidioService.class, getClass().getClassLoader());
        logPersisterBinding = (Binding<DwidioLogPersister>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.logging.DwidioLogPersister", DwidioService.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectAdaptersBindings)
    {
        injectMembersBindings.add(jsonServiceBinding);
        injectMembersBindings.add(objectCacheBinding);
        injectMembersBindings.add(gsonBinding);
        injectMembersBindings.add(logPersisterBinding);
    }

    @Override
    public DwidioService get()
    {
        // Each call builds a new DwidioService, and each new instance registers itself on the bus
        // in its constructor. Two calls therefore give two subscribers that both handle the same
        // events.
        return new DwidioService(jsonServiceBinding.get(), objectCacheBinding.get(), gsonBinding.get(), logPersisterBinding.get());
    }
}
