/*
 * Requests notice data for the running app and hands it to the attached view as lists grouped by
 * name. The constructor builds the request module once from the given protocol. getAnnount
 * collects the package name, version code, OS release and device model and sends them through that
 * module on an IO thread, then parses the reply on the main thread. A reply lists its group names
 * in a "dsName" array, and each name keys its own array of notice objects. The view receives
 * either the filled map or a failure exception; if the package lookup fails, no request is sent
 * and the view hears nothing.
 */
package com.android.jalvirex.zhyw.compoment.presenters;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.thinkive.framework.util.DeviceUtil;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.jalvirex.zhyw.compoment.beens.BaseNoticeBeen;
import com.android.thinkive.zhyw.compoment.contracts.IAnnountContract;
import com.android.jalvirex.zhyw.compoment.modules.IAnnountModule;
import com.android.jalvirex.zhyw.compoment.modules.MyNetWorkFactory;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnounPresenter extends BasePresenter<IAnnountContract.IAnnountView<HashMap<String, List<BaseNoticeBeen>>>>
        implements IAnnountContract.IAnnountPresenter {
    private final IAnnountModule announModule;
    private Context context;

    public AnnounPresenter(Context context, String mProtocol) {
        this.context = context;
        // NetWorkBuilder turns the IAnnountModule interface into a request module backed by
        // MyNetWorkFactory, so every call in this presenter uses the protocol passed here.
        announModule = new NetWorkBuilder().
                setNetFactory(new MyNetWorkFactory(mProtocol)).
                create(IAnnountModule.class);
    }


    @Override
    public void getAnnount() {
        String packageName = context.getPackageName();
        try {
            // If this lookup throws NameNotFoundException, the catch below only prints it: no
            // request is made and neither view callback runs.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            int versionCode = packageInfo.versionCode;
            String appId = packageName;
            String authorization = "1";
            String osver = Build.VERSION.RELEASE;
            String deviceModel = DeviceUtil.getDeviceModel();
            String appVersion = String.valueOf(versionCode);

            Flowable<JSONObject> flowable = announModule.getAnnount(appId, authorization, osver, deviceModel, appVersion);
            // The request runs on the IO scheduler while onNext and onError run on the main
            // thread, so view callbacks happen on the UI thread.
            flowable.subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(new DisposableSubscriber<JSONObject>() {
                        @Override
                        public void onNext(JSONObject jsonObject) {
                            HashMap<String, List<BaseNoticeBeen>> list = new HashMap<>();
                            // For a reply like {"dsName":["a","b"],"a":[...],"b":[...]} the map
                            // gets keys a and b; without a "dsName" array an empty map is still
                            // delivered.
                            JSONArray dsList = jsonObject.optJSONArray("dsName");
                            if (dsList != null) {
                                for (int i = 0; i < dsList.length(); i++) {
                                    String dsName = dsList.optString(i);
                                    if (dsName != null) {
                                        JSONArray jsonArray = jsonObject.optJSONArray(dsName);
                                        List<BaseNoticeBeen> noticeBeens = new ArrayList<>();
                                        // A group name with no matching array still gets an entry,
                                        // holding an empty list.
                                        for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
                                            JSONObject noticeObject = jsonArray.optJSONObject(j);
                                            // Each notice object is turned back into text and
                                            // parsed into a list, and the lists are appended in
                                            // array order.
                                            List<BaseNoticeBeen> jsonToList = JsonParseUtil.paseJsonToList(noticeObject.toString(), BaseNoticeBeen.class);
                                            noticeBeens.addAll(jsonToList);
                                        }
                                        list.put(dsName, noticeBeens);
                                    }
                                }
                            }
                            // The view may have detached while the request was in flight, so
                            // callbacks are skipped when it is null.
                            if (getMvpView() != null) {
                                getMvpView().onSuccessAnnount(list);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // The original throwable is only printed; the view gets a new
                            // exception with a fixed message and no cause.
                            t.printStackTrace();
                            if (getMvpView() != null) {
                                getMvpView().onFailedAnnount(new RuntimeException("请求公告数据失败"));
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
