/*
 * Provides the two-entry string list from SeeListModule. get() obtains the PatternReActivityView
 * from its provider and passes it to provideSeeList, which reads both strings through the view's
 * activity. Each call builds a new ArrayList. create() only wraps the provider, and checkNotNull
 * turns a null module result into an exception with the fixed message.
 */
package com.velbedex.pattern_recognize.di.provider;

import com.velbedex.pattern_recognize.mvp.contract.PatternReContract.PatternReActivityView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

public final class SeeListFactory implements Factory<ArrayList<String>> {
    private final Provider<PatternReActivityView> viewProvider;

    public SeeListFactory(Provider<PatternReActivityView> viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public ArrayList<String> get() {
        return provideInstance(viewProvider);
    }

    public static ArrayList<String> provideSeeList(PatternReActivityView view) {
        return Preconditions.checkNotNull(
                SeeListModule.provideSeeList(view),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SeeListFactory create(Provider<PatternReActivityView> viewProvider) {
        return new SeeListFactory(viewProvider);
    }

    public static ArrayList<String> provideInstance(Provider<PatternReActivityView> viewProvider) {
        return provideSeeList(viewProvider.get());
    }
}
