/*
 * Manages the user's groups of selected securities through a lazily created singleton. Local reads
 * and writes go to the CustomizeCatchDataRepository data source. The write methods that take an
 * upload flag re-query the full group list afterward and, when asked, push the change to the sync
 * server. There are three upload forms: a full snapshot of every group with its securities, an add
 * or delete of one group, and the security list of one group. Each subscribes itself, clears its
 * subscription on a response or on completion, and does nothing on error.
 * getCustomizeListFormService fetches the server's group list with disk caching.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisListObjectBean;
import com.jalvirex.android.aqf.db.data.CustomizeCatchDataRepository;
import com.jalvirex.android.aqf.db.data.CustomizeCatchDataSource;
import com.jalvirex.android.aqf.requests.RequestHeadConstant;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

public class CustomizeModuleImpl extends BaseModuleImpl implements CustomizeModule<CustomizeBean> {
    /**
     * Local store for groups, set once in the private constructor.
     */
    private CustomizeCatchDataSource<CustomizeBean> dataSource;
    private static volatile CustomizeModuleImpl customizeModule = null;

    /**
     * Double-checked locking on the volatile field creates the instance once, even when the first
     * calls come from several threads.
     */
    public static CustomizeModuleImpl getInstance() {
        if (customizeModule == null) {
            synchronized (CustomizeModuleImpl.class) {
                if (customizeModule == null) {
                    customizeModule = new CustomizeModuleImpl();
                }
            }
        }
        return customizeModule;
    }

    private CustomizeModuleImpl() {
        dataSource = CustomizeCatchDataRepository.getInstance();
    }


    /**
     * Reports no forced refresh; isRefresh likewise answers false for any time value.
     */
    @Override
    public boolean isForceRefresh() {
        return false;
    }

    @Override
    public boolean isRefresh(long currentTimeMillis) {
        return false;
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    /**
     * Sends every group with its securities in one StockInfoList. Groups are separated by "$$",
     * and each is written as its name, "@", then entries "market:code-type" joined by "|"; the
     * default group "我的自选" is sent as "Main". Example: the default group holding 2/000001/2 and
     * group A holding 1/600000/2 give "Main@2:000001-2$$A@1:600000-2".
     */
    @Override
    @SuppressLint("CheckResult")
    public void uploadUpdatesCustomize(List<CustomizeBean> customizeList) {
        Flowable.just(customizeList).observeOn(SchedulerProvider.getInstance().computation()).concatMap((List<CustomizeBean> arrayList) -> {
            return queryAllOptionalList().flatMap((List<OptionalBean> optionalList) -> {
                        // With no securities at all, an empty string is passed on and is still
                        // uploaded as StockInfoList when a login phone exists.
                        if (optionalList.size() == 0) {
                            return Flowable.just("");
                        }
                        StringBuilder stockInfoBuilder = new StringBuilder();
                        // The default group is put at index 0 of a copy, so the caller's list
                        // stays as it was.
                        CustomizeBean customizeBean = new CustomizeBean("我的自选", OptionalType.ALL.getValue(), "");
                        List<CustomizeBean> groups = new ArrayList<>(arrayList);
                        groups.add(0, customizeBean);
                        for (CustomizeBean bean : groups) {
                            if (stockInfoBuilder.length() != 0) {
                                stockInfoBuilder.append("$$");
                            }
                            if ("我的自选".equals(bean.getCustomizeName())) {
                                stockInfoBuilder.append("Main@");
                            } else {
                                stockInfoBuilder.append(bean.getCustomizeName());
                                stockInfoBuilder.append("@");
                            }
                            for (OptionalBean optionalBean : optionalList) {
                                String customizeName = optionalBean.getCustomizeName();
                                // Securities are matched to groups by exact name, so every group
                                // name must be non-null.
                                if (bean.getCustomizeName().equals(customizeName)) {
                                    stockInfoBuilder.append(optionalBean.getMarket());
                                    stockInfoBuilder.append(":");
                                    stockInfoBuilder.append(optionalBean.getCode());
                                    stockInfoBuilder.append("-");
                                    stockInfoBuilder.append(optionalBean.getType());
                                    stockInfoBuilder.append("|");
                                }
                            }
                            // Drops the trailing "|". For a group with no securities it drops the
                            // "@" instead, so that group goes out as its bare name, e.g. "$$A".
                            stockInfoBuilder.deleteCharAt(stockInfoBuilder.length() - 1);
                        }
                        return Flowable.just(stockInfoBuilder.toString());
                    }
            );
        }).observeOn(SchedulerProvider.getInstance().computation()).concatMap((String stockInfo) -> {
            // If looking up the login phone throws, the exception is printed and treated as no
            // login, which produces a local "-999" response instead of a request.
            String userName = null;
            try {
                userName = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (StringUtils.isEmptyAsString(userName)) {
                return Flowable.just(new ResponseBean("没有登录手机号", "-999", ""));
            } else {
                Parameter parameter = new Parameter();
                parameter.addParameter("UserID", userName);
                parameter.addParameter("StockInfoList", stockInfo);
                parameter.addParameter("funcNo", "1112401");
                parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
                parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);
                // Only the first response is taken, so the chain completes after one reply.
                return RequestObservableHelper.requestStr(false, false, null, parameter).firstElement().toFlowable();
            }
        }).subscribe(new DisposableSubscriber<ResponseBean<String>>() {
            @Override
            public void onNext(ResponseBean<String> stringResponseBean) {
                DisposableUtils.disposableClear(this);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {
                DisposableUtils.disposableClear(this);
            }
        });

    }

    /**
     * Sends one group change: flag 0 adds the group by name with funcNo 1112405, and flag 1
     * deletes it by id with funcNo 1112407. Only these two flags add a group parameter and a
     * funcNo. Nothing is sent when no login phone exists or QuotationConfigUtils.sDBUpdateSuccess
     * is false.
     */
    @Override
    public void uploadUpdatesCustomize(CustomizeBean bean, int flag) {
        String userName = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        if (TextUtils.isEmpty(userName) || !QuotationConfigUtils.sDBUpdateSuccess) {
            return;
        }
        Parameter parameter = new Parameter();
        parameter.addParameter("UserID", userName);
        if (flag == 0) {
            parameter.addParameter("GroupName", bean.getCustomizeName());
            parameter.addParameter("funcNo", "1112405");

        } else if (flag == 1) {
            // The group id is the MD5 of the name, the same scheme used for GroupId in the
            // single-group upload, with "0" when the name is empty.
            String encryptStr = TextUtils.isEmpty(bean.getCustomizeName()) ? "0" : EncryptUtil.encryptToMD5(bean.getCustomizeName());
            parameter.addParameter("GroupIds", encryptStr);
            parameter.addParameter("funcNo", "1112407");
        }
        parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
        parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);
        RequestObservableHelper.requestStr(false, false, null, parameter).toFlowable(BackpressureStrategy.BUFFER).subscribe(new DisposableSubscriber<ResponseBean<String>>() {
            @Override
            public void onNext(ResponseBean<String> stringResponseBean) {
                DisposableUtils.disposableClear(this);
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
                DisposableUtils.disposableClear(this);
            }
        });
    }

    /**
     * Uploads the securities of one group with funcNo 1112406. It queries that group's rows from
     * the local database on the io scheduler and joins them as "market:code-type" with "|", e.g.
     * "1:600000-2|2:000001-2".
     */
    @Override
    public void uploadUpdatesCustomize(CustomizeBean bean) {
        String userName = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        if (TextUtils.isEmpty(userName) || !QuotationConfigUtils.sDBUpdateSuccess) {
            return;
        }
        OptionalModuleImpl.getInstance().optionalDbQuery(OptionalType.ALL, bean.getCustomizeName()).subscribeOn(SchedulerProvider.getInstance().io()).observeOn(SchedulerProvider.getInstance().computation()).flatMap(optionalList -> {
            String phone = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
            // Login and upgrade state are checked again when the query emits. If either check
            // fails at that point, a local "-999" response is emitted instead of a request.
            if (TextUtils.isEmpty(phone) || !QuotationConfigUtils.sDBUpdateSuccess) {
                return Flowable.just(new ResponseBean("数据升级失败或没有登录手机号！", "-999", ""));
            } else {
                String groupName = bean.getCustomizeName();
                StringBuilder stringBuilder = new StringBuilder();
                for (OptionalBean optionalBean : optionalList) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append("|");
                    }
                    stringBuilder.append(optionalBean.getMarket());
                    stringBuilder.append(":");
                    stringBuilder.append(optionalBean.getCode());
                    stringBuilder.append("-");
                    stringBuilder.append(optionalBean.getType());
                }
                Parameter parameter = new Parameter();
                parameter.addParameter("UserID", phone);
                // The default group "我的自选" goes out with id "0" and name "Main"; any other group
                // uses the MD5 of its name as the id and keeps its name.
                parameter.addParameter("GroupId", "我的自选".equals(groupName) ? "0" : EncryptUtil.encryptToMD5(bean.getCustomizeName()));
                parameter.addParameter("GroupName", "我的自选".equals(groupName) ? "Main" : bean.getCustomizeName());
                parameter.addParameter("StockInfoList", stringBuilder.toString());
                parameter.addParameter("funcNo", "1112406");
                parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
                parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);
                return RequestObservableHelper.requestStr(false, false, null, parameter).firstElement().toFlowable();
            }
        }).subscribe(new DisposableSubscriber<ResponseBean<String>>() {
            @Override
            public void onNext(ResponseBean<String> stringResponseBean) {
                DisposableUtils.disposableClear(this);
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
                DisposableUtils.disposableClear(this);
            }
        });
    }

    /**
     * Fetches the group list for the logged-in phone and parses it with Gson into a list wrapper
     * of CustomizeBean. CacheType.DISK has the request helper cache the response on disk.
     */
    @Override
    @SuppressLint("CheckResult")
    public Flowable<HighEfficiencyAnalysisListObjectBean<CustomizeBean>> getCustomizeListFormService() {
        Parameter parameter = new Parameter();
        parameter.addParameter("UserID", TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone());
        parameter.addParameter("FuncNo", "1112104");
        parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
        return RequestObservableHelper.requestGson(false, CacheType.DISK, false, false, parameter, new TypeToken<HighEfficiencyAnalysisListObjectBean<CustomizeBean>>() {
        }.getType()).toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<CustomizeBean> queryCustomizeByName(@NonNull String customizeByName) {
        return dataSource.queryCustomizeByName(customizeByName);
    }

    @Override
    public Flowable<List<CustomizeBean>> query() {
        return dataSource.query();
    }

    /**
     * Deletes the group locally, re-reads the remaining groups and returns that list; with
     * isUpload true it then sends a delete for the name through the flag 1 upload. take(1) on both
     * steps makes the result a single snapshot.
     */
    @Override
    public Flowable<List<CustomizeBean>> deleteByName(@NonNull String customizeName, boolean isUpload) {
        return dataSource.deleteByName(customizeName).take(1).observeOn(SchedulerProvider.getInstance().io()).concatMap(integer -> query().take(1)).concatMap(arrayList -> {
            //自选分组列表更新之后再上传给服务器
            if (isUpload) {
                uploadUpdatesCustomize(new CustomizeBean(customizeName), 1);
            }
            return Flowable.just(arrayList);
        });
    }

    /**
     * Inserts one group and re-queries the list. With isUpdate true it uploads the new group by
     * name (flag 0) before passing the list on.
     */
    @Override
    public Flowable<List<CustomizeBean>> insert(@NonNull CustomizeBean bean, boolean isUpdate) {
        return dataSource.insert(bean).observeOn(SchedulerProvider.getInstance().io()).concatMap(aBoolean -> query()).concatMap(customizeBeans -> {
            if (isUpdate) {
                uploadUpdatesCustomize(bean, 0);
            }
            return Flowable.just(customizeBeans);
        });
    }

    /**
     * Inserts several groups. With isUpdate true it uploads the full snapshot built from the
     * re-queried list, not only the new groups.
     */
    @Override
    public Flowable<List<CustomizeBean>> insert(@NonNull List<CustomizeBean> list, boolean isUpdate) {
        return dataSource.insert(list).observeOn(SchedulerProvider.getInstance().io()).concatMap(aBoolean -> query()).concatMap(customizeBeans -> {
            if (isUpdate) {
                uploadUpdatesCustomize(customizeBeans);
            }
            return Flowable.just(customizeBeans);
        });
    }

    /**
     * When the local update reports true, the stored securities for this group are also updated
     * through OptionalModuleImpl before the list is re-read. That result is used only to order the
     * steps. With isUpdate true the full snapshot is uploaded.
     */
    @Override
    public Flowable<List<CustomizeBean>> updated(@NonNull CustomizeBean bean, boolean isUpdate) {
        return dataSource.updated(bean).subscribeOn(SchedulerProvider.getInstance().io()).observeOn(SchedulerProvider.getInstance().io()).concatMap(aBoolean -> {
            if (aBoolean) {
                return updateOptionalListByCustomize(bean);
            }
            return Flowable.just(aBoolean);
        } ).observeOn(SchedulerProvider.getInstance().io()).concatMap(result -> query()).observeOn(SchedulerProvider.getInstance().io()).concatMap(arrayList -> {
            if (isUpdate) {
                uploadUpdatesCustomize(arrayList);
            }
            return Flowable.just(arrayList);
        });
    }

    /**
     * Updates several groups, re-queries and optionally uploads the full snapshot, without
     * touching the stored securities.
     */
    @Override
    public Flowable<List<CustomizeBean>> updated(@NonNull List<CustomizeBean> list, boolean isUpdate) {
        return dataSource.updated(list).observeOn(SchedulerProvider.getInstance().io()).concatMap(aBoolean -> query()).concatMap(customizeBeans -> {
            if (isUpdate) {
                uploadUpdatesCustomize(customizeBeans);
            }
            return Flowable.just(customizeBeans);
        });

    }


    /**
     * Delegates to OptionalModuleImpl, which supplies the securities used by the full-snapshot
     * upload.
     */
    @Override
    public Flowable<List<OptionalBean>> queryAllOptionalList() {
        return OptionalModuleImpl.getInstance().queryAllOptionalList();
    }

    @Override
    public Flowable<Boolean> updateOptionalListByCustomize(CustomizeBean customizeBean) {
        return OptionalModuleImpl.getInstance().optionalDbUpdate(OptionalType.ALL, customizeBean);
    }

    /**
     * This and the following overloads write only to the local data source, with no re-query and
     * no upload.
     */
    @Override
    public Flowable<Boolean> deleteAll() {
        return dataSource.deleteAll();
    }

    @Override
    public Flowable<Boolean> insert(@NonNull CustomizeBean bean) {
        return dataSource.insert(bean);
    }

    @Override
    public Flowable<Boolean> insert(@NonNull List<CustomizeBean> list) {
        return dataSource.insert(list);
    }

    @Override
    public Flowable<Boolean> updated(@NonNull CustomizeBean bean) {
        return dataSource.updated(bean);
    }

    @Override
    public Flowable<Boolean> updated(@NonNull List<CustomizeBean> list) {
        return dataSource.updated(list);
    }
}
