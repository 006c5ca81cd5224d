/*
 * Fills a QnStocksFragment's injected fields from four providers, asking each provider once for
 * every injectMembers call. The presenter goes through BaseFragment_MembersInjector, since
 * mPresenter belongs to the base class. The other three are written by the static helpers directly
 * into the fragment's fields, so those fields have to stay non-private and in this package. The
 * fragment's setupFragmentComponent triggers this through the component's inject call.
 */
package com.velbedex.quantity_nugget.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStock;
import com.velbedex.quantity_nugget.mvp.presenter.QnStocksPresenter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class QnStocksFragment_MembersInjector implements MembersInjector<QnStocksFragment> {
  private Provider<QnStocksPresenter> presenterProvider;
  private Provider<List<ResQNStock>> stocksProvider;
  private Provider<RecyclerView.Adapter> adapterProvider;
  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  public QnStocksFragment_MembersInjector(Provider<QnStocksPresenter> presenterProvider,
      Provider<List<ResQNStock>> stocksProvider, Provider<RecyclerView.Adapter> adapterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.stocksProvider = stocksProvider;
    this.adapterProvider = adapterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
  }

  @Override
  public void injectMembers(QnStocksFragment instance) {
    // The presenter is set first, and then the list, adapter and layout manager.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    injectStocks(instance, stocksProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectLayoutManager(instance, layoutManagerProvider.get());
  }

  public static void injectStocks(QnStocksFragment instance, List<ResQNStock> stocks) {
    instance.stocks = stocks;
  }

  public static void injectAdapter(QnStocksFragment instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectLayoutManager(QnStocksFragment instance, RecyclerView.LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }
}
