/*
 * Shows a vertical stack of modules built from the "quotation_others" XML config. initData only
 * loads while the fragment is visible, and marks the load as started. onCreateView posts initData,
 * and setUserVisibleHint and fragmentOnResume call it again while nothing is loaded. loadLayout
 * parses the config off the UI thread and creates one module per entry in mModulesMap. Back on the
 * UI thread it replaces the scroll content with each module's view and data. The subscription is
 * kept in disposable; pausing clears it, and a dispose or an error resets isInitedData so the load
 * runs again.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.bean.QuotationListOthersBean;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.xml.OtherXmlResourceParser;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.controller.OthersListFragmentController;
import com.jalvirex.android.quotation.utils.modules.IModule;
import com.jalvirex.android.quotation.utils.modules.ModuleFactory;
import com.jalvirex.android.quotation.utils.modules.adapter.GridList3Adapter;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OthersQuoteListFragment extends BaseQuoteListFragment {
    /**
     * Created once by initObject; each module is registered with it under 1001.
     */
    private OthersListFragmentController mController = null;
    private ScrollView mScrollView = null;
    /**
     * Created in initViews as the container for module views; loadLayout does nothing while it is
     * null.
     */
    private LinearLayout mScrollRoot = null;
    private View mRoot = null;
    /**
     * True once a load has started; reset on dispose or error.
     */
    private boolean isInitedData = false;
    /**
     * Keyed by config entry name; filled on a background thread and read on the UI thread.
     */
    private Map<String, IModule> mModulesMap = new HashMap<>();
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_others_list_layout;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = super.onCreateView(inflater, container, savedInstanceState);
        // Set before posting so the posted initData passes its visibility check; posting runs it
        // after view creation has returned.
        isVisibleToUser = true;
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads once on the first visible hint after a load has not yet started.
        if (isVisibleToUser && !isInitedData) {
            initData();
        }
    }

    @Override
    public void initObject() {
        if (mController == null) {
            mController = new OthersListFragmentController();
        }
    }

    @Override
    public void findViews() {
        mScrollView = (ScrollView) root.findViewById(R.id.fragment_others_list_layout_scrollview);
    }

    @Override
    protected void initViews() {
        mScrollRoot = new LinearLayout(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mScrollRoot.setLayoutParams(params);
        mScrollRoot.setOrientation(LinearLayout.VERTICAL);
        // Module views are added to this container later by loadLayout.
        mScrollView.addView(mScrollRoot);
    }

    private void initLeaderUpPlateModule(final String moduleName, ArrayList<QuotationListOthersBean> data) {
        // Each call creates a new module of type 1004, and a repeated name replaces the earlier
        // map entry.
        IModule leaderBasicModule = ModuleFactory.createModule(mContext, 1004, true);
        ((GridList3Adapter) leaderBasicModule.getModuleAdapter()).setOnGetViewListener((item, position, holder) -> {
            QuotationListOthersBean current = (QuotationListOthersBean) item;
            // An empty description hides col1 but keeps its space, while a closable icon removes
            // col2 from the layout.
            if (TextUtils.isEmpty(current.getDescription())) {
                holder.col1.setVisibility(View.INVISIBLE);
            } else {
                holder.col1.setVisibility(View.VISIBLE);
                holder.col1.setText(current.getDescription());
            }

            if (isCanCloseIcon(current)) {
                holder.col2.setVisibility(View.GONE);
            } else {
                holder.col2.setVisibility(View.VISIBLE);
            }
        });
        leaderBasicModule.setModuleName(moduleName);
        // The module title is shown and the more view is hidden.
        leaderBasicModule.setMoreViewShow(false);
        leaderBasicModule.setModuleTitleShow(true);
        mModulesMap.put(moduleName, leaderBasicModule);
        if (mController != null) {
            mController.register(1001, leaderBasicModule);
        }
    }

    /**
     * 是否可以关闭红点
     */
    private boolean isCanCloseIcon(QuotationListOthersBean data) {
        // Items not marked "1" are always closable. For marked items, no stored time (0 or less)
        // keeps the icon, and so does less than 432000000 ms since the stored time.
        if ("1".equals(data.getMarkNewDisPlay())) {
            long oldTime = PreferencesUtil.getLong(mContext, "TK_HQ_LIST_YD_ICON_CLICK_TIME", 0);
            long currentTime = System.currentTimeMillis();
            if (oldTime <= 0 || currentTime - oldTime < 432000000) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    QuoteListFragmentContract.QuoteListPresenter getPresenter() {
        return null;
    }

    @Override
    protected synchronized void initData() {
        // Returns without marking a load, so a later visible hint or resume tries again.
        if (!isVisibleToUser) {
            return;
        }
        isInitedData = true;
        loadLayout();
    }

    @Override
    public void fragmentOnResume() {
        if (!isInitedData) {
            initData();
        }
    }

    @Override
    public void fragmentOnPause() {
        // Clearing cancels a load still in flight; a cancelled load resets isInitedData, so it is
        // restarted on resume or a later visible hint.
        disposable.clear();
    }

    @Override
    public void onRefresh() {
    }

    public void loadLayout() {
        // Skips when there is no container, or when it already has one child per module. Example:
        // 3 modules and 3 children returns, but with 0 modules it always loads.
        if (mScrollRoot == null
                || (mScrollRoot.getChildCount() == mModulesMap.size() && mModulesMap.size() > 0)) {
            return;
        }
        OtherXmlResourceParser otherXmlResourceParser = OtherXmlResourceParser.getInstance();
        // Parsing runs on the computation scheduler, module creation on a new thread, and view
        // attachment on the UI thread.
        disposable.add(
                Observable.just(otherXmlResourceParser)
                        .observeOn(SchedulerProvider.getInstance().computation())
                        .flatMap((Function<OtherXmlResourceParser, ObservableSource<HashMap<String, ArrayList<QuotationListOthersBean>>>>)
                                otherXmlResourceParser1 -> Observable.just(otherXmlResourceParser1.getCatchMapByName(mContext, "quotation_others")))
                        .observeOn(SchedulerProvider.getInstance().newThread())
                        .flatMap((Function<HashMap<String, ArrayList<QuotationListOthersBean>>, ObservableSource<HashMap<String, ArrayList<QuotationListOthersBean>>>>)
                                stringArrayListHashMap -> {
                            if (stringArrayListHashMap != null) {
                                Set<Map.Entry<String, ArrayList<QuotationListOthersBean>>> ms = stringArrayListHashMap.entrySet();//利用Map开放的接口entrySet获得Map对中的set集合
                                for (Map.Entry<String, ArrayList<QuotationListOthersBean>> m : ms) {//遍历每个map对象
                                    String moduleName = (String) m.getKey();
                                    ArrayList<QuotationListOthersBean> data = m.getValue();
                                    // Modules are created here off the UI thread; their views are
                                    // attached only in subscribe below.
                                    initLeaderUpPlateModule(moduleName, data);
                                }
                            }
                            return Observable.just(stringArrayListHashMap);
                        })
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .doOnDispose(() -> isInitedData = false)
                        .subscribe(stringArrayListHashMap -> {
                            if (stringArrayListHashMap != null) {
                                // Old children are removed first so that a reload does not
                                // duplicate views.
                                mScrollRoot.removeAllViews();
                                Set<Map.Entry<String, ArrayList<QuotationListOthersBean>>> ms = stringArrayListHashMap.entrySet();//利用Map开放的接口entrySet获得Map对中的set集合
                                for (Map.Entry<String, ArrayList<QuotationListOthersBean>> m : ms) {//遍历每个map对象
                                    String moduleName = m.getKey();
                                    ArrayList<QuotationListOthersBean> data = m.getValue();
                                    IModule basicModule = mModulesMap.get(moduleName);
                                    // Entries with no module in the map are skipped.
                                    if (basicModule != null) {
                                        mScrollRoot.addView(basicModule.getModuleView());
                                        basicModule.setModuleDataList(data);
                                    }
                                }
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            // The error is printed and the flag reset, so the load can run again.
                            isInitedData = false;
                        }));
    }
}
