/*
 * Binding that lets the object graph create a DwidioListFragment and fill its injected fields.
 * attach must run first: it asks the linker for the image loader binding and for the members
 * binding of BaseListFragment. getDependencies reports both of these to the graph. get builds a
 * fragment with the no-argument constructor and passes it to injectMembers. injectMembers sets the
 * subclass field and then lets the superclass binding fill the inherited fields.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * The Class DwidioListFragment$$InjectAdapter.
 */
public final class DwidioListFragment$$InjectAdapter extends Binding<DwidioListFragment>
{
    /**
     * Null until attach runs, so get or injectMembers called before attach would throw a
     * NullPointerException.
     */
    private Binding<DefaultImageLoader> imageLoader;
    /**
     * Injects the fields declared in BaseListFragment, which this adapter does not set itself.
     */
    private Binding<BaseListFragment>   supertype;

    /**
     * Instantiates a new dwidio list fragment$$ inject adapter.
     */
    public DwidioListFragment$$InjectAdapter()
    {
        // Passes the provide key, then the "members/" key, then false so the binding is not a
        // singleton and each get returns a new fragment.
        super("com.teltalia.whitelabel.lib.ui.fragment.DwidioListFragment",
              "members/com.teltalia.whitelabel.lib.ui.fragment.DwidioListFragment", false, DwidioListFragment.class);
    }

    /*
     * (non-Javadoc)
     * @see dagger.internal.Binding#attach(dagger.internal.Linker)
     */
    @Override public void attach(Linker linker)
    {
        imageLoader = (Binding<DefaultImageLoader>) linker.requestBinding("com.teltalia.whitelabel.lib.http.images.DefaultImageLoader", DwidioListFragment.class,
                                            getClass().getClassLoader());
        // The "members/" prefix requests the member injector of BaseListFragment, not a provider
        // of one.
        supertype = (Binding<BaseListFragment>) linker.requestBinding("members/com.teltalia.whitelabel.lib.ui.fragment.BaseListFragment", DwidioListFragment.class,
                                          getClass().getClassLoader(), false, true);
    }

    /*
     * (non-Javadoc)
     * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Both go into the members set and nothing into getBindings, because the constructor takes
        // no injected arguments.
        injectMembersBindings.add(imageLoader);
        injectMembersBindings.add(supertype);
    }

    @Override public DwidioListFragment get()
    {
        DwidioListFragment result = new DwidioListFragment();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(DwidioListFragment object)
    {
        object.imageLoader = imageLoader.get();
        // Runs after the subclass field is set, so inherited fields are filled last.
        supertype.injectMembers(object);
    }

}
