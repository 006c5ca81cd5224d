/*
 * Declares empty view and model interfaces that only extend IView and IModel; HardenDecodeModel
 * implements the model one.
 */
package com.velbedex.harden_decode.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface HardenDecodeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface HardenDecodeContractView extends IView {

    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface HardenDecodeContractModel extends IModel {

    }
}
