/*
 * Activity-scoped model for the pattern screen with no data calls of its own; it passes the
 * repository manager to BaseModel and receives Gson and Application through field injection after
 * construction.
 */
package com.velbedex.pattern_recognize.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.velbedex.pattern_recognize.mvp.contract.PatternReContract;

import javax.inject.Inject;

@ActivityScope
public class PatternReActivityModel extends BaseModel implements PatternReContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public PatternReActivityModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroy both fields are null, so nothing may read them from this point on.
        this.gson = null;
        this.application = null;
    }
}
