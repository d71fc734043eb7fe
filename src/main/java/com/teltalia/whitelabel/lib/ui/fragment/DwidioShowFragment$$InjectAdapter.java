/*
 * Binding that lets the object graph create a DwidioShowFragment and set its image loader field.
 * attach resolves the image loader binding through the linker. After that, get and injectMembers
 * can run. get uses the no-argument constructor and then injectMembers. No superclass binding is
 * requested, so inherited fields are left alone.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * The Class DwidioShowFragment$$InjectAdapter.
 */
public final class DwidioShowFragment$$InjectAdapter extends Binding<DwidioShowFragment>
{
    /**
     * Assigned in attach; injectMembers dereferences it, so attach must come first.
     */
    private Binding<DefaultImageLoader> imageLoader;

    /**
     * Instantiates a new dwidio show fragment$$ inject adapter.
     */
    public DwidioShowFragment$$InjectAdapter()
    {
        // The false flag marks the binding as not a singleton, so every get creates a new
        // fragment.
        super("com.teltalia.whitelabel.lib.ui.fragment.DwidioShowFragment",
              "members/com.teltalia.whitelabel.lib.ui.fragment.DwidioShowFragment", false, DwidioShowFragment.class);
    }

    /*
     * (non-Javadoc)
     * @see dagger.internal.Binding#attach(dagger.internal.Linker)
     */
    @Override public void attach(Linker linker)
    {
        imageLoader = (Binding<DefaultImageLoader>) linker.requestBinding("com.teltalia.whitelabel.lib.http.images.DefaultImageLoader", DwidioShowFragment.class,
                                            getClass().getClassLoader());
    }

    /*
     * (non-Javadoc)
     * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Reported as a members dependency only, since construction needs no injected arguments.
        injectMembersBindings.add(imageLoader);
    }

    @Override public DwidioShowFragment get()
    {
        DwidioShowFragment result = new DwidioShowFragment();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(DwidioShowFragment object)
    {
        // Direct field write; works because imageLoader is package-private and this adapter is in
        // the same package.
        object.imageLoader = imageLoader.get();
    }

}
