/*
 * Supplies TweetListFragment instances to a Dagger object graph and fills their injected fields.
 * attach must run first: it asks the Linker for the TwitterHelper and DefaultImageLoader bindings
 * by their class-name keys. getDependencies then reports these as member-injection dependencies.
 * get builds a fragment with the no-argument constructor and passes it to injectMembers, which
 * copies each binding's current value into the fragment.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import com.teltalia.whitelabel.lib.domain.twitter.TwitterHelper;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TweetListFragment$$InjectAdapter extends Binding<TweetListFragment> {
  private Binding<TwitterHelper> twitterHelper;
  private Binding<DefaultImageLoader> imageLoader;

  public TweetListFragment$$InjectAdapter() {
    // The members/ key is the one member injection is looked up under, and the false flag marks
    // this binding as not a singleton.
    super("com.teltalia.whitelabel.lib.ui.fragment.TweetListFragment", "members/com.teltalia.whitelabel.lib.ui.fragment.TweetListFragment", false, TweetListFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    twitterHelper = (Binding<TwitterHelper>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.twitter.TwitterHelper", TweetListFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<DefaultImageLoader>) linker.requestBinding("com.teltalia.whitelabel.lib.http.images.DefaultImageLoader", TweetListFragment.class, getClass().getClassLoader());
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(twitterHelper);
    injectMembersBindings.add(imageLoader);
  }

  @Override
  public TweetListFragment get() {
    TweetListFragment result = new TweetListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TweetListFragment object) {
    object.twitterHelper = twitterHelper.get();
    object.imageLoader = imageLoader.get();
  }
}
