/*
 * Runs the stock diagnosis screen's requests: each do* method sends one request through
 * Constant.MY_API, applies RxUtils.applySchedulersLife(), and passes the parsed bean to the
 * matching view callback. The result, stub tactics and test requests also send a second string map
 * built from token and app, while the history show and find-one requests turn their map into a
 * JSON request body with Gson. Several handlers filter on the bean's code. For result and tactics,
 * 200 passes the bean and any other code or error passes null, so the view handles both kinds of
 * failure in one place. Errors from the trait, time, history and find-one requests go to
 * showLoadError, which writes text through the shared loadingUtil, while the history text request
 * shows toasts through context instead.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.zhyt.android.beans.DiagnosisHistoryShowBean;
import com.jalvirex.zhyt.android.beans.DiagnosisHistoryTxtBean;
import com.jalvirex.zhyt.android.beans.DiagnosisOneShowBean;
import com.jalvirex.zhyt.android.beans.DiagnosisSharesBean;
import com.jalvirex.zhyt.android.beans.DiagnosisTestBean;
import com.jalvirex.zhyt.android.beans.DiagnosisTimeBean;
import com.jalvirex.zhyt.android.beans.DiagnosisTraitBean;
import com.jalvirex.zhyt.android.beans.StubTacticsBean;
import com.jalvirex.zhyt.android.contracts.IDiagnosisStockResultContract;
import com.jalvirex.zhyt.android.retrofit.Constant;
import com.jalvirex.zhyt.android.retrofit.NetUtil;
import com.jalvirex.zhyt.android.retrofit.RxObserver;
import com.jalvirex.zhyt.android.retrofit.RxUtils;
import com.jalvirex.zhyt.android.utils.LoadingSimpleUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DiagnosisStockResultPresenterImpl extends BasePresenter<IDiagnosisStockResultContract.IDiagnosisStockResultView> implements IDiagnosisStockResultContract.IDiagnosisStockResultPresenter {
    private Context context;
    private LoadingSimpleUtil loadingUtil;

    /**
     * Both arguments are kept for the presenter's lifetime: context backs the toasts in
     * doGetHistoryTxt, and loadingUtil backs showLoadError.
     */
    public DiagnosisStockResultPresenterImpl(Context context, LoadingSimpleUtil loadingUtil) {
        this.context = context;
        this.loadingUtil = loadingUtil;
    }

    @Override
    public void doGetDiagnosisStockResult(Map<String, String> body, String token, String app) {
        Map<String, String> map = new HashMap<>();
        // A null token becomes an empty string, so the map always has a token key; app is stored
        // as given, and HashMap accepts it even when it is null.
        if (token == null) {
            map.put("token", "");
        } else {
            map.put("token", token);
        }
        map.put("app", app);
        Constant.MY_API.getDiagnosisStockResult(map, body)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<DiagnosisSharesBean>() {
                    @Override
                    public void onNext(DiagnosisSharesBean bean) {
                        // A well-formed response whose code is not 200 reaches the view exactly
                        // like a network error, as null, so the view cannot tell the two apart.
                        if (bean.getCode() == 200) {
                            getMvpView().onGetDiagnosisStockResult(bean);
                        } else {
                            getMvpView().onGetDiagnosisStockResult(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onGetDiagnosisStockResult(null);
                    }
                });
    }

    @Override
    public void doGetDiagnosisStockTrait(Map<String, String> body) {
        Constant.MY_API.getDiagnosisStockTrait(body)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<DiagnosisTraitBean>() {
                    @Override
                    public void onNext(DiagnosisTraitBean bean) {
                        // Code 200 delivers the whole bean, and -3080 delivers only its message to
                        // the no-data callback. Any other code makes no view call at all.
                        if (bean.getCode() == 200) {
                            getMvpView().onGetDiagnosisStockTrait(bean);
                        }
                        if (bean.getCode() == -3080){
                            getMvpView().onGetDiagnosisStockTraitNoData(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here never reach the view; they show as text through loadingUtil.
                        showLoadError(e);
                    }
                });
    }

    @Override
    public void doGetStubTactics(Map<String, String> body, String token, String app) {
        Map<String, String> map = new HashMap<>();
        if (token == null) {
            map.put("token", "");
        } else {
            map.put("token", token);
        }
        map.put("app", app);
        Constant.MY_API.doGetStubTactics(map, body)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<StubTacticsBean>() {
                    @Override
                    public void onNext(StubTacticsBean bean) {
                        // Same rule as the diagnosis result: only code 200 passes the bean, and
                        // everything else, errors included, passes null.
                        if (bean.getCode() == 200){
                            getMvpView().onGetStubTactics(bean);
                        }else {
                            getMvpView().onGetStubTactics(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onGetStubTactics(null);
                    }
                });
    }

    @Override
    public void doGetDiagnosisTime() {
        // The map is empty, so the request carries no caller parameters.
        HashMap<String, String> map = new HashMap<>();
        Constant.MY_API.doGetDiagnosisTime(map)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<DiagnosisTimeBean>() {
                    @Override
                    public void onNext(DiagnosisTimeBean bean) {
                       // There is no code check here, so the data is passed on whatever code the
                       // response holds.
                       getMvpView().onGetDiagnosisTime(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadError(e);
                    }
                });
    }

    @Override
    public void doGetHistoryShow(Map<String, String> map) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // The map becomes one flat JSON object, for example {"k":"v"} for a single entry, sent as
        // application/json in UTF-8 rather than as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Constant.MY_API.doGetHistoryShow(body)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<DiagnosisHistoryShowBean>() {
                    @Override
                    public void onNext(DiagnosisHistoryShowBean bean) {
                        // The bean is forwarded without a code check; the view must inspect it
                        // itself.
                        getMvpView().onGetHistoryShow(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadError(e);
                    }
                });
    }

    @Override
    public void doGetFindOne(Map<String, String> map) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // The body is encoded the same way as in doGetHistoryShow.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Constant.MY_API.doGetFindOne(body)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<DiagnosisOneShowBean>() {
                    @Override
                    public void onNext(DiagnosisOneShowBean bean) {
                        getMvpView().onGetFindOne(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadError(e);
                    }
                });
    }

    @Override
    public void doGetHistoryTxt(Map<String, String> body) {
        Constant.MY_API.doGetHistoryTxt(body)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<DiagnosisHistoryTxtBean>() {
                    @Override
                    public void onNext(DiagnosisHistoryTxtBean bean) {
                        // On a non-200 code the server's msg is shown as a short toast and the
                        // view gets no callback.
                        if (bean.getCode() == 200) {
                            getMvpView().onGetHistoryTxt(bean);
                        }else {
                            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The network check runs first, so when the device is offline the fixed
                        // no-network text replaces the exception message.
                        if (!NetUtil.isNetworkAvailable()) {
                            Toast.makeText(context, "当前网络不可用，请检查网络情况", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void doJustTest(Map<String, String> body, String token, String app) {
        Map<String, String> map = new HashMap<>();
        if (token == null) {
            map.put("token", "");
        } else {
            map.put("token", token);
        }
        map.put("app", app);
        Constant.MY_API.getDiagnosisStockTest(map, body)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<DiagnosisTestBean>() {
                    @Override
                    public void onNext(DiagnosisTestBean bean) {
                        // The response is only written to the log under the MyTag1 tag; the view
                        // is not called.
                        Log.e("MyTag1",bean.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!NetUtil.isNetworkAvailable()) {

                            return;
                        }
                    }
                });

    }

    /**
     * Shows a request error as text through loadingUtil. The fixed no-network message takes
     * priority over the exception message.
     */
    private void showLoadError(Throwable e) {
        // Network availability is checked when the error arrives, not when the request was sent.
        if (!NetUtil.isNetworkAvailable()) {
            loadingUtil.onlyShowTxt("当前网络不可用，请检查网络情况");
            return;
        }
        loadingUtil.onlyShowTxt(e.getMessage());
    }
}
