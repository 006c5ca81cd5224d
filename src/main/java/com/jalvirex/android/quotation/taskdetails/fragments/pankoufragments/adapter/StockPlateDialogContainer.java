/*
 * Binds a list of sector rows in a dialog. Each row shows the sector name, its leading stock's
 * name and both change percentages, and a tap opens another screen and closes the dialog. The
 * constructor and setData both copy each StockFieldBean into an OptionalBean kept in mTempData, in
 * the same order, so one row position indexes both lists. bindView reads mDatas, while
 * onItemClickListener reads mTempData and picks the target screen from the DataSource source type.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.ListMoreFragment;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.List;

public class StockPlateDialogContainer extends RecyclerListAdapter.RecyclerGeneralContainer {

    /**
     * Inflates rows and starts the target activities.
     */
    private Context mContext;

    private List<StockFieldBean>    mDatas;
    private SelfAdaptionDialog      mDialog;

    /**
     * Item beans built from mDatas, one per row in the same order, and sent on when a row is
     * tapped. It is created as an ArrayList, which the cast in onItemClickListener depends on.
     */
    private List<BasicStockBean>    mTempData = new ArrayList<>();


    /**
     * Stores the context, dialog and rows, then fills mTempData from the rows; a null or empty
     * list leaves mTempData empty.
     */
    public StockPlateDialogContainer(Context context,
                                     SelfAdaptionDialog dialog,
                                     List<StockFieldBean> stockFieldBeans){
        this.mContext = context;
        this.mDialog = dialog;
        this.mDatas =stockFieldBeans;
        //将板块的tck数据转换成快速入口的数据类型，池化
        if(mDatas!=null&&mDatas.size()>0) {
            mTempData.clear();
            for(StockFieldBean tck:mDatas) {
                OptionalBean temp = new OptionalBean();
                temp.setType(tck.getType());
                temp.setMarket(tck.getMarket());
                temp.setCode(tck.getStockCode());
                temp.setName(tck.getStockName());
                mTempData.add(temp);
            }
        }

    }

    @Override
    public void setData(List datas) {
        // Hands the list to the parent container before keeping it as mDatas. A null or empty list
        // skips the rebuild, so mTempData keeps the entries of the earlier list while getCount
        // reports zero rows.
        super.setData(datas);
        this.mDatas = datas;

        //将板块的tck数据转换成快速入口的数据类型，池化
        if(mDatas!=null&&mDatas.size()>0) {
            mTempData.clear();
            for(StockFieldBean tck:mDatas) {
                OptionalBean temp = new OptionalBean();
                temp.setType(tck.getType());
                temp.setMarket(tck.getMarket());
                temp.setCode(tck.getStockCode());
                temp.setName(tck.getStockName());
                mTempData.add(temp);
            }
        }
    }

    /**
     * Replaces the dialog that a row tap cancels; with null, a tap only starts the activity.
     */
    public void setDialog(SelfAdaptionDialog dialog){
        this.mDialog = dialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindView(RecyclerListAdapter.RecyclerGeneralHolder holder, int position) {
        // A position past the end of mDatas binds nothing and leaves the row's views unchanged.
        if(mDatas.size() > position){
            // The cast holds because newHolder creates only StockPlateRecycleHolder.
            StockPlateRecycleHolder stockPlateRecycleHolder = (StockPlateRecycleHolder) holder;
            StockFieldBean StockFieldBean = mDatas.get(position);
            stockPlateRecycleHolder.plateName.setText(""+StockFieldBean.getStockName());
            stockPlateRecycleHolder.plateFirstName.setText(""+StockFieldBean.getTopStockName());
            // changePer is a fraction, for example 0.0123. It is scaled by 100 to 1.23 and passed
            // to NumberUtils.format with 2, and a "+" goes in front because the value is not
            // negative. Zero also gets "+", but it takes the third colour below.
            double num = StockFieldBean.getChangePer();
            stockPlateRecycleHolder.plateRatio.setText(""
                    + (num >= 0 ? "+" : "") + NumberUtils.format(num*100, 2, true) + "%");
            // Rising, falling and unchanged values take the up, down and low colours from
            // QuotationConfigUtils.
            if(num > 0){
                stockPlateRecycleHolder.plateRatio.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            }else if(num < 0){
                stockPlateRecycleHolder.plateRatio.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            }else{
                stockPlateRecycleHolder.plateRatio.setTextColor(QuotationConfigUtils.sPricelowColorInt);
            }

            // The leading stock's change follows the same scaling, sign and colour rules as the
            // sector's.
            double firstNum = StockFieldBean.getTopStockChangePer();
            stockPlateRecycleHolder.plateFirstRatio.setText(""
                    + (firstNum >= 0 ? "+" : "") + NumberUtils.format(firstNum*100, 2, true) + "%");
            if(firstNum > 0){
                stockPlateRecycleHolder.plateFirstRatio.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            }else if(firstNum < 0){
                stockPlateRecycleHolder.plateFirstRatio.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            }else{
                stockPlateRecycleHolder.plateFirstRatio.setTextColor(QuotationConfigUtils.sPricelowColorInt);
            }
        }
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public RecyclerListAdapter.RecyclerGeneralHolder newHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the list attaches the row itself.
        return new StockPlateRecycleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_stock_plate_layout,parent,false));
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Source type 2 opens the sector's stock list and type 1 opens stock details for the
        // tapped row. Any other type starts nothing, but the dialog is still cancelled below.
        int sourceType = DataSource.getInstance().getSourceType();
        if(sourceType == 2){
            // Read from mTempData by the same position, which works because mTempData was built in
            // the order of mDatas.
            BasicStockBean stockBean = mTempData.get(position);
            Intent listIntent = new Intent(mContext, OthersListShowInfoActivity.class);
            listIntent.putExtra("fragmentPath", ListMoreFragment.class.getName());
            listIntent.putExtra("isNeedRefresh", false);
            listIntent.putExtra("isShowTitle", false);
            listIntent.putExtra("serviceType", 9007);
            //板块ID：市场加代码
            listIntent.putExtra("plate_code",stockBean.getMarket() + stockBean.getCode());
            // Android needs NEW_TASK when startActivity is called from a context that is not an
            // Activity.
            listIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(listIntent);
        }else if(sourceType == 1){
            Intent i = new Intent(mContext, StockDetailsFragmentsActivity.class);
            // Sends the whole list with the tapped index rather than a single stock.
            i.putExtra("StockListIndex", position);
            // The cast works only while mTempData stays an ArrayList, and its items must be
            // Parcelable to go into the Intent.
            i.putParcelableArrayListExtra("StockList",(ArrayList<BasicStockBean>)mTempData);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        }

        // Runs after either branch, so when a dialog is set it closes on every tap, even one that
        // started nothing.
        if(mDialog != null){
            mDialog.cancel();
        }
    }

    /**
     * Holds the four TextViews of item_stock_plate_layout, looked up once per row view so bindView
     * only sets text and colour.
     */
    private static final class StockPlateRecycleHolder extends RecyclerListAdapter.RecyclerGeneralHolder {

        TextView plateName;         //板块名
        TextView plateFirstName;    //领涨股名
        TextView plateRatio;        //板块涨跌幅
        TextView plateFirstRatio;   //领涨股涨跌幅

        StockPlateRecycleHolder(View itemView) {
            super(itemView);
            plateName = (TextView) itemView.findViewById(R.id.item_stock_plate_plate_name_tv);
            plateFirstName = (TextView) itemView.findViewById(R.id.item_stock_plate_first_stockName_tv);
            plateRatio = (TextView) itemView.findViewById(R.id.item_stock_plate_plate_raion_tv);
            plateFirstRatio = (TextView) itemView.findViewById(R.id.item_stock_plate_first_stockRatio_tv);
        }
    }

}
