/*
 * Activity-scoped model for HardenDecodeContract with no data methods: it passes the repository
 * manager to BaseModel, receives Gson and Application by field injection, and onDestroy nulls both
 * after BaseModel's cleanup.
 */
package com.velbedex.harden_decode.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.velbedex.harden_decode.mvp.contract.HardenDecodeContract;

import javax.inject.Inject;

@ActivityScope
public class HardenDecodeModel extends BaseModel implements HardenDecodeContract.HardenDecodeContractModel {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public HardenDecodeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
