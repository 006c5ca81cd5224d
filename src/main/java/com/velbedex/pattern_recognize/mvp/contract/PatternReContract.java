/*
 * MVP contract pairing an empty Model with a view that exposes its Activity, which SeeListModule
 * uses to read string resources.
 */
package com.velbedex.pattern_recognize.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface PatternReContract {

    interface Model extends IModel {
    }

    interface PatternReActivityView extends IView {
        Activity getActivity();
    }
}
