/*
 * Produces the pattern-list adapter. get() reads the PatternReListView and then the
 * List<ResPattern> from their providers and passes both to PatternListModule.provideAdapter, which
 * builds a PatternAdapter with a click handler. create() only stores the two providers, so nothing
 * is resolved until get() runs. A null from the module is rejected by checkNotNull with the fixed
 * message.
 */
package com.velbedex.pattern_recognize.di.provider;

import android.support.v7.widget.RecyclerView;

import com.velbedex.pattern_recognize.mvp.contract.PatternReListContract.PatternReListView;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class PatternAdapterFactory implements Factory<RecyclerView.Adapter> {
    private final Provider<PatternReListView> viewProvider;

    private final Provider<List<ResPattern>> listProvider;

    public PatternAdapterFactory(
            Provider<PatternReListView> viewProvider, Provider<List<ResPattern>> listProvider) {
        this.viewProvider = viewProvider;
        this.listProvider = listProvider;
    }

    @Override
    public RecyclerView.Adapter get() {
        return provideInstance(viewProvider, listProvider);
    }

    public static RecyclerView.Adapter provideAdapter(
            PatternReListView view, List<ResPattern> patterns) {
        return Preconditions.checkNotNull(
                PatternListModule.provideAdapter(view, patterns),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PatternAdapterFactory create(
            Provider<PatternReListView> viewProvider, Provider<List<ResPattern>> listProvider) {
        return new PatternAdapterFactory(viewProvider, listProvider);
    }

    public static RecyclerView.Adapter provideInstance(
            Provider<PatternReListView> viewProvider, Provider<List<ResPattern>> listProvider) {
        // The same list object reaches both the adapter and its click handler, so row positions
        // and list indexes line up.
        return provideAdapter(viewProvider.get(), listProvider.get());
    }
}
