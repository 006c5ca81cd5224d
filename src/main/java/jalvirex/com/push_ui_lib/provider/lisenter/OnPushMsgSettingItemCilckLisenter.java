package jalvirex.com.push_ui_lib.provider.lisenter;

/**
 * 推送 设置界面item点击事件传递监听
 */

public interface OnPushMsgSettingItemCilckLisenter {
    /**
     * 设置界面item点击事件
     * @param website
     * @return true : 登录界面
     */
    boolean onSettingItemCilck(String website);


    /**
     * 设置界面登录点击事件
     * @param tag
     */
    void startLoginActivity(String tag);
}
