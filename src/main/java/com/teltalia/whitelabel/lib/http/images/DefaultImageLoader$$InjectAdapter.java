/*
 * Dagger binding that builds DefaultImageLoader instances for the object graph. The linker calls
 * attach first, which resolves the application, the image cache and the members binding of the
 * ImageLoader supertype. getDependencies then reports those bindings so the graph can be checked.
 * get constructs the loader from the first two bindings and then injects members through the
 * supertype binding, so attach must run before get or injectMembers.
 */
package com.teltalia.whitelabel.lib.http.images;

import com.android.volley.toolbox.ImageLoader;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger injection adapter for {@link DefaultImageLoader}
 */
public final class DefaultImageLoader$$InjectAdapter extends Binding<DefaultImageLoader>
{
    private Binding<WhiteLabelApplication> applicationBinding;
    private Binding<ImageLoader.ImageCache> cacheBinding;
    private Binding<ImageLoader> imageLoaderBinding;

    public DefaultImageLoader$$InjectAdapter()
    {
        // The first key names the provided type and the second its members binding; the true flag
        // marks the binding as a singleton, matching the @Singleton on DefaultImageLoader.
        super("com.teltalia.whitelabel.lib.http.images.DefaultImageLoader", "members/com.teltalia.whitelabel.lib.http.images.DefaultImageLoader", true, DefaultImageLoader.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        applicationBinding = (Binding<WhiteLabelApplication>) linker.requestBinding("com.teltalia.whitelabel.lib.application.WhiteLabelApplication", DefaultImageLoader.class, getClass().getClassLoader());
        cacheBinding = (Binding<ImageLoader.ImageCache>) linker.requestBinding("com.android.volley.toolbox.ImageLoader$ImageCache", DefaultImageLoader.class, getClass().getClassLoader());
        // Requested by its members key with mustHaveInjections false and library true, so
        // ImageLoader needs no @Inject members of its own and the binding is not flagged as
        // unused.
        imageLoaderBinding = (Binding<ImageLoader>) linker.requestBinding("members/com.android.volley.toolbox.ImageLoader", DefaultImageLoader.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        getBindings.add(applicationBinding);
        getBindings.add(cacheBinding);
        // Constructor inputs go in the first set and the supertype members binding in the second,
        // mirroring how get and injectMembers use them.
        injectMembersBindings.add(imageLoaderBinding);
    }

    @Override
    public DefaultImageLoader get()
    {
        // Constructor injection happens first; member injection can only run on the finished
        // instance.
        DefaultImageLoader result = new DefaultImageLoader(applicationBinding.get(), cacheBinding.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DefaultImageLoader object)
    {
        imageLoaderBinding.injectMembers(object);
    }
}
