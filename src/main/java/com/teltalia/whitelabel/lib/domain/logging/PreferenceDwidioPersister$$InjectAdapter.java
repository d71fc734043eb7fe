/*
 * Dagger binding that builds a PreferenceDwidioPersister from a Context and a Gson instance. The
 * linker calls attach to resolve both bindings, collects them through getDependencies, and then
 * calls get, which constructs a new persister each time.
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
public final class PreferenceDwidioPersister$$InjectAdapter extends Binding<PreferenceDwidioPersister> {
	private Binding<Context> contextBinding;
	private Binding<Gson> gsonBinding;

	public PreferenceDwidioPersister$$InjectAdapter() {
		// The first key is the one other bindings request by, the second is the members-injection
		// key, and false leaves the binding unscoped.
		super("com.teltalia.whitelabel.lib.domain.logging.PreferenceDwidioPersister", "members/com.teltalia.whitelabel.lib.domain.logging.PreferenceDwidioPersister", false, PreferenceDwidioPersister.class);
	}

	@Override public void attach(Linker linker) {
		// attach must run before get, because both binding fields stay null until it does.
		contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", PreferenceDwidioPersister.class, getClass().getClassLoader());
		gsonBinding = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", PreferenceDwidioPersister.class, getClass().getClassLoader());
	}

	/**
	 * The members-injection set is left empty because the persister has no injected fields.
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		getBindings.add(contextBinding);
		getBindings.add(gsonBinding);
	}

	/**
	 * Resolves Context and Gson from their bindings at call time.
	 */
	@Override public PreferenceDwidioPersister get() {
		return new PreferenceDwidioPersister(contextBinding.get(), gsonBinding.get());
	}
}
