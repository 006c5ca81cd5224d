/*
 * Builds a scrolling page of grid modules from a parsed configuration named
 * "quotation_futures_list_cfg". initViews places one vertical LinearLayout inside the ScrollView.
 * initData parses the configuration on the computation scheduler, then on the UI thread builds one
 * module per map entry and appends it to that layout. isInitedData stops repeated loads while one
 * is running or has finished. It is reset when a load is cancelled or fails, so a later resume or
 * visible hint can start the load again.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.bean.QuotationListOthersBean;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.xml.OtherXmlResourceParser;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.controller.OthersListFragmentController;
import com.jalvirex.android.quotation.utils.modules.IModule;
import com.jalvirex.android.quotation.utils.modules.ModuleFactory;
import com.jalvirex.android.quotation.utils.modules.adapter.GridList3Adapter;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FuturesCNListFragment extends BaseQuoteListFragment implements BackPressInterface
{
    private OthersListFragmentController mController = null;

    private ScrollView mScrollView = null;
    private LinearLayout mScrollRoot = null;

    private View mRoot = null;

    /**
     * Set to true as soon as a load starts; only a disposed or failed load sets it back to false.
     */
    private boolean isInitedData = false;

    /**
     * Holds the modules built so far, keyed by the configuration entry name. Their views are held
     * separately by mScrollRoot.
     */
    private Map<String,
            IModule> mModulesMap = new HashMap<>();

    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public int obtainLayoutId()
    {
        return R.layout.fragment_others_list_layout;
    }

    @Override
    public void initObject()
    {
        if (mController == null)
        {
            mController = new OthersListFragmentController();
        }
    }

    @Override
    public void findViews()
    {
        mScrollView = root.findViewById(R.id.fragment_others_list_layout_scrollview);
    }

    @Override
    protected void setListeners()
    {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads data only when the page becomes visible and no load is running or has finished;
        // later hints do nothing.
        if (isVisibleToUser && !isInitedData)
        {
            initData();
            setListeners();
        }
    }

    @Override
    protected void initViews()
    {
        // Every module view is appended to this single vertical child, so initViews must have run
        // before any parse result arrives.
        mScrollRoot = new LinearLayout(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        mScrollRoot.setLayoutParams(layoutParams);
        mScrollRoot.setOrientation(LinearLayout.VERTICAL);
        mScrollView.addView(mScrollRoot);
    }

    /**
     * Creates one grid module for a configuration entry, appends its view below the earlier ones
     * and binds each row through the listener. It registers the module with the controller when
     * there is one.
     */
    private void initLeaderUpPlateModule(String name, ArrayList<QuotationListOthersBean> list)
    {
        IModule module = ModuleFactory.createModule(mContext, 1004, true);
        mScrollRoot.addView(module.getModuleView());
        FuturesCNListFragment fragment = this;
        ((GridList3Adapter) module.getModuleAdapter()).setOnGetViewListener((o, position, holder) -> {
            try
            {
                QuotationListOthersBean bean = ((QuotationListOthersBean) o);
                // An empty or null description makes col1 INVISIBLE, which keeps its space, while
                // col2 below uses GONE.
                if (TextUtils.isEmpty(bean.getDescription()))
                {
                    holder.col1.setVisibility(View.INVISIBLE);
                }
                else
                {
                    holder.col1.setVisibility(View.VISIBLE);
                    holder.col1.setText(((QuotationListOthersBean) o).getDescription());
                }
                // col2 stays visible only for items marked "1" whose stored click time is unset or
                // less than five days old.
                if (fragment.isCanCloseIcon(bean))
                {
                    holder.col2.setVisibility(View.GONE);
                }
                else
                {
                    holder.col2.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });
        module.setModuleName(name);
        module.setMoreViewShow(true);
        module.setModuleTitleShow(true);
        module.setModuleDataList(list);
        mModulesMap.put(name, module);
        if (mController != null)
        {
            mController.register(1001, module);
        }
    }

    /**
     * The "new" icon may be closed unless the item is marked new and was clicked less than five days ago
     * (or never clicked).
     */
    private boolean isCanCloseIcon(QuotationListOthersBean bean)
    {
        if ("1".equals(bean.getMarkNewDisPlay()))
        {
            long clickTime = PreferencesUtil.getLong(mContext, "TK_HQ_LIST_YD_ICON_CLICK_TIME", 0);
            long curTime = System.currentTimeMillis();
            // Example: a click stored six days ago gives a difference of 518400000, which is not
            // below 432000000, so this returns true. A stored 0 means no click was recorded, so
            // this returns false.
            if (clickTime <= 0 || curTime - clickTime < 432000000L)
            {
                return false;
            }
            return true;
        }
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData()
    {
        if (isVisibleToUser)
        {
            // Set before the parse starts, so a resume or a second visible hint during the parse
            // does not launch a duplicate.
            isInitedData = true;
            OtherXmlResourceParser instance = OtherXmlResourceParser.getInstance();
            FuturesCNListFragment fragment = this;
            // The first observeOn moves the parse in flatMap onto the computation scheduler. The
            // second brings the map back to the UI thread, where views may be added.
            disposable.add(Observable.just(instance)
                    .observeOn(SchedulerProvider.getInstance().computation())
                    .flatMap(otherXmlResourceParser -> Observable.just(otherXmlResourceParser.getCatchMapByName(fragment
                            .mContext, "quotation_futures_list_cfg")))
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .doOnDispose(() -> isInitedData = false)
                    .subscribe((map) -> {
                        // A null map adds no modules. As with a normal result, isInitedData stays
                        // true, so later calls do not load again.
                        if (map != null)
                        {
                            for (Map.Entry<String, ArrayList<QuotationListOthersBean>> entry : map.entrySet())
                            {
                                fragment.initLeaderUpPlateModule(entry.getKey(), entry.getValue());
                            }
                        }
                    }, (throwable) -> {
                        throwable.printStackTrace();
                        isInitedData = false;
                    }));
        }
    }

    @Override
    public void fragmentOnResume()
    {
        // Starts the load again if none has run yet, or if the last one was cancelled or failed.
        if (!isInitedData)
        {
            initData();
        }
    }

    @Override
    public void fragmentOnPause()
    {
        // Clearing cancels a parse still in flight. A cancelled parse resets isInitedData, so the
        // parse is started again on resume or the next visible hint.
        disposable.clear();
    }

    @Override
    QuoteListFragmentContract.QuoteListPresenter getPresenter()
    {
        return null;
    }

    @Override
    public void onRefresh()
    {
    }

    @Override
    public boolean onBackPressed(Activity activity)
    {
        return true;
    }
}
