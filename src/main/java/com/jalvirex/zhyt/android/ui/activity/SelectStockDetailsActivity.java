/*
 * Shows the details of one stock-selection strategy. It reads a serialized DataBean from the
 * intent, passes it to a SelectStockDetailsFragment, sets the strategy name as the title, and
 * fills up to two tag labels. Each label's background is chosen by matching the tag text. Any
 * failure along the way, such as missing data, closes the activity.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarDiaActivity;
import com.jalvirex.zhyt.android.beans.SelectStockBean;
import com.jalvirex.zhyt.android.ui.fragment.SelectStockDetailsFragment;
import com.velbedex.witinvest.commonsdk.helper.StatusBarHelper;

public class SelectStockDetailsActivity extends BaseBarDiaActivity {
    @Override
    protected void initViews() {
        //改变系统栏颜色，字体深色
        StatusBarHelper.compatTransStatusBar(this, Color.WHITE);
        // Passing true asks for dark status bar text, which pairs with the white bar color set
        // above.
        StatusBarHelper.setStatusBarTextColor(this, true);

        SelectStockDetailsFragment stockDetailsFragment = new SelectStockDetailsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        //获取数据
        SelectStockBean.DataBean dataBean = (SelectStockBean.DataBean) getIntent().getSerializableExtra("data");
        //传值
        Bundle bundle = new Bundle();  //创建Bundle对象
        // The same bean, under the same "data" key, is forwarded so the fragment reads it from its
        // arguments.
        bundle.putSerializable("data", dataBean);  //装入数据
        // Arguments are attached before the fragment is committed, so they are present when it
        // starts.
        stockDetailsFragment.setArguments(bundle); //传入Fragment

        try {
            // The fragment is committed first, with state loss allowed.
            transaction.replace(R.id.fl_activity_base_bar_container, stockDetailsFragment).commitAllowingStateLoss();
            // The base initViews runs before tvToolbarTitle, shortLine, shortFace and back are
            // used below.
            super.initViews();
            // If the intent had no "data" extra, dataBean is null and this call throws, which the
            // catch turns into finish.
            tvToolbarTitle.setText(dataBean.getStrategyName());
            String tags = dataBean.getTags();
            // A comma means two tags: the first names the line and goes in shortLine, the second
            // names the face and goes in shortFace. For example, "A,B" puts A in shortLine and B
            // in shortFace. Parts after the second are ignored.
            if (tags.contains(",")) {
                String[] split = tags.split(",");
                shortLine.setText(split[0]);
                // Only the three first-tag values matched here change the background; any other
                // text keeps the view's existing background.
                if (split[0].equals("短线")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select_corner_bg);
                } else if (split[0].equals("中线")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select2_corner_bg);
                } else if (split[0].equals("长线")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select3_corner_bg);
                }
                shortFace.setVisibility(View.VISIBLE);
                // This needs at least two parts. For input such as "A,", split drops the trailing
                // empty part and leaves one element, so this index throws and the activity
                // finishes.
                shortFace.setText(split[1]);
                // Four second-tag values are recognized here, each with its own shape drawable.
                if (split[1].equals("基本面")) {
                    shortFace.setBackgroundResource(R.drawable.shape_select1_corner_bg);
                } else if (split[1].equals("资金面")) {
                    shortFace.setBackgroundResource(R.drawable.shape_select4_corner_bg);
                } else if (split[1].equals("技术面")) {
                    shortFace.setBackgroundResource(R.drawable.shape_select6_corner_bg);
                }else if (split[1].equals("情绪面")) {
                    shortFace.setBackgroundResource(R.drawable.shape_select5_corner_bg);
                }
            } else {
                // With no comma there is only one tag, so the second label is hidden.
                shortFace.setVisibility(View.GONE);
                shortLine.setText(tags);
                // A single tag may be any of the seven values used in both slots above, and each
                // keeps the same drawable it gets there.
                if (tags.equals("短线")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select_corner_bg);
                } else if (tags.equals("中线")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select2_corner_bg);
                } else if (tags.equals("长线")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select3_corner_bg);
                } else if (tags.equals("基本面")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select1_corner_bg);
                } else if (tags.equals("资金面")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select4_corner_bg);
                } else if (tags.equals("技术面")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select6_corner_bg);
                }else if (tags.equals("情绪面")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select5_corner_bg);
                }
            }
            // Wired last, so if anything above throws, the back view gets no listener before
            // finish.
            back.setOnClickListener(v -> onBackClick(v));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 退出
     *
     * @param v
     */
    private void onBackClick(View v) {
        finish();
    }

}
