/*
 * Routes taps on a stock chart screen to its StockChartFragment. Chart-period buttons switch the
 * fragment's shown child view by index. Minute-interval buttons pick a K-line period. The setting
 * and bottom function buttons open OthersListShowInfoActivity, passing extras that name the
 * fragment it should host; for web pages they also pass a URL built from a configured base address
 * plus the fragment's code, market, type, name and skin. Views are bound through register, which
 * picks the listener type by flag. Taps that set eventName also log one tracking event with the
 * branch's obj_id.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.config.ConfigManager;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.StockChartFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.others.TkHqWebLoadFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.StockSettingFragment;
import com.jalvirex.android.tk_hq_quotation.R;

/**
 * One instance serves as both click listener and checked-change listener, so register can bind it
 * to many views of the same fragment.
 */
public class StockChartFragmentController extends ListenerControllerAdapter
        implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Flag value that register treats as "bind this target as a RadioGroup".
     */
    public static final int ON_CHANGE = 10066321;
    /**
     * Set once in the constructor: the fragment supplies stock state and receives view switches,
     * and the activity is the context for starting screens and reading resources.
     */
    private StockChartFragment mFragment;
    private Activity mActivity;

    public StockChartFragmentController(StockChartFragment fragment, Activity activity) {
        mFragment = fragment;
        mActivity = activity;
    }

    @Override
    public void register(int flag, View target) {
        // A flag matching neither case falls to default, so that view gets no listener and its
        // taps do nothing here.
        switch (flag) {
            // click listener registration
            case ListenerController.LISTENER_ID_1:
                target.setOnClickListener(this);
                break;
            // The target is cast to RadioGroup, so passing any other view with this flag throws
            // ClassCastException.
            case ON_CHANGE:
                ((RadioGroup) target).setOnCheckedChangeListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // eventName is used as a flag: it stays 0 unless a branch sets it to 1, and only then is a
        // tracking event sent after the chain.
        int eventName = 0;
        String obj_id = "";
        // Each of the first five branches turns off refresh, shows child index 0 to 4 and resets
        // the minute button's label; for example, tapping week K shows index 3 and logs obj_id
        // ending 103015.
        if (v.getId() == R.id.fragment_chart_radio_fenshi) {
            mFragment.setIsNeedRefresh(false);
            mFragment.showFragment(0);
            mFragment.changRadioButtonLive(false,"分钟");
            eventName = 1;
            obj_id = "tk.hq.app.4.103012";
        } else if (v.getId() == R.id.fragment_chart_radio_five_fenshi) {
            mFragment.setIsNeedRefresh(false);
            mFragment.showFragment(1);
            mFragment.changRadioButtonLive(false,"分钟");
            eventName = 1;
            obj_id = "tk.hq.app.4.103013";
        } else if (v.getId() == R.id.fragment_chart_radio_dayk) {
            mFragment.setIsNeedRefresh(false);
            mFragment.showFragment(2);
            mFragment.changRadioButtonLive(false,"分钟");
            eventName = 1;
            obj_id = "tk.hq.app.4.103014";
        } else if (v.getId() == R.id.fragment_chart_radio_weekk) {
            mFragment.setIsNeedRefresh(false);
            mFragment.showFragment(3);
            mFragment.changRadioButtonLive(false,"分钟");
            eventName = 1;
            obj_id = "tk.hq.app.4.103015";
        } else if (v.getId() == R.id.fragment_chart_radio_monthk) {
            mFragment.setIsNeedRefresh(false);
            mFragment.showFragment(4);
            mFragment.changRadioButtonLive(false,"分钟");
            eventName = 1;
            obj_id = "tk.hq.app.4.103016";
        } else if (v.getId() == R.id.fragment_chart_radio_minutesk) {
            // This only opens the minute popup, so no event is sent; the real choice comes later
            // as a click on one of the min_select views below.
            mFragment.showMinPOP();
        } else if (v.getId() == R.id.fragment_hq_min_select_one) {
            // selectMin receives a period code, the interval as a string and a display label, e.g.
            // the 15-minute view passes 10, "15" and "15分"; the code is passed on unchanged for
            // the fragment to interpret.
            mFragment.selectMin(13, "1", "1分");
            eventName = 1;
            obj_id = "tk.hq.app.4.103017";
        } else if (v.getId() == R.id.fragment_hq_min_select_five) {
            mFragment.selectMin(9, "5", "5分");
            eventName = 1;
            obj_id = "tk.hq.app.4.103018";
        } else if (v.getId() == R.id.fragment_hq_min_select_fifteen) {
            mFragment.selectMin(10, "15", "15分");
            eventName = 1;
            obj_id = "tk.hq.app.4.103019";
        } else if (v.getId() == R.id.fragment_hq_min_select_thirty) {
            mFragment.selectMin(11, "30", "30分");
            eventName = 1;
            obj_id = "tk.hq.app.4.103020";
        } else if (v.getId() == R.id.fragment_hq_min_select_sixty) {
            mFragment.selectMin(12, "60", "60分");
            eventName = 1;
            obj_id = "tk.hq.app.4.103021";
        } else if (v.getId() == R.id.fragment_hq_min_select_one_head) {
            mFragment.selectMin(18, "120", "120分");
            eventName = 1;
            obj_id = "tk.hq.app.4.103021";
        } else if (v.getId() == R.id.fragment_chart_radio_profit) {
            // The profit tab shows index 6 and leaves eventName at 0, so no tracking event is
            // sent.
            mFragment.setIsNeedRefresh(false);
            mFragment.showFragment(6);
            mFragment.changRadioButtonLive(false,"分钟");
        } else if (v.getId() == R.id.fragment_chart_layout_setting) {
            // Only class names and simple values are passed, so the host activity must build
            // StockSettingFragment from the "fragmentPath" string; "location" is sent as 1.
            Intent intent = new Intent(mActivity, OthersListShowInfoActivity.class);
            intent.putExtra("fragmentPath", StockSettingFragment.class.getName());
            intent.putExtra("title", "五档位置设置");
            intent.putExtra("isNeedRefresh", false);
            intent.putExtra("isShowTitle", false);
            intent.putExtra("location", 1);
            mActivity.startActivity(intent);
        } else if(v.getId() == R.id.fragment_fenshi_bottom_function_buttons_znzg){//智能诊股
            //使用web页显示知能侦股
            Intent intent = new Intent(mActivity, OthersListShowInfoActivity.class);
            intent.putExtra("isShowTitle", true);
            intent.putExtra("isNeedRefresh", false);
            intent.putExtra("title", mActivity.getResources().getString(R.string.tk_hq_name_znzg));
            // Only the class name goes into the extra, so the host builds its own fragment from
            // that name.
            intent.putExtra("fragmentPath", TkHqWebLoadFragment.newInstance().getClass().getName());
            // The URL is the priority value of config key HQ_ZNTG_URL_HTTP, then a fixed page
            // path, then the fragment's code, market, type and name joined into the query exactly
            // as returned.
            String url = ConfigManager.getInstance().getAddressConfigBean("HQ_ZNTG_URL_HTTP").getPriorityValue() + "/znzg/zgDetails.html?code=" + mFragment.getCode() + "&market=" + mFragment.getMarket() + "&type=" + mFragment.getType() + "&name=" + mFragment.getName() + "&need_head=false&need_gotohq=false";
            // The literal is on the left, so a null skin string goes to the else branch without
            // throwing; only "night" selects black and any other value selects red.
            if ("night".equals(mFragment.getSkinStr())) {
                //夜间版本的字符串
                intent.putExtra("webUrl", url + "&skin="+"black");
            } else {
                intent.putExtra("webUrl", url + "&skin="+"red");

            }
            mActivity.startActivity(intent);
        }else if (v.getId() == R.id.fragment_fenshi_bottom_function_buttons_xskl){//相似K线
            Intent intent = new Intent(mActivity, OthersListShowInfoActivity.class);
            intent.putExtra("isShowTitle", true);
            intent.putExtra("isNeedRefresh", false);
            intent.putExtra("title", mActivity.getResources().getString(R.string.tk_hq_name_xskl));
            intent.putExtra("fragmentPath", TkHqWebLoadFragment.newInstance().getClass().getName());
            // Same build as the branch above with a different page path and an extra
            // need_search=false flag.
            String url = ConfigManager.getInstance().getAddressConfigBean("HQ_ZNTG_URL_HTTP").getPriorityValue() + "/xskx/similarKlineRes.html?code=" + mFragment.getCode() + "&market=" + mFragment.getMarket() + "&type=" + mFragment.getType() + "&name=" + mFragment.getName() + "&need_head=false&need_search=false&need_gotohq=false";
            if ("night".equals(mFragment.getSkinStr())) {
                //夜间版本的字符串
                intent.putExtra("webUrl", url + "&skin="+"black");
            } else {
                intent.putExtra("webUrl", url + "&skin="+"red");

            }
            mActivity.startActivity(intent);
        }else if (v.getId() == R.id.fragment_fenshi_bottom_function_buttons_lshk){//历史K线
            Intent intent = new Intent(mActivity, OthersListShowInfoActivity.class);
            intent.putExtra("isShowTitle", true);
            intent.putExtra("isNeedRefresh", false);
            intent.putExtra("title", mActivity.getResources().getString(R.string.tk_hq_name_lshk));
            intent.putExtra("fragmentPath", TkHqWebLoadFragment.newInstance().getClass().getName());
            // Same pattern again, pointing at the lshk page path.
            String url = ConfigManager.getInstance().getAddressConfigBean("HQ_ZNTG_URL_HTTP").getPriorityValue() + "/lshk/stockDetails.html?code=" + mFragment.getCode() + "&market=" + mFragment.getMarket() + "&type=" + mFragment.getType() + "&name=" + mFragment.getName() + "&need_head=false&need_search=false&need_gotohq=false";
            if ("night".equals(mFragment.getSkinStr())) {
                //夜间版本的字符串
                intent.putExtra("webUrl", url + "&skin="+"black");
            } else {
                intent.putExtra("webUrl", url + "&skin="+"red");

            }
            mActivity.startActivity(intent);
        }else if (v.getId() == R.id.fragment_fenshi_bottom_function_buttons_rzzj) {//融资资金
            Intent intent = new Intent(mActivity, OthersListShowInfoActivity.class);
            intent.putExtra("isShowTitle", true);
            intent.putExtra("isNeedRefresh", false);
            // Unlike the other web branches, the title here adds "-" and the stock name after the
            // resource string.
            intent.putExtra("title", mActivity.getResources().getString(R.string.tk_hq_name_rzzj) + "-" + mFragment.getName());
            intent.putExtra("fragmentPath", TkHqWebLoadFragment.newInstance().getClass().getName());
            // Uses the same base address key as the other web pages, with the rzrq page path.
            String url = ConfigManager.getInstance().getAddressConfigBean("HQ_ZNTG_URL_HTTP").getPriorityValue() + "/rzrq/buyDetails.html?code=" + mFragment.getCode() + "&market=" + mFragment.getMarket() + "&type=" + mFragment.getType() + "&name=" + mFragment.getName() + "&need_head=false&need_search=false&need_gotohq=false";
            if ("night".equals(mFragment.getSkinStr())) {
                //夜间版本的字符串
                intent.putExtra("webUrl", url + "&skin="+"black");
            } else {
                intent.putExtra("webUrl", url + "&skin="+"red");

            }
            mActivity.startActivity(intent);
        }

        // Runs once after the branch chain. The action ID is fixed, and obj_id is sent both as the
        // object ID and as the "i_obj_id" parameter.
        if (eventName != 0) {
            EventHelper.getInstance()
                    .setObjID(obj_id)
                    .setActionID("tk.hq.app.4.13001")
                    .addEventParamValue("i_obj_id", obj_id)
                    .putEvent(1);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
