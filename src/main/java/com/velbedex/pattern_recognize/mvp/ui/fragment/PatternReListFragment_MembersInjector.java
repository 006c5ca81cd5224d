/*
 * Fills a PatternReListFragment's injectable fields from four providers. The presenter goes into
 * the field inherited from BaseFragment, and the layout manager, adapter and pattern list go into
 * the fragment's own package-visible fields. injectFragment calls the static helpers, each of
 * which writes one field.
 */
package com.velbedex.pattern_recognize.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;
import com.velbedex.pattern_recognize.mvp.presenter.PatternReListPresenter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class PatternReListFragment_MembersInjector implements MembersInjector {
  private Provider<PatternReListPresenter> presenterProvider;

  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private Provider<RecyclerView.Adapter> adapterProvider;

  private Provider<List<ResPattern>> patternsProvider;

  public PatternReListFragment_MembersInjector(Provider<PatternReListPresenter> presenterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider, Provider<List<ResPattern>> patternsProvider) {
    this.presenterProvider = presenterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.adapterProvider = adapterProvider;
    this.patternsProvider = patternsProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast is unchecked, so any object other than a PatternReListFragment throws
    // ClassCastException.
    injectFragment((PatternReListFragment) instance);
  }

  public static void injectAdapter(PatternReListFragment instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectLayoutManager(PatternReListFragment instance, RecyclerView.LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectPatterns(PatternReListFragment instance, List<ResPattern> patterns) {
    instance.patterns = patterns;
  }

  public void injectFragment(PatternReListFragment instance) {
    // Each provider's get() is called once per injection, so whether fragments share an instance
    // depends on that provider; the presenter is written first.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    injectLayoutManager(instance, layoutManagerProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectPatterns(instance, patternsProvider.get());
  }
}
