/*
 * Base activity for quotation screens. It attaches fragment controllers to the framework's task
 * scheduler and decides the status bar color from config values.
 */
package com.jalvirex.android.quotation.bases;

import android.content.Intent;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.utils.modules.IModule;
import com.jalvirex.android.tk_hq_quotation.R;

public abstract class BaseQuotationActivity extends BaseHQActivity {
    public static final int LEFT_RIGHT_ANIM = 0;//左右切换
    public static final int TOP_BOTTOM_ANIM = 1;//上下切换
    public static final int ALPHA_FADE_ANIM = 2;//淡入淡出

    private int animType = LEFT_RIGHT_ANIM;

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

    }

    @Override
    public void finish() {
        super.finish();

    }

    public void setAnimType(int animType) {
        this.animType = animType;
    }

    /**
     * The scheduler is set before the listener is registered under flag, and the context is set
     * last.
     */
    public void registerListener(int flag,
                                 IModule listener,
                                 BaseFragmentController controller) {
        controller.setTaskScheduler(JalvirexInitializer.getInstance().getScheduler());
        controller.register(flag, listener);
        controller.setContext(this);

    }

    @Override
    protected int initStatusBarColor() {
        // Only the exact string "true" selects the theme color. Any other value, including a
        // missing one, returns -1.
        if ("true".equals(QuotationConfigUtils.getConfigValue("IS_SHOW_STATUS_BAR_COLOR"))) {
            return R.color.tk_hq_theme_color;
        } else {
            return -1;
        }

    }


    @Override
    protected boolean enableStatusBarColor() {
        // The color stays enabled unless the config value is exactly "false", so a missing key
        // keeps it on.
        return !"false".equals(QuotationConfigUtils.getConfigValue("IS_NEED_SHOW_STATUS_BAR_COLOR"));
    }
}
