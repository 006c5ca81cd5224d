/*
 * Serves as an Rx Observable that turns each JSON reply from an inner request source into
 * ResponseBean items for subscribers. RequestObservableBuilder fills its package fields (parse
 * mode, keys, target class or Gson type, request bean) and sets the inner observable. Each
 * subscription copies those fields into an ObservableBean and subscribes the inner source through
 * ResponseObserver. ResponseObserver parses replies the same way as the builder's onParse and
 * turns errors into error items, so downstream normally sees items and completion rather than
 * onError.
 */
package com.jalvirex.android.aqf.requests;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.RequestBean;
import com.google.gson.TypeAdapter;
import com.jalvirex.android.aqf.utils.BeanUtils;
import com.jalvirex.android.aqf.utils.DLOG;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.gson.GsonHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rx observable 工具类
 */
public class RequestObservableHandler extends Observable {
    public static final String BUNDLE_KEY = "RequestObservableHandler";

    private static final Boolean DEBUG = QuotationConfigUtils.DEBUG;
    //socket形式获取数据
    public static final int SOCKET_REQUEST = 0;
    //http形式获取数据
    public static final int HTTP_REQUEST = 1;
    /**
     * Inner source set by RequestObservableBuilder.getObservable; while it is null, a subscriber
     * receives no signal at all, not even onSubscribe.
     */
    Observable observable = null;
    // 请求参数信息
    protected Parameter param = null;

    /**
     * Same codes as the builder's private constants; they select the branch in
     * ResponseObserver.onNext.
     */
    public static final int ANALYSIS_STRING = 1;
    public static final int ANALYSIS_OBJECT = 2;
    public static final int ANALYSIS_LIST = 3;
    public static final int ANALYSIS_GSON = 4;

    String[] keys;
    /**
     * These defaults apply when the builder's setters are not called: string parsing, socket
     * request type, DISK_W cache type, cache flag on, no signing or encryption.
     */
    int analysisType = ANALYSIS_STRING;
    int requestType = SOCKET_REQUEST;
    CacheType cacheType = CacheType.DISK_W;
    boolean isHaveCache = true;
    Map<Object, Object> mMap = null;
    Class mClass = null;
    boolean shouldSign = false;
    boolean shouldEncrypt = false;
    Type type = null;
    TypeAdapter typeAdapter = null;
    RequestBean requestBean = null;
    /**
     * Each subscription copies the current settings and subscribes the inner source again, so
     * later changes to this handler affect only later subscriptions.
     */
    @Override
    protected void subscribeActual(Observer observer) {
        if (observable != null) {
            ObservableBean mObservableBean = new ObservableBean();
            mObservableBean.setAnalysisType(analysisType);
            mObservableBean.setBeanClass(mClass);
            mObservableBean.setMap(mMap);
            mObservableBean.setType(type);
            mObservableBean.setKeys(keys);
            mObservableBean.setTypeAdapter(typeAdapter);
            mObservableBean.setRequestBean(requestBean);
            observable.subscribe(new ResponseObserver(observer, mObservableBean));
        }
    }

    /**
     * Adapts raw JSONObject items from the inner source into ResponseBean items for the downstream
     * observer, passing subscription and completion through unchanged.
     */
    static final class ResponseObserver implements Observer {
        private Observer observer;
        private ObservableBean observableBean;

        ResponseObserver(Observer observer, ObservableBean observableBean) {
            this.observer = observer;
            this.observableBean = observableBean;
        }

        @Override
        public void onSubscribe(Disposable d) {
            observer.onSubscribe(d);
        }

        @Override
        public void onNext(Object o) {
            // Items must be JSONObject; any other type throws ClassCastException here.
            JSONObject response = (JSONObject) o;
            if (DEBUG) {
                DLOG.d("###", (null == observableBean || null == observableBean.getRequestBean() || null == observableBean.getRequestBean().getParam() ? "" : String.valueOf(observableBean.getRequestBean().getParam().get("funcno"))) + " // @@@ // " + response.toString());
            }

            String errorInfo;
            String errorNo;
            String results;
            // Same key rule as the builder: only an array of exactly three names overrides the
            // default keys.
            if (observableBean != null && observableBean.getKeys() != null && observableBean.getKeys().length == 3) {
                errorInfo = observableBean.getKeys()[0];
                errorNo = observableBean.getKeys()[1];
                results = observableBean.getKeys()[2];
            } else {
                errorInfo = "errorInfo";
                errorNo = "errorNo";
                results = "results";
            }
            String errorMsg = response.optString(errorInfo);
            String errorCode = response.optString(errorNo);
            ResponseBean bean;
            // Each branch emits exactly one item per reply; parse failures become an error bean
            // instead of an onError signal.
            switch (observableBean.getAnalysisType()) {
                case ANALYSIS_STRING:
                    bean = new ResponseBean(errorMsg, errorCode, response.optString(results), response);
                    observer.onNext(bean);
                    break;
                case ANALYSIS_OBJECT:
                    JSONArray jsonArray = response.optJSONArray(results);
                    if (null != jsonArray) {
                        Object object = null;
                        try {
                            object = BeanUtils.createBean(observableBean.getMap(),
                                    observableBean.getBeanClass(), jsonArray.getJSONArray(0));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            JSONObject jsonObject = RequestUtil.doJSErrorResponse(e);
                            bean = new ResponseBean(jsonObject.optString("errorInfo"), jsonObject.optString("errorNo"), null);
                            observer.onNext(bean);
                            // This break leaves the switch, skipping the onNext below so the error
                            // bean is not followed by a second item.
                            break;
                        }
                        bean = new ResponseBean(errorMsg, errorCode, object, response);
                    } else {
                        bean = new ResponseBean(errorMsg, errorCode, null);
                    }
                    observer.onNext(bean);
                    break;
                case ANALYSIS_LIST:
                    JSONArray listArray;
                    try {
                        // dataList wins over the configured payload key, matching the builder's
                        // onParse.
                        if (response.has("dataList")) {
                            listArray = response.optJSONArray("dataList");
                        } else if (response.has(results)) {
                            listArray = response.optJSONArray(results);
                        } else {
                            listArray = null;
                        }
                        if (null != listArray) {
                            Object object = BeanUtils.createBeanList(observableBean.getMap(), observableBean.getBeanClass(), listArray);
                            bean = new ResponseBean(errorMsg, errorCode, object, response);
                        } else {
                            bean = new ResponseBean(errorMsg, errorCode, null);
                        }
                    } catch (Exception e) {
                        JSONObject jsonObject = RequestUtil.doJSErrorResponse(e);
                        bean = new ResponseBean(jsonObject.optString("errorInfo"), jsonObject.optString("errorNo"), null);
                    }
                    observer.onNext(bean);
                    break;
                case ANALYSIS_GSON:
                    Object object = null;
                    // Without a target Type, an error item with code -999 is emitted and parsing
                    // stops.
                    if (observableBean.getType() == null) {
                        bean = new ResponseBean("type为空", "-999", null);
                        observer.onNext(bean);
                        break;
                    }
                    try {
                        if (observableBean.getTypeAdapter() != null) {
                            object = GsonHelper.getInstance().fromJsonObjectByAdapter(response, observableBean.getTypeAdapter(), observableBean.getType());
                        } else {
                            object = GsonHelper.getInstance().fromJsonObject(response, observableBean.getType());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        JSONObject jsonObject = RequestUtil.doJSErrorResponse(e);
                        bean = new ResponseBean(jsonObject.optString("errorInfo"), jsonObject.optString("errorNo"), null);
                        observer.onNext(bean);
                        break;
                    }
                    bean = new ResponseBean(errorMsg, errorCode, object, response);
                    observer.onNext(bean);
                    break;
                default:
                    bean = new ResponseBean(errorMsg, errorCode, response.optString(results), response);
                    observer.onNext(bean);
                    break;
            }

        }

        @Override
        public void onError(Throwable e) {

            // Errors are turned into one final error item; only if building that item throws does
            // downstream receive onError, and a failure there goes to RxJavaPlugins wrapped with
            // the first one in a CompositeException.
            try {
                JSONObject response = RequestUtil.doJSErrorResponse(e);
                observer.onNext(new ResponseBean(response.optString("errorInfo"), response.optString("errorNo"), null));
            } catch (Throwable e1) {
                try {
                    observer.onError(e1);
                } catch (Throwable e2) {
                    Exceptions.throwIfFatal(e2);
                    RxJavaPlugins.onError(new CompositeException(e1, e2));
                }
            }
            // Ends the stream after the error item, so subscribers see a normal completion.
            onComplete();

        }

        @Override
        public void onComplete() {
            observer.onComplete();
        }
    }


}
