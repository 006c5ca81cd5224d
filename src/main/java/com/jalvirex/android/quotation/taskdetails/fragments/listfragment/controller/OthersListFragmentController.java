/*
 * Handles taps on entries in a list of other quote sections and turns each tap into a screen
 * launch plus an analytics event. register wires this object in as a module's item or view click
 * listener, depending on the type code. onItemClick does the work: it reads a
 * QuotationListOthersBean and may record a click time in preferences. It then starts
 * OthersListShowInfoActivity with either the entry's own Fragment path or ListMoreFragment, and
 * reports the tap through EventHelper. The refresh and view-click callbacks have empty bodies.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.controller;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.bean.QuotationListOthersBean;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.quotation.bases.BaseFragmentController;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.ListMoreFragment;
import com.jalvirex.android.quotation.utils.modules.IModule;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;

/**
 * 其他行情列表Fragment事件控制器
 */
public class OthersListFragmentController extends BaseFragmentController implements IModule.OnItemClickListener, IModule.OnViewClickListener,
    PullToRefreshBase.OnRefreshListener {

    public static final int ON_PULL_TO_REFRESH = 999;

    @Override
    public void register(int type, IModule module) {
        // Type 1001 attaches this controller as the item listener and 1002 as the view listener;
        // any other type leaves the module untouched.
        switch (type) {
            case 1001:
                module.setOnItemClickListener(this);
                break;
            case 1002:
                module.setOnViewClickListener(this);

                break;
            default:
                break;
        }
    }

    @Override
    public void register(int type, View view) {

    }

    @Override
    public void onItemClick(IModule module, Object data) {
        // 数据
        QuotationListOthersBean mData = (QuotationListOthersBean) data;
        // Only a flag value of "1" stores the current time under a fixed preferences key. Other
        // values, including null, skip this step, because equals is called on the literal.
        if ("1".equals(mData.getMarkNewDisPlay())) {
            //记录知道了点击事件
            PreferencesUtil.putLong(JalvirexInitializer.getInstance().getContext(),
                "TK_HQ_LIST_YD_ICON_CLICK_TIME", System.currentTimeMillis());
        }

        // A class path ending in "Fragment" or "Fragment_new" is opened directly by passing that
        // path to the host activity. A null path or any other suffix falls through to the generic
        // ListMoreFragment branch.
        if (mData.getClassPath() != null
            && (mData.getClassPath().endsWith("Fragment") || mData.getClassPath().endsWith("Fragment_new"))) {   //跳转到Native
            Intent i = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
            i.putExtra("title", mData.getDescription());
            i.putExtra("fragmentPath", mData.getClassPath());
            i.putExtra("type",mData.getType());
            // The new-task flag lets startActivity be called from the initializer's context, which
            // is not assumed to be an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JalvirexInitializer.getInstance().getContext().startActivity(i);
        } else {
            Intent i = null;
            try {
                i = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
                i.putExtra("fragmentPath", ListMoreFragment.class.getName());
                i.putExtra("isShowTitle", false);
                i.putExtra("title", mData.getDescription());
                // parseInt runs inside the try, so a non-numeric type throws. The activity is then
                // not started, and execution continues to the analytics step.
                i.putExtra("serviceType",Integer.parseInt(mData.getType()));
                String paramType = mData.getParamType();
                // A paramType such as "A|B" yields "B" when the data source type is 2 and "A"
                // otherwise. Without a "|", the value is passed through unchanged, even when it is
                // empty or null.
                if(!TextUtils.isEmpty(paramType)&&paramType.contains("|")){
                    String[] paramTypes = paramType.split("\\|");
                    i.putExtra("request_type", DataSource.getInstance().getSourceType() == 2 ? paramTypes[1] : paramTypes[0]);
                }else{
                    i.putExtra("request_type",paramType);
                }
                i.putExtra("currentIndex", mData.getCurrentIndex());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JalvirexInitializer.getInstance().getContext().startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 统计埋点
        EventHelper eventHelper = EventHelper.getInstance();
        // Action and object IDs are set only when non-empty, and the event is sent even when the
        // launch above failed.
        if (!TextUtils.isEmpty(mData.getActionId())) {
            eventHelper.setActionID(mData.getActionId());
        }
        if (!TextUtils.isEmpty(mData.getObjectId())) {
            eventHelper.setObjID(mData.getObjectId());
        }
        if (!TextUtils.isEmpty(mData.getMdParams())) {
            String jsonStr = mData.getMdParams();
            // mdParams is read as key:value pairs separated by "|". For example, "a:1|b:2" adds
            // a→1 and b→2, while a single "a:1" goes to the else branch and adds one pair.
            if (jsonStr.indexOf("|") > 0) {
                String[] array = jsonStr.split("\\|");
                for (int i = 0; i < array.length; i++) {
                    String vv = array[i];
                    String[] values = vv.split(":");
                    eventHelper.addEventParamValue(values[0], values[1]);
                }
            } else {
                String[] arrays = jsonStr.split(":");
                eventHelper.addEventParamValue(arrays[0], arrays[1]);
            }
        }
        eventHelper.putEvent(1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onViewClick(IModule module, View view, String data) {
    }

}
