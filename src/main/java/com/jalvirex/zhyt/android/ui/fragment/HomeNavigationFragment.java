package com.jalvirex.zhyt.android.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.adapter.HomeNavigationAdapter;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.views.RecycleViewDivider;

/**
 * 首页-导航页
 */
public class HomeNavigationFragment extends BaseFragment {

    @BindView(R.id.rv_navigation)
    RecyclerView mRvNavigation;
    private HomeNavigationAdapter navigationAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        // The navigation list is a 3-column grid.
        mRvNavigation.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        navigationAdapter = new HomeNavigationAdapter(getActivity());
        // The divider is 1 dp, converted to pixels for this screen, in color_EDEDED. It is added
        // before the adapter is set.
        mRvNavigation.addItemDecoration(new RecycleViewDivider(getActivity(), GridLayoutManager.HORIZONTAL, (int) ScreenUtil.dpToPx(getActivity(), 1), getResources().getColor(R.color.color_EDEDED)));
        mRvNavigation.setAdapter(navigationAdapter);
    }

    @Override
    protected void initData() {
        // Nothing is loaded here. The adapter is filled in its constructor or not at all.
        super.initData();


    }

    @Override
    protected void setListeners() {
        super.setListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_navigation;
    }
}
