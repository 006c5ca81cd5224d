/*
 * Describes how the detail activity's list parts are built in an activity-scoped graph. They are
 * an initially empty BaseDetail list, a DetailAdapter built over that list, and a
 * LinearLayoutManager tied to the host activity of QNDetailContract.View2.
 */
package com.velbedex.quantity_nugget.di.module;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;
import com.velbedex.quantity_nugget.mvp.contract.QNDetailContract;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BaseDetail;
import com.velbedex.quantity_nugget.mvp.ui.adapter.DetailAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 此类提供详情activity的RecyclerView所需的依赖
 * ================================================
 */
@Module
public abstract class RecyclerModule {
    @ActivityScope
    @Provides
    static List<BaseDetail> provideList() {

        // Starts as an empty mutable ArrayList.
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static RecyclerView.Adapter provideAdapter(List<BaseDetail> list) {
        return new DetailAdapter(list);
    }

    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(QNDetailContract.View2 view) {
        // The single-argument constructor gives vertical orientation, unlike the horizontal banner
        // layout.
        return new LinearLayoutManager(view.getHostActivity());
    }
}
