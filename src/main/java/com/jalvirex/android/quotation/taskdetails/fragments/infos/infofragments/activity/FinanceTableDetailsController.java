/*
 * Routes user input on the finance detail screen to FinanceDetailFragmentActivity. register()
 * attaches this object as click listener for LISTENER_ID_1 and as checked-change listener for
 * LISTENER_ID_2. A click on the back image finishes the activity, and each season radio button is
 * turned into its season string and passed to setDataToFragments.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.tk_hq_quotation.R;

/**
 * 个股详情点击财务指标后，显示详情的财务表Activity的控制器
 */
public class FinanceTableDetailsController extends ListenerControllerAdapter
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{

    public static final int ON_SWIPE_BACK = 0x3e8;
    private FinanceDetailFragmentActivity mActivity;

    public FinanceTableDetailsController(FinanceDetailFragmentActivity activity)
    {
        mActivity = activity;
    }

    @Override
    public void register(int id, View view)
    {
        // Any other id is ignored; the view registered under LISTENER_ID_2 must be a RadioGroup,
        // or the cast throws.
        switch (id)
        {
            case ListenerController.LISTENER_ID_1:
                view.setOnClickListener(this);
                break;
            case ListenerController.LISTENER_ID_2:
                ((RadioGroup) view).setOnCheckedChangeListener(this);
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Clicks on any other registered view do nothing.
        if (v.getId() == R.id.activity_info_finance_details_back_img)
        {
            mActivity.finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        if (mActivity == null)
        {
            return;
        }
        // A checked id matching none of the five season buttons leaves the table unchanged.
        if (checkedId == R.id.rb_seasonAll)
        {
            mActivity.setDataToFragments(mActivity.getResources().getString(R.string.finance_table_season_all));
        } else if (checkedId == R.id.rb_seasonFirst)
        {
            mActivity.setDataToFragments(mActivity.getResources().getString(R.string.finance_table_season_first));
        } else if (checkedId == R.id.rb_seasonHalf)
        {
            mActivity.setDataToFragments(mActivity.getResources().getString(R.string.finance_table_season_half));
        } else if (checkedId == R.id.rb_seasonThird)
        {
            mActivity.setDataToFragments(mActivity.getResources().getString(R.string.finance_table_season_third));
        } else if (checkedId == R.id.rb_seasonYear)
        {
            mActivity.setDataToFragments(mActivity.getResources().getString(R.string.finance_table_season_year));
        }
    }
}
