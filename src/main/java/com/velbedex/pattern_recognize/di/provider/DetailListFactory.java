/*
 * Hands out the detail list from DetailListModule through one shared factory, because the list
 * needs no inputs. Every get() or proxy call makes a new empty ArrayList and checks that it is not
 * null.
 */
package com.velbedex.pattern_recognize.di.provider;

import com.velbedex.pattern_recognize.mvp.model.entity.ResDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DetailListFactory implements Factory<List<ResDetail>> {
    /**
     * One instance is enough because the factory holds no state.
     */
    private static final DetailListFactory INSTANCE = new DetailListFactory();

    @Override
    public List<ResDetail> get() {
        return provideDetailList();
    }

    public static List<ResDetail> provideDetailList() {
        return Preconditions.checkNotNull(
                DetailListModule.provideDetailList(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DetailListFactory create() {
        return INSTANCE;
    }

    public static List<ResDetail> proxyProvideDetailList() {
        return provideDetailList();
    }
}
