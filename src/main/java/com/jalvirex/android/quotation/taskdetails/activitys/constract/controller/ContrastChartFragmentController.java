/*
 * Routes taps on the contrast-chart screen to its ContrastChartFragment. register attaches this
 * object as the click listener of controls registered as type 1, and as the item listener of
 * GridViews registered as type 4. A click on one of six range buttons switches the fragment to
 * page 0–5 and records an event. A tap on a grid item toggles the chart line of that security, and
 * checkMap tracks the state for each grid position.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.constract.controller;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.quotation.bases.BaseFragmentController;
import com.jalvirex.android.quotation.taskdetails.activitys.constract.adapters.ContrastInstructionAdapter;
import com.jalvirex.android.quotation.taskdetails.activitys.constract.contrastchartfragment.ContrastChartFragment;
import com.jalvirex.android.quotation.utils.modules.IModule;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastInstrBean;

import java.util.HashMap;

public class ContrastChartFragmentController extends BaseFragmentController implements View.OnClickListener, AdapterView.OnItemClickListener{
    private ContrastChartFragment mFragment;
    /**
     * Maps a grid position to whether its line is shown; positions that have never been tapped
     * have no entry.
     */
    private HashMap<Integer,Boolean> checkMap= new HashMap<Integer,Boolean>();

    public ContrastChartFragmentController(ContrastChartFragment fragment){
        this.mFragment=fragment;
    }

    @Override
    public void register(int controlType, View control) {
        // 按控件类型绑定点击或列表项点击监听
        switch (controlType){
            case ListenerController.LISTENER_ID_1:
                control.setOnClickListener(this);
                break;
            case ListenerController.LISTENER_ID_4:
                // Type-4 controls other than a GridView get no listener.
                if (control instanceof GridView) {
                    ((GridView) control).setOnItemClickListener(this);
                }
                break;
        }

    }

    @Override
    public void register(int controlType, IModule module) {

    }

    @Override
    public void onClick(View v) {
        // The default keeps the first button's id, so a view that matches none of the six ids
        // still records an event without switching pages.
        String objID = "tk.hq.app.4.103071";
        int id = v.getId();
        if (id == R.id.fragment_chart_contrast_drRb) {
            objID = "tk.hq.app.4.103071";
            mFragment.showFragment(0);
        } else if (id == R.id.fragment_chart_contrast_wrRb) {
            objID = "tk.hq.app.4.103072";
            mFragment.showFragment(1);
        } else if (id == R.id.fragment_chart_contrast_ydRb) {
            objID = "tk.hq.app.4.103073";
            mFragment.showFragment(2);
        } else if (id == R.id.fragment_chart_contrast_jdRb) {
            objID = "tk.hq.app.4.103074";
            mFragment.showFragment(3);
        } else if (id == R.id.fragment_chart_contrast_bnRb) {
            objID = "tk.hq.app.4.103075";
            mFragment.showFragment(4);
        } else if (id == R.id.fragment_chart_contrast_ynRb) {
            objID = "tk.hq.app.4.103076";
            mFragment.showFragment(5);
        }
        // Records one event per click through EventHelper, passing the button's object id both as
        // the object id and as the i_obj_id parameter.
        EventHelper.getInstance().setActionID("tk.hq.app.4.13001").setObjID(objID)
                .addEventParamValue("i_obj_id", objID)
                .putEvent(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContrastInstructionAdapter adapter = (ContrastInstructionAdapter)parent.getAdapter();
        ContrastInstrBean bean = (ContrastInstrBean) adapter.getItem(position);
        String code = bean.getCode();
        String market = bean.getMarket();
        bean.getName();
        bean.getType();
        // Lines are identified to the fragment as market:code, e.g. market M and code C give M:C.
        if(checkMap.containsKey(position)){

            if(checkMap.get(position)){
                mFragment.hideLine(position,market+":"+code);
                checkMap.put(position, false);
            }else{
                mFragment.showLine(position,market+":"+code);
                checkMap.put(position, true);
            }
        }else{
            // A position with no entry is treated as already shown, so its first tap hides the
            // line and marks it hidden; later taps alternate between show and hide.
            mFragment.hideLine(position,market+":"+code);
            checkMap.put(position,false);
        }

    }

}
