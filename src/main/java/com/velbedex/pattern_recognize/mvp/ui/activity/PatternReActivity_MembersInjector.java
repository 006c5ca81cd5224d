/*
 * Copies Dagger-provided values into a PatternReActivity. The presenter goes through
 * BaseActivity's injector, then the titles list is written straight into the package-visible
 * titles field. Each call to injectFields asks both providers for a value.
 */
package com.velbedex.pattern_recognize.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.velbedex.pattern_recognize.mvp.presenter.PatternReActivityPresenter;

import dagger.MembersInjector;

import java.util.ArrayList;

import javax.inject.Provider;

public final class PatternReActivity_MembersInjector implements MembersInjector {
    private Provider<PatternReActivityPresenter> presenterProvider;
    /**
     * Supplies the list that becomes the activity's tab titles.
     */
    private Provider<ArrayList<String>> titlesProvider;

    public PatternReActivity_MembersInjector(Provider<PatternReActivityPresenter> presenterProvider, Provider<ArrayList<String>> titlesProvider) {
        this.presenterProvider = presenterProvider;
        this.titlesProvider = titlesProvider;

    }

    @Override
    public void injectMembers(Object instance) {
        // The raw interface passes an Object, so any instance that is not a PatternReActivity
        // fails this cast with a ClassCastException.
        injectFields((PatternReActivity) instance);
    }

    public void injectFields(PatternReActivity instance) {
        // The presenter is set before the titles. Both must be in place before initData builds the
        // pager.
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        injectTitles(instance, titlesProvider.get());
    }

    public static void injectTitles(PatternReActivity instance, ArrayList<String> titles) {
        instance.titles = titles;
    }
}
