/*
 * Activity-scoped model with no data methods of its own: it takes the repository manager in its
 * constructor, receives Gson and Application through field injection, and drops those two
 * references in onDestroy after the base class cleanup.
 */
package com.velbedex.quantity_nugget.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.velbedex.quantity_nugget.mvp.contract.QuantityNuggetContract;

import javax.inject.Inject;

@ActivityScope
public class QuantityNuggetModel extends BaseModel implements QuantityNuggetContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public QuantityNuggetModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
