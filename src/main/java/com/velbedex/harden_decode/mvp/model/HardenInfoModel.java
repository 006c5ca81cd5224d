/*
 * Fragment-scoped model for HardenInfoContract that adds no data methods; the repository manager
 * goes to BaseModel, Gson and Application arrive by field injection, and onDestroy nulls them
 * after BaseModel's cleanup.
 */
package com.velbedex.harden_decode.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.velbedex.harden_decode.mvp.contract.HardenInfoContract;

import javax.inject.Inject;

@FragmentScope
public class HardenInfoModel extends BaseModel implements HardenInfoContract.HardenInfoContractModel {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public HardenInfoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
