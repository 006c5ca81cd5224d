/*
 * Declares the view and model interfaces for HardenInfoModel; the view adds getters for its own
 * and its host Activity, while the model adds nothing to IModel.
 */
package com.velbedex.harden_decode.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface HardenInfoContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface HardenInfoContractView extends IView {

        Activity getActivity();

        Activity getHostActivity();

    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface HardenInfoContractModel extends IModel {

    }
}
