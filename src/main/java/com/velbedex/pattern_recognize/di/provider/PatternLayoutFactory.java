/*
 * Resolves the layout manager for the pattern list. get() takes the PatternReListView from its
 * provider, and PatternListModule.provideLayoutManager builds a LinearLayoutManager on the view's
 * getContext(). The static provideInstance and provideLayoutManager run the same steps without an
 * instance, and checkNotNull turns a null result into a NullPointerException with the message
 * shown.
 */
package com.velbedex.pattern_recognize.di.provider;

import android.support.v7.widget.RecyclerView;

import com.velbedex.pattern_recognize.mvp.contract.PatternReListContract.PatternReListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PatternLayoutFactory implements Factory<RecyclerView.LayoutManager> {
    private final Provider<PatternReListView> viewProvider;

    public PatternLayoutFactory(Provider<PatternReListView> viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public RecyclerView.LayoutManager get() {
        return provideInstance(viewProvider);
    }

    public static RecyclerView.LayoutManager provideLayoutManager(PatternReListView view) {
        return Preconditions.checkNotNull(
                PatternListModule.provideLayoutManager(view),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PatternLayoutFactory create(Provider<PatternReListView> viewProvider) {
        return new PatternLayoutFactory(viewProvider);
    }

    public static RecyclerView.LayoutManager provideInstance(Provider<PatternReListView> viewProvider) {
        return provideLayoutManager(viewProvider.get());
    }
}
