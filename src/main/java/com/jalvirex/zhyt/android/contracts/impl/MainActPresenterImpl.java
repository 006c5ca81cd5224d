/*
 * Backs the main screen: it fetches and caches a launch ad, fetches the privacy agreement and
 * records its acceptance, chooses the default tab, and reports each tab's announcement module
 * once. The launch ad goes through requestLaunchAd and then filterLaunchAd, which compares the new
 * start_ad_id with the one stored under json_object_launch_ad in DatabaseStorage. Only a new or
 * changed ad moves on to loadLaunchAdImage, which downloads the bitmap with Glide, after which
 * saveLaunchAd stores both the JSON and the image. An empty result instead clears the stored ad
 * and its image. announcementShownMap is the only in-memory state and lasts as long as the
 * presenter.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.storage.DatabaseStorage;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.thinkive.framework.util.DeviceUtil;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;
import com.jalvirex.zhyt.android.api.IMainActService;
import com.jalvirex.zhyt.android.beans.Bean1108019;
import com.jalvirex.zhyt.android.beans.PrivacyBean;
import com.jalvirex.zhyt.android.contracts.IMainActContract;
import com.jalvirex.zhyt.android.factory.ZHYWFactory;
import com.jalvirex.zhyt.android.utils.ImageCacheUtil;
import com.jalvirex.zhyt.android.utils.TimeUtils;
import com.jalvirex.zhyt.android.utils.UrlUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;


public class MainActPresenterImpl extends BasePresenter<IMainActContract.MainActView> implements IMainActContract.MainActPresenter {
    private final IMainActService service;
    private Context context;
    /**
     * Maps a tab index to whether its announcement was already reported. Entries are only ever set
     * to true, so each index yields a module name once per presenter.
     */
    private HashMap<Integer, Boolean> announcementShownMap = new HashMap<>();

    public MainActPresenterImpl(Context context) {
        this.context = context;
        service = new NetWorkBuilder()
                .setNetFactory(new ZHYWFactory())
                .create(IMainActService.class);
    }

    @Override
    public void doLaunchAdRequest() {
        int screenHeight = ScreenUtil.getScreenHeight(context);
        int screenWidth = ScreenUtil.getScreenWidth(context);
        // The size string is height then width, for example 1920*1080 for a 1080 by 1920 portrait
        // screen.
        final String screenSize = screenHeight+"*"+screenWidth;
        // observeOn comes before flatMap, so filterLaunchAd and its database reads run on the main
        // thread.
        service.requestLaunchAd(screenSize).observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::filterLaunchAd)
                .subscribe(new MyDisposableSubscriber<JSONObject>() {

            @Override
            public void onFailed(NetResultErrorException error) {
                error.printStackTrace();
            }

            @Override
            public void onNext(JSONObject resultObject) {
                if (resultObject != null) {
                    loadLaunchAdImage(resultObject, screenWidth, screenHeight);
                }
            }
        });
    }

    private Flowable filterLaunchAd(JSONObject resultBean) throws Exception {
        JSONArray resultArray = resultBean.optJSONArray("results");
        // Only the first entry of results is considered. If the stored id and the new id are both
        // non-empty and equal (stored 7, new 7), nothing is emitted. With no stored ad, or with
        // differing ids (stored 7, new 8), the new entry is emitted for download.
        if (resultArray != null && resultArray.length() > 0) {
            JSONObject resultObject = resultArray.getJSONObject(0);
            String new_start_ad_id = JsonParseUtil.parseJsonToObject(resultObject, Bean1108019.class).getStart_ad_id();
            DatabaseStorage databaseStorage = new DatabaseStorage(context);
            String oldJsonString = databaseStorage.loadData("json_object_launch_ad");
            String old_start_ad_id = "";
            if (!TextUtils.isEmpty(oldJsonString)) {
                JSONObject jsonObject = new JSONObject(oldJsonString);
                old_start_ad_id = JsonParseUtil.parseJsonToObject(jsonObject, Bean1108019.class).getStart_ad_id();
                // Both ids must be non-empty to count as a match, so an entry with an empty id is
                // downloaded again on every launch.
                if (!TextUtils.isEmpty(new_start_ad_id) && !TextUtils.isEmpty(old_start_ad_id) && new_start_ad_id.equals(old_start_ad_id)) {
                    return Flowable.empty();
                }
            } else {
                return Flowable.just(resultObject);
            }
            return Flowable.just(resultObject);
        } else {
            // A missing or empty results array means no ad is active, so the stored JSON and its
            // cached image are removed and nothing is emitted.
            clearLaunchAd();
        }
        return Flowable.empty();
    }


    @Override
    public void doRequestAgreement() {
        service.requestAgreement().observeOn(AndroidSchedulers.mainThread()).subscribe(new MyDisposableSubscriber<BaseResultBean<PrivacyBean>>() {
            @Override
            public void onNext(BaseResultBean<PrivacyBean> baseResultBean) {
                List<PrivacyBean> privacyBeans = baseResultBean.getResults();
                // Only the first agreement is reported, and only when the list is non-null and
                // non-empty and the view is still attached.
                if (privacyBeans != null && privacyBeans.size()>0 && isViewAttached()) {
                    getMvpView().onGetAgreement(privacyBeans.get(0));
                }
            }

            @Override
            public void onFailed(NetResultErrorException error) {

            }
        });
    }


    @Override
    public void doUpdateAgreement() {
        // Sends type privacyagreement, flag 1, the device id and the app version code. The outcome
        // is kept only in the update_agreement_is_success preference, and the view is never
        // called.
        service.updateAgreement("privacyagreement", "1", DeviceUtil.getDeviceId(context), String.valueOf(AppUtil.getVersionCode(context))).observeOn(Schedulers.io()).
                subscribe(new MyDisposableSubscriber<JSONObject>() {
                    @Override
                    public void onFailed(NetResultErrorException error) {
                        PreferencesUtil.putBoolean(context, "update_agreement_is_success", false);
                    }

                    @Override
                    public void onNext(JSONObject resultObject) {
                        // A null result, or any error_no other than the string 0, is stored as a
                        // failure, exactly as a network failure is.
                        String errNo = resultObject != null ? resultObject.optString("error_no") : "";
                        if ("0".equals(errNo)) {
                            PreferencesUtil.putBoolean(context, "update_agreement_is_success", true);
                        } else {
                            PreferencesUtil.putBoolean(context, "update_agreement_is_success", false);
                        }
                    }
                });
    }

    @Override
    public void doGetDefaultModule() {
        // A stored -1 means choose by time: TimeUtils.isInPeriodOfTime() gives tab 1 inside the
        // period and 0 outside. Any other stored value, with 0 as the default, is passed on as is.
        int defaultTab = PreferencesUtil.getInt(context, "cache_default_module", 0);
        if (defaultTab == -1) {
            int module = TimeUtils.isInPeriodOfTime() ? 1 : 0;
            getMvpView().onGetDefaultModle(module);
        } else {
            getMvpView().onGetDefaultModle(defaultTab);
        }
    }

    private void saveLaunchAd(Bitmap bitmap, final JSONObject resultObject, String imageUrl) {
        DatabaseStorage databaseStorage = new DatabaseStorage(context);
        // The JSON is saved under the same key that filterLaunchAd reads, so the next launch
        // compares against this ad.
        databaseStorage.saveData("json_object_launch_ad", resultObject.toString());
        ImageCacheUtil.getInstance().saveBmpToSd(bitmap, imageUrl);
    }


    private void loadLaunchAdImage(final JSONObject resultObject, final int width, final int height) {
        Bean1108019 launchAd = JsonParseUtil.parseJsonToObject(resultObject, Bean1108019.class);
        // The stored image_url is relative, so the file server base is put in front of it before
        // loading.
        final String imageURL = UrlUtils.getFileServetUrl() + launchAd.getImage_url();
        // Glide is bound to the current activity, so the download follows that activity's
        // lifecycle.
        Glide.with(JalvirexInitializer.getInstance().getCurActivity())
                .applyDefaultRequestOptions(RequestOptions.centerCropTransform())
                .asBitmap().load(imageURL).into(new SimpleTarget<Bitmap>() {


            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The ad is recorded only after its bitmap has loaded. If loading never completes,
                // nothing is stored, and the next launch sees no stored ad and requests it again.
                saveLaunchAd(resource, resultObject, imageURL);

            }
        });

    }

    private void clearLaunchAd() {
        DatabaseStorage databaseStorage = new DatabaseStorage(context);
        String oldJsonString = databaseStorage.loadData("json_object_launch_ad");
        // The stored JSON is parsed before the key is removed, because its image_url is needed to
        // find the cached file; the null check skips file removal when nothing was parsed.
        Bean1108019 launchAd = JsonParseUtil.parseJsonToObject(oldJsonString, Bean1108019.class);
        databaseStorage.removeData("json_object_launch_ad");
        if (launchAd != null) {
            ImageCacheUtil.getInstance().removeBmpFromSD(launchAd.getImage_url());
        }
    }


    @Override
    public void initAnnouncementModule(int index) {
        Boolean isShown = announcementShownMap.get(index);
        String moduleName = "";
        // A missing entry counts as not yet shown.
        if (isShown == null || !isShown) {
            switch(index) {
                case 0:
                    moduleName = "home";
                    break;
                case 1:
                    moduleName = "hq";
                    break;
                case 2:
                    moduleName = "option";
                    break;
                case 3:
                    moduleName = "chance";
                    break;
                // An index outside 0 to 3 is still marked as shown and reports an empty module
                // name.
                default:
                    break;
            }
            announcementShownMap.put(index, true);
            getMvpView().onGetAnnouncementModule(moduleName);
        } else {
            // Later calls for an index already reported give an empty name.
            getMvpView().onGetAnnouncementModule("");
        }
    }
}
