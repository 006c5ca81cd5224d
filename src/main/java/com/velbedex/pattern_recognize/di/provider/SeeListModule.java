/*
 * Builds an ArrayList holding the strings pr_see_up and then pr_see_down, read through the view's
 * activity, so index 0 holds the first and index 1 the second.
 */
package com.velbedex.pattern_recognize.di.provider;

import com.jess.arms.di.scope.ActivityScope;
import com.velbedex.pattern_recognize.R;
import com.velbedex.pattern_recognize.mvp.contract.PatternReContract.PatternReActivityView;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;

@Module
public abstract class SeeListModule {

    @ActivityScope
    @Provides
    static ArrayList<String> provideSeeList(PatternReActivityView view) {
        ArrayList<String> seeList = new ArrayList<>();
        seeList.add(view.getActivity().getString(R.string.pr_see_up));
        seeList.add(view.getActivity().getString(R.string.pr_see_down));
        return seeList;
    }
}
