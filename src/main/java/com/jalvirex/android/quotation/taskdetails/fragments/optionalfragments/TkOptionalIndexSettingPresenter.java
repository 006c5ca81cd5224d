/*
 * Presenter for the watchlist index screen. It keeps a fixed list of seventeen index entries,
 * shows it to the view at once, then fetches quotes and merges each returned bean into the list by
 * market plus code before showing it again. The quote source is picked from DataSource's source
 * type. A TimerRefreshTask repeats the same fetch while the view is active. The constructor binds
 * itself to the view and builds the list, so loadData can be called right after it; onResume
 * starts the timer, onStop pauses it, and release destroys it and drops pending subscriptions.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.view.View;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.TimerRefreshTask;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalSdIndexModule;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalSzyIndexModule;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述: 自选股指数显示的Presenter
 * @类名称: TkOptionalIndexSettingPresenter
 */
public class TkOptionalIndexSettingPresenter implements ITKOptionalIndexSettingContract.ITKOptionalIndexSettingPresenter {
    /**
     * Created in init and set to null by release, so onResume and onStop depend on release not
     * having run yet.
     */
    private TimerRefreshTask                                   mTimerRefreshTask;
    /**
     * The master list, in display order. Fetched data replaces entries in their existing
     * positions, so order and size stay as built in init.
     */
    private ArrayList<OptionalBean>                            optionalBeans = new ArrayList<OptionalBean>();
    /**
     * Collects the subscriptions from loadData and from each auto refresh so release can cancel
     * them all together.
     */
    private LimitCompositeDisposable                           disposables   = new LimitCompositeDisposable();
    private ITKOptionalIndexSettingContract.ITKOptionalIndexSettingView indexSettingView;
    TkOptionalIndexSettingPresenter(ITKOptionalIndexSettingContract.ITKOptionalIndexSettingView indexSettingView){
        this.indexSettingView = indexSettingView;
        this.indexSettingView.setPresenter(this);
        init();
    }

    private void init(){
        mTimerRefreshTask = new TimerRefreshTask();
        // Never forces a refresh and never intercepts one. Auto refresh fires only when
        // DateUtils.isRefreshTime returns true for the "HK" market.
        mTimerRefreshTask.addTimerRefreshObserver(new TimerRefreshTask.OnTimeRefreshObserver() {
            @Override
            public boolean isForceRefresh() {
                return false;
            }

            @Override
            public boolean isAutoRefresh(long refreshTime) {
                return DateUtils.isRefreshTime(refreshTime, "HK");
            }

            @Override
            public boolean onInterceptAutoRefresh(long refreshTime)
            {
                return false;
            }

            @Override
            public void onAutoRefresh(long refreshTime) {
                // Runs the same pipeline as loadData. The error consumer is empty, so a failed
                // fetch leaves the last shown values in place.
                disposables.add(getIndexListData(getCodeMarkets())
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(new Consumer<List<OptionalBean>>() {
                            @Override
                            public void accept(List<OptionalBean> bean) throws Exception {
                                updateOptionalData(0, bean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }));
            }
        });

        // Arguments are name, market, code and type. The type is read back through getType in
        // getIndexStr to choose each code's suffix.
        optionalBeans.add(new OptionalBean("上证指数","SH","000001",15));
        optionalBeans.add(new OptionalBean("深证成指","SZ","399001",7));
        optionalBeans.add(new OptionalBean("创业板指","SZ","399006", 7));
        optionalBeans.add(new OptionalBean("中小板指","SZ","399005",7));
        optionalBeans.add(new OptionalBean("沪深300","SH","000300",15));

        optionalBeans.add(new OptionalBean("上证50","SH","000016",15));
        optionalBeans.add(new OptionalBean("上证180","SH","000010",15));
        optionalBeans.add(new OptionalBean("上证380","SH","000009",15));

        optionalBeans.add(new OptionalBean("深证300","SZ","399007",7));
        optionalBeans.add(new OptionalBean("深证100R","SZ","399004",7));

        optionalBeans.add(new OptionalBean("中证500","SH","000905",15));
        optionalBeans.add(new OptionalBean("中证100","SH","000903",15));
        optionalBeans.add(new OptionalBean("中证800","SH","000906",15));

        optionalBeans.add(new OptionalBean("中小300","SZ","399008",7));

        optionalBeans.add(new OptionalBean("恒生指数","HKIX","0000100",106));
        optionalBeans.add(new OptionalBean("国企指数","HKIX","0001400",106));
        optionalBeans.add(new OptionalBean("红筹指数","HKIX","0001500",106));
    }

    @Override
    public void loadData() {
        // Showing the static list first lets names appear before any quotes arrive.
        if (indexSettingView !=null) {
            indexSettingView.showOptionalData(optionalBeans);
        }
        // The index argument 0 is not read by updateOptionalData.
        disposables.add(getIndexListData(getCodeMarkets())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<List<OptionalBean>>() {
                    @Override
                    public void accept(List<OptionalBean> bean) throws Exception {
                        updateOptionalData(0, bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }
    private Flowable<List<OptionalBean>> getIndexListData(String[] indexList)
    {
        // A null or empty array yields an empty Flowable, so the subscriber never gets data.
        // getCodeMarkets returns null for source types other than 1 and 2, so for those types
        // nothing is fetched.
        if(ObjectUtil.isEmpty(indexList))
            return Flowable.empty();
        // Type 2 uses the Szy module; every other type falls back to the Sd module.
        int sourceType = DataSource.getInstance().getSourceType();
        if(sourceType == 2)
        {
            return OptionalSzyIndexModule.getInstance().getIndexListData(indexList);
        }else if(sourceType == 1){
           return OptionalSdIndexModule.getInstance().getIndexListData(indexList);
        }else{
            return OptionalSdIndexModule.getInstance().getIndexListData(indexList);
        }
    }
    private String[] getCodeMarkets()
    {
        int sourceType = DataSource.getInstance().getSourceType();

        if(sourceType == 2)
        {
            return getIndexStr();
        }else if(sourceType == 1){
            // Two request strings. The first joins the mainland codes as MARKET:CODE with "|"; the
            // second joins the three HK codes without a market prefix.
            return new String[]{"SH:000001|SZ:399001|SZ:399006|SZ:399005|SH:000300|SH:000016|SH:000010|SH:000009|SZ:399007|SZ:399004|SH:000905|SH:000903|SH:000906|SZ:399008","0000100|0001400|0001500"};
        }
        return null;
    }
    @Override
    public <T> void updateOptionalData(int index, T bean) {
        // Unchecked cast: callers must pass an ArrayList of OptionalBean, or a ClassCastException
        // is thrown here.
        ArrayList<OptionalBean> optionalBeans = (ArrayList<OptionalBean>) bean;
        int count = 0;
        for(int i = 0 ; i <this.optionalBeans.size(); i++){
            // Match key is market followed by code, e.g. "SH" + "000001" gives "SH000001". The SZ
            // entry 399001 gives "SZ399001", so identical codes in different markets stay
            // distinct.
            String key = this.optionalBeans.get(i).getMarket() + this.optionalBeans.get(i).getCode();
            // Stops scanning once every returned bean has matched an entry. Unmatched beans are
            // dropped, never appended.
            if(count == optionalBeans.size()){
                break;
            }else{
                for(OptionalBean optionalBean : optionalBeans){  //遍历集合
                    if(key.equals(optionalBean.getMarket() + optionalBean.getCode())){
                        // Removing and re-inserting at i swaps in the fetched bean while keeping
                        // its position and the list size.
                        this.optionalBeans.remove(i);
                        this.optionalBeans.add(i,optionalBean);
                        count++;
                    }
                }
            }
        }
        if (indexSettingView !=null) {
            indexSettingView.showOptionalData(this.optionalBeans);
        }
    }
    @Override
    public void registerListener(int id, View v) {

    }

    @Override
    public void onResume() {
        mTimerRefreshTask.start();
    }

    @Override
    public void onStop() {
        mTimerRefreshTask.pause();
    }

    @Override
    public void release() {
        mTimerRefreshTask.destroy();
        mTimerRefreshTask = null;
        disposables.clear();
    }
    private String[] getIndexStr() {
        // Builds one request code per list entry, in list order. Entries typed as HK get ".hk",
        // types that StockTypeUtils treats as third get ".bj", and all others get the lowercased
        // market, e.g. "000001" in "SH" becomes "000001.sh".
        String[] strings = new String[optionalBeans.size()];
        for (int i = 0;i < optionalBeans.size();i++){
            OptionalBean optionalitem =  optionalBeans.get(i);
            if (StockTypeUtils.isHK(optionalitem.getType())){
                strings[i] = optionalitem.getCode()+".hk";
            }else if(StockTypeUtils.isThird(optionalitem.getType())) {
                strings[i] = optionalitem.getCode()+".bj";
            }else {
                strings[i] = optionalitem.getCode()+"."+optionalitem.getMarket().toLowerCase();
            }
        }
        return strings;
    }
}
