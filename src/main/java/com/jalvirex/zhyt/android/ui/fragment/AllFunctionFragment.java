/*
 * Builds a grouped menu screen from the shared menu list in ConstantHelper. Each item is sorted by
 * its menu code into one of four named groups. For each group a title row is inflated, followed by
 * rows of up to four icon cells, all added to itemLayout. An icon's address is the configured file
 * base address followed by the item's image path, and a tap hands the item to MemberJumpHelper.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.zhyw.compoment.beens.HomepageMenuInfo;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.helper.MemberJumpHelper;
import com.jalvirex.zhyt.android.views.EquityItemView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AllFunctionFragment extends BaseFragment{
    @BindView(R.id.item_layout)
    LinearLayout itemLayout;
    /**
     * A LinkedHashMap keeps insertion order, so the groups appear on screen in the order they are
     * put below.
     */
    private Map<String, List<HomepageMenuInfo>> menuGroups;
    private String fileUrl;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        List<HomepageMenuInfo> menuInfoList = ConstantHelper.menuInfoList;
        // If the config lookup returns null, string concatenation later turns the icon addresses
        // into "null" followed by the image path.
        fileUrl = ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL");
        menuGroups = new LinkedHashMap<>();
        List<HomepageMenuInfo> menuGroup0 = new ArrayList<>();
        List<HomepageMenuInfo> menuGroup1 = new ArrayList<>();
        List<HomepageMenuInfo> menuGroup2 = new ArrayList<>();
        List<HomepageMenuInfo> menuGroup3 = new ArrayList<>();
        // Each item lands in at most one group, and codes not listed here are dropped. A null menu
        // code throws on equals.
        for (HomepageMenuInfo homepageMenuInfo : menuInfoList) {
            String menuCode = homepageMenuInfo.getMenu_code();
            if (menuCode.equals("1") || menuCode.equals("13") || menuCode.equals("8")) {
                menuGroup0.add(homepageMenuInfo);
            }else if (menuCode.equals("2") || menuCode.equals("4") || menuCode.equals("14") || menuCode.equals("12")) {
                menuGroup1.add(homepageMenuInfo);
            }else if (menuCode.equals("5") || menuCode.equals("7") || menuCode.equals("6")) {
                menuGroup2.add(homepageMenuInfo);
            }else if (menuCode.equals("3") || menuCode.equals("9") || menuCode.equals("10") || menuCode.equals("11"))
                menuGroup3.add(homepageMenuInfo);
        }
        menuGroups.put("基本面",menuGroup0);
        menuGroups.put("技术面",menuGroup1);
        menuGroups.put("资金面",menuGroup2);
        menuGroups.put("情绪面",menuGroup3);
        // Every group gets a title, so an empty group still shows its heading with no rows under
        // it.
        for (String group : menuGroups.keySet()) {
            LinearLayout titleLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.all_function_title,
                    itemLayout,false);
            TextView titleTv = titleLayout.findViewById(R.id.title_tv);
            titleTv.setText(group);
            itemLayout.addView(titleLayout);
            List<HomepageMenuInfo> groupList = menuGroups.get(group);
            addMenuRows(groupList);
        }
    }

    private void addMenuRows(List<HomepageMenuInfo> menuInfoList) {
        int menuSize = menuInfoList.size();
        if (menuSize == 0) {
            return;//如果这一组没内容，则直接返回
        }
        //每行显示4个，每个显示Item占了两个位置，所以行数 = (总Item数-1) / 每行显示个数(4) + 1
        int row = (menuSize - 1) / 4 + 1;
        for (int i = 0; i < row; i++) {
            //添加一行，添加Item
            LinearLayout itemRow = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.equity_item_layout, itemLayout,false);
            for (int j = 0; j < 4; j++) {
                // For example, row 1, column 2 maps to list index 6.
                int index = j + i*4;
                if (index < menuSize) {//如果该Item有值则设置
                    HomepageMenuInfo menuInfo = menuInfoList.get(index);
                    // The row layout's item views sit at child indexes 0, 2, 4 and 6.
                    EquityItemView view = (EquityItemView) itemRow.getChildAt(j*2);
                    view.setTxt(menuInfo.getMenu_name());
                    // Only filled cells are made visible. The unused cells of a last row keep
                    // their inflated state, such as the last cell of row 2 when there are 7 items.
                    view.setVisibility(View.VISIBLE);
                    String url = fileUrl + menuInfo.getImage_url();
                    view.setImg(url);
                    // Each lambda captures its own menuInfo, so every cell jumps to its own item.
                    view.setOnClickListener(view1 -> jumpToMenu(menuInfo, view1));
                }
            }
            itemLayout.addView(itemRow);
        }
    }

    /**
     * 根据配置跳转
     */
    private void jumpToMenu(HomepageMenuInfo menuInfo, View view) {
        MemberJumpHelper.jumpToTarget(menuInfo, getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_function;
    }
}
