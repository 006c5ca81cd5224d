/*
 * Shows a finance statement as a two-part table: a left list of row headers filled from the
 * table's first column, and a right ViewPager of up to four column fragments, each holding one
 * period's values. The intent supplies stock name, code, market, type and table title, and the
 * title picks the service type. The service loads a FinanceTable asynchronously and the result
 * fills both parts. FinanceTableDetailsController listens to the back button and the season
 * RadioGroup and calls setDataToFragments, which filters the periods by season and refreshes or
 * rebuilds the fragments; onDestroy detaches the service and drops the held objects.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ITheme;
import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.FinanceTable;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.FinanceTableCol2Value;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.parameter.InfoParam;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.FinanceTableCol2Fragment;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.adapter.TableCol2ViewPagerAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.module.FinanceDetailTableServiceImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.util.CalendarUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.view.RelationActionListView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述: 财务指标详情界面Activity
 * <p/>
 */
public class FinanceDetailFragmentActivity extends BaseQuotationActivity implements ITheme {

    /** 标题栏返回按钮 **/
    private ImageView mIvBack;
    /** 最大容纳表格数量 **/
    public static final int MAX_RIGHT_FRAGMENT_PAGER_NUM = 4;
    /**页面跳转传入的股票名**/
    private String mStockName;
    /**页面跳转传入的表格的名字(如: 利润表)**/
    private String mTableName;
    /**页面跳转传入的股票代码**/
    private String mStockCode;
    /**页面跳转传入的股票市场**/
    private String mMarket;
    /**页面跳转传入的股票类型**/
    private String mStockType;
    /**标题**/
    private TextView mTvTitle;
    /**左边表头和股票名**/
    private TextView mTvStockName;
    /** 左侧listView表头的值 **/
    private RelationActionListView mLvCol1;
    /** 右侧viewPager **/
    private ViewPager mVpDetailTableCol2;
    /** Fragment列表 **/
    private ArrayList<FinanceTableCol2Fragment> mFragmentList;
    /** 控制器 **/
    private FinanceTableDetailsController mController;
    /** 服务实现类 **/
    private FinanceDetailTableServiceImpl mService;
    /** 表格数据 **/
    private FinanceTable mDataFinanceTable;
    /** 左侧ListView的Adapter **/
    private ArrayAdapter<String> mAdapter;
    /** 右侧ViewPager的Adapter **/
    private TableCol2ViewPagerAdapter mPagerAdapter;
    /** 根布局LinearLayout **/
    private LinearLayout mLlRootSwipBack;
    /** 1号表(左边共用表头)有几个item **/
    private int tabOneShowNumbers = 0;
    /**季度单选框按钮**/
    private RadioGroup mRgSeason;
    /**加载中的进度条**/
    private LinearLayout mLlLoading;
    /**没有数据时的显示**/
    private TextView mNovalues;
    /**标题栏**/
    private RelativeLayout mRlTitle;

    /** 对于股票的所有季度数据的Fragment缓存 **/
    private HashMap<String, ArrayList<FinanceTableCol2Fragment>> mFragmentCache;

    /**
     * Order matters: initData creates the controller and adapters that setListeners and initViews
     * use, findViews must precede initViews, and the request is sent last so its callbacks find
     * every view already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acrivity_info_finance_detail);
        initData();
        findViews();
        initViews();
        setListeners();
        setTheme();
        getDataForTable();
    }

    @Override
    protected void findViews() {
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title_finance_details);
        mLlRootSwipBack = (LinearLayout) findViewById(R.id.activity_finance_details_ll);
        mIvBack = (ImageView) findViewById(R.id.activity_info_finance_details_back_img);
        mTvTitle = (TextView) findViewById(R.id.tv_tableTitle);
        mLvCol1 = (RelationActionListView) findViewById(R.id.lv_detailTableCol_1);
        mTvStockName = (TextView) findViewById(R.id.tv_stockNameInFinanceTable);
        mLlLoading = (LinearLayout) findViewById(R.id.ll_finance_detail_list_loading);
        mVpDetailTableCol2 = (ViewPager) findViewById(R.id.vp_detailTableCol_2);
        mRgSeason = (RadioGroup) findViewById(R.id.rg_season);
        mNovalues = (TextView) findViewById(R.id.ll_finance_detail_list_no);
    }

    @Override
    protected void setListeners() {
        registerListener(ListenerController.LISTENER_ID_1, mIvBack, mController);
        registerListener(ListenerController.LISTENER_ID_2, mRgSeason, mController);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is detached while its reference is still set; the nulls that follow release
        // the objects the activity held.
        CalendarUtils.reMoveQuntationService(mService);
        mService = null;
        mController = null;
        mFragmentList = null;
        mPagerAdapter = null;
        mAdapter = null;
        mFragmentCache = null;
    }

    @Override
    protected void initData() {
        // The controller needs this activity to call setDataToFragments and finish(); it is
        // registered as a listener later, in setListeners.
        mController = new FinanceTableDetailsController(this);
        mService = new FinanceDetailTableServiceImpl();
        mPagerAdapter = new TableCol2ViewPagerAdapter(getSupportFragmentManager());
        mFragmentList = new ArrayList<FinanceTableCol2Fragment>();
        // All five extras are read by key from the launching intent; getStringExtra yields null
        // for an absent key.
        Intent intent = getIntent();
        mStockName = intent.getStringExtra("stockName");
        mTableName = intent.getStringExtra("tableTitle");
        mMarket = intent.getStringExtra("market");
        mStockCode = intent.getStringExtra("stockCode");
        mStockType = intent.getStringExtra("stockType");
        mAdapter = new ArrayAdapter<String>(this, R.layout.item_finance_table_col_1);
        mFragmentCache = new HashMap<String, ArrayList<FinanceTableCol2Fragment>>();
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(mTableName);
        mTvStockName.setText(mStockName);
        mLvCol1.setAdapter(mAdapter);
        mLvCol1.setSelected(true);
        // With at most four pages and three kept offscreen on either side, every column fragment
        // stays alive once created, so updates reach pages that are not visible.
        mVpDetailTableCol2.setOffscreenPageLimit(MAX_RIGHT_FRAGMENT_PAGER_NUM - 1);//页面预加载的页面数
    }

    /**
     * 从服务端获取Table数据的方法.
     */
    private void getDataForTable() {
        InfoParam param = new InfoParam();
        param.setMarket(mMarket);
        param.setStockCode(mStockCode);
        param.setStockType(mStockType);
        // The table title is compared with three string resources to choose the service type; a
        // title matching none leaves setServiceType uncalled on this new InfoParam.
        if (mTableName.equals(this.getResources().getString(R.string.finance_table_profit))) {
            param.setServiceType(11);
        } else if (mTableName.equals(this.getResources().getString(R.string.finance_table_debt))) {
            param.setServiceType(22);
        } else if (mTableName.equals(this.getResources().getString(R.string.finance_table_cashFlow))) {
            param.setServiceType(33);
        }
        mService.setDetailParam(param);
        mService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(final Object o) {
                // Any exception while showing the data, including a failed cast to FinanceTable,
                // falls back to the same no-data state as a failed request.
                try {
                    showDataToListView(o);
                } catch (Exception e) {
                    e.printStackTrace();
                    mLlLoading.setVisibility(View.GONE);
                    mNovalues.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failCallBack(final String errorCode, final String failMsg) {
                mLlLoading.setVisibility(View.GONE);
                mNovalues.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 这里是获取数据后展现数据方法.
     */
    private void showDataToListView(final Object o) throws Exception {
        mLlLoading.setVisibility(View.GONE);
        mNovalues.setVisibility(View.GONE);
        mDataFinanceTable = (FinanceTable) o;
        //给左边1号表tale的赋值
        tabOneShowNumbers = mDataFinanceTable.getCol1().size();
        // The adapter starts empty from initData, so the headers are appended once per load.
        mAdapter.addAll(mDataFinanceTable.getCol1());
        mAdapter.notifyDataSetChanged();
        //给右边2号表viewPage加载数据(这里判断2号表fragment最多有几个,以及最多有多少条数据)
        ArrayList<FinanceTableCol2Value> valueList = mDataFinanceTable.getValueList();
        // At most four periods get a page: seven periods give four fragments, two give two, and
        // periods past the fourth are not shown.
        int firstRightFragmentNum = Math.min(FinanceDetailFragmentActivity.MAX_RIGHT_FRAGMENT_PAGER_NUM, valueList.size());
        for (int i = 0; i < firstRightFragmentNum; i++) {
            FinanceTableCol2Fragment financeTableCol2Fragment = new FinanceTableCol2Fragment();
            FinanceTableCol2Value valueBean = valueList.get(i);
            financeTableCol2Fragment.setFinanceTableCol2Value(valueBean, tabOneShowNumbers);
            mFragmentList.add(financeTableCol2Fragment);
        }
        //将fragmentList给fragmentManger适配器
        mPagerAdapter.setCol2FragmentList(mFragmentList);
        mVpDetailTableCol2.setAdapter(mPagerAdapter);
        mVpDetailTableCol2.setCurrentItem(0);
    }
    /**
     * 当RadioGroup选择季度改变时调用的,设置和替换现在的数据
     */
    public void setDataToFragments(final String whichSeason) {
        // Season changes that arrive before the first successful load are ignored.
        if (mDataFinanceTable == null) {
            return;
        }
        // Filtering works on a copy, so the loaded table's full period list stays intact for later
        // season changes.
        ArrayList<FinanceTableCol2Value> newValueList = new ArrayList<FinanceTableCol2Value>();
        newValueList.addAll(mDataFinanceTable.getValueList());
        // The all-seasons choice keeps every period; any other choice keeps only periods whose
        // season text contains the chosen string.
        if (!whichSeason.equals(getResources().getString(R.string.finance_table_season_all))) {
            for (int i = 0; i < newValueList.size(); i++) {
                FinanceTableCol2Value col2Value = newValueList.get(i);
                if (!col2Value.getTableSeason().contains(whichSeason)) {
                    // After a removal, the next element shifts into index i, so i is stepped back
                    // to examine it. For example, seasons A, B, A filtered by A remove B at index
                    // 1; index 1 is then checked again and holds the second A.
                    newValueList.remove(i);
                    i--;
                }
            }
        }
        int firstRightFragmentNum = Math.min(FinanceDetailFragmentActivity.MAX_RIGHT_FRAGMENT_PAGER_NUM, newValueList.size());
        // The existing fragments are refilled in place only when the old and new page counts are
        // both four. For example, eight matching periods with four pages showing reuse them, while
        // three matching periods force a rebuild with three pages.
        if (firstRightFragmentNum == MAX_RIGHT_FRAGMENT_PAGER_NUM && mFragmentList.size() == MAX_RIGHT_FRAGMENT_PAGER_NUM) {
            //Fragment数量不变时不替换Fragmentlist,只改变里面的值
            for (int i = 0; i < firstRightFragmentNum; i++) {
                FinanceTableCol2Fragment financeTableCol2Fragment = mFragmentList.get(i);
                financeTableCol2Fragment.setFinanceTableCol2Value(newValueList.get(i), tabOneShowNumbers);
                financeTableCol2Fragment.updateData();
            }
        } else {
            //产生数量变更造成的Fragment数量变更
            mLvCol1.clearPuppetListView();//清除listview
            for (FinanceTableCol2Fragment fragment : mFragmentList) {
                if (fragment.getLvCol2() != null) {
                    fragment.getLvCol2().clearPuppetListView();
                }
            }
            mFragmentList = new ArrayList<FinanceTableCol2Fragment>();
            if (firstRightFragmentNum > 0) {
                for (int i = 0; i < firstRightFragmentNum; i++) {
                    FinanceTableCol2Fragment financeTableCol2Fragment = new FinanceTableCol2Fragment();
                    FinanceTableCol2Value valueBean = newValueList.get(i);
                    financeTableCol2Fragment.setFinanceTableCol2Value(valueBean, tabOneShowNumbers);
                    mFragmentList.add(financeTableCol2Fragment);
                }
            } else {
                //选择无数据时的情况
                FinanceTableCol2Fragment financeTableCol2Fragment = new FinanceTableCol2Fragment();
                financeTableCol2Fragment.setFinanceTableCol2Value(new FinanceTableCol2Value(), tabOneShowNumbers);
                mFragmentList.add(financeTableCol2Fragment);
            }
            mFragmentCache.put(whichSeason, mFragmentList);//加入缓存
            mPagerAdapter.replaceCol2FragmentList(mFragmentList);
            // The adapter is set again after its list is replaced, and the left list returns to
            // its first row.
            mVpDetailTableCol2.setAdapter(mPagerAdapter);
            mLvCol1.setSelection(0);
        }
    }

    @Override
    public void setTheme() {
    }

    /**
     * These getters return the live objects; after a rebuild in setDataToFragments,
     * getFragmentList returns the new list.
     */
    public RelationActionListView getLvCol1() {
        return mLvCol1;
    }

    public ArrayList<FinanceTableCol2Fragment> getFragmentList() {
        return mFragmentList;
    }

}
