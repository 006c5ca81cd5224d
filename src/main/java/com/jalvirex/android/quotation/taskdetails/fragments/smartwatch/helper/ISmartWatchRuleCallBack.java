package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.helper;

/**
 * Told by the rule input checks (SmartABSettingHelper) when an input changed, so that the screen
 * can enable or disable its "create" button.
 */
public interface ISmartWatchRuleCallBack {
    void checkIsCanCreate();
}
