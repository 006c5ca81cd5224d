/*
 * Drives a stock quote panel and its plate data, pulling data through modules chosen by stock type
 * and pushing results to the attached view. init reads the stock type from the view and builds the
 * quote module, an optional NDO module, the plate module and three timer tasks, so it must run
 * before any other call. loadData requests plate data and then quote data. Quote callbacks post
 * their work to the framework handler, where pipe-separated convertible-bond and bond strings are
 * parsed into the bean before display. Timer ticks feed Flowables into refresh or refreshKzzData,
 * and every subscription goes into one disposable that onStop clears; onResume and onStop start
 * and pause the timers and forward the lifecycle to the modules, and release destroys the timers.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.network.socket.SocketException;
import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.base.module.ModuleLifeCircle;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.exceptions.ResponseException;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.TimerRefreshTask;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.NdoModule;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouModule;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.StockPlateModule;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class StockPanKouPresenter extends TkMvpPresenter<StockPanKouTaskContract.StockPanKouTaskView> implements BaseModule.RefreshDataObserver, StockPanKouTaskContract.StockPanKouTaskAction {
    /**
     * Read by the main timer's isForceRefresh; while false, forcing happens only for Bk stock
     * types or NDO stocks.
     */
    private boolean isForceRefreshPankou;
    private PanKouModule mService;
    private TimerRefreshTask timerRefreshTask;
    private TimerRefreshTask plateRefreshTask;
    private TimerRefreshTask timerRefreshTaskKzz;
    StockPlateModule stockPlateModule;
    private NdoModule ndoModule;
    /**
     * Holds every Rx subscription this presenter makes; onStop clears it, which cancels in-flight
     * plate and refresh results.
     */
    LimitCompositeDisposable disposable = new LimitCompositeDisposable();
    /**
     * Type flags are cached from the view's stock type in init; isA or isB gates every plate
     * request, the plate timer and plate lifecycle calls.
     */
    private boolean isA = false;
    private boolean isB = false;
    private boolean isNdo = false;
    private boolean isHg = false;
    /**
     * Only the first quote request failure schedules a retry, 500 ms later; this is the only place
     * the flag changes, so it stays false for the life of the presenter and later failures are
     * silent.
     */
    private boolean errorFirst = true;

    /**
     * Modules and timers are created only here, and only while a view is attached; until then they
     * are null.
     */
    @Override
    public void init() {
        if (hasViewSubscribers()) {
            isA = StockTypeUtils.isA(getView().getStockTypeInt());
            isB = StockTypeUtils.isB(getView().getStockTypeInt());
            isNdo = StockTypeUtils.isNDO(getView().getStockTypeInt());
            isHg = StockTypeUtils.isHG(getView().getStockTypeInt());
            mService = StockPanKouStructureUtil.createModule(getView().getStockTypeInt());
            if (isNdo) {
                ndoModule = StockPanKouStructureUtil.createNdoModule(getView().getNdoStockType());
            }
            stockPlateModule = StockPanKouStructureUtil.createPlateModule(getView().getStockTypeInt());
            timerRefreshTask = new TimerRefreshTask();
            timerRefreshTask.addTimerRefreshObserver(new TimerRefreshTask.OnTimeRefreshObserver() {
                @Override
                public boolean isForceRefresh() {
                    // The flag wins when set; otherwise the tick is forced only for Bk types or
                    // NDO stocks.
                    return isForceRefreshPankou ? true : StockTypeUtils.isBk(getView().getStockType()) || isNdo;
                }

                @Override
                public boolean isAutoRefresh(long refreshTime) {
                    // Casts the quote module to BaseModuleImpl; the tick fires only when the
                    // module reports that a refresh is due at refreshTime.
                    return ((BaseModuleImpl) mService).isRefresh(refreshTime);
                }

                @Override
                public void onAutoRefresh(long refreshTime) {
                    // Service type 6 is the quote channel, handled by case 6 of refresh.
                    refresh(6, mService.getPanKouData(6));
                }

                @Override
                public boolean onInterceptAutoRefresh(long refreshTime) {
                    return false;
                }
            });

            plateRefreshTask = new TimerRefreshTask();
            plateRefreshTask.addTimerRefreshObserver(new TimerRefreshTask.OnTimeRefreshObserver() {
                @Override
                public boolean isAutoRefresh(long realtime) {
                    return ((BaseModuleImpl) stockPlateModule).isRefresh(realtime);
                }

                @Override
                public void onAutoRefresh(long realtime) {
                    // The timer asks for plate type 1 without passing code or market, unlike
                    // loadPlateData.
                    Flowable<HashMap<String, List<StockFieldBean>>> flowable = stockPlateModule.getStockPlateData(1);
                    disposable.add(flowable.observeOn(SchedulerProvider.getInstance().ui()).subscribe(o -> {
                        getView().setPlantData(o);
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showThrowable(throwable);
                        }
                    }));
                }

                @Override
                public boolean isForceRefresh() {
                    return true;
                }

                @Override
                public boolean onInterceptAutoRefresh(long refreshTime) {
                    return false;
                }
            });

            // Convertible-bond timer; its ticks replace only the kzz string on the view's current
            // bean, through refreshKzzData.
            timerRefreshTaskKzz = new TimerRefreshTask();
            timerRefreshTaskKzz.addTimerRefreshObserver(new TimerRefreshTask.OnTimeRefreshObserver() {
                @Override
                public boolean isAutoRefresh(long realtime) {
                    return ((BaseModuleImpl) mService).isRefresh(realtime);
                }

                @Override
                public void onAutoRefresh(long realtime) {
                    refreshKzzData(6, mService.getPanKouKzzData(6));
                }

                @Override
                public boolean isForceRefresh() {
                    return true;
                }

                @Override
                public boolean onInterceptAutoRefresh(long realtime) {
                    return false;
                }
            });
        }
    }

    /**
     * 是否强制刷新盘口
     */
    public void setForceRefreshPankou(boolean isForceRefreshPankou) {
        this.isForceRefreshPankou = isForceRefreshPankou;
    }

    public void loadData() {
        loadPlateData();
        loadPanKouData();
    }

    @Override
    public void loadPanKouData() {
        if (hasViewSubscribers()) {
            BasePanKouModuleImpl.PanKouModuleParameter parameter = new BasePanKouModuleImpl.PanKouModuleParameter();
            parameter.setStockMarket(getView().getStockMarket());
            parameter.setStockCode(getView().getStockCode());
            parameter.setFields(StockPanKouStructureUtil.createParam(getView().getStockTypeInt(), getView().getSubType()));
            // Requests quote data on service type 6. Each callback posts to the framework handler,
            // so view updates and bean parsing run there.
            mService.reqPanKouData(6, parameter, new ICallBack() {
                @Override
                public void successCallBack(Object object) {
                    JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // NDO path: show the main bean first, then chain a request for its
                            // underlying code and market.
                            if (isNdo && object instanceof StockFieldBean) {
                                StockFieldBean fieldBean = (StockFieldBean) object;
                                if (hasViewSubscribers()) {
                                    getView().showData(object, true, true, 0);
                                }
                                ndoModule.reqPanKouData(new ICallBack() {
                                    @Override
                                    public void successCallBack(Object object) {
                                        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (hasViewSubscribers()) {
                                                    getView().showNdoUnderlyingData(object);
                                                }
                                            }
                                        });
                                    }

                                    // Failures of the underlying request are ignored, so the
                                    // underlying section simply keeps its old content.
                                    @Override
                                    public void failCallBack(String errorCode, String errMsg) {
                                    }
                                }, 9999999, fieldBean.getUnderlyingCode(), fieldBean.getMarket());
                            } else if (object instanceof StockFieldBean) {
                                // Parse the kzz string, and the bond string for HG stocks, into
                                // the bean before it reaches the view; results that are not
                                // StockFieldBean are dropped.
                                StockFieldBean fieldBean = (StockFieldBean) object;
                                convertKzzData(fieldBean);
                                if (isHg) {
                                    convertGzData(fieldBean);
                                }
                                if (hasViewSubscribers()) {
                                    getView().showData(object, true, true, 0);
                                }
                            }
                        }
                    });
                }

                @Override
                public void failCallBack(String errorCode, String errMsg) {
                    if (errorFirst == true) {
                        errorFirst = false;
                        JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadPanKouData();
                            }
                        }, 500);
                    }
                }
            });
        }
    }

    @Override
    public void loadNdoUnderlyingData() {
    }

    /**
     * Splits the pipe-separated kzz string and copies exactly ten fields in order: name, now,
     * convert price, convert value, premium rate, expiry, yesterday price, market, code and type.
     * Any other count leaves the bean unchanged. String.split drops trailing empty strings, so
     * "n|1|2|3|4|d|5|m|c|" yields nine parts and is ignored.
     */
    private void convertKzzData(StockFieldBean fieldBean) {
        if (fieldBean == null) {
            return;
        }

        String kzzData = fieldBean.getKzzData();
        if (!TextUtils.isEmpty(kzzData)) {
            String[] split = kzzData.split("\\|");
            if (split.length == 10) {
                fieldBean.setKzzName(split[0]);
                fieldBean.setKzzNow(NumberUtils.parseDouble(split[1]));
                fieldBean.setKzzConvertPrice(NumberUtils.parseDouble(split[2]));
                fieldBean.setKzzConvertValue(NumberUtils.parseDouble(split[3]));
                fieldBean.setKzzPremiumRate(NumberUtils.parseDouble(split[4]));
                fieldBean.setKzzExpiredDate((split[5]));
                fieldBean.setKzzYesterPrice(NumberUtils.parseDouble(split[6]));
                fieldBean.setKzzStockMarket(split[7]);
                fieldBean.setKzzStockCode(split[8]);
                fieldBean.setKzzStockType(NumberUtils.parseInt(split[9]));
            }
        }
    }

    /**
     * Expects exactly three pipe-separated parts: two dates formatted by DateUtils and a day
     * count; a null bean, an empty string or any other count changes nothing.
     */
    private void convertGzData(StockFieldBean fieldBean) {
        if (fieldBean == null) {
            return;
        }

        String gzData = fieldBean.getGzData();
        if (!TextUtils.isEmpty(gzData)) {
            String[] split = gzData.split("\\|");
            if (split.length == 3) {
                fieldBean.setGzCashUseDate(DateUtils.getFormatTimeTypeOne(split[0]));
                fieldBean.setGzCashGetDate(DateUtils.getFormatTimeTypeOne(split[1]));
                fieldBean.setZkDays(NumberUtils.parseInt(split[2]));
            }
        }
    }

    /**
     * Plate data exists only for A and B stocks; this one-off request passes plate type 1 with the
     * view's code and market, and errors go to showThrowable.
     */
    @Override
    public void loadPlateData() {
        if (hasViewSubscribers()) {
            if (isA || isB) {
                Flowable<HashMap<String, List<StockFieldBean>>> flowable = stockPlateModule.getStockPlateData(1, getView().getStockCode(),
                        getView().getStockMarket());
                disposable.add(flowable.observeOn(SchedulerProvider.getInstance().ui()).subscribe(o -> {
                    getView().setPlantData(o);
                }, o -> {
                    showThrowable(o);
                }));
            }
        }
    }

    /**
     * Nulls each timer after destroying it, so later onResume and onStop calls skip it; the
     * disposable is not cleared here.
     */
    public void release() {
        if (timerRefreshTask != null) {
            timerRefreshTask.destroy();
            timerRefreshTask = null;
        }
        if (plateRefreshTask != null) {
            plateRefreshTask.destroy();
            plateRefreshTask = null;
        }
        if (this.timerRefreshTaskKzz != null) {
            this.timerRefreshTaskKzz.destroy();
            this.timerRefreshTaskKzz = null;
        }
    }

    /**
     * The plate timer and plate module resume only for A and B stocks, matching loadPlateData; the
     * quote module and both quote timers resume for every type.
     */
    public void onResume() {
        if (isA || isB) {
            if (plateRefreshTask != null) {
                plateRefreshTask.start();
            }
            if (stockPlateModule != null) {
                ((ModuleLifeCircle) stockPlateModule).onResume();
            }
        }

        if (mService != null) {
            ((ModuleLifeCircle) mService).onResume();
        }
        if (timerRefreshTask != null) {
            timerRefreshTask.start();
        }
        if (timerRefreshTaskKzz != null) {
            timerRefreshTaskKzz.start();
        }
    }

    /**
     * Clears subscriptions first, so results still in flight never reach the view after the stop,
     * then pauses the modules and timers.
     */
    public void onStop() {
        disposable.clear();
        if (isA || isB) {
            if (plateRefreshTask != null) {
                plateRefreshTask.pause();
            }
            if (stockPlateModule != null) {
                ((ModuleLifeCircle) stockPlateModule).onStop();
            }
        }
        if (mService != null) {
            ((ModuleLifeCircle) mService).onStop();
        }
        if (timerRefreshTask != null) {
            timerRefreshTask.pause();
        }
        if (timerRefreshTaskKzz != null) {
            timerRefreshTaskKzz.pause();
        }
    }

    /**
     * Removes plate service type 1, which refresh case 1 adds when the plate dialog opens, so the
     * module stops refreshing dialog data.
     */
    @Override
    public void stopPlateDialogTimeTask() {
        if (isA || isB) {
            if (stockPlateModule != null) {
                ((BaseModuleImpl) stockPlateModule).reMoveServiceType(1);
            }
        }
    }

    /**
     * Dispatches a module's Flowable by service type (6 quote, 1 plate dialog, 2 plate); any other
     * type is ignored.
     */
    @Override
    public void refresh(int serviceType, @NonNull Flowable flowable) {
        switch (serviceType) {
            case 6: {
                if (hasViewSubscribers()) {
                    // For NDO the main bean is shown at once and the stream switches to the
                    // underlying quote, so subscriber values go to showNdoUnderlyingData. Other
                    // beans are parsed and passed through to showData. Errors are swallowed.
                    disposable.add(flowable.observeOn(SchedulerProvider.getInstance().ui()).flatMap(o -> {
                        if (isNdo && o instanceof StockFieldBean) {
                            StockFieldBean fieldBean = (StockFieldBean) o;
                            if (hasViewSubscribers()) {
                                getView().showData(o, true, true, 0);
                            }
                            return ndoModule.getPanKouData(9999999, fieldBean.getUnderlyingCode(), fieldBean.getMarket());
                        } else if (o instanceof StockFieldBean) {
                            StockFieldBean fieldBean = (StockFieldBean) o;
                            convertKzzData(fieldBean);
                            if (isHg) {
                                convertGzData(fieldBean);
                            }
                            return Flowable.just(o);
                        } else {
                            return Flowable.just(o);
                        }
                    }).observeOn(SchedulerProvider.getInstance().ui()).subscribe(o -> {
                        if (hasViewSubscribers()) {
                            if (isNdo) {
                                getView().showNdoUnderlyingData(o);
                            } else {
                                getView().showData(o, true, true, 0);
                            }
                        }
                    }, o -> {
                    }));
                }
                break;
            }
            // Plate dialog data: updates plate data, opens the dialog, then registers type 1 so
            // the module keeps refreshing it until stopPlateDialogTimeTask.
            case 1: {
                if (hasViewSubscribers()) {
                    disposable.add(flowable.observeOn(SchedulerProvider.getInstance().ui()).subscribe(o -> {
                        HashMap<String, List<StockFieldBean>> map = (HashMap<String, List<StockFieldBean>>) o;
                        getView().setPlantData(map);
                        getView().showPlantPanKouDialog(true, map, true);
                        ((BaseModuleImpl) stockPlateModule).addServiceType(1);
                    }, o -> {
                        showThrowable(o);
                    }));
                }
                break;
            }
            case 2: {
                if (hasViewSubscribers()) {
                    disposable.add(flowable.observeOn(SchedulerProvider.getInstance().ui()).subscribe(o -> {
                        getView().showPlant(o);
                    }, o -> {
                        showThrowable(o);
                    }));
                }
                break;
            }
        }
    }

    /**
     * 可转债数据刷新
     *
     * @param serviceType
     * @param flowable
     */
    private void refreshKzzData(int serviceType, Flowable flowable) {
        if (!hasViewSubscribers() || flowable == null) {
            return;
        }

        switch (serviceType) {
            case 6: {
                disposable.add(flowable.observeOn(SchedulerProvider.getInstance().ui()).subscribe(o -> {
                    if (o instanceof StockFieldBean) {
                        StockFieldBean field = (StockFieldBean) o;
                        String kzzData = field.getKzzData();
                        if (getView() != null) {
                            StockFieldBean fieldBean = getView().getFieldBean();
                            if (fieldBean != null) {
                                fieldBean.setKzzData(kzzData);
                                convertKzzData(fieldBean);
                                if (hasViewSubscribers()) {
                                    getView().showData(fieldBean, true, true, 0);
                                }
                            }
                        }
                    }
                }, o -> {
                }));
                break;
            }
        }
    }


    /**
     * Shows the plate error unless the failure carries code -1 (an int for SocketException, the
     * string "-1" for ResponseException). A SocketException with code 500 shows the error; one
     * with -1 shows nothing.
     */
    final void showThrowable(Object o) {

        if (!hasViewSubscribers()) {
            return;
        }
        if (o instanceof SocketException) {
            SocketException exception = (SocketException) o;
            if (exception.getResponseCode() != -1) {
                getView().showLoadPlantDialogDataError("", "", true);
            }
        } else if (o instanceof ResponseException) {
            ResponseException responseException = (ResponseException) o;
            if (!"-1".equals(responseException.getErrorCode())) {
                getView().showLoadPlantDialogDataError("", "", true);
            }
        } else {
            getView().showLoadPlantDialogDataError("", "", true);
        }
    }
}
