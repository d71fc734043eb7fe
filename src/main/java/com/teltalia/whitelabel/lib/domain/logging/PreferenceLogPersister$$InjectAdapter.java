/*
 * Dagger binding that supplies PreferenceLogPersister. Once attach has looked up the Context and
 * Gson bindings, getDependencies reports both to the linker, and get passes their current values
 * to the persister's constructor.
 */
package com.teltalia.whitelabel.lib.domain.logging;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a preference-backed persister.
 */
public final class PreferenceLogPersister$$InjectAdapter extends Binding<PreferenceLogPersister> {
	private Binding<Context> contextBinding;
	private Binding<Gson> gsonBinding;

	public PreferenceLogPersister$$InjectAdapter() {
		// Registered under the persister's class name, with members injection keyed separately and
		// no singleton scoping.
		super("com.teltalia.whitelabel.lib.domain.logging.PreferenceLogPersister", "members/com.teltalia.whitelabel.lib.domain.logging.PreferenceLogPersister", false, PreferenceLogPersister.class);
	}

	@Override public void attach(Linker linker) {
		// The persister class is named as the requester of each lookup.
		contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", PreferenceLogPersister.class, getClass().getClassLoader());
		gsonBinding = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", PreferenceLogPersister.class, getClass().getClassLoader());
	}

	/**
	 * Only provision dependencies are listed, since the persister has no injected fields.
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		getBindings.add(contextBinding);
		getBindings.add(gsonBinding);
	}

	/**
	 * A new persister is created on every call.
	 */
	@Override public PreferenceLogPersister get() {
		return new PreferenceLogPersister(contextBinding.get(), gsonBinding.get());
	}
}
