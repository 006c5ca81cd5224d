package com.jalvirex.android.quotation.taskdetails.fragments.setting;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvirex.android.quotation.bases.BasePresenter;
import com.jalvirex.android.quotation.bases.BaseView;
import com.jalvirex.android.quotation.views.SwitchView;

/**
 * Contract between the presenter and the view of the average settings page. The view saves both
 * the input values and the switch states.
 */
public interface StockSettingAverageContract {

    interface StockSettingAveragePresenter extends BasePresenter{
        /**
         * These four event codes are distinct from one another. A new code must not reuse any of
         * them.
         */
        int ON_TEXT_CHANGE = 2454;
        int ON_STATE_CHANGE = 2456;
        int ON_CHECKED_CHANGE = 2455;
        int ON_FOCUS_CHANGE = 2457;

        /**
         * 检查输入值得合法性
         * @param editText 输入框数据
         * @param iv_toggle switchView状态
         * @return boolean
         */
        boolean checkInputLegal(EditText editText, SwitchView iv_toggle);
    }

    /**
     * The view maps each switch id to its associated input view and preference key, and saves the
     * value and switch changes the presenter reports.
     */
    interface StockSettingAverageView  extends BaseView<StockSettingAveragePresenter> {


        /**
         * 改变跟随的inputview的字体颜色
         *
         * @param etView inputView
         * @param visibility 是否显示
         */
        void changeInputViewTextColor(TextView etView, int visibility);

        /**
         * 设置inputview初始化状态
         *
         * @param view  inputview
         * @param associatedId switch id绑定inputview id
         * @param isChecked 是否开启
         * @param switchView switchView
         */
        void initInputSwitchView(TextView view, int associatedId, boolean isChecked,SwitchView switchView,int defaultValue);

        /**
         * 根据跟跟switchview的id获取到key
         * @param variable id
         * @return key
         */
        String getKayByAssociatedViewId(int variable);

        /**
         * 根据跟跟switchview的id获取到跟随的view
         * @param associatedId  id
         * @return view
         */
        View getViewByAssociatedViewId(int associatedId);

        /**
         * Shows a tip dialog built from three pieces of text: left, middle and right.
         */
        void showTipDialog(String left, String middle, String right);

        Context getContext();

        /**
         * 改变switchview的状态
         * @param switchView  view
         * @param isChecked true/false
         */
        void setToggleViewStatus(SwitchView switchView, boolean isChecked);


        /**
         * 回调设置改变
         * @param key string
         * @param value int
         */
        void doMaQekouCheckChangeSave(String key, int value);

        /**
         * 保存开关的状态
         * @param key value.key
         * @param value true/false
         */
        void doMaSwitchCheckChangeSave(String key, boolean value);
    }

}
