/*
 * Supplies the pattern list through one stateless shared factory. get(), provideResList() and
 * proxyProvideResList() all end in PatternListModule.provideResList, which returns a new empty
 * ArrayList that is checked for null before it is handed out.
 */
package com.velbedex.pattern_recognize.di.provider;

import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class PatternListFactory implements Factory<List<ResPattern>> {
    /**
     * create() returns this same object every time.
     */
    private static final PatternListFactory INSTANCE = new PatternListFactory();

    @Override
    public List<ResPattern> get() {
        return provideResList();
    }

    public static List<ResPattern> provideResList() {
        return Preconditions.checkNotNull(
                PatternListModule.provideResList(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PatternListFactory create() {
        return INSTANCE;
    }

    public static List<ResPattern> proxyProvideResList() {
        return provideResList();
    }
}
