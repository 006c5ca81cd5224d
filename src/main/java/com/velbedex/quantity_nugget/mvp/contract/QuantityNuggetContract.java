/*
 * Declares a screen whose view only exposes its host activity and whose model adds no methods.
 */
package com.velbedex.quantity_nugget.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface QuantityNuggetContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {

        Activity getHostActivity();
    }

    interface Model extends IModel {
    }
}
