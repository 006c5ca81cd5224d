/*
 * Dagger module that supplies the tab titles for the harden info screen, reading them from string
 * resources through the view's activity.
 */
package com.velbedex.harden_decode.di2;

import com.jess.arms.di.scope.FragmentScope;
import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.mvp.contract.HardenInfoContract;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;

/**
 * 信息, 阅读, 统计的Tab Tab页面 module
 */
@Module
public abstract class HardenTabModule {

    @FragmentScope
    @Provides
    static ArrayList<String> provideTabTitles(HardenInfoContract.HardenInfoContractView view) {
        // Insertion order sets the tab order: hd_harden_info, then hd_history_review, then
        // hd_quantity_analyze, three titles in all.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(view.getActivity().getString(R.string.hd_harden_info));
        titles.add(view.getActivity().getString(R.string.hd_history_review));
        titles.add(view.getActivity().getString(R.string.hd_quantity_analyze));
        return titles;
    }

}
