package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment;

import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;

public class StockChartHorizontalFragment extends BasicStockDetailHorizontailFragment implements IPushDataCallBack
{
    public void onPauseService()
    {
    }


    public void onResumeService()
    {
    }


    @Override
    public void showPanKouData(int i1, BaseFieldBean baseFieldBean)
    {
        // 图表，暂时没有五档
    }


    @Override
    public void showServiceTime(int status, String timeInf)
    {
        // 服务器时间
    }


    @Override
    public BaseFieldBean getBaseFieldBean()
    {
        // Always null here, so callers of getBaseFieldBean must handle a missing bean.
        return null;
    }


    @Override
    public double getLastPrice()
    {
        // Always 0, which callers cannot tell apart from a real zero price.
        return 0;
    }
}
