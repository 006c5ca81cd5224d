/*
 * Base activity that registers itself with JalvirexInitializer under its simple class name from
 * onCreate until onDestroy. It also applies the status-bar mode set in the push options. The mode
 * is read before super.onCreate, and any value other than 1 or 2 leaves the status bar unchanged.
 */
package jalvirex.com.push_ui_lib.core.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.im.push.TKConfigManager;

import jalvirex.com.push_ui_lib.core.utils.QMUIStatusBarHelper;

public abstract class BasePushActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int statusBarLightMode = TKConfigManager.getInstance().getPushOptions().getStatusBarLightMode();
        super.onCreate(savedInstanceState);
        JalvirexInitializer.getInstance().pushActivity(getClass().getSimpleName(), this);
        // 1: 浅色状态栏模式, 2: 深色状态栏模式
        if (statusBarLightMode == 1) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else if (statusBarLightMode == 2) {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registry key is the simple class name, so two live instances of one activity class
        // use the same key.
        JalvirexInitializer.getInstance().popActivity(getClass().getSimpleName());
    }
}
