/*
 * Search screen for NDO lists. The user picks an underlying stock from the stockBeans argument
 * list, an expiry month and a side (rengou or rengu). Each confirmed change updates the checked
 * fields, and the presenter reloads using getBasicServiceParameter, which copies those fields into
 * one reused request object. The results are shown by name in a ListView, and tapping a row opens
 * StockDetailsFragmentsActivity with the whole list and the chosen stock. The month is sent as a
 * 12-character mask built through tempMap, which setTimeList fills from the earliest listed month.
 * The presenter created in initObject must exist before setListeners and initData use it.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.bean.parameter.NDONTypeListParam;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOTTypeBean;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOTargetContractTimeBean;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.HashMap;

public class NDOSearchFragment extends BaseTkHqFragment implements BackPressInterface,
        INDOSearchTaskContract.INDOSearchView{

    /**
     * Used as the default stock position and also as the first, all-dates, entry of times.
     */
    private final int DEF_CHECK_STOCK_INDEX = 0;

    private TextView mBDSelectTv;//标的
    private TextView mTimeTv;//到期日期
    private View mRenGouView,mRenGuView,mRenGouImg,mRenGuImg;
    private ListView mListView;
    private TextView mRenGouTv,mRenGuTv;

    private INDOSearchTaskContract.INDOSearchPresenter presenter;

    private NDONTypeListParam serviceParameter;

    private SelfAdaptionDialog stockSelectDialog;
    private SelfAdaptionDialog timeSelectDialog;

    /**
     * Current selection, sent with every request; when stockBeans is empty these stay null.
     */
    private String checkedCode;
    private String checkedMarket;
    private int checkedType;
    /**
     * A 12-position month mask; all ones means every month and is the value for all dates.
     */
    private String checkedTime = "111111111111";

    /**
     * Index 0 is treated as the all-dates choice and index 1 as the earliest real month (see
     * setTimeList and showTimePop).
     */
    private ArrayList<NDOTargetContractTimeBean> times;
    private ArrayList<BasicStockBean> stockBeans;

    private SimpleAdapter simpleAdapter;

    private int mainColorChoose,mainColor;
    /** 1表示认沽，2表示认购 **/
    private int ggState = 2;

    private ArrayList<NDOTTypeBean> list;
    /**
     * Maps a month key to its offset from 0 to 11 after the earliest listed month; buildTimeMask
     * reads it.
     */
    private HashMap<String,Integer> tempMap = new HashMap<>();

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_ndo_seatch_layout;
    }

    @Override
    public void initObject() {
        // Without arguments stockBeans stays null, and showStockPop would then fail on it.
        Bundle bundle = getArguments();
        if (null != bundle){
            stockBeans = bundle.getParcelableArrayList("stockBeans");
        }
        times = new ArrayList<>();
        // An empty bean stands for all dates: its blank month makes the picker label it all dates.
        NDOTargetContractTimeBean bean = new NDOTargetContractTimeBean();
        times.add(0,bean);
        // The presenter is assigned here; setPresenter may replace it if the presenter calls it.
        presenter = new NDOSearchPresenter(this);
        // Each row inflates the one-line item layout and fills its single TextView.
        simpleAdapter = new SimpleAdapter(mContext,R.layout.tk_hq_simple_list_item_one_layout,
                R.id.tk_hq_simple_list_item_one_tv1);
        // Highlight and normal text colours for the two side buttons, read from the current skin.
        mainColorChoose = SkinCompatResources.getInstance()
                .getColor(R.color.tk_hq_theme_color);
        mainColor = SkinCompatResources.getInstance()
                .getColor(R.color.tk_hq_main_tv_color);
    }

    @Override
    public void setPresenter(INDOSearchTaskContract.INDOSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void findViews() {
        mBDSelectTv = root.findViewById(R.id.hq_ndo_search_bdTv);
        mTimeTv = root.findViewById(R.id.hq_ndo_search_timeTv);
        mRenGouView = root.findViewById(R.id.hq_ndo_search_rengouRl);
        mRenGouImg = root.findViewById(R.id.hq_ndo_search_rengou_img);
        mRenGuView = root.findViewById(R.id.hq_ndo_search_renguRl);
        mRenGuImg = root.findViewById(R.id.hq_ndo_search_rengu_img);
        mRenGouTv = root.findViewById(R.id.hq_ndo_search_rengou_tv);
        mRenGuTv = root.findViewById(R.id.hq_ndo_search_rengu_tv);
        mListView = root.findViewById(R.id.hq_ndo_search_list);
    }

    @Override
    protected void setListeners() {
        // Type 1 is used for the selectors and type 4 for the list; what each code does is decided
        // by the presenter.
        presenter.registerListener(1, mBDSelectTv);
        presenter.registerListener(1, mTimeTv);
        presenter.registerListener(1, mRenGouView);
        presenter.registerListener(1, mRenGuView);
        presenter.registerListener(4, mListView);
    }

    @Override
    protected void initData() {
        // The month list is requested before the data, and both use the stock chosen in initViews.
        presenter.loadTimeList();
        presenter.loadData();
    }

    @Override
    protected void initViews() {
        // Defaults to the first stock. With no stocks the checked fields stay null and the first
        // request carries no code or market.
        if (null != stockBeans && stockBeans.size() > 0){
            mBDSelectTv.setText(stockBeans.get(DEF_CHECK_STOCK_INDEX).getName());
            checkedCode = stockBeans.get(DEF_CHECK_STOCK_INDEX).getCode();
            checkedMarket = stockBeans.get(DEF_CHECK_STOCK_INDEX).getMarket();
            checkedType = stockBeans.get(DEF_CHECK_STOCK_INDEX).getType();
        }
        mListView.setAdapter(simpleAdapter);
    }

    @Override
    public void fragmentOnPause() {
        // The presenter is released on every pause, and fragmentOnResume does not set it up again.
        if (null != presenter){
            presenter.onRelease();
        }
    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void changeGGState(boolean renGou) {
        // true selects rengou (ggState 2) and false selects rengu (ggState 1). The views of the
        // chosen side are highlighted, the other side greyed, and the data reloads.
        if (renGou){
            ggState = 2;
            mRenGuView.setBackgroundResource(R.drawable.theme_circle_ndo_choose_gray_text);
            mRenGuImg.setVisibility(View.GONE);
            mRenGouView.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
            mRenGouImg.setVisibility(View.VISIBLE);
            mRenGouTv.setTextColor(mainColorChoose);
            mRenGuTv.setTextColor(mainColor);
        }else{
            ggState = 1;
            mRenGouView.setBackgroundResource(R.drawable.theme_circle_ndo_choose_gray_text);
            mRenGouImg.setVisibility(View.GONE);
            mRenGuView.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
            mRenGuImg.setVisibility(View.VISIBLE);
            mRenGouTv.setTextColor(mainColor);
            mRenGuTv.setTextColor(mainColorChoose);
        }
        presenter.loadData();
    }

    @Override
    public void showStockPop() {
        // A one-slot array lets the picker lambdas change the pending choice; it starts at the
        // first stock, not the checked one.
        final BasicStockBean[] beans = new BasicStockBean[1];
        beans[0] = stockBeans.get(DEF_CHECK_STOCK_INDEX);
        if (stockSelectDialog == null) {
            stockSelectDialog = DialogUtils.showWheelPickerDialog(mContext,
                    "", "取消", "确定", false,
                    view -> stockSelectDialog.dismiss(), view -> {
                        // Confirming the same stock (both codes empty, or codes equal) only closes
                        // the dialog. A new stock resets the month to all dates, drops the cached
                        // time dialog so it is rebuilt for the new months, and reloads both lists.
                        if (VerifyUtils.isEmptyStr(beans[0].getCode()) && VerifyUtils.isEmptyStr(checkedCode)){
                            stockSelectDialog.dismiss();
                        }else if(!VerifyUtils.isEmptyStr(beans[0].getCode()) && beans[0].getCode().equals(checkedCode)){
                            stockSelectDialog.dismiss();
                        }else {
                            checkedCode = beans[0].getCode();
                            checkedMarket = beans[0].getMarket();
                            checkedType = beans[0].getType();
                            times.clear();
                            NDOTargetContractTimeBean bean = new NDOTargetContractTimeBean();
                            times.add(0,bean);//添加全部
                            mTimeTv.setText("所有日期");
                            checkedTime = "111111111111";
                            mBDSelectTv.setText(beans[0].getName());
                            timeSelectDialog = null;
                            stockSelectDialog.dismiss();

                            presenter.loadTimeList();
                            presenter.loadData();
                        }
                    },
                    stockBeans, (picker, data, position) -> beans[0] = (BasicStockBean) data
                    , data -> ((BasicStockBean) data).getName());
            stockSelectDialog.setGravity(Gravity.BOTTOM,-1);
        }
        stockSelectDialog.showDialog();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showTimePop() {
        final NDOTargetContractTimeBean[] beans = new NDOTargetContractTimeBean[1];
        final int[] index = new int[1];index[0] = 0;//自动选择第一个
        beans[0] = times.get(DEF_CHECK_STOCK_INDEX);
        if (timeSelectDialog == null) {
            timeSelectDialog = DialogUtils.showWheelPickerDialog(mContext,
                    "", "取消", "确定", false,
                    view -> timeSelectDialog.dismiss(), view -> {
                            // Choosing the first entry means all dates. Otherwise the month string
                            // is read as two digits of year and two of month, so "2503" is shown
                            // as 2025年03月 and masked by buildTimeMask.
                            if (beans[0].equals(times.get(0))){
                                checkedTime = "111111111111";
                                mTimeTv.setText("所有日期");
                            }else{
                                String year = beans[0].getMonth().substring(0,2);
                                String month = beans[0].getMonth().substring(2,4);
                                checkedTime = buildTimeMask(beans[0].getMonth());
                                mTimeTv.setText("20" + year + "年" + month + "月");
                            }
                            timeSelectDialog.dismiss();
                            presenter.loadData();
                        },
                    times, (picker, data, position) -> {
                        beans[0] = (NDOTargetContractTimeBean)data;
                        index[0] = position;
                    }
                    , data -> {
                        NDOTargetContractTimeBean dataBean = (NDOTargetContractTimeBean) data;
                        if (VerifyUtils.isEmptyStr(dataBean.getMonth())){
                            return "所有日期";
                        }else{
                            return "20"  + dataBean.getMonth().substring(0,2) + "年" +
                                    dataBean.getMonth().substring(2,4) + "月";
                        }
                    });
            timeSelectDialog.setGravity(Gravity.BOTTOM,-1);
        }
        timeSelectDialog.showDialog();
    }

    @Override
    public void setTimeList(ArrayList<NDOTargetContractTimeBean> times) {
        // If the time dialog is open it is dismissed and rebuilt with the new list after a toast.
        // Otherwise the cached dialog is dropped so the next showTimePop builds it fresh.
        this.times = times;
        if (timeSelectDialog != null && timeSelectDialog.isShowing()){
            ToastUtils.Toast(mContext,"到期时间列表已更新");
            timeSelectDialog.dismiss();
            timeSelectDialog = null;
            timeSelectDialog = null;
            showTimePop();
        }else{
            timeSelectDialog = null;
        }
        tempMap.clear();
        // Only entries after index 0 are real months. Twelve months from times.get(1) are
        // numbered; for "2411" the keys are "2411"→0, "2412"→1, "2501"→2 and so on up to
        // "2510"→11.
        if (times.size() > 1){
            NDOTargetContractTimeBean bean = times.get(1);
            int year = NumberUtils.parseInt(bean.getMonth().substring(0,2));
            int month = NumberUtils.parseInt(bean.getMonth().substring(2,4));
            for (int i=0; i<12; i++){
                // December is stored without padding, then the year moves on and the month goes
                // back to 1.
                if (12 == month){
                    tempMap.put(year + "" + month ,i);
                    year += 1;
                    month = 1;
                }else {
                    tempMap.put(year + "" + (month < 10 ? "0" +  month : month),i);
                    month += 1;
                }
            }
        }
    }

    /**
     * Builds a one-hot mask at the month's offset, so with the map above "2501" gives
     * "001000000000". A month not in tempMap falls back to all ones.
     */
    private String buildTimeMask(String time){
        Integer index = tempMap.get(time);
        if (null != index){
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<12; i++){
                if (i == index){
                    sb.append("1");
                }else{
                    sb.append("0");
                }
            }
            return sb.toString();
        }else{
            return "111111111111";
        }
    }

    @Override
    public void showDataList(ArrayList list) {
        // Kept for itemClick; the adapter copies the contents into its own list.
        this.list = list;
        simpleAdapter.setData(this.list);
        simpleAdapter.notifyDataSetChanged();
    }

    @Override
    public void itemClick(int position) {
        if (null == mContext || null == list){
            return;
        }

        // Positions outside the stored list are ignored.
        if (position < list.size()){
            Intent intent = new Intent(mContext,StockDetailsFragmentsActivity.class);
            intent.putExtra("StockListIndex",position);
            intent.putParcelableArrayListExtra("StockList",list);
            intent.putExtra("NdoMarket",checkedMarket);
            intent.putExtra("NdoCode",checkedCode);
            intent.putExtra("NdoType",checkedType);
            // NEW_TASK lets startActivity work when mContext is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    @Override
    public BasicServiceParameter getBasicServiceParameter() {
        // One parameter object is reused and fully overwritten each time, so every request
        // reflects the current selection. Page 1 with 1000 rows, order 1, sort 37 and service type
        // 1 are fixed.
        if (null == serviceParameter){
            serviceParameter = new NDONTypeListParam();
        }
        serviceParameter.setCurPage(1);
        serviceParameter.setMarket(checkedMarket);
        serviceParameter.setOrder(1);
        serviceParameter.setRowOfPage(1000);
        serviceParameter.setServiceType(1);
        serviceParameter.setShRGFLag(ggState);
        serviceParameter.setSortBy(37);
        serviceParameter.setStockCode(checkedCode);
        serviceParameter.setMonth(checkedTime);
        serviceParameter.setIsLive("false");//固定传false
        serviceParameter.setChaGGRate("A");
        return serviceParameter;
    }

    @Override
    public String getCheckCode(){
        return checkedCode;
    }

    @Override
    public String getCheckMarket() {
        return checkedMarket;
    }

    @Override
    public ArrayList<BasicStockBean> getAllStocks() {
        return stockBeans;
    }

    @Override
    public void selectBD(String code) {
        //对应标的变化
    }

    @Override
    public void selectRGType(boolean isRengou) {
        //认沽或者认购
    }

    @Override
    public void selectTime(String month) {
        //到期日期变化
    }



    @Override
    public boolean onBackPressed(Activity activity) {
        // Always returns true, whatever the state.
        return true;
    }

    @Override
    public void onRefresh() {

    }


    /**
     * Shows the name of each item. setData copies into the adapter's own list, so later changes to
     * the caller's list do not show until setData is called again.
     */
    private static class SimpleAdapter extends BaseAdapter{

        private ArrayList<NDOTTypeBean> list = new ArrayList<>();
        private Context context;
        private int viewID;
        private int tvID;

        public SimpleAdapter(Context context, int viewID, int tvID) {
            this.context = context;
            this.viewID = viewID;
            this.tvID = tvID;
        }

        public void setData(ArrayList<NDOTTypeBean> list){
            if (null != this.list){
                this.list.clear();
                this.list.addAll(list);
            }
        }

        @Override
        public int getCount() {
            return null == list ? 0 :list.size();
        }

        @Override
        public Object getItem(int position) {
            // The placeholder "--" is returned when no name can be given.
            if (null == list){
                return "--";
            }else {
                if (list.size() < (position)){
                    return "--";
                }else{
                    return list.get(position).getName();
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SimpleHolder holder;
            // Standard view-holder reuse: the TextView is looked up once per inflated row and kept
            // in the row's tag.
            if (convertView == null){
                holder = new SimpleHolder();
                convertView = LayoutInflater.from(context).inflate(viewID,parent,false);
                holder.tv = convertView.findViewById(tvID);
                convertView.setTag(holder);
            }else{
                holder = (SimpleHolder)convertView.getTag();
            }
            holder.tv.setText((String)getItem(position));
            return convertView;
        }
    }

    private static class SimpleHolder{
        TextView tv;
    }

}
