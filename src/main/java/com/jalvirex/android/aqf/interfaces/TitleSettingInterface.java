package com.jalvirex.android.aqf.interfaces;

/**
 * 宿主页面与其 Fragment 互相设置标题: 宿主把自己交给 Fragment, Fragment 再回调 setTitle。
 */
public interface TitleSettingInterface {

    void setInSelf(TitleSettingInterface titleSettingInterface);

    void setTitle(String title);
}
