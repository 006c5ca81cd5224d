/*
 * Dagger members injector for HardenInfoFragment. injectMembers sets the presenter through the
 * base fragment injector, then the tab title list from its provider. The page list is not
 * injected; the fragment builds it itself.
 */
package com.velbedex.harden_decode.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.velbedex.harden_decode.mvp.presenter.HardenInfoPresenter;

import dagger.MembersInjector;

import java.util.ArrayList;

import javax.inject.Provider;

public final class HardenInfoFragmentInjector implements MembersInjector<HardenInfoFragment> {
  private Provider<HardenInfoPresenter> presenterProvider;
  private Provider<ArrayList<String>> tabTitlesProvider;

  public HardenInfoFragmentInjector(Provider<HardenInfoPresenter> presenterProvider,
      Provider<ArrayList<String>> tabTitlesProvider) {
    this.presenterProvider = presenterProvider;
    this.tabTitlesProvider = tabTitlesProvider;
  }

  /**
   * The field is assigned directly, so tabTitles must stay package-visible and typed as
   * ArrayList<String>.
   */
  public static void injectTabTitles(HardenInfoFragment instance, ArrayList<String> tabTitles) {
    instance.tabTitles = tabTitles;
  }

  @Override
  public void injectMembers(HardenInfoFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    injectTabTitles(instance, tabTitlesProvider.get());
  }
}
