/*
 * Supplies TweetPagerFragment instances to a Dagger object graph. attach must run first to request
 * the DefaultImageLoader binding, which getDependencies reports as a member-injection dependency.
 * get builds a fragment with the no-argument constructor and hands it to injectMembers, which sets
 * its imageLoader field from that binding.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TweetPagerFragment$$InjectAdapter extends Binding<TweetPagerFragment> {
  private Binding<DefaultImageLoader> imageLoader;

  public TweetPagerFragment$$InjectAdapter() {
    super("com.teltalia.whitelabel.lib.ui.fragment.TweetPagerFragment", "members/com.teltalia.whitelabel.lib.ui.fragment.TweetPagerFragment", false, TweetPagerFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    imageLoader = (Binding<DefaultImageLoader>) linker.requestBinding("com.teltalia.whitelabel.lib.http.images.DefaultImageLoader", TweetPagerFragment.class, getClass().getClassLoader());
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
  }

  @Override
  public TweetPagerFragment get() {
    TweetPagerFragment result = new TweetPagerFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TweetPagerFragment object) {
    object.imageLoader = imageLoader.get();
  }
}
