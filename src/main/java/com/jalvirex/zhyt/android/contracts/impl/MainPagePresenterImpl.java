/*
 * Drives the main page: it fetches the signed-in user's profile, loads the user's avatar, and
 * loads news, VIP status and stock-selection plans for the view. The avatar follows a chain of
 * calls. doGetUserInfo sends a module message to "sso", and its callback handleUserInfo picks one
 * of two paths. One path calls loadUserAvatar with no token. The other goes through doApplayToken
 * and toTokenFlowable to get a token first, then calls loadUserAvatar. loadUserAvatar builds the
 * URL with buildAvatarUrl, queues an image request, and onAvatarLoaded broadcasts an app message
 * once a bitmap arrives. The view is reached only through the BasePresenter attachment, and the
 * shared context is used for screen size and toasts.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.framework.network.http.MyImageRequest;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.volley.VolleyError;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.data.api.LoginApi;
import com.jalvirex.android.loginlib.data.bean.BaseBean;
import com.jalvirex.android.loginlib.data.factory.SSONetworkFactory;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;
import com.jalvirex.zhyt.android.api.IMainPageService;
import com.jalvirex.zhyt.android.beans.NewsBean;
import com.jalvirex.zhyt.android.beans.SelectStockBean;
import com.jalvirex.zhyt.android.beans.UserInfoBean;
import com.jalvirex.zhyt.android.common.Constants;
import com.jalvirex.zhyt.android.contracts.IMainPageContract;
import com.jalvirex.zhyt.android.factory.ZHYWFileFactory;
import com.jalvirex.zhyt.android.retrofit.Constant;
import com.jalvirex.zhyt.android.retrofit.NetUtil;
import com.jalvirex.zhyt.android.retrofit.RxObserver;
import com.jalvirex.zhyt.android.retrofit.RxUtils;
import com.jalvirex.zhyt.android.utils.UrlUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPagePresenterImpl extends BasePresenter<IMainPageContract.IMainPageView> implements IMainPageContract.IMainPagePresenter {

    /**
     * Two service proxies are built from different network factories. Main-page calls go through
     * ZHYWFileFactory, and the VIP query goes through SSONetworkFactory, so each uses its own
     * network setup.
     */
    private final IMainPageService mainPageService;
    /**
     * Kept for screen dimensions in loadUserAvatar and for the toast in the stock-selection error
     * path.
     */
    private Context context;
    private LoginApi loginApi;

    public MainPagePresenterImpl(Context context) {
        this.context = context;
        mainPageService = new NetWorkBuilder().setNetFactory(new ZHYWFileFactory()).create(IMainPageService.class);
        loginApi = new NetWorkBuilder().setNetFactory(new SSONetworkFactory()).create(LoginApi.class);
    }

    /**
     * 获取用户信息
     */
    @Override
    public void doGetUserInfo() {
        // The module call is asynchronous. The profile arrives later in the callback, so nothing
        // in this method waits for it.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("login_type", "2");
            jsonParam.put("account_type", "C");
            ModuleMessage moduleMessage = new ModuleMessage();
            moduleMessage.setMsgNo("913");
            moduleMessage.setToModule("sso");
            moduleMessage.setAction(4);
            moduleMessage.setParam(jsonParam.toString());
            // The reply string from the sso module is handed to handleUserInfo, which decides how
            // the avatar is fetched.
            moduleMessage.setModuleCallback(s -> handleUserInfo(s));
            ModuleManager.getInstance().sendModuleMessage(moduleMessage);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens unless userpic_min is non-empty, even on the token path, which uses
     * userpic_max instead. For example, with config "1" the call is loadUserAvatar("", min), so
     * the URL is file server + min. With any other config value, a token is requested and then
     * paired with max.
     */
    private void handleUserInfo(String result) {
        UserInfoBean userInfo = JsonParseUtil.parseJsonToObject(result, UserInfoBean.class);
        String userPic = userInfo.getUserpic_min();
        if(!TextUtils.isEmpty(userPic)) {
            String uploadModelConfig = Constants.UPLOAD_MODEL_CONFIG;
            final boolean isUseOldModel = "1".equals(uploadModelConfig);
            if(isUseOldModel) {
                loadUserAvatar("", userInfo.getUserpic_min());
            } else {
                doApplayToken(userInfo.getUserpic_max());
            }
        }
    }

    /**
     * 申请token
     */
    @Override
    public void doApplayToken(final String uploadId) {
        // The arguments "2" and "apply_profile_picture" select the token request. flatMap turns
        // the response into either the token string or an error, and onNext passes the token and
        // uploadId on to loadUserAvatar.
        mainPageService.applyUploadToken("2", "apply_profile_picture")
                .flatMap(jsonObject -> toTokenFlowable(jsonObject))
                .subscribe(new MyDisposableSubscriber<String>() {
                    @Override
                    public void onFailed(NetResultErrorException e) {

                    }

                    @Override
                    public void onNext(String token) {
                        loadUserAvatar(token, uploadId);
                    }
                });
    }

    /**
     * 获取Token
     */
    private static Flowable<String> toTokenFlowable(JSONObject jsonObject) throws Exception {
        // Reads results[0].token. A missing or empty results array, a first entry that is not an
        // object, or a blank token all leave token empty, which throws. Inside flatMap that
        // exception becomes an error signal. For example, {"results":[{"token":"t1"}]} gives "t1",
        // and {"results":[]} throws.
        JSONArray jsonArray = jsonObject.optJSONArray("results");
        String token = "";
        if(jsonArray != null && jsonArray.length() > 0) {
            try {
                token = jsonArray.getJSONObject(0).optString("token");
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
        if(TextUtils.isEmpty(token)) {
            throw new RuntimeException("请求token异常");
        }
        return Flowable.just(token);
    }

    /**
     * 查询资讯最新信息
     */
    @Override
    public void doLoadNewsInfo(String type) {
        // Asks for "10" items of the given type. Callbacks are moved to the main thread because
        // they touch the view.
        mainPageService.loadNewsInfo(type, "10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyDisposableSubscriber<NewsBean>() {
                    @Override
                    public void onFailed(NetResultErrorException e) {
                        if(isViewAttached()) {
                            getMvpView().onRefreshComplete();
                        }
                    }

                    @Override
                    public void onNext(NewsBean newsBean) {
                        if(isViewAttached()) {
                            // onRefreshComplete is called on both success and failure, so the
                            // view's refresh state always ends. Data is forwarded only when the
                            // code is 200.
                            getMvpView().onRefreshComplete();
                            // Appending "" turns the code into text, so the code matches "200"
                            // whatever its declared type is.
                            String code = newsBean.getCode() + "";
                            if("200".equals(code)) {
                                NewsBean.DataBeanX data = newsBean.getData();
                                getMvpView().onGetNewsInfo(data);
                            }

                        }
                    }
                });
    }

    @Override
    public void doGetVipStatus() {
        // The VIP query is keyed by the mobile number from the login manager's cornerstone info.
        String userId = TKLoginManager.getInstance().getCornerstoneInfo().getMobile();

        loginApi.getVipStatus(userId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyDisposableSubscriber<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only the first entry of results is used; an empty list is ignored.
                        if (isViewAttached() && !baseBean.getResults().isEmpty()) {
                            BaseBean.ResultsBean results = (BaseBean.ResultsBean) baseBean.getResults()
                                                                                          .get(0);
                            getMvpView().onRefreshVipStatus(results);
                        }
                    }

                    @Override
                    public void onFailed(NetResultErrorException e) {

                    }
                });
    }

    /**
     * 获得选股计划信息
     */
    @Override
    public void doGetStockSelectionInfo(int page, int pageSize) {
        // Paging values go into a map that is passed as the request data. For example, page 1 and
        // pageSize 20 give {page=1, pageSize=20}.
        HashMap<String, Integer> data = new HashMap<>();
        data.put("page", page);
        data.put("pageSize", pageSize);
        Constant.MY_API.getStockSelectionInfo(data)
                       .compose(RxUtils.applySchedulersLife())
                       .subscribe(new RxObserver<SelectStockBean>() {
                           @Override
                           public void onNext(SelectStockBean selectStockBean) {
                               getMvpView().onShowStockSelectionInfo(selectStockBean);
                           }

                           @Override
                           public void onError(Throwable e) {
                               // Returns without a toast when the device is offline. The error
                               // message is shown only while the network is available.
                               if(!NetUtil.isNetworkAvailable()) {
                                   return;
                               }
                               Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                           }
                       });
    }

    /**
     * 加载用户头像
     */
    private void loadUserAvatar(String token, String uploadId) {
        // Screen height and width are passed as the maximum size for decoding the avatar image.
        final int height = ScreenUtil.getScreenHeight(context);
        final int width = ScreenUtil.getScreenWidth(context);

        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, and it has no alpha channel.
        // The request goes to a shared queue, so the listeners run when it completes.
        MyImageRequest myImageRequest = new MyImageRequest(buildAvatarUrl(token, uploadId), bitmap -> onAvatarLoaded(bitmap), width, height, Bitmap.Config.RGB_565, error -> onAvatarError(error));
        // 加入队列中
        JalvirexInitializer.getInstance().addToRequestQueue(myImageRequest);
    }

    /**
     * A null bitmap is dropped. Otherwise message 99920 is sent with an empty JSON object, so the
     * bitmap itself is not included in the message.
     */
    private static void onAvatarLoaded(Bitmap bitmap) {
        if(bitmap == null) {
            return;
        }
        MessageManager.getInstance().sendMessage(new AppMessage(99920, new JSONObject()));
    }

    /**
     * With an empty token, the URL is the configured file server address plus the upload id.
     * Otherwise the token and upload id go into the download URL's query, e.g. token "abc" and
     * id "42" give "?token=abc&upload_ids=42".
     */
    private String buildAvatarUrl(String token, String uploadId) {
        // TextUtils.isEmpty treats null as empty too, so a null token also selects the plain
        // file-server URL.
        if(TextUtils.isEmpty(token)) {
            return UrlUtils.getFileServetUrl() + uploadId;
        }
        return UrlUtils.getFileDownloadUrl() + "?token=" + token + "&upload_ids=" + uploadId;
    }

    private static void onAvatarError(VolleyError error) {
    }
}
