/*
 * Hosts a two-page pager of stock-change child fragments that share one selected date, which is
 * also shown in a header text view. initObject builds the child list and its adapter and seeds the
 * date from DateFormantUtil.getStringDateShort, and initViews then binds the pager to the tab
 * strip. The filter button opens a wheel date picker, which is built on first use and kept;
 * confirming a date passes it through setSelectTime to the header and to every child. The setting
 * button launches a host activity that is told, by class name, to load StockChangeSettingFragment.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.stockchage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.DateFormantUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.views.NavigaterView;
import com.jalvirex.android.quotation.views.utilView.WheelDataPickerDialog;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;

public class StockChangeFragment extends BaseTkHqFragment implements View.OnClickListener, BackPressInterface {

    private View backImg;
    private TextView timeTv;
    private ImageView filterImg;
    private ImageView settingImg;
    private NavigaterView navigaterView;
    private ViewPager viewPager;

    /**
     * Date string shared with every child page. Characters 0–3, 5–6 and 8–9 are parsed as year,
     * month and day when the picker is built, so it must keep that fixed layout, with one
     * separator character at index 4 and at index 7.
     */
    private String selectTime;
    private String tempSelectTime;

    private PagerAdapter pagerAdapter;
    private Dialog dataPickerDialog;

    /**
     * The same list instance goes to the adapter through setDates, so it is both the set of pager
     * pages and the set of targets updated by setSelectTime. Each entry must also be a Fragment,
     * because the adapter's getItem casts it.
     */
    private ArrayList<StockChangeChildTaskContract.IStockChangeChildView> fragmentList;

    @Override
    public int obtainLayoutId() {
        return R.layout.tk_hq_stock_change_fragment_layout;
    }

    @Override
    public void initObject() {
        // initViews reads pagerAdapter and selectTime, so this must run first. List order is page
        // order: the child created with 2 is page 0 and the child created with 1 is page 1,
        // matching the order in which initViews adds the two tabs. Both start with the same date.
        fragmentList = new ArrayList<>();
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        selectTime = DateFormantUtil.getStringDateShort();
        fragmentList.add(StockChangeChildFragment.newInstance(2, selectTime));
        fragmentList.add(StockChangeChildFragment.newInstance(1, selectTime));
        pagerAdapter.setDates(fragmentList);
    }

    @Override
    protected void findViews() {
        backImg = root.findViewById(R.id.tk_hq_stockChange_back_img);
        timeTv = (TextView) root.findViewById(R.id.tk_hq_stockChange_timeTv);
        filterImg = (ImageView) root.findViewById(R.id.tk_hq_stockChange_filter_img);
        settingImg = (ImageView) root.findViewById(R.id.tk_hq_stockChange_setting_img);
        navigaterView = (NavigaterView) root.findViewById(R.id.tk_hq_stockChange_nav);
        viewPager = (ViewPager) root.findViewById(R.id.tk_hq_stockChange_vp);
    }

    @Override
    protected void setListeners() {
        backImg.setOnClickListener(this);
        filterImg.setOnClickListener(this);
        settingImg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Loads the drawable through the skin resources, shows it untinted, then replaces it with a
     * tinted copy of the given color.
     */
    public void changeSVGColor(final ImageView imageView, final int drawableId, final int color) {
        Drawable drawable = SkinCompatResources.getInstance().getDrawable(drawableId);
        imageView.setImageDrawable(drawable);
        Drawable.ConstantState dc = drawable.getConstantState();
        // A copy is made from the constant state when one exists, and mutate() gives it its own
        // state. Without this, the tint could spread to other drawables that share the same
        // resource state.
        Drawable tinted = DrawableCompat.wrap(dc == null ? drawable : dc.newDrawable()).mutate();
        // Gives the copy the original's intrinsic size, so it draws at the same dimensions as the
        // untinted drawable.
        tinted.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        DrawableCompat.setTint(tinted, color);
        imageView.setImageDrawable(tinted);
    }

    @Override
    protected void initViews() {
        // Tints the settings icon opaque white. The header text shows the date that initObject
        // seeded.
        changeSVGColor(settingImg, R.drawable.ic_tk_hq_add_options_setting_icon_svg, Color.parseColor("#FFFFFFFF"));
        timeTv.setText(selectTime);
        navigaterView.addTab("沪深市场");
        navigaterView.addTab("我的自选");
        navigaterView.setAutoFixSpace(true);
        viewPager.setAdapter(pagerAdapter);

        navigaterView.setupWithViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Handles the back, filter and setting buttons by view id. Any other id does nothing.
        int id = v.getId();
        if (id == R.id.tk_hq_stockChange_back_img) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (id == R.id.tk_hq_stockChange_filter_img) {
            // The dialog is built only on the first click. Its initial year, month and day
            // therefore come from selectTime as it is at that moment, and later clicks show the
            // same dialog again.
            if (dataPickerDialog == null) {
                // A one-element array lets the date-change lambda store the picked date even
                // though a captured local must be effectively final. The array starts at the
                // current date, so confirming without scrolling keeps that date.
                final String[] selectedTime = new String[1];
                selectedTime[0] = selectTime;
                Context mContext = v.getContext();
                dataPickerDialog = WheelDataPickerDialog.showDatePicker(mContext,
                        (picker, date) -> selectedTime[0] = DateFormantUtil.dateToStr(date),
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first button only closes the dialog, so a date picked on the wheel
                        // is dropped and selectTime stays as it was.
                        dataPickerDialog.cancel();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dataPickerDialog.cancel();
                        // The second button applies the last picked date to the header and all
                        // child pages.
                        setSelectTime(selectedTime[0]);
                        if (dataPickerDialog != null) {
                            dataPickerDialog.dismiss();
                        }
                    }
                }, -14, 0, NumberUtils.parseInt(selectTime.substring(0, 4)), NumberUtils.parseInt(selectTime.substring(5, 7)), NumberUtils.parseInt(selectTime.substring(8, 10)));
            }
            // Shows the dialog only when it is not already visible, so repeated taps do not stack
            // show calls.
            if (!dataPickerDialog.isShowing()) {
                dataPickerDialog.show();
            }
        } else if (id == R.id.tk_hq_stockChange_setting_img) {
            Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
            intent.putExtra("fragmentPath", StockChangeSettingFragment.class.getName());
            intent.putExtra("isShowTitle", false);
            // The activity is started from the context held by JalvirexInitializer rather than
            // from this fragment's activity, and starting from a non-activity context needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JalvirexInitializer.getInstance().getContext().startActivity(intent);
        }
    }

    /**
     * Stores the new date, updates the header, and forwards the date to every child in
     * fragmentList in list order.
     */
    private void setSelectTime(String selectTime) {
        this.selectTime = selectTime;
        timeTv.setText(selectTime);
        for (StockChangeChildTaskContract.IStockChangeChildView tempView : fragmentList) {
            tempView.setSelectTime(selectTime);
        }
    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean onBackPressed(Activity activity) {
        return true;
    }

    private class PagerAdapter extends FragmentPagerAdapter {
        private ArrayList<StockChangeChildTaskContract.IStockChangeChildView> fragments;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Keeps the caller's list by reference, so later changes to that list change what the
         * pager shows.
         */
        public void setDates(ArrayList<StockChangeChildTaskContract.IStockChangeChildView> fragments) {
            this.fragments = fragments;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            // Casts the child view back to Fragment. Any entry that is not a Fragment subclass
            // would fail here.
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            // Reports zero pages until setDates has been called, so the pager can be bound safely
            // before data is set.
            return fragments == null ? 0 : fragments.size();
        }
    }
}
