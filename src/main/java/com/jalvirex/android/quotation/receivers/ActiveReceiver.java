/*
 * Handles two broadcasts whose action names are built from the app's package name. The sync action
 * re-queries optional (自选) data and, when Level2 is enabled, queries Level2 permissions. The
 * delete action unregisters Level2, clears web cookies and, depending on config flags, deletes
 * stored optional and custom group data. Optional results are reported through a local
 * ACTION_OPTIONAL_RESUME broadcast carrying isSuccess. The disposables array keeps one slot per
 * kind of job, so a new job can release the previous subscription before taking the slot.
 */
package com.jalvirex.android.quotation.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.CustomizeModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.utils.level2.HQLevel2Helper;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 广播接受者
 */
public class ActiveReceiver extends BroadcastReceiver {

    /**
     * Slot 0 holds the optional sync or optional delete subscription, and both branches share it;
     * slot 1 holds the custom group delete.
     */
    private Disposable[] disposables = new Disposable[2];

    @Override
    public void onReceive(Context context, Intent intent) {
        sync(context, intent);
    }

    /**
     * 同步自选；收到删除广播时清除 Level2 注册、cookie 及按配置删除自选数据
     */
    @SuppressLint("CheckResult")
    private void sync(Context context, Intent intent) {
        // Both names carry the package name as a prefix, so a package a.b matches only
        // a.b.action.stock.synchronous and a.b.action.stock.synchronous.del.
        String strSync = context.getPackageName() + ".action.stock.synchronous";
        String sync_del = context.getPackageName() + ".action.stock.synchronous.del";
        if (strSync.equals(intent.getAction())) {
            Intent intentResume = new Intent("ACTION_OPTIONAL_RESUME");
            // The old slot-0 subscription goes to disposableClear before it is replaced by the new
            // query.
            DisposableUtils.disposableClear(disposables[0]);
            disposables[0] = OptionalModuleImpl.getInstance()
                    .optionalSynQuery()
                    .observeOn(SchedulerProvider.getInstance().computation())
                    .subscribe(updateSuccess -> {
                        // The success and error paths send the same broadcast, so listeners get a
                        // reply whether the query emits a result or fails; on error isSuccess is
                        // false.
                        intentResume.putExtra("isSuccess", updateSuccess);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intentResume);
                        DisposableUtils.disposableClear(disposables[0]);
                    }, throwable -> {
                        intentResume.putExtra("isSuccess", false);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intentResume);
                        DisposableUtils.disposableClear(disposables[0]);
                    });

            // This check ignores case, so "TRUE" also enables Level2 here, while the delete flags
            // below need an exact lowercase "true".
            if ("true".equalsIgnoreCase(QuotationConfigUtils.getConfigValue("IS_USE_LEVEL2_QUOTATION"))) {
                HQLevel2Helper.queryUserHSPermissions(context, new ICallBack() {
                    @Override
                    public void successCallBack(Object successResult) {

                    }

                    @Override
                    public void failCallBack(String failCode, String failMsg) {

                    }
                });
            }
        } else if (sync_del.equals(intent.getAction())) {
            if ("true".equalsIgnoreCase(QuotationConfigUtils.getConfigValue("IS_USE_LEVEL2_QUOTATION"))) {
                HQLevel2Helper.sendUnRegisterLevel2(context, new ICallBack() {
                    @Override
                    public void successCallBack(Object successResult) {

                    }

                    @Override
                    public void failCallBack(String failCode, String failMsg) {


                    }
                });
            }
            // Cookies are cleared on every delete broadcast, whatever the Level2 flag says.
            cleanCRHLevel2WebCookie(context);

            if (detectionApplicationId()) {
                Intent intentResume = new Intent("ACTION_OPTIONAL_RESUME");
                DisposableUtils.disposableClear(disposables[0]);
                // firstElement keeps only the first delete result. The actionType "delete" extra
                // lets listeners tell this reply apart from a sync reply.
                disposables[0] = OptionalModuleImpl.getInstance()
                        .deleteOptionalAll(OptionalType.ALL)
                        .observeOn(SchedulerProvider.getInstance().io())
                        .firstElement()
                        .subscribe(deleteResult -> {
                            intentResume.putExtra("isSuccess", deleteResult);
                            intentResume.putExtra("actionType", "delete");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intentResume);
                            DisposableUtils.disposableClear(disposables[0]);
                        }, throwable -> {
                            intentResume.putExtra("isSuccess", false);
                            intentResume.putExtra("actionType", "delete");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intentResume);
                            DisposableUtils.disposableClear(disposables[0]);
                        });
            }
            // This is an exact, case-sensitive match. Using slot 1 lets the group delete run
            // alongside the slot-0 optional delete.
            if ("true".equals(QuotationConfigUtils.getConfigValue("IS_NEED_LO_DEL_GROUP_DB"))) {

                DisposableUtils.disposableClear(disposables[1]);
                disposables[1] = CustomizeModuleImpl.getInstance()
                        .deleteAll()
                        .observeOn(SchedulerProvider.getInstance().io())
                        .firstElement()
                        .subscribe(success -> {
                            DisposableUtils.disposableClear(disposables[1]);
                        }, throwable -> {
                            DisposableUtils.disposableClear(disposables[1]);
                        });
                // The event is posted right after subscribing, without waiting for deleteAll to
                // finish, so receivers may see it before the data is gone.
                EventBus.getDefault().post(new CustomizeBean("我的自选"));
            }
        }
    }

    /**
     * 是否是登出删除数据库
     */
    private boolean detectionApplicationId() {
        //登出删除数据库
        return "true".equals(QuotationConfigUtils.getConfigValue("IS_NEED_LO_DEL_DB"));
    }

    /**
     * 清除 Level2 网页的cookie
     */
    private void cleanCRHLevel2WebCookie(Context context) {
        // createInstance runs first so that getInstance has an instance to return. After
        // removeAllCookie, sync() asks for the removal to be synced.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
