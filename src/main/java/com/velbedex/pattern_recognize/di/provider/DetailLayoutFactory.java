/*
 * Supplies the layout manager for the stock-detail list. get() asks the provider for the
 * PrStocksView and passes it to DetailListModule.provideLayoutManager, which builds a
 * LinearLayoutManager on that view's activity. create() only stores the provider, and checkNotNull
 * rejects a null result with the fixed message.
 */
package com.velbedex.pattern_recognize.di.provider;

import android.support.v7.widget.RecyclerView;

import com.velbedex.pattern_recognize.mvp.contract.PrStocksContract.PrStocksView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailLayoutFactory implements Factory<RecyclerView.LayoutManager> {
    private final Provider<PrStocksView> viewProvider;

    public DetailLayoutFactory(Provider<PrStocksView> viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public RecyclerView.LayoutManager get() {
        return provideInstance(viewProvider);
    }

    public static RecyclerView.LayoutManager provideLayoutManager(PrStocksView view) {
        return Preconditions.checkNotNull(
                DetailListModule.provideLayoutManager(view),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DetailLayoutFactory create(Provider<PrStocksView> viewProvider) {
        return new DetailLayoutFactory(viewProvider);
    }

    public static RecyclerView.LayoutManager provideInstance(Provider<PrStocksView> viewProvider) {
        // The view is fetched on each call, so each call builds a new layout manager.
        return provideLayoutManager(viewProvider.get());
    }
}
