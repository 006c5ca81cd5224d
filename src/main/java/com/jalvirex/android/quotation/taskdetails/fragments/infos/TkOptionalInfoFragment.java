/*
 * Shows three tabbed pages, each a new InfoFragment, inside a ViewPager fed by a
 * FragmentPagerAdapter on the child fragment manager. initObject copies optionalType and
 * customerName from this fragment's arguments into every page's arguments. It adds a per-page
 * serviceType (1, 5, 3) and catalogid ("1", "2", "3"), and fills titles in the same order.
 * initViews indexes titles and hands both lists to the adapter, so initObject and findViews must
 * run before it. Selecting a page sends a tracking event through EventHelper keyed to the page
 * index.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.views.NavigaterView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * 自选股-资讯
 */
public class TkOptionalInfoFragment extends BaseTkHqFragment implements BackPressInterface {

    private PagerAdapter pagerAdapter;
    /**
     * Kept parallel with titles: entry i of each list belongs to page i, and the adapter reads
     * both with the same position, so they must be filled together and stay the same length.
     */
    private ArrayList<TKFragment> fragments;
    private ArrayList<String> titles;
    private NavigaterView tabLayout;
    private ViewPager viewPager;

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_hq_optional_info;
    }

    @Override
    protected void initData() {
        // Sends one event with a fixed object ID each time initData runs, independent of the
        // arguments.
        EventHelper.getInstance().setObjID("tk.hq.app.2.101003").putEvent(2);
    }

    @Override
    protected void findViews() {
        tabLayout = (NavigaterView) root.findViewById(R.id.tf_optional_info_fragment_tablayout);
        viewPager = (ViewPager) root.findViewById(R.id.tf_optional_info_fragment_viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String objId;
                String name;
                // Positions 0 to 2 follow the order pages are added in initObject; any other index
                // falls back to the page-0 values.
                switch (position){
                    case 0:
                        objId = "tk.hq.app.2.101025";
                        name = "\u65b0\u95fb";
                        break;
                    case 1:
                        objId = "tk.hq.app.2.101026";
                        name = "\u516c\u544a";
                        break;
                    case 2:
                        objId = "tk.hq.app.2.101027";
                        name = "\u7814\u62a5";
                        break;
                    default:
                        objId = "tk.hq.app.2.101025";
                        name = "\u65b0\u95fb";
                        break;
                }
                // For example, selecting position 1 sends objId tk.hq.app.2.101026 with action
                // tk.hq.app.2.11006 and i_news_type set to the same string used as the second
                // tab's title.
                EventHelper.getInstance().setObjID(objId)
                        .setActionID("tk.hq.app.2.11006")
                        .addEventParamValue("i_news_type",name).putEvent(1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initObject() {
        // The bundle is used without a null check, so this fragment must be created with arguments
        // holding optionalType and customerName.
        Bundle bundle = getArguments();
        OptionalType optionalType = (OptionalType) bundle.getSerializable("optionalType");
        String customerName = bundle.getString("customerName");
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // Each page gets a fresh Bundle; the three blocks differ only in serviceType, catalogid
        // and title, and the title is also passed as catalogTitle.
        InfoFragment fragment = new InfoFragment();
        Bundle data = new Bundle();
        data.putSerializable("optionalType", optionalType);
        data.putString("customerName", customerName);
        data.putInt("serviceType", 1);
        data.putString("catalogid", "1");
        data.putString("catalogTitle", "\u65b0\u95fb");
        fragment.setArguments(data);
        fragments.add(fragment);
        titles.add("\u65b0\u95fb");

        fragment = new InfoFragment();
        data = new Bundle();
        data.putSerializable("optionalType", optionalType);
        data.putString("customerName", customerName);
        data.putInt("serviceType", 5);
        data.putString("catalogid", "2");
        data.putString("catalogTitle", "\u516c\u544a");
        fragment.setArguments(data);
        fragments.add(fragment);
        titles.add("\u516c\u544a");

        fragment = new InfoFragment();
        data = new Bundle();
        data.putSerializable("optionalType", optionalType);
        data.putString("customerName", customerName);
        data.putInt("serviceType", 3);
        data.putString("catalogid", "3");
        data.putString("catalogTitle", "\u7814\u62a5");
        fragment.setArguments(data);
        fragments.add(fragment);
        titles.add("\u7814\u62a5");
    }

    @Override
    protected void setListeners() {
        // Reads both views set in findViews, so findViews must run first.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    protected void initViews() {
        // The fixed indexes 0 to 2 assume initObject already put three titles in the list.
        tabLayout.addTab(titles.get(0));
        tabLayout.addTab(titles.get(1));
        tabLayout.addTab(titles.get(2));
        // setData must come before setAdapter, since getCount reads fragments.size() and would
        // fail on a null list.
        pagerAdapter.setData(fragments, titles);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setAutoFixSpace(true);
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Returns true for every activity and does nothing else.
        return true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are dropped after super.onDestroy, so initViews and setListeners must not run
        // afterward, as they would meet null fields.
        this.fragments = null;
        this.titles = null;
        this.pagerAdapter = null;
        this.tabLayout = null;
    }

    /**
     * Serves pages straight from the lists passed to setData; it keeps the outer fragment's list
     * references rather than copies, so changes to those lists show up here.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private ArrayList<TKFragment> fragments;
        private ArrayList<String> titles;

        public void setData(ArrayList<TKFragment> fragments, ArrayList<String> titles) {
            this.fragments = fragments;
            this.titles = titles;
        }

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
