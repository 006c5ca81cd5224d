/*
 * Base activity whose window content is a shared layout, with or without a toolbar, wrapping the
 * page view from createPageContent. InjectingActivity's onCreate calls createContentView and sets
 * the result. After that, this class's onCreate passes the toolbar to onToolBarReady and fetches
 * the click-statistics listener. setHasToolBar only changes the layout if it is called before
 * createContentView runs, that is, before super.onCreate reaches InjectingActivity.
 */
package jalvirex.com.push_ui_lib.core.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.utils.LogUtils;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.provider.TKPushClickStatisticProvider;
import jalvirex.com.push_ui_lib.provider.lisenter.OnStatisticCilckLisenter;

/**
 * 创建带着统一Toolbar的View
 * 子布局文件id: R.id.fl_content
 */
public abstract class BaseToolBarActivity extends InjectingActivity {
    private FrameLayout contentLayout;
    private IToolBar toolBar;
    private View contentView;
    private boolean hasToolBar = true; //是否包含顶部标题栏
    public OnStatisticCilckLisenter statisticListener;

    protected abstract View createPageContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //activity在后台被系统回收后重新进入时，重新打开app启动页面
        if (savedInstanceState != null) {
            // The launch intent is started in a new task and the current process is killed at
            // once, so the saved state is discarded rather than restored into this page.
            LogUtils.d("push_savedInstanceState", "activity在后台被系统回收" + ",重启app");
            Intent i = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        super.onCreate(savedInstanceState);
        // createContentView has already run inside the superclass onCreate at this point, so
        // contentView exists and getToolBar can find the toolbar. Without a toolbar,
        // onToolBarReady receives null.
        onToolBarReady(getToolBar());

        statisticListener = TKPushClickStatisticProvider.getInstance().getOnStatisticCilckLisenter();

        // This only logs the current red-dot count; no badge is applied here.
        Log.d("pushNotify", "ShortcutBadger.applyCount:" + TKPush.getInstance().getRedDot());
    }

    //根据是否存在toolbar顶部标题栏选择布局
    @Override
    protected View createContentView() {
        if (hasToolBar) {
            contentView = View.inflate(this, R.layout.base_custom_toolbar_layout, null);
            contentLayout = (FrameLayout) contentView.findViewById(R.id.fl_content);
        } else {
            contentView = View.inflate(this, R.layout.base_custom_notoolbar_layout, null);
            contentLayout = (FrameLayout) contentView.findViewById(R.id.fl_notitlecontent);
        }
        // Clearing the container first leaves exactly one child in it, the page view.
        contentLayout.removeAllViews();
        contentLayout.addView(createPageContent());
        return contentView;
    }

    protected void onToolBarReady(IToolBar toolBar) {
    }

    /**
     * 获取容器（一个Toolbar）
     *
     * @return
     */
    public IToolBar getToolBar() {
        // Callers and onToolBarReady overrides must handle null when the toolbar-less layout was
        // chosen.
        if (!hasToolBar){
            return null;
        }
        // The wrapper is built once and cached, around the R.id.toolbar view inside the current
        // contentView.
        if (toolBar == null) {
            View toolBarView = contentView.findViewById(R.id.toolbar);
            toolBar = new CustomToolBarImpl(this, toolBarView);
        }
        return toolBar;
    }

    /**
     * 是否含有顶部标题栏
     *
     * @param hasToolBar
     */
    public void setHasToolBar(boolean hasToolBar) {
        this.hasToolBar = hasToolBar;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
