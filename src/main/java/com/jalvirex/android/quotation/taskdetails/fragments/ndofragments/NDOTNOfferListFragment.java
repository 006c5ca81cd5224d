/*
 * Hosts two child lists of option offers for one underlying and shows that underlying's price,
 * change and change ratio in a header. initObject reads the caller's stock list and index, puts a
 * placeholder entry first, moves the index to match and builds both children from the selected
 * entry. NDOTNOfferListPresenter registers the header clicks, loads the quote and refreshes it
 * between onResume and onStop. Filter choices are kept in fields: they are sent to the filter
 * screen and replaced when an NDOFilterEvent arrives. EventBus registration in onCreateView is
 * paired with unregistration in onDestroyView.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.event.NDOFilterEvent;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NDOTNOfferListFragment extends BaseTkHqFragment implements BackPressInterface, FilterStateChangeInterface, NDONTypeOfferTaskContract.NTTypeOfferView {

    private NDONTypeOfferTaskContract.NTTypeOfferPresenter presenter;
    /**
     * The jump fields describe the underlying chosen on entry. They stay null or 0 when the list
     * holds only the placeholder, and the presenter then skips loading the quote.
     */
    private String mJumpBeanCode;
    private String mJumpBeanName;
    private String mJumpBeanMarket;
    private int mJumpBeanType;
    /**
     * The caller's list with the placeholder at index 0; it is also passed to the children, the
     * filter screen and the search screen.
     */
    private ArrayList<BasicStockBean> basicStockBeans;

    private TextView titleTv;
    private ImageView mBackImg;
    private ImageView mFilterImg;

    private View selectRl;
    private TextView nameTv;
    private TextView priceTv;
    private TextView upDownTv;
    private TextView ratioTv;
    private RadioButton mTTypeRb;
    private RadioButton mNTypeRb;
    private ImageView mSearchImg;

    private NDOTTypeOfferListFragment mTTypeFragment;
    private NDONTypeOfferListFragment mNTypeFragment;
    /**
     * Indexes basicStockBeans after the placeholder has been inserted; -1 only until initObject
     * runs.
     */
    private int selectIndex = -1;

    //筛选temp值
    private int tacticsTempType = 1;
    /**
     * Used as starting values for the filter screen until onFilterResult replaces them with the
     * values from an event.
     */
    private int leverTempType = 7;
    private int tempDoingType = 11;

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_ndo_nt_type_offer_list_layout;
    }

    @Override
    public void setPresenter(NDONTypeOfferTaskContract.NTTypeOfferPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each created view holds one
        // registration; registering the same subscriber twice without unregistering would make
        // EventBus throw.
        EventBus.getDefault().register(this);
        return super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
    }

    @Override
    public void initObject() {
        Bundle mBundle = getArguments();
        // The presenter's constructor also calls setPresenter with itself, so both assignments
        // store the same object. setListeners and initData depend on it existing.
        presenter = new NDOTNOfferListPresenter(this);

        if (mBundle != null){
            // This is the index in the caller's list, before the placeholder is added.
            selectIndex = mBundle.getInt("StockListIndex", -1);
            basicStockBeans = mBundle.getParcelableArrayList("StockList");

            if (basicStockBeans == null){
                basicStockBeans = new ArrayList<>();
                // With no list passed, index 0 selects the placeholder.
                selectIndex = 0;
            }else {
                // Shifted by one for the placeholder inserted below: a caller index of 2 becomes
                // 3, and the default -1 becomes 0, the placeholder.
                selectIndex = selectIndex + 1;
            }

            OptionalBean optionalBean = new OptionalBean();
            optionalBean.setName("全部标的");
            basicStockBeans.add(0, optionalBean);

            // The jump fields are read only when real entries exist. If the index landed on the
            // placeholder, the name is set and the code and market stay unset.
            if (basicStockBeans.size() > 1) {
                BasicStockBean basicStockBean = basicStockBeans.get(selectIndex);
                mJumpBeanName = basicStockBean.getName();
                mJumpBeanCode = basicStockBean.getCode();
                mJumpBeanMarket = basicStockBean.getMarket();
                mJumpBeanType = basicStockBean.getType();
            }
        }else {
            // Without arguments the list is just the placeholder, selected at index 0.
            basicStockBeans = new ArrayList<>();
            OptionalBean optionalBean = new OptionalBean();
            optionalBean.setName("全部标的");
            basicStockBeans.add(0, optionalBean);

            selectIndex = 0;
        }
        // Both children get the same selected entry and the same list, so they start on one
        // underlying.
        mTTypeFragment = NDOTTypeOfferListFragment.newInstance(basicStockBeans.get(selectIndex), basicStockBeans);
        mNTypeFragment = NDONTypeOfferListFragment.newInstance(basicStockBeans.get(selectIndex), basicStockBeans);

        // Only the N-type child reports filter state back, through showFilterIcon.
        mNTypeFragment.setFilterStateChangeInterface(this);
    }

    @Override
    protected void findViews() {
        mBackImg = root.findViewById(R.id.fragment_ndo_t_type_offer_list_layout_back);
        selectRl = root.findViewById(R.id.fragment_ndo_nt_type_offer_list_layout_selectRl);
        titleTv = root.findViewById(R.id.fragment_ndo_t_type_offer_list_layout_title);
        mFilterImg = root.findViewById(R.id.fragment_ndo_nt_type_offer_list_layout_filter);
        mSearchImg = root.findViewById(R.id.fragment_ndo_nt_type_offer_list_layout_search_img);
        nameTv = root.findViewById(R.id.fragment_ndo_nt_type_offer_list_layout_name);
        priceTv = root.findViewById(R.id.fragment_ndo_nt_type_offer_list_layout_now);
        upDownTv = root.findViewById(R.id.fragment_ndo_nt_type_offer_list_layout_up);
        ratioTv = root.findViewById(R.id.fragment_ndo_nt_type_offer_list_layout_up_percent);
        mTTypeRb = root.findViewById(R.id.fragment_ndo_nt_type_offer_list_layout_TRB);
        mNTypeRb = root.findViewById(R.id.fragment_ndo_nt_type_offer_list_layout_NRB);
    }

    @Override
    protected void setListeners() {
        // All six views use index 1, so the presenter's onClick routes each one by view id.
        presenter.registerListener(1, selectRl);
        presenter.registerListener(1, mTTypeRb);
        presenter.registerListener(1, mNTypeRb);
        presenter.registerListener(1, mFilterImg);
        presenter.registerListener(1, mSearchImg);
        presenter.registerListener(1, mBackImg);
    }

    @Override
    protected void initData() {
        presenter.loadData();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        // A null name gives only the fixed suffix as the title.
        titleTv.setText((mJumpBeanName == null ? "" : mJumpBeanName) + "期权合约");

        // The header name is set only when both name and code exist. The placeholder has a name
        // but no code, so the layout's own text stays.
        if (!VerifyUtils.isEmptyStr(mJumpBeanName) && !VerifyUtils.isEmptyStr(mJumpBeanCode))
            nameTv.setText(mJumpBeanName);

        // The T-type child is the first list shown; the isAdded check keeps a second add of the
        // same fragment out of the transaction.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (null != mTTypeFragment) {
            if (!mTTypeFragment.isAdded()) {
                transaction.add(R.id.fragment_ndo_nt_type_offer_list_layout_frame, mTTypeFragment);
            }
            transaction.show(mTTypeFragment).commit();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showData(StockFieldBean bean) {
        // An empty stock code, as in the presenter's fallback bean, leaves the header unchanged.
        if (!VerifyUtils.isEmptyStr(bean.getStockCode())){
            // The change is scaled by 100 for display: 0.0123 becomes 1.23, which is shown with
            // two decimals and a percent sign.
            double mRatio = bean.getChangePer() * 100;
            priceTv.setText(NumberUtils.format(bean.getCurPri(), bean.getType()));
            upDownTv.setText(NumberUtils.format(bean.getChange(), bean.getType()));

            // The sign picks the colour. Positive values get an explicit "+" and the up colour,
            // negative values carry their own minus sign with the down colour, and zero uses the
            // neutral colour.
            if (mRatio > 0){
                ratioTv.setText("+" + NumberUtils.format(mRatio, 2, true) + "%");
                priceTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                upDownTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                ratioTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            }else if (mRatio < 0){
                ratioTv.setText(NumberUtils.format(mRatio, 2, true) + "%");
                priceTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                upDownTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                ratioTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            }else{
                ratioTv.setText(NumberUtils.format(mRatio, 2, true) + "%");
                priceTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                upDownTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                ratioTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
            }
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh starts on resume and stops in onStop rather than onPause, so it keeps running
        // while the fragment is paused but visible.
        fragmentOnResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        fragmentOnPause();
    }

    @Override
    public void fragmentOnResume() {
        presenter.onResume();
    }

    @Override
    public void fragmentOnPause() {
        presenter.onStop();
    }

    @NonNull
    @Override
    public Context getContext() {
        // Returns the base class's stored context instead of the one Fragment would return.
        return mContext;
    }

    @Override
    public String getJumpName() {
        return mJumpBeanName;
    }

    @Override
    public String getJumpCode() {
        return mJumpBeanCode;
    }

    @Override
    public String getJumpMarket() {
        return mJumpBeanMarket;
    }

    @Override
    public int getJumpType() {
        return mJumpBeanType;
    }

    @Override
    public void openStockUnderlying() {
        if (null != mContext) {
            // The details screen gets a one-entry list with index 0, so it opens on this
            // underlying alone. FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is
            // not an Activity.
            Intent intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
            ArrayList<BasicStockBean> stockBeans = new ArrayList<>();
            OptionalBean basicStockBean = new OptionalBean();
            basicStockBean.setCode(mJumpBeanCode);
            basicStockBean.setMarket(mJumpBeanMarket);
            basicStockBean.setType(mJumpBeanType);
            basicStockBean.setName(mJumpBeanName);
            stockBeans.add(basicStockBean);
            intent.putExtra("StockListIndex", 0);
            intent.putParcelableArrayListExtra("StockList", stockBeans);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void openChooseFragment() {
        if (null != mContext) {
            // Sends the current selection and filter values. onFilterResult stores what comes back
            // in an event, so the next opening starts from those values.
            Intent intent = new Intent(mContext, OthersListShowInfoActivity.class);
            intent.putExtra("isShowTitle", false);
            intent.putExtra("title", "期权筛选");
            intent.putExtra("etfCheckIndex", selectIndex);
            intent.putExtra("tacticsTempType", tacticsTempType);
            intent.putExtra("leverTempType", leverTempType);
            intent.putExtra("tempDoingType", tempDoingType);
            intent.putExtra("stockBeans", basicStockBeans);
            intent.putExtra("fragmentPath", NDONTypeOfferChooseFragment.class.getName());
            mContext.startActivity(intent);
        }
    }

    @Override
    public void openSearchFragment() {
        if (null != mContext){
            // The search screen receives the same list, placeholder included.
            Intent intent = new Intent(mContext, OthersListShowInfoActivity.class);
            intent.putExtra("isShowTitle", true);
            intent.putExtra("isNeedRefresh", false);
            intent.putExtra("title", "期权搜索");
            intent.putExtra("fragmentPath", NDOSearchFragment.class.getName());
            intent.putExtra("stockBeans", basicStockBeans);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void showTFragment() {
        // Shows the T-type list and hides the N-type one; the filter icon is hidden and search is
        // shown.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (null != mTTypeFragment) {
            if (!mTTypeFragment.isAdded()) {
                transaction.add(R.id.fragment_ndo_nt_type_offer_list_layout_frame, mTTypeFragment);
            }
            transaction.hide(mNTypeFragment).show(mTTypeFragment).commit();
            mFilterImg.setVisibility(View.GONE);
            mSearchImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (null != mNTypeFragment) {
            if (!mNTypeFragment.isAdded()) {
                transaction.add(R.id.fragment_ndo_nt_type_offer_list_layout_frame, mNTypeFragment);
            }
            transaction.hide(mTTypeFragment).show(mNTypeFragment).commit();
            // The filter icon follows the N-type child's own state, and search is hidden while
            // this list is shown.
            mFilterImg.setVisibility(mNTypeFragment.getFilterShowState() ? View.VISIBLE : View.GONE);
            mSearchImg.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    @Override
    public void showFilterIcon(boolean isShow) {
        // Checked because the child can report before findViews has set the icon.
        if (null != mFilterImg)
            mFilterImg.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterResult(NDOFilterEvent event){
        // Delivered on the main thread. The values are only stored here and take effect the next
        // time the filter screen opens.
        selectIndex = event.getCheckIndex();
        tacticsTempType = event.getTactics();
        leverTempType = event.getLever();
        tempDoingType = event.getDoing();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so a destroyed view stops receiving filter
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        return true;
    }
}
