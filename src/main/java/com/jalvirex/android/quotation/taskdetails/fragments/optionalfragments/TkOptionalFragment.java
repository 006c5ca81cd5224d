/*
 * Drives a watchlist screen made of a header with three index quotes, an optional swipeable strip
 * of intraday charts for those indexes, and a list fragment hosted below them. A presenter created
 * in initObject pushes data back through the view-contract callbacks onRefreshIndexView and
 * onRefreshIndexTimeSharingChart, which redraw the header labels and the chart pages. onCreateView
 * fixes the setup order: findViews, state restore, initObject, initViews, initData, setListeners.
 * The order matters because each later step reads fields that an earlier one fills. Selection
 * changes from the host arrive through notify, which resumes or pauses the presenter. One last
 * priced bean is kept per header slot, so a later update that carries a zero price can fall back
 * to it.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.db.data.CustomizeCatchDataRepository;
import com.jalvirex.android.aqf.interfaces.IBaseNotify;
import com.jalvirex.android.aqf.interfaces.OptionalEditorConfirmInterface;
import com.jalvirex.android.aqf.interfaces.OptionalFragmentSortInterface;
import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.IndexTimeSharingChartFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.OptionalIndexPagerAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.bean.OptionMemoryCache;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.cache.OptionMemoryCacheMgr;
import com.jalvirex.android.quotation.views.LineRadioButton;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.SkinCompatManager;
import com.jalvirex.skin.observe.SkinUpdate;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 自选Fragment
 * <p>
 * 1.指数展示
 * 2.自选列表展示
 */
public class TkOptionalFragment extends BaseTkHqFragment implements View.OnClickListener, IBaseNotify,
        ITkOptionalTaskContract.IOptionalView, SkinUpdate {

    //记录当前自选的类型
    private OptionalType optionalType = OptionalType.ALL;
    /**
     * Child fragment manager that owns the list fragment and the chart pages. It is filled lazily
     * by onGetSaveInstanceState or initObject, and initViews needs it before it can start a
     * transaction.
     */
    private FragmentManager manager;

    //自选列表
    private TkOptionalListFragment mOptionalListFragment;
    //自选编辑
    private TkOptionalEditableFragment mOptionalEditFragment;
    /**
     * Set from outside through setCustomizeBean. While it is null, updateCustomize does nothing.
     */
    private CustomizeBean mCustomizeBean = null;
    /**
     * Holds the repository update started in updateCustomize, so that the success and error
     * callbacks can both clear it through DisposableUtils.
     */
    private Disposable disposable;

    //头部指数View
    private LinearLayout mTimeSharingLl;
    /**
     * Three page markers under the chart strip, one per index. toPageSelected keeps exactly one of
     * them checked to match the pager.
     */
    private LineRadioButton mLineRadio1, mLineRadio2, mLineRadio3;
    private View mIncludeIndex1, mIncludeIndex2, mIncludeIndex3;
    private TextView mOptionalSHPriceTv, mOptionalSHNameRatioTv;
    private TextView mOptionalSZPriceTv, mOptionalSZNameRatioTv;
    private TextView mOptionalCYPriceTv, mOptionalCYNameRatioTv;
    private View mOptionalInfoRoot, mOptionalDgRoot, mOptionalIndexRoot;
    private ImageView mChartIconIm;
    private ViewPager mFenshiViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * Mirrors the "optional_index_chart" preference. When true, a header tap switches the chart
     * page instead of opening the detail screen.
     */
    private boolean isTimeSharingShow;


    /**
     * Built at most once per instance, and subscribed to this view before its first index-bean
     * update.
     */
    private TkOptionalFragmentPresenter mPresenter;
    //头部指数分时图
    private ArrayList<TKFragment> mIndexFragment;
    /**
     * Built once, over the list held in mIndexFragment when the adapter is first created.
     */
    private OptionalIndexPagerAdapter<TKFragment> indexPagerAdapter;
    /**
     * Stored here and handed to the edit fragment only when that fragment is created. Set it
     * before onCreateView runs so it reaches the fragment.
     */
    private OptionalEditorConfirmInterface editorConfirmInterface;
    /**
     * Passed to the list fragment only at creation time, so it likewise has to be set before the
     * first onCreateView.
     */
    private OptionalFragmentSortInterface sortInterface;

    /**
     * Each flag is set by the matching showIndexData method when its slot showed a zero price or a
     * "NaN" ratio. repRefresh reads the flags to decide whether to ask for the quotes again.
     */
    private boolean isNeedRepRefresh1;
    private boolean isNeedRepRefresh2;
    private boolean isNeedRepRefresh3;
    //反复刷新次数
    private int repRefreshCount = 0;

    /**
     * Last bean with a non-zero price seen for each header slot: first, second and third.
     * getSHIndexBean and getSZIndexBean expose the first two, and both return null until a priced
     * update has arrived.
     */
    private OptionalBean shBean;
    private OptionalBean szBean;
    private OptionalBean cyBean;

    public TkOptionalFragment() {
    }

    public static TkOptionalFragment newInstance() {
        return new TkOptionalFragment();
    }

    /**
     * @return 返回布局
     */
    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_hq_optional;
    }

    /**
     * Reuses the inflated root if one already exists, but still runs every setup step each time,
     * so the view lookups and listeners are rebound.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(obtainLayoutId(), container, false);
        }
        findViews();
        // On restore, the existing child fragments are recovered by tag before initObject runs.
        // initObject's null checks then leave them alone instead of creating duplicates.
        if (savedInstanceState != null) {
            onGetSaveInstanceState(savedInstanceState);
            initObject();
        } else {
            initObject();
        }
        initViews();
        initData();
        setListeners();
        return root;
    }

    /**
     * Restore path. It rebuilds the presenter and the manager, then looks up the list and edit
     * fragments by the same tags that initViews uses when adding. A new instance is made only when
     * the tag lookup finds nothing.
     */
    @Override
    public void onGetSaveInstanceState(Bundle savedInstanceState) {
        super.onGetSaveInstanceState(savedInstanceState);
        //重新获取控制器
        if (null == mPresenter) {
            mPresenter = new TkOptionalFragmentPresenter();
            mPresenter.subscriber(this);
            mPresenter.chanageTopIndexBean(optionalType);
        }
        if (manager == null) {
            manager = getChildFragmentManager();
        }
        if (mOptionalListFragment == null) {
            mOptionalListFragment = (TkOptionalListFragment) manager.findFragmentByTag("自选列表");
            if (mOptionalListFragment == null) {
                mOptionalListFragment = TkOptionalListFragment.newInstance(this);
            }
            if (sortInterface != null) {
                mOptionalListFragment.setOptionalSortInterface(sortInterface);
            }
        }
        if (mOptionalEditFragment == null) {
            mOptionalEditFragment = (TkOptionalEditableFragment) manager.findFragmentByTag("自选编辑");
            if (mOptionalEditFragment == null) {
                mOptionalEditFragment = TkOptionalEditableFragment.newInstance();
            }
            if (editorConfirmInterface != null) {
                mOptionalEditFragment.setEditorConfirmInterface(editorConfirmInterface);
            }
        }
    }


    /**
     * True when the child manager already holds a fragment under this tag. initViews uses it so
     * the list fragment is added only once.
     */
    private boolean isAddToManager(String tag) {
        if (manager.findFragmentByTag(tag) != null) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Creates whatever the earlier steps left null: the presenter, the manager, the list and edit
     * fragments, and the chart pages. An existing instance is never replaced.
     */
    @Override
    public void initObject() {
        if (null == mPresenter) {
            mPresenter = new TkOptionalFragmentPresenter();
            mPresenter.subscriber(this);
            mPresenter.chanageTopIndexBean(optionalType);
        }
        //是否显示头部指数折线图
        isTimeSharingShow = PreferencesUtil.getBoolean(getContext(), "optional_index_chart", false);


        if (manager == null) {
            manager = getChildFragmentManager();
        }

        if (mOptionalListFragment == null) {
            mOptionalListFragment = TkOptionalListFragment.newInstance(this);
            if (sortInterface != null) {
                mOptionalListFragment.setOptionalSortInterface(sortInterface);
            }
        }
        if (mOptionalEditFragment == null) {
            mOptionalEditFragment = TkOptionalEditableFragment.newInstance();
            if (editorConfirmInterface != null) {
                mOptionalEditFragment.setEditorConfirmInterface(editorConfirmInterface);
            }
        }

        // Chart pages are built only when the presenter reports exactly three index beans.
        // Otherwise the list stays empty, and a later call tries again because of the size check.
        if (mIndexFragment == null || mIndexFragment.size() == 0) {
            mIndexFragment = new ArrayList<>();//初始化指数头
            ArrayList<OptionalBean> indexBeanList = mPresenter.getTopIndexBean();
            if (indexBeanList != null && indexBeanList.size() == 3) {
                // Each page gets its own bean, the full list and its slot position 0–2. That
                // position is the same index that onRefreshIndexTimeSharingChart and
                // onUpdateHeadIndex use to find the page.
                mIndexFragment.add(IndexTimeSharingChartFragment.newInstance(null, indexBeanList.get(0), indexBeanList, 0));
                mIndexFragment.add(IndexTimeSharingChartFragment.newInstance(null, indexBeanList.get(1), indexBeanList, 1));
                mIndexFragment.add(IndexTimeSharingChartFragment.newInstance(null, indexBeanList.get(2), indexBeanList, 2));
            }
        }

        if (indexPagerAdapter == null) {
            indexPagerAdapter = new OptionalIndexPagerAdapter<>(manager, mIndexFragment);
        }
        // Registers for skin changes so that updateSkin runs. onDestroy removes the registration.
        SkinCompatManager.getInstance().getUpdateSkinObservable().registerObserver(this);
    }


    /**
     * Redraws the three header labels from the presenter's current beans. The up, down and flat
     * colors are read from QuotationConfigUtils again on every draw, so a skin change shows at
     * once.
     */
    @Override
    public void updateSkin() {
        if (null != mPresenter) {
            ArrayList<OptionalBean> indexBeanList = mPresenter.getTopIndexBean();
            if (indexBeanList != null && indexBeanList.size() == 3) {
                showIndexData1(indexBeanList.get(0));
                showIndexData2(indexBeanList.get(1));
                showIndexData3(indexBeanList.get(2));
            }
        }
    }

    /**
     * 执行控件寻找
     */
    @Override
    protected void findViews() {
        // The three included header blocks use the same child ids, so each price and label view is
        // looked up inside its own include rather than from the root.
        if (root != null) {
            mOptionalIndexRoot = root.findViewById(R.id.hq_optional_indexHead_ll);

            mIncludeIndex1 = root.findViewById(R.id.hq_optional_head_index_1);
            mIncludeIndex2 = root.findViewById(R.id.hq_optional_head_index_2);
            mIncludeIndex3 = root.findViewById(R.id.hq_optional_head_index_3);
            mOptionalSHPriceTv = (TextView) mIncludeIndex1.findViewById(R.id.hq_optional_head_index_price);
            mOptionalSHNameRatioTv = (TextView) mIncludeIndex1.findViewById(R.id.hq_optional_head_index_name_ratio);

            mOptionalSZPriceTv = (TextView) mIncludeIndex2.findViewById(R.id.hq_optional_head_index_price);
            mOptionalSZNameRatioTv = (TextView) mIncludeIndex2.findViewById(R.id.hq_optional_head_index_name_ratio);

            mOptionalCYPriceTv = (TextView) mIncludeIndex3.findViewById(R.id.hq_optional_head_index_price);
            mOptionalCYNameRatioTv = (TextView) mIncludeIndex3.findViewById(R.id.hq_optional_head_index_name_ratio);

            mOptionalInfoRoot = root.findViewById(R.id.hq_optional_head_news_layout_rl);

            mOptionalDgRoot = root.findViewById(R.id.hq_optional_head_dg_layout_rl);
            mChartIconIm = (ImageView) root.findViewById(R.id.hq_optional_head_chart_icon_down);
            mFenshiViewPager = (ViewPager) root.findViewById(R.id.hq_optional_head_fenshi_view_pager);
            mTimeSharingLl = (LinearLayout) root.findViewById(R.id.fragment_chart_radio_time_ll);
            mLineRadio1 = (LineRadioButton) root.findViewById(R.id.fragment_chart_radio_time_line_col1);
            mLineRadio2 = (LineRadioButton) root.findViewById(R.id.fragment_chart_radio_time_line_col2);
            mLineRadio3 = (LineRadioButton) root.findViewById(R.id.fragment_chart_radio_time_line_col3);
        }
    }

    /**
     * 执行事件注册
     */
    @Override
    protected void setListeners() {
        // The three index headers, the news entry, the multi-stock entry and the chart toggle all
        // go to onClick, which tells them apart by view id.
        mIncludeIndex1.setOnClickListener(this);
        mIncludeIndex2.setOnClickListener(this);
        mIncludeIndex3.setOnClickListener(this);
        mOptionalInfoRoot.setOnClickListener(this);
        mOptionalDgRoot.setOnClickListener(this);
        mChartIconIm.setOnClickListener(this);
        // Drops the listener from a previous onCreateView before a new one is made, so page
        // changes are not handled twice.
        mFenshiViewPager.removeOnPageChangeListener(mPageChangeListener);
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                toPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        mFenshiViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * A pull-to-refresh on the list also asks the presenter for fresh index quotes, which keeps
     * the header in step with the list.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mOptionalListFragment.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (null != mPresenter) {
                    mPresenter.sendIndexNetRequest();
                }
            }
        });
    }

    /**
     * Passes the selection to the list first. Losing selection then stops the presenter's
     * subscription, and gaining it restarts the header update.
     */
    @Override
    public void notify(boolean isSelected) {
        if (null != mOptionalListFragment) {
            mOptionalListFragment.notify(isSelected);
        }
        if (!isSelected) {
            fragmentOnPause();
        } else {
            fragmentOnResume();
        }
    }

    /**
     * Keeps the three markers and the pager on the same page. Positions outside 0–2 leave the
     * markers unchanged but are still passed to setCurrentItem.
     */
    private void toPageSelected(int position) {
        if (position == 0) {
            mLineRadio1.setChecked(true);
            mLineRadio2.setChecked(false);
            mLineRadio3.setChecked(false);
        } else if (position == 1) {
            mLineRadio1.setChecked(false);
            mLineRadio2.setChecked(true);
            mLineRadio3.setChecked(false);
        } else if (position == 2) {
            mLineRadio1.setChecked(false);
            mLineRadio2.setChecked(false);
            mLineRadio3.setChecked(true);
        }
        if (mFenshiViewPager != null) {
            mFenshiViewPager.setCurrentItem(position);
        }
    }


    @Override
    public void onClick(View v) {
        // A tap on a header either opens the detail screen at that slot with the whole index list,
        // or, while the chart strip is shown, just turns to that slot's chart page.
        int viewId = v.getId();
        if (viewId == R.id.hq_optional_head_index_1) {
            if (!isTimeSharingShow) {
                Intent detailIntent = new Intent(getContext(), StockDetailsFragmentsActivity.class);
                detailIntent.putExtra("StockListIndex", 0);
                detailIntent.putParcelableArrayListExtra("StockList", mPresenter.getTopIndexBean());
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(detailIntent);
            } else {
                toPageSelected(0);
            }
        } else if (viewId == R.id.hq_optional_head_index_2) {
            if (!isTimeSharingShow) {
                Intent detailIntent = new Intent(getContext(), StockDetailsFragmentsActivity.class);
                detailIntent.putExtra("StockListIndex", 1);
                detailIntent.putParcelableArrayListExtra("StockList", mPresenter.getTopIndexBean());
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(detailIntent);
            } else {
                toPageSelected(1);
            }
        } else if (viewId == R.id.hq_optional_head_index_3) {
            if (!isTimeSharingShow) {
                Intent detailIntent = new Intent(getContext(), StockDetailsFragmentsActivity.class);
                detailIntent.putExtra("StockListIndex", 2);
                detailIntent.putParcelableArrayListExtra("StockList", mPresenter.getTopIndexBean());
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(detailIntent);
            } else {
                toPageSelected(2);
            }
        } else if (viewId == R.id.hq_optional_head_news_layout_rl) {
            // The page address comes from config. If it is empty the tap does nothing, and if it
            // lacks a trailing "?" one is added. For example, a value "base" becomes
            // "base?type=notice&cssType=red&from=zxg" under any skin except "night".
            String skinName = SkinPreferencesUtils.getSkinKayName(JalvirexInitializer.getInstance().getContext());
            String url = QuotationConfigUtils.getConfigValue("HQ_INFOH5_URL_HTTP");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (!url.endsWith("?")) {
                url += "?";
            }
            String statusColor = "#DB4637";
            String bgColor = "#FFFFFF";
            if ("night".equals(skinName)) {
                statusColor = "#1A1D23";
                url += "type=notice&cssType=black&from=zxg";
                bgColor = "#13161a";
            } else {
                url += "type=notice&cssType=red&from=zxg";
            }
            // The JSON carries the module name, the address and the two colors. A failed put is
            // only logged, so the message can go out with fewer fields.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("moduleName", "tk_hq_optional");
                jsonObject.put("url", url);
                jsonObject.put("statusColor", statusColor);
                jsonObject.put("bgColor", bgColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request is sent as an app message with this fixed code and the "hqDispatcher"
            // source module, rather than by starting an activity here.
            AppMessage appMessage = new AppMessage(50115, jsonObject);
            appMessage.setSourceModule("hqDispatcher");
            MessageManager.getInstance().sendMessage(appMessage);
        } else if (viewId == R.id.hq_optional_head_chart_icon_down) {
            // Flips the chart strip, swaps the arrow icon to match, and saves the new state under
            // the same preference key that initObject and initViews read.
            if (isTimeSharingShow) {
                isTimeSharingShow = false;
                ((ImageView) v).setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hq_optional_head_chart_icon_down));
                closeTimeSharing();

            } else {
                ((ImageView) v).setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hq_optional_head_chart_icon_up));
                isTimeSharingShow = true;
                showTimeSharing();

            }
            PreferencesUtil.putBoolean(getContext(), "optional_index_chart", isTimeSharingShow);
        } else if (viewId == R.id.hq_optional_head_dg_layout_rl) {

            // Opens the multi-stock screen in a host activity, which loads MultipleStocksFragment
            // by class name and receives the list's current customize bean.
            Intent intent = new Intent(getContext(), OthersListShowInfoActivity.class);
            //是否显示自己的titlebar 标题文字
            intent.putExtra("isShowTitle", true);
            //是否需要刷新
            intent.putExtra("isNeedRefresh", false);
            intent.putExtra("title", "多股同列");
            intent.putExtra("multiple", getListCustomizeBean());
            intent.putExtra("fragmentPath", MultipleStocksFragment.class.getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);

        }

    }


    /**
     * 更新指数最新数据，最新价
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onRefreshIndexView(ArrayList<OptionalBean> optionalBeans) {
        // Full refresh from the presenter. The list must hold at least three beans, since slots
        // 0–2 are read by position. Every chart page gets the whole list before the labels are
        // redrawn.
        if (mIndexFragment == null) {
            return;
        }
        for (Fragment fragment : mIndexFragment) {
            if (fragment instanceof IndexTimeSharingChartFragment) {
                ((IndexTimeSharingChartFragment) fragment).setBasicStockBeans(optionalBeans);
            }
        }


        showIndexData1(optionalBeans.get(0));
        showIndexData2(optionalBeans.get(1));
        showIndexData3(optionalBeans.get(2));

        // Runs after all three labels are drawn, so every retry flag reflects this update.
        repRefresh();
    }

    /**
     * Single-slot update. It is posted to the shared handler so the view changes run on that
     * handler's thread. A null bean, or an index outside 0–2, is dropped.
     */
    @Override
    public void onRefreshIndexView(OptionalBean optionalBeans, int index) {
        final OptionalBean optionalBean = optionalBeans;
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != optionalBean) {
                    if (index == 0) {
                        showIndexData1(optionalBean);
                    } else if (index == 1) {
                        showIndexData2(optionalBean);
                    } else if (index == 2) {
                        showIndexData3(optionalBean);
                    }
                }
            }
        });

    }

    /**
     * Schedules one new index request 200 ms later if any slot is still missing data. The counter
     * is bumped even when no slot needs a retry.
     */
    private void repRefresh() {
        if (repRefreshCount >= 3) {
            return;
        }
        if (this.isNeedRepRefresh1 || this.isNeedRepRefresh2 || this.isNeedRepRefresh3) {
            JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mPresenter) {
                        mPresenter.sendIndexNetRequest();
                    }
                }
            }, 200);
        }
        repRefreshCount += 1;
    }

    /**
     * Draws the first header slot. A zero price first falls back to the memory cache under key
     * market+code, then to shBean when its key matches. A bean that ends with a non-zero price
     * becomes the new shBean.
     */
    private void showIndexData1(OptionalBean optionalBean) {
        this.isNeedRepRefresh1 = false;
        String key = optionalBean.getMarket() + optionalBean.getCode();
        OptionMemoryCache optionMemoryCache = OptionMemoryCacheMgr.getInstance().getCache(key);
        if (optionalBean.getNow() == 0) {
            //当前最新价格为0
            if (optionMemoryCache != null && optionMemoryCache.optionalBean != null) {
                optionalBean = optionMemoryCache.optionalBean;
            }
            if (optionalBean.getNow() == 0) {
                if (null != this.shBean && this.shBean.getNow() != 0 && (optionalBean.getMarket() + optionalBean.getCode()).equals(this.shBean.getMarket() + this.shBean.getCode())) {
                    optionalBean = this.shBean;
                }
            }
        }
        if (optionalBean.getNow() != 0) {
            this.shBean = optionalBean;
        }
        // Positive ratios get the up color and a "+" prefix, negative ratios the down color with
        // no prefix added here, and zero the flat color.
        int nameRatioColor = 0;
        String ratioValue = "";
        //价格颜色
        double changeRatio = optionalBean.getChangeRatio();
        if (changeRatio > 0) {
            mOptionalSHPriceTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            nameRatioColor = QuotationConfigUtils.sPriceUpColorInt;
            ratioValue = "+";
        } else if (changeRatio < 0) {
            mOptionalSHPriceTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            nameRatioColor = QuotationConfigUtils.sPriceDownColorInt;
        } else {
            mOptionalSHPriceTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
            nameRatioColor = QuotationConfigUtils.sPriceNorColorInt;
        }

//        名称 涨跌幅
        String name = optionalBean.getName();
        double mNow = optionalBean.getNow();
        // With no price, both views show the placeholder string, and the flag asks repRefresh for
        // another request.
        if (mNow == 0) {
            if ("上证指数".equals(name)) {
                name = "沪  " + mContext.getResources().getString(R.string.tk_hq_bars_zero_decimal2);
            } else if ("深证成指".equals(name) || "创业板指".equals(name)) {
                name = name.substring(0, 1) + "  " + mContext.getResources().getString(R.string.tk_hq_bars_zero_decimal2);
            } else {
                name = name + "  " + mContext.getResources().getString(R.string.tk_hq_bars_zero_decimal2);
            }
            mOptionalSHNameRatioTv.setText(name);
            mOptionalSHPriceTv.setText(mContext.getResources().getString(R.string.tk_hq_bars_zero_decimal2));
            //此时需要反复刷新 直到拿到数据
            this.isNeedRepRefresh1 = true;
        } else {
            // The ratio is a fraction, so it is scaled by 100 first. For example, 0.0123 with a
            // "1.23" result from the formatter becomes "+1.23%".
            String value = NumberUtils.format(changeRatio * 100, 2, true);
            if ("NaN".equals(value)) {
                value = "0.00";
                //此时需要反复刷新 直到拿到数据
                this.isNeedRepRefresh1 = true;
            }
            value += "%";
            value = ratioValue + value;
            // The first fixed name is replaced by a one-character prefix, and the second and third
            // keep only their first character. Any other name is shown in full, followed by two
            // spaces and the percentage.
            if ("上证指数".equals(name)) {
                name = "沪  " + value;
            } else if ("深证成指".equals(name) || "创业板指".equals(name)) {
                name = name.substring(0, 1) + "  " + value;
            } else {
                name = name + "  " + value;
            }
            // Only the percentage part is colored. Its span starts at the first occurrence of the
            // value in the label, so "+1.23%" after a name of length N spans N+2 to N+8.
            SpannableStringBuilder foregroundColorSpan = new SpannableStringBuilder(name);
            int start = name.indexOf(value);
            int end = start + value.length();
            foregroundColorSpan.setSpan(new ForegroundColorSpan(nameRatioColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mOptionalSHNameRatioTv.setText(foregroundColorSpan);
            mOptionalSHPriceTv.setText(NumberUtils.format(mNow, optionalBean.getType()));
            // When the cache holds this index, the same data is pushed into the matching list row
            // as well, so the header and the list show the same quote.
            if (optionMemoryCache != null && optionMemoryCache.optionalBean != null && this.mOptionalListFragment != null) {
                this.mOptionalListFragment.makeListFieldData(optionMemoryCache.optionalBean);
                this.mOptionalListFragment.updateItem(key, optionMemoryCache);
            }
        }
    }

    /**
     * Same steps as showIndexData1 for the second slot, with szBean as the last-priced fallback
     * and isNeedRepRefresh2 as its retry flag.
     */
    private void showIndexData2(OptionalBean optionalBean) {
        this.isNeedRepRefresh2 = false;
        String key = optionalBean.getMarket() + optionalBean.getCode();
        OptionMemoryCache optionMemoryCache = OptionMemoryCacheMgr.getInstance().getCache(key);
        if (optionalBean.getNow() == 0) {
            //当前最新价格为0
            if (optionMemoryCache != null && optionMemoryCache.optionalBean != null) {
                optionalBean = optionMemoryCache.optionalBean;
            }
            if (optionalBean.getNow() == 0) {
                if (null != this.szBean && this.szBean.getNow() != 0 && (optionalBean.getMarket() + optionalBean.getCode()).equals(this.szBean.getMarket() + this.szBean.getCode())) {
                    optionalBean = this.szBean;
                }
            }
        }
        if (optionalBean.getNow() != 0) {
            this.szBean = optionalBean;
        }
        int nameRatioColor = 0;
        String ratioValue = "";
        //价格颜色
        double changeRatio = optionalBean.getChangeRatio();
        if (changeRatio > 0) {
            mOptionalSZPriceTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            nameRatioColor = QuotationConfigUtils.sPriceUpColorInt;
            ratioValue = "+";
        } else if (changeRatio < 0) {
            mOptionalSZPriceTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            nameRatioColor = QuotationConfigUtils.sPriceDownColorInt;
        } else {
            mOptionalSZPriceTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
            nameRatioColor = QuotationConfigUtils.sPriceNorColorInt;
        }

//        名称 涨跌幅
        String name = optionalBean.getName();
        double mNow = optionalBean.getNow();
        if (mNow == 0) {
            if ("上证指数".equals(name)) {
                name = "沪  " + JalvirexInitializer.getInstance().getContext().getResources().getString(R.string.tk_hq_bars_zero_decimal2);
            } else if ("深证成指".equals(name) || "创业板指".equals(name)) {
                name = name.substring(0, 1) + "  " + mContext.getResources().getString(R.string.tk_hq_bars_zero_decimal2);
            } else {
                name = name + "  " + mContext.getResources().getString(R.string.tk_hq_bars_zero_decimal2);
            }

            mOptionalSZNameRatioTv.setText(name);
            mOptionalSZPriceTv.setText(mContext.getResources().getString(R.string.tk_hq_bars_zero_decimal2));
            //此时需要反复刷新 直到拿到数据
            this.isNeedRepRefresh2 = true;
        } else {
            String value = NumberUtils.format(changeRatio * 100, 2, true);
            if ("NaN".equals(value)) {
                value = "0.00";
                //此时需要反复刷新 直到拿到数据
                this.isNeedRepRefresh2 = true;
            }
            value += "%";
            value = ratioValue + value;
            if ("上证指数".equals(name)) {
                name = "沪  " + value;
            } else if ("深证成指".equals(name) || "创业板指".equals(name)) {
                name = name.substring(0, 1) + "  " + value;
            } else {
                name = name + "  " + value;
            }
            SpannableStringBuilder foregroundColorSpan = new SpannableStringBuilder(name);
            int start = name.indexOf(value);
            int end = start + value.length();
            foregroundColorSpan.setSpan(new ForegroundColorSpan(nameRatioColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mOptionalSZNameRatioTv.setText(foregroundColorSpan);
            mOptionalSZPriceTv.setText(NumberUtils.format(mNow, optionalBean.getType()));
            if (optionMemoryCache != null && optionMemoryCache.optionalBean != null && this.mOptionalListFragment != null) {
                this.mOptionalListFragment.makeListFieldData(optionMemoryCache.optionalBean);
                this.mOptionalListFragment.updateItem(key, optionMemoryCache);
            }
        }
    }

    /**
     * Same steps as showIndexData1 for the third slot, with cyBean as the fallback and
     * isNeedRepRefresh3 as its retry flag.
     */
    private void showIndexData3(OptionalBean optionalBean) {
        this.isNeedRepRefresh3 = false;
        String key = optionalBean.getMarket() + optionalBean.getCode();
        OptionMemoryCache optionMemoryCache = OptionMemoryCacheMgr.getInstance().getCache(key);
        if (optionalBean.getNow() == 0) {
            //当前最新价格为0
            if (optionMemoryCache != null && optionMemoryCache.optionalBean != null) {
                optionalBean = optionMemoryCache.optionalBean;
            }
            if (optionalBean.getNow() == 0) {
                if (null != this.cyBean && this.cyBean.getNow() != 0 && (optionalBean.getMarket() + optionalBean.getCode()).equals(this.cyBean.getMarket() + this.cyBean.getCode())) {
                    optionalBean = this.cyBean;
                }
            }
        }
        if (optionalBean.getNow() != 0) {
            this.cyBean = optionalBean;
        }
        int nameRatioColor = 0;
        String ratioValue = "";
        //价格颜色
        double changeRatio = optionalBean.getChangeRatio();
        if (changeRatio > 0) {
            mOptionalCYPriceTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            nameRatioColor = QuotationConfigUtils.sPriceUpColorInt;
            ratioValue = "+";
        } else if (changeRatio < 0) {
            mOptionalCYPriceTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            nameRatioColor = QuotationConfigUtils.sPriceDownColorInt;
        } else {
            mOptionalCYPriceTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
            nameRatioColor = QuotationConfigUtils.sPriceNorColorInt;
        }

//        名称 涨跌幅
        String name = optionalBean.getName();
        double mNow = optionalBean.getNow();
        if (mNow == 0) {
            if ("上证指数".equals(name)) {
                name = "沪  " + mContext.getResources().getString(R.string.tk_hq_bars_zero_decimal2);
            } else if ("深证成指".equals(name) || "创业板指".equals(name)) {
                name = name.substring(0, 1) + "  " + mContext.getResources().getString(R.string.tk_hq_bars_zero_decimal2);
            } else {
                name = name + "  " + mContext.getResources().getString(R.string.tk_hq_bars_zero_decimal2);
            }
            mOptionalCYNameRatioTv.setText(name);
            mOptionalCYPriceTv.setText(mContext.getResources().getString(R.string.tk_hq_bars_zero_decimal2));
            //此时需要反复刷新 直到拿到数据
            this.isNeedRepRefresh3 = true;
        } else {
            String value = NumberUtils.format(changeRatio * 100, 2, true);
            if ("NaN".equals(value)) {
                value = "0.00";
                //此时需要反复刷新 直到拿到数据
                this.isNeedRepRefresh3 = true;
            }
            value += "%";
            value = ratioValue + value;
            if ("上证指数".equals(name)) {
                name = "沪  " + value;
            } else if ("深证成指".equals(name) || "创业板指".equals(name)) {
                name = name.substring(0, 1) + "  " + value;
            } else {
                name = name + "  " + value;
            }
            SpannableStringBuilder foregroundColorSpan = new SpannableStringBuilder(name);
            int start = name.indexOf(value);
            int end = start + value.length();
            foregroundColorSpan.setSpan(new ForegroundColorSpan(nameRatioColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mOptionalCYNameRatioTv.setText(foregroundColorSpan);
            mOptionalCYPriceTv.setText(NumberUtils.format(mNow, optionalBean.getType()));
            if (optionMemoryCache != null && optionMemoryCache.optionalBean != null && this.mOptionalListFragment != null) {
                this.mOptionalListFragment.makeListFieldData(optionMemoryCache.optionalBean);
                this.mOptionalListFragment.updateItem(key, optionMemoryCache);
            }
        }

    }

    /**
     * Stores the type first, so that onUpdateHeadIndex and updateCustomize see it, then forwards
     * the type and name to the edit and list fragments.
     */
    @Override
    public void changeOptionalShowType(OptionalType type, String name) {

        setOptionalShowType(type);
        if (null != mOptionalEditFragment) {
            mOptionalEditFragment.setOptionalType(type, name);
        }
        if (null != mOptionalListFragment) {
            mOptionalListFragment.showOptionalData(type, name);
        }
    }

    @Override
    public void setOptionalShowType(OptionalType mType) {
        this.optionalType = mType;
    }

    @Override
    public OptionalType getOptionalType() {
        return optionalType;
    }

    @Override
    public void setOptionalSortInterface(OptionalFragmentSortInterface optionalSortInterface) {
        this.sortInterface = optionalSortInterface;
    }

    @Override
    public void setEditorConfirmInterface(OptionalEditorConfirmInterface editorConfirmInterface) {
        this.editorConfirmInterface = editorConfirmInterface;
    }


    @Override
    public void changeSortNormal() {
        if (null != mOptionalListFragment) {
            mOptionalListFragment.changeSortNormal();
        }
    }

    @Override
    public OptionalBean getSZIndexBean() {
        return this.szBean;
    }

    @Override
    public OptionalBean getSHIndexBean() {
        return this.shBean;
    }

    /**
     * 对UI进行初始化
     */
    @Override
    protected void initViews() {
        // The offscreen limit equals the page count, so every chart page stays alive and keeps
        // receiving pushes while it is off screen.
        mFenshiViewPager.setOffscreenPageLimit(mIndexFragment.size());
        mFenshiViewPager.setAdapter(indexPagerAdapter);
        mFenshiViewPager.setCurrentItem(0);
        indexPagerAdapter.notifyDataSetChanged();


        // Requires initObject to have set the manager and the list fragment. The add is skipped
        // when the tag or isAdded shows the fragment is already attached.
        FragmentTransaction transaction = manager.beginTransaction();

        if (!isAddToManager("自选列表") && !mOptionalListFragment.isAdded()) {
            transaction.add(R.id.hq_optional_content_fl, mOptionalListFragment, "自选列表");
        }

        // commitAllowingStateLoss lets this commit go through even after the host has saved its
        // state.
        transaction.show(mOptionalListFragment)
                .commitAllowingStateLoss();

        // Restores the saved chart-strip state: the up arrow and visible charts. The default
        // layout state covers the other case.
        if (PreferencesUtil.getBoolean(mContext, "optional_index_chart", false)) {
            mChartIconIm.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.hq_optional_head_chart_icon_up));
            showTimeSharing();
        }
    }

    /**
     * Shows the marker row and the pager, then has the list recompute its footer. The list
     * fragment must still exist, since it is not null-checked here.
     */
    private void showTimeSharing() {
        if (mTimeSharingLl != null) {
            mTimeSharingLl.setVisibility(View.VISIBLE);
        }
        if (mFenshiViewPager != null) {
            mFenshiViewPager.setVisibility(View.VISIBLE);
        }
        this.mOptionalListFragment.notifyFooterChanged();
    }

    /**
     * Mirror of showTimeSharing: hides both views and lets the list recompute its footer.
     */
    private void closeTimeSharing() {
        if (mTimeSharingLl != null) {
            mTimeSharingLl.setVisibility(View.GONE);
        }
        if (mFenshiViewPager != null) {
            mFenshiViewPager.setVisibility(View.GONE);
        }
        this.mOptionalListFragment.notifyFooterChanged();
    }

    /**
     * Reads the header height only once. A value of -1 marks "not read yet", and the first value
     * read is kept.
     */
    private void getIndexRootHeight() {
        if (mIndexRootHeight == -1) {
            mIndexRootHeight = mOptionalIndexRoot.getHeight();
        }
    }

    private int mIndexRootHeight = -1;

    /**
     * 对数据进行初始化
     */
    @Override
    protected void initData() {
    }


    private void showEditListFragment() {
    }

    private void showOptionalListFragment() {
    }

    /**
     * Routes a pushed chart packet to the page at the given slot. Slots past the list end are
     * ignored, and a failure inside the page is logged instead of propagating.
     */
    @Override
    public void onRefreshIndexTimeSharingChart(int index, int type, @NonNull JSONObject mJsonObject) {

        if (mIndexFragment == null || mIndexFragment.size() <= index) {
            return;
        }

        IndexTimeSharingChartFragment indexTimeSharingChartFragment = (IndexTimeSharingChartFragment) mIndexFragment.get(index);
        if (indexTimeSharingChartFragment != null) {
            try {
                indexTimeSharingChartFragment.pushQuotationData(type, mJsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the list fragment to open its management view at position 0.
     */
    public void showMangerListFragment() {
        if (null != mOptionalListFragment) {
            mOptionalListFragment.showMangerListFragment(0);
        }

    }

    @Override
    public void onRefresh() {

    }


    /**
     * Order matters: the index set is chosen for the current type, then quotes are requested and
     * the push subscription starts. The chart pages are rebound only when the bean count equals
     * the page count.
     */
    @Override
    public void onUpdateHeadIndex() {
        if (mPresenter != null) {
            mPresenter.chanageTopIndexBean(optionalType);
            mPresenter.sendIndexNetRequest(); //列表请求网络层
            mPresenter.sendIndexSubRequest(); //数据请求订阅
            ArrayList<OptionalBean> indexBeanList = mPresenter.getTopIndexBean();
            if (indexBeanList != null && indexBeanList.size() == mIndexFragment.size()) {
                for (int i = 0; i < mIndexFragment.size(); i++) {
                    IndexTimeSharingChartFragment indexTimeSharingChartFragment = (IndexTimeSharingChartFragment) mIndexFragment.get(i);
                    indexTimeSharingChartFragment.setStockData(indexBeanList.get(i), i);
                    indexTimeSharingChartFragment.updateFragmentView(i);
                    indexTimeSharingChartFragment.updateFragmentViewData(i);
                }
            }
        }
    }

    /**
     * Returns the list fragment's current bean, or null once onDestroy has cleared the list
     * fragment.
     */
    @Override
    public CustomizeBean getListCustomizeBean() {
        if (mOptionalListFragment == null) {
            return null;
        }
        return mOptionalListFragment.getListCustomizeBean();
    }


    /**
     * Refreshes the custom group, rebuilds the header data and subscription, and then resumes the
     * presenter.
     */
    @Override
    public void fragmentOnResume() {
        updateCustomize();
        onUpdateHeadIndex();
        if (null != mPresenter) {
            mPresenter.onResume();
        }
    }

    /**
     * Runs only when a customize bean is set. The preference key is chosen by the current type,
     * but only the OTHER type passes it to the repository update, whose result is just discarded.
     */
    @SuppressLint("CheckResult")
    private void updateCustomize() {

        if (mCustomizeBean != null) {
            String loadKey = null;
            switch (optionalType) {
                case OTHER:
                    loadKey = PreferencesUtil.getString(mContext, "optional_index_load_kay", "");
                    break;
                case HK:
                    loadKey = PreferencesUtil.getString(mContext, "optional_index_load_kay_HK", "");
                    break;
                case HS:
                    loadKey = PreferencesUtil.getString(mContext, "optional_index_load_kay_HS", "");
                    break;
                case ALL:
                    loadKey = PreferencesUtil.getString(mContext, "optional_index_load_kay_ALL", "");
                    break;
                case CC:
                    loadKey = PreferencesUtil.getString(mContext, "optional_index_load_kay_CC", "");
                    break;
                default:
                    break;
            }
            if (optionalType == OptionalType.OTHER) {
                disposable = CustomizeCatchDataRepository.getInstance()
                        .updated(loadKey, mCustomizeBean.getCustomizeName())
                        .subscribe(customizeBeans -> DisposableUtils.disposableClear(disposable),
                                throwable -> DisposableUtils.disposableClear(disposable));
            }
        }

    }


    /**
     * Pauses the presenter and cancels the push subscription. fragmentOnResume starts them again
     * through onUpdateHeadIndex.
     */
    @Override
    public void fragmentOnPause() {

        if (null != mPresenter) {
            mPresenter.onPause();
            mPresenter.cancelSubscribeRequest();
        }
    }

    /**
     * Ends the presenter and removes the skin observer registered in initObject. With the list
     * fragment cleared, the null-checked forwarders turn into no-ops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.onDestroy();
            mPresenter.unSubscribe();
        }
        SkinCompatManager.getInstance().getUpdateSkinObservable().unregisterObserver(this);
        mOptionalListFragment = null;
    }


    /**
     * The custom group that updateCustomize refreshes on resume.
     */
    public CustomizeBean getCustomizeBean() {
        return mCustomizeBean;
    }

    public void setCustomizeBean(CustomizeBean customizeBean) {
        this.mCustomizeBean = customizeBean;
    }

    /**
     * Shows this fragment's own guide, then the list fragment's guide if the list is still
     * present.
     */
    @Override
    public void showGuidView() {
        super.showGuidView();
        if (null != mOptionalListFragment) {
            mOptionalListFragment.showGuidView();
        }
    }
}
