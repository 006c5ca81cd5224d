/*
 * Routes UI events from the info details screen back into its activity. The caller first passes
 * each view to register with an id, and that id decides whether this one object becomes the view's
 * swipe listener or its click listener. onClick then branches on the clicked view's resource id.
 * The back image and a swipe-back both finish the activity. Each of the two text-size buttons
 * stores its size under one preference key, pushes that size to the activity in three calls and
 * records an analytics event.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.info.controller;

import android.view.View;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.quotation.taskdetails.activitys.info.InfoListDetailsActivity;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.tk_hq_quotation.R;

public class InfoListDetailsController extends ListenerControllerAdapter implements View.OnClickListener, SwipeBackLinearLayout.OnSwipeListener {
    /**
     * Passed to register to mark a SwipeBackLinearLayout; the view is cast without a check, so any
     * other view type registered with this id throws ClassCastException.
     */
    public static final int ON_SWIPE_BACK = 1000;

    private InfoListDetailsActivity mInfoListDetailsActivity;

    public InfoListDetailsController(InfoListDetailsActivity mInfoListDetailsActivity) {
        this.mInfoListDetailsActivity = mInfoListDetailsActivity;
    }

    @Override
    public void register(int i, View view) {
        switch (i) {
            case ON_SWIPE_BACK:
                ((SwipeBackLinearLayout) view).setOnSwipeListener(this);
                break;
            case ListenerController.LISTENER_ID_1:
                // Any view type works here, since setOnClickListener is defined on View itself.
                view.setOnClickListener(this);
                break;
            // Unknown ids attach nothing, so that view's events never reach this controller.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_info_list_details_back_img) {
            mInfoListDetailsActivity.finish();
        } else if (id == R.id.activity_info_list_details_simtext) {
            // Stores 14 under InfoList_TextSize, then updates the button state, the rendered size
            // as a float and the activity's temporary copy; the large-text branch below repeats
            // this with 18 and a different event parameter value.
            PreferencesUtil.putInt(mInfoListDetailsActivity, "InfoList_TextSize", 14);
            mInfoListDetailsActivity.changeTextBT(14);
            mInfoListDetailsActivity.changeTextSize(14.0F);
            mInfoListDetailsActivity.setTextSizeTemp(14);
            //埋点
            EventHelper.getInstance().setObjID("tk.hq.app.1.100008").
                    setActionID("tk.hq.app.1.10007").
                    addEventParamValue("i_type", "小").
                    putEvent(1);
        } else if (id == R.id.activity_info_list_details_bigtext) {
            PreferencesUtil.putInt(mInfoListDetailsActivity, "InfoList_TextSize", 18);
            mInfoListDetailsActivity.changeTextBT(18);
            mInfoListDetailsActivity.changeTextSize(18.0F);
            mInfoListDetailsActivity.setTextSizeTemp(18);
            //埋点
            EventHelper.getInstance().setObjID("tk.hq.app.1.100008").
                    setActionID("tk.hq.app.1.10007").
                    addEventParamValue("i_type", "大").
                    putEvent(1);

        }
    }

    @Override
    public void onSwip() {
        // A swipe-back ends the screen the same way the back image does.
        mInfoListDetailsActivity.finish();
    }

}
