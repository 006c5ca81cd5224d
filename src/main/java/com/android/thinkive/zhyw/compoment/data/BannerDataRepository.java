/*
 * Fetches banner data over the network and turns the JSON reply into a typed list inside an RxJava
 * Flowable. A single instance, created lazily through a holder class, builds its network module
 * from a static base URL. requestBanner sends fixed app identifiers plus the caller's parameters,
 * then hands each JSON reply to a result handler through flatMap. DefaultResultHandler is the
 * stock handler: it reshapes the nested ad data and parses the rows into a list of the given
 * class.
 */
package com.android.thinkive.zhyw.compoment.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.jalvirex.zhyw.compoment.modules.IBannerModule;
import com.android.jalvirex.zhyw.compoment.modules.MyNetWorkFactory;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

/**
 * Bannner 数据获取类
 */

public class BannerDataRepository {

    /**
     * 广告信息key
     */
    public static final String AD_INFO_KEY = "ad_info";
    /**
     * Network interface built once in the constructor; every banner request goes through it.
     */
    private IBannerModule bannerModule;

    private BannerDataRepository() {
        bannerModule = new NetWorkBuilder().setNetFactory(new MyNetWorkFactory(baseUrl)).create
                (IBannerModule.class);
    }

    private static String baseUrl;

    /**
     * The URL is stored before Holder is touched, so the constructor reads the URL from the first
     * call. Later calls update the static field, but the module was already built with the first
     * value.
     */
    public static BannerDataRepository getInstance(String serverUrl) {
        baseUrl = serverUrl;
        return Holder.instance;
    }

    private static final class Holder {
        private static final BannerDataRepository instance =new BannerDataRepository();
    }

    public <T> Flowable<List<T>> requestBanner(String parames,Class<T> data) {
        return requestBanner(parames,new DefaultResultHandler(data));
    }

    /**
     * Sends "1", the package name and the version code as text, together with parames; a null or
     * empty parames is sent as an empty string. Anything the handler throws inside flatMap becomes
     * an error signal on the returned Flowable.
     */
    public <T> Flowable<List<T>> requestBanner(String parames,@NonNull final IResultHandler<Flowable<List<T>>> resultHandler) {
        Context context = JalvirexInitializer.getInstance().getContext();
        if (TextUtils.isEmpty(parames)) {
            parames = "";
        }
        return bannerModule.requestBanner("1", AppUtil.getPackageName(context), String.valueOf(AppUtil.getVersionCode(context)),parames).flatMap(
                new Function<JSONObject, Publisher<List<T>>>() {
                    @Override
                    public Publisher<List<T>> apply(@io.reactivex
                            .annotations.NonNull JSONObject jsonObject) throws Exception {
                        return resultHandler.handle(jsonObject);
                    }
                });
    }

    public static class DefaultResultHandler<T> implements IResultHandler<Flowable<List<T>>> {

        private Class<T> dataClass;

        public DefaultResultHandler(Class<T> dataClass) {
            this.dataClass = dataClass;
        }

        @Override
        public Flowable<List<T>> handle(JSONObject jsonObject) throws Exception {
            // In the reply, dsName is an array whose first element names the key of the data
            // array. For example, dsName ["DataSet0"] means the rows sit under "DataSet0".
            JSONArray dsName = jsonObject.optJSONArray("dsName");
            JSONArray array = jsonObject.optJSONArray(dsName.get(0).toString());
            for (int i = 0; i < array.length(); i++) {
                JSONObject infoObj = (JSONObject) array.get(i);
                // ad_info arrives as a JSON array encoded inside a string. It is parsed and
                // written back in place so that the list parser sees a real nested array.
                String ad_info = infoObj.getString(AD_INFO_KEY);
                infoObj.put(AD_INFO_KEY, new JSONArray(ad_info));
            }
            List<T> list = JsonParseUtil.paseJsonToList(array.toString(), dataClass);
            // A null parse result is reported as a NetResultErrorException with code -1, which
            // reaches subscribers as an error.
            if (list == null) {
                throw new NetResultErrorException("banner json 解析异常", -1);
            }
            return Flowable.just(list);
        }
    }
}
