/*
 * Base class for stock detail fragments. It holds the stock's identity (name, code, market, type)
 * and the flags derived from its type, tracks visibility and creation for a sliding lifecycle, and
 * keeps a list of child fragments. setStockData stores a BasicStockBean and calls initBundle,
 * which copies the fields and recomputes the flags through StockTypeUtils. onSaveInstanceState and
 * getInstanceState carry the identity fields across recreation. isCreated is only cleared in this
 * class and never set true, so the resume hook and both update methods do nothing until something
 * else sets it.
 */
package com.jalvirex.android.quotation.bases;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.interfaces.FragmentSlidingLifeCycle;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.SzyTransUtil;

import java.util.ArrayList;

public abstract class BaseTkDetailFragment extends TKFragment implements FragmentSlidingLifeCycle, IBaseFragment {
    protected ViewGroup container;
    protected LayoutInflater inflater;
    protected View root = null;

    protected Activity mActivity;

    /**
     * 股票名称
     */
    protected String mName = "";
    /**
     * 股票代码
     */
    protected String mCode = "";
    /**
     * 股票市场
     */
    protected String mMarket = "";
    /**
     * 股票类型
     */
    protected String mType = "";

    /**
     * The market code is converted from mType and mMarket in initBundle.
     */
    protected String mSzyMarket = "";

    /**
     * When no bean has been set, initBundle still derives every flag from this default of 9.
     */
    protected int mTypeInt = 9;//int 类型

    protected boolean isVisible = false;//Fragment是否可见
    protected boolean isCreated = false;//是否已创建布局文件
    protected boolean mControlLife = true;//整体是否控制页面的生命周期,
    protected int tagNumber = -1;//页面标签,由哪个页面调用当前Fragment

    protected boolean isIndex = false;//Fragment是否是指数
    protected boolean isQQQH = false;//Fragment是否期权期货
    protected boolean isHK = false;//Fragment是否是港股
    protected boolean isGGT = false;//Fragment是否港股通
    protected boolean isNDO = false;//Fragment是否是海外
    protected boolean isBk = false;//Fragment是否是板块
    protected boolean isKCB = false;//是否科创板

    protected boolean isLoaded = false;//Fragment数据是否已经加载
    protected boolean preLoading = true;//是否预加载,默认预加载
    protected boolean isDestroy = false;//Fragment是否被销毁了
    protected boolean isPh = false;//是否跳转ph组件,默认为false

    /**
     * The handler is bound to the main looper, and its pending work is cleared on destroy.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    protected boolean isEventBusLoadData = true;//控制是否需要加载数据
    protected boolean isCanTrade = true;//控制是否可以被交易

    protected int stockInfoType;//股票信息类型
    protected BasicStockBean basicStockBean;
    protected String subType;//所属证券子分类类型.

    protected boolean isCacheMode = false;//数据是否为缓存模式
    /**
     * The server type is only stored and returned here, and nothing in this class reads it.
     */
    private int serviceType;//服务器类型,

    /**
     * 内嵌fragment
     */
    private ArrayList<IBaseFragment> childFragments = new ArrayList<>();

    public ArrayList<IBaseFragment> getChildFragments() {
        return childFragments;
    }

    public int getChildFragmentSize() {
        return childFragments.size();
    }

    /**
     * Null and duplicates are ignored. contains compares with equals, so an equal fragment is
     * added only once.
     */
    public void addChildFragment(IBaseFragment fragment) {
        if (fragment != null) {
            if (!childFragments.contains(fragment))
                childFragments.add(fragment);
        }
    }

    public void removeChildFragment(IBaseFragment fragment) {
        childFragments.remove(fragment);
    }

    /**
     * 设置服务器类型
     * @param serviceType
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * 获取当前服务器类型
     * @return
     */
    public int getServiceType() {
        return serviceType;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved identity fields are restored here, but the derived flags such as isHK keep their
        // defaults until initBundle runs.
        getInstanceState(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        try {
            // If inflation throws, the error is passed on with its cause.
            return inflater.inflate(getCreateViewId(),
                    container, false);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The flag is reset on attach, so a fragment that is attached again reports itself as not
        // destroyed.
        isDestroy = false;
        mActivity = context;

    }

    public void initBundle() {
        if (basicStockBean != null) {
            mName = basicStockBean.getName();
            mMarket = basicStockBean.getMarket();
            mCode = basicStockBean.getCode();
            // The type is kept both as text and as an int. For example, type 9 gives mType "9" and
            // mTypeInt 9.
            mType = basicStockBean.getType() + "";
            mTypeInt = basicStockBean.getType();
            subType = basicStockBean.getSubType();
            mSzyMarket = SzyTransUtil.transMarketToSzy(mType, mMarket);
        }
        // These flags are recomputed even when basicStockBean is null, using whatever mTypeInt
        // currently holds.
        stockInfoType = StockTypeUtils.getStockInfoType(mTypeInt);
        isQQQH = StockTypeUtils.isQH(mTypeInt);
        isHK = StockTypeUtils.isHK(mTypeInt);
        isGGT = StockTypeUtils.isGGT(mTypeInt);
        isNDO = StockTypeUtils.isNDO(mTypeInt);
        isBk = StockTypeUtils.isBk(mTypeInt);
        isIndex = StockTypeUtils.isIndex(mTypeInt);
        isKCB = StockTypeUtils.isKCB(mTypeInt, subType);
    }

    /**
     * 用作唯一标识
     *
     * @return
     */
    public String toHashCode() {
        // The identifier is the class name, an underscore and the hex identity hash, such as
        // "...BaseTkDetailFragment_1a2b3c".
        return getClass().getName() + "_" + Integer.toHexString(hashCode());
    }


    @Override
    public void onResume() {
        super.onResume();
        // This follows the host's resume and pause whatever the visibility, and the custom hook
        // below runs only when visible.
        isEventBusLoadData = true;
        if (isVisible && isCreated) {//Fragment可见时，并且布局已经创建好后,才调用
            if (mControlLife)
                fragmentOnResume();

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isEventBusLoadData = false;
        // Pause does not check isCreated, unlike resume.
        if (isVisible) {
            if (mControlLife)
                fragmentOnPause();
        }
    }


    @Override
    public void onCurrentPageLoading(int childCurrentItem) {

    }

    @Override
    public void updateFragmentView(int currentItem) {
        // Preloading starts only after isCreated is true, and before that the call is ignored.
        if (isCreated) {
            preLoading();
        }

    }

    public abstract int getCreateViewId();

    @Override
    public void onRefresh() {

    }

    public abstract void preLoading();

    @Override
    public void updateFragmentViewData(int currentItem) {
        // initViews runs before initData, so data is bound to views that already exist.
        if (isCreated) {
            initViews();
            initData();
        }

    }


    @Override
    public void setFragmentViewVisible(boolean visible, int tagNumber) {
        // Only the flag and tag are recorded here. The onResume and onPause checks read this flag
        // later.
        isVisible = visible;
        this.tagNumber = tagNumber;
    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void fragmentOnPause() {

    }

    public void reMoveAllMessages() {
        if (handler != null) {
            // Passing null removes every pending runnable and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void fragmentViewRelease(int currentItem) {

    }

    @Override
    public void fragmentViewOnDestroy() {
        // The release hook gets tagNumber before the flags change, so it still sees the fragment
        // as created.
        fragmentViewRelease(tagNumber);
        isDestroy = true;
        isCreated = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A system destroy always goes through the same teardown as the sliding lifecycle.
        fragmentViewOnDestroy();

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("stockName", mName);
        outState.putString("stockMarket", mMarket);
        outState.putString("stockCode", mCode);
        outState.putString("stockType", mType);
        outState.putInt("stockTypeInt", mTypeInt);
        // These keys must match the ones read in getInstanceState.
        outState.putString("subType", subType);

    }

    public void getInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mName = savedInstanceState.getString("stockName");
            mMarket = savedInstanceState.getString("stockMarket");
            mCode = savedInstanceState.getString("stockCode");
            mType = savedInstanceState.getString("stockType");
            // getInt returns 0 when the key is absent, not the field default of 9.
            mTypeInt = savedInstanceState.getInt("stockTypeInt");
            subType = savedInstanceState.getString("subType");

        }

    }


    public void setPreLoading(boolean preLoading) {
        this.preLoading = preLoading;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    public boolean isPreLoading() {
        return preLoading;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getMarket() {
        return mMarket;
    }

    public void setMarket(String market) {
        this.mMarket = market;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public BasicStockBean getBasicStockBean() {
        return basicStockBean;
    }

    public int getTypeInt() {
        return mTypeInt;
    }

    public boolean isCreated() {
        return isCreated;
    }

    public boolean isQQQH() {
        return isQQQH;
    }

    public boolean isHK() {
        return isHK;
    }

    public boolean isBk() {
        return isBk;
    }

    public boolean isNDO() {
        return isNDO;
    }

    public int getTagNumber() {
        return tagNumber;
    }

    public void setTagNumber(int tagNumber) {
        this.tagNumber = tagNumber;
    }

    public Activity getMainActivity() {
        return mActivity;
    }

    public boolean isCacheMode() {
        return isCacheMode;
    }

    public void setCacheMode(boolean cacheMode) {
        isCacheMode = cacheMode;
    }

    public boolean isCanTrade() {
        return isCanTrade;
    }

    public void setCanTrade(boolean canTrade) {
        isCanTrade = canTrade;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    @Override
    public void setStockData(BasicStockBean basicStockBean, int temp) {
        // Any earlier tagNumber is overwritten by temp before the flags are recomputed.
        this.basicStockBean = basicStockBean;
        tagNumber = temp;
        initBundle();
    }

    public abstract void initObject();

    public boolean isKCB() {
        return isKCB;
    }

    public void setKCB(boolean KCB) {
        isKCB = KCB;
    }
}
