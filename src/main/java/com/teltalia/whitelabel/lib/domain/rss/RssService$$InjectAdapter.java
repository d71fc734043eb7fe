package com.teltalia.whitelabel.lib.domain.rss;

import com.teltalia.whitelabel.lib.domain.ObjectCache;
import com.teltalia.whitelabel.lib.http.JsonService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link RssService}'s constructor.
 */
public final class RssService$$InjectAdapter extends Binding<RssService>
{
   /**
    * Both fields are set in attach and must be linked before get or getDependencies is called.
    */
   private Binding<JsonService> jsonServiceBinding;
   private Binding<ObjectCache> objectCacheBinding;

   public RssService$$InjectAdapter()
   {
      // The first key is used to provide the instance and the second to inject its members. The
      // true flag marks the binding as a singleton, matching @Singleton on RssService.
      super(
         "com.teltalia.whitelabel.lib.domain.rss.RssService", "members/com.teltalia.whitelabel.lib.domain.rss.RssService",
         true, RssService.class);
   }

   /**
    * Link the dependencies for this binding.
    * 
    * @param linker to be used to obtain other {@link Binding} instances on which this {@link Binding} depends.
    */
   @Override
   public void attach(Linker linker)
   {
      // RssService.class is passed as the class requiring this binding, which is used when
      // reporting a missing binding.
      jsonServiceBinding = (Binding<JsonService>) linker.requestBinding(
         "com.teltalia.whitelabel.lib.http.JsonService", RssService.class, getClass().getClassLoader());
      objectCacheBinding = (Binding<ObjectCache>) linker.requestBinding(
         "com.teltalia.whitelabel.lib.domain.ObjectCache", RssService.class, getClass().getClassLoader());
   }

   /**
    * Collect the transitive dependencies for this binding.
    * 
    * @param getBindings to collect {@link Binding}(s) needed for injecting fields.
    * @param injectMembersBindings to collect {@link Binding}(s) needed for injecting members.
    */
   @Override
   public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
   {
      // Both dependencies are constructor arguments, so they are added as get bindings and not as
      // member bindings.
      getBindings.add(jsonServiceBinding);
      getBindings.add(objectCacheBinding);
   }

   /**
    * Returns a fully injected instance of {@link RssService} using this {@link Binding}'s {@link Binding#attach(Linker)}ed bindings.
    * 
    * @return an injected instance of {@link RssService}.
    */
   @Override
   public RssService get()
   {
      // The argument order must match the RssService constructor: JsonService first, then
      // ObjectCache.
      return new RssService(jsonServiceBinding.get(), objectCacheBinding.get());
   }
}
