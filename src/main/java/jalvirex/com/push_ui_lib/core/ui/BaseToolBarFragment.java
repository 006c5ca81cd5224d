/*
 * Fragment counterpart to BaseToolBarActivity. InjectingFragment inflates the toolbar layout from
 * getLayoutId once and reuses it; this class fills its fl_content container with createContent and
 * passes the toolbar to onToolBarReady. The root view survives across onCreateView calls, so the
 * empty-container check and toolBarInitialized together make page creation and onToolBarReady
 * happen once per fragment instance.
 */
package jalvirex.com.push_ui_lib.core.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jalvirex.com.push_ui_lib.R;

/**
 * 创建带着统一Toolbar的View
 * 子布局文件id: R.id.fl_content
 */
public abstract class BaseToolBarFragment extends InjectingFragment {
    FrameLayout contentLayout;
    View toolBarView;
    private IToolBar toolBar;
    private boolean toolBarInitialized = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        setupViews(content, inflater, savedInstanceState);
        return content;
    }

    private void setupViews(View view, LayoutInflater inflater, final Bundle savedInstanceState) {
        if (contentLayout == null) {
            contentLayout = (FrameLayout) view.findViewById(R.id.fl_content);
        }
        if (toolBarView == null) {
            toolBarView = view.findViewById(R.id.toolbar);
        }
        // When the cached root is returned again after the view was destroyed, the container
        // already holds the page, so createContent is skipped and the old page is kept.
        if (contentLayout.getChildCount() == 0) {
            View content = createContent(inflater, savedInstanceState);
            contentLayout.addView(content);
        }

        if (!toolBarInitialized) {
            toolBarInitialized = true;
            onToolBarReady(getToolBar());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_custom_toolbar_layout;
    }

    protected abstract View createContent(LayoutInflater li, Bundle savedInstanceState);

    protected void onToolBarReady(final IToolBar toolBar) {
    }

    /**
     * 获取容器（一个Toolbar）
     *
     * @return
     */
    public IToolBar getToolBar() {
        // toolBarView is captured in setupViews, so calling this before onCreateView passes null
        // into CustomToolBarImpl, whose constructor then fails.
        if (toolBar == null) {
            toolBar = new CustomToolBarImpl(getActivity(), toolBarView);
        }
        return toolBar;
    }
}
