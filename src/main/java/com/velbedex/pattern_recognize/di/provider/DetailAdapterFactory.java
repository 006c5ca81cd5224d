/*
 * Builds the detail-list RecyclerView adapter on demand. get() pulls a List<ResDetail> from the
 * injected provider and passes it to DetailListModule.provideAdapter, which wraps it in a
 * StockAdapter. The static methods run the same steps without an instance, and a null from the
 * module fails checkNotNull with the message shown.
 */
package com.velbedex.pattern_recognize.di.provider;

import android.support.v7.widget.RecyclerView;

import com.velbedex.pattern_recognize.mvp.model.entity.ResDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DetailAdapterFactory implements Factory<RecyclerView.Adapter> {
    private final Provider<List<ResDetail>> listProvider;

    public DetailAdapterFactory(Provider<List<ResDetail>> listProvider) {
        this.listProvider = listProvider;
    }

    @Override
    public RecyclerView.Adapter get() {
        // listProvider is read again on every call; nothing is cached in this factory.
        return provideInstance(listProvider);
    }

    public static RecyclerView.Adapter provideAdapter(List<ResDetail> details) {
        return Preconditions.checkNotNull(
                DetailListModule.provideAdapter(details),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DetailAdapterFactory create(Provider<List<ResDetail>> listProvider) {
        return new DetailAdapterFactory(listProvider);
    }

    public static RecyclerView.Adapter provideInstance(Provider<List<ResDetail>> listProvider) {
        return provideAdapter(listProvider.get());
    }
}
