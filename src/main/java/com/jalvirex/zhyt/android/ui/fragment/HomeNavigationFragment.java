/*
 * Builds the home navigation page: a three-column grid of four group headers, each followed by the
 * names of the menus from ConstantHelper.menuInfoList that belong to that group.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.jalvirex.zhyw.compoment.beens.HomepageMenuInfo;
import com.android.jalvirex.zhyw.compoment.beens.MenuInfo;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.adapter.HomeNavigationAdapter;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.views.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        mRvNavigation.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        navigationAdapter = new HomeNavigationAdapter(getActivity());
        // The dividers are 1 dp converted to pixels, in color_EDEDED.
        mRvNavigation.addItemDecoration(new RecycleViewDivider(getActivity(), GridLayoutManager.HORIZONTAL, (int) ScreenUtil.dpToPx(getActivity(), 1), getResources().getColor(R.color.color_EDEDED)));
        mRvNavigation.setAdapter(navigationAdapter);
    }

    @Override
    protected void initData() {
        // The app's menus under the four headings of AllFunctionFragment, each heading followed
        // by the menus whose codes belong to it.
        super.initData();
        // groups and codes are parallel arrays: codes[i] lists the menu codes shown under
        // groups[i], so codes 1, 13 and 8 appear under 基本面.
        String[] groups = {"基本面", "技术面", "资金面", "情绪面"};
        String[][] codes = {{"1", "13", "8"}, {"2", "4", "14", "12"}, {"5", "7", "6"}, {"3", "9", "10", "11"}};
        List<MenuInfo> items = new ArrayList<>();
        for (int i = 0; i < groups.length; i++) {
            MenuInfo head = new MenuInfo();
            head.setViewType(HomeNavigationAdapter.TYPE_HEAD);
            head.setMenu_group_name(groups[i]);
            items.add(head);
            // Within a group, menus keep the order of menuInfoList, not the order of codes. A menu
            // whose code is in no group is left out, and only its name is copied into the new
            // item.
            for (HomepageMenuInfo homepageMenuInfo : ConstantHelper.menuInfoList) {
                if (Arrays.asList(codes[i]).contains(homepageMenuInfo.getMenu_code())) {
                    MenuInfo menu = new MenuInfo();
                    menu.setMenu_name(homepageMenuInfo.getMenu_name());
                    items.add(menu);
                }
            }
        }
        // The adapter receives one flat list, with headers marked TYPE_HEAD, in a single call.
        navigationAdapter.setDataList(items);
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
