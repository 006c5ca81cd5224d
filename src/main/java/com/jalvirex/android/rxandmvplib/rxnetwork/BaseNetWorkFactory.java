/*
 * Wraps NetWorkService calls into RxJava Flowables. The three request methods share the same
 * preparation: the protocol type, URL name, repeat-request flag and, for socket beans, the
 * quotation packet type are filled in from overridable defaults, and the stream fails before any
 * network call when no URL name or packet type can be found. request and requestBaseResult treat a
 * non-zero error_no in the response as a NetResultErrorException, then map the JSON to the target
 * class or to a BaseResultBean; requestJsonObject emits the raw JSON. completeRequest and
 * failRequest decide whether to end the stream, and they leave it open for cache-then-update
 * requests.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork;

import android.text.TextUtils;

import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.socket.QuotationPacketType;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.framework.support.network.DataResource;
import com.jalvirex.framework.support.network.TKRequestBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName BaseNetWorkFactory
 * @Description 网络请求工厂
 *              <p/>
 */

public class BaseNetWorkFactory implements INetWorkFactory {

  /**
   * 设置网络请求类型
   *
   * @return
   */
  public ProtocolType getRequestType() {
    // Default protocol, applied only when the bean carries none; subclasses override it.
    return ProtocolType.HTTP;
  }

  /**
   * 设置行情包请求类型
   *
   * @return
   */
  public QuotationPacketType getQuotationPacketType() {
    // Default packet type for SocketRequestBean. If an override returns null, socket beans without
    // their own type fail with an error.
    return QuotationPacketType.A_Quotation;
  }

  /**
   * With this empty default, every bean must carry its own URL name, or the stream errors.
   */
  public String getUrlName() {
    return "";
  }

  /**
   * Applied only when the bean's flag is false, so a true on either the bean or the factory wins.
   */
  public boolean isIgnoreNetRepeatReq() {
    return false;
  }

  @Override
  public <T> Flowable<T> request(final RequestBean requestBean, final Class<T> clazz) {

    // Because of subscribeOn below, this subscribe body, including the NetWorkService call, runs
    // on the Android main thread; BUFFER holds emitted values until downstream requests them.
    return Flowable.create(new FlowableOnSubscribe<JSONObject>() {
      @Override public void subscribe(final FlowableEmitter<JSONObject> emitter) throws Exception {
        // The bean is changed in place, and the defaults fill only fields that are still empty, so
        // values the caller set are kept.
        if (requestBean.getProtocolType() == null) {
          requestBean.setProtocolType(getRequestType());
        }

        if (TextUtils.isEmpty(requestBean.getUrlName())) {
          if (TextUtils.isEmpty(getUrlName())) {
            // onError on a cancelled emitter would go to the global RxJavaPlugins error handler,
            // so it is skipped after cancellation.
            if (!emitter.isCancelled()) {
              emitter.onError(new RuntimeException("没有指定请求地址"));
            }
            // Returning here stops before any network request is sent.
            return;
          } else {
            requestBean.setUrlName(getUrlName());
          }

        }

        if (!requestBean.isIgnoreNetRepeatReq()) {
          requestBean.setIgnoreNetRepeatReq(isIgnoreNetRepeatReq());
        }

        // Only socket beans need a packet type, and a type already on the bean takes priority over
        // the factory default.
        if (requestBean instanceof SocketRequestBean) {
          SocketRequestBean bean = (SocketRequestBean) requestBean;
          if (bean.getQuotationPacketType() == null) {
            if (getQuotationPacketType() == null) {
              if (!emitter.isCancelled()) {
                emitter.onError(new RuntimeException("没有指定行情的包类型"));
              }
              return;
            } else {
              bean.setQuotationPacketType(getQuotationPacketType());
            }

          }
        }

        // The numbered log prefixes mark the order of steps and their threads: 1 when the request
        // is sent, 2 in the network callback, 3 in the map step.
        Log.d("1-@@@@@@发起网络请求<T>: " + Thread.currentThread().getName());

        NetWorkService.getInstance()
            .request(requestBean, new ResponseListener<JSONObject>() {
              @Override public void onResponse(JSONObject jsonObject) {
                Log.d("2-@@@@@请求回调<T>: " + Thread.currentThread().getName());

                // The response envelope is parsed just to read error_no; any non-zero value, for
                // example -1, becomes a NetResultErrorException carrying error_info and -1, even
                // though transport succeeded.
                BaseJsonbean baseJsonbean = JsonParseUtil
                    .parseJsonToObject(jsonObject, BaseJsonbean.class);
                if (baseJsonbean.getError_no() != 0) {
                  failRequest(requestBean, emitter,
                      new NetResultErrorException(baseJsonbean.getError_info(), baseJsonbean.getError_no()));
                } else {
                  // The value is emitted before completeRequest, so it reaches subscribers before
                  // the stream may complete.
                  emitter.onNext(jsonObject);
                  completeRequest(requestBean, emitter);
                }
              }

              @Override public void onErrorResponse(Exception e) {
                failRequest(requestBean, emitter, e);
              }
            });

      }
    }, BackpressureStrategy.BUFFER)
        .subscribeOn(AndroidSchedulers.mainThread())
        .map(new Function<JSONObject, T>() {
          // map has no observeOn before it, so it runs on whatever thread calls onNext, which is
          // the network callback's thread.
          @Override public T apply(JSONObject jsonObject) throws Exception {

            Log.d("3-@@@@@请求回调 map 操作<T>: " + Thread.currentThread().getName());

            // When the parsed result is a BaseJsonbean, it also keeps the raw response text.
            Object object = JsonParseUtil.parseJsonToObject(jsonObject, clazz);
            if (object instanceof BaseJsonbean) {
              ((BaseJsonbean) object).setResultStr(jsonObject.toString());
            }
            return (T) object;
          }
        });
  }

  @SuppressWarnings("unchecked") public <T> Flowable<T> request(String urlName,
      HashMap<String, String> param, Class<T> clazzType) {
    // Builds a plain RequestBean, so the other fields take the factory defaults, and completion
    // depends on the bean's shouldCache.
    RequestBean requestBean = new RequestBean();
    requestBean.setParam(param);
    requestBean.setUrlName(urlName);
    return request(requestBean, clazzType);
  }

  /**
   * Does the same preparation as request but has no error_no check and no mapping, so a response
   * with a non-zero error_no is still emitted as plain JSON.
   */
  @Override @SuppressWarnings("unchecked") public Flowable<JSONObject> requestJsonObject(
      final RequestBean requestBean) {
    return Flowable.create(new FlowableOnSubscribe<JSONObject>() {
      @Override public void subscribe(final FlowableEmitter<JSONObject> emitter) throws Exception {
        if (requestBean.getProtocolType() == null) {
          requestBean.setProtocolType(getRequestType());
        }

        if (TextUtils.isEmpty(requestBean.getUrlName())) {
          if (TextUtils.isEmpty(getUrlName())) {
            if (!emitter.isCancelled()) {
              emitter.onError(new RuntimeException("没有指定请求地址"));
            }
            return;
          } else {
            requestBean.setUrlName(getUrlName());
          }

        }

        if (!requestBean.isIgnoreNetRepeatReq()) {
          requestBean.setIgnoreNetRepeatReq(isIgnoreNetRepeatReq());
        }

        if (requestBean instanceof SocketRequestBean) {
          SocketRequestBean bean = (SocketRequestBean) requestBean;
          if (bean.getQuotationPacketType() == null) {
            if (getQuotationPacketType() == null) {
              if (!emitter.isCancelled()) {
                emitter.onError(new RuntimeException("没有指定行情的包类型"));
              }
              return;
            } else {
              bean.setQuotationPacketType(getQuotationPacketType());
            }

          }
        }

        NetWorkService.getInstance().request(requestBean, new ResponseListener<JSONObject>() {
          @Override public void onResponse(JSONObject jsonObject) {
            emitter.onNext(jsonObject);
            completeRequest(requestBean, emitter);
          }

          @Override public void onErrorResponse(Exception e) {
            failRequest(requestBean, emitter, e);
          }
        });

      }
    }, BackpressureStrategy.BUFFER)
        .subscribeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Like request, but wraps the envelope fields and a typed results list into a BaseResultBean
   * instead of mapping the whole response to one class.
   */
  @Override public <T> Flowable<BaseResultBean<T>> requestBaseResult(final RequestBean requestBean,
      final Class<T> clazz) {
    return Flowable.create(new FlowableOnSubscribe<JSONObject>() {
      @Override public void subscribe(final FlowableEmitter<JSONObject> emitter) throws Exception {
        if (requestBean.getProtocolType() == null) {
          requestBean.setProtocolType(getRequestType());
        }

        if (TextUtils.isEmpty(requestBean.getUrlName())) {
          if (TextUtils.isEmpty(getUrlName())) {
            if (!emitter.isCancelled()) {
              emitter.onError(new RuntimeException("没有指定请求地址"));
            }
            return;
          } else {
            requestBean.setUrlName(getUrlName());
          }

        }

        if (!requestBean.isIgnoreNetRepeatReq()) {
          requestBean.setIgnoreNetRepeatReq(isIgnoreNetRepeatReq());
        }

        if (requestBean instanceof SocketRequestBean) {
          SocketRequestBean bean = (SocketRequestBean) requestBean;
          if (bean.getQuotationPacketType() == null) {
            if (getQuotationPacketType() == null) {
              if (!emitter.isCancelled()) {
                emitter.onError(new RuntimeException("没有指定行情的包类型"));
              }
              return;
            } else {
              bean.setQuotationPacketType(getQuotationPacketType());
            }
          }
        }


        Log.d("1-@@@@@@发起网络请求: " + Thread.currentThread().getName());

        NetWorkService.getInstance().request(requestBean, new ResponseListener<JSONObject>() {
          @Override public void onResponse(JSONObject jsonObject) {
            Log.d("2-@@@@@请求回调: " + Thread.currentThread().getName());
            BaseJsonbean baseJsonbean = JsonParseUtil
                .parseJsonToObject(jsonObject, BaseJsonbean.class);
            if (baseJsonbean.getError_no() != 0) {
              failRequest(requestBean, emitter,
                  new NetResultErrorException(baseJsonbean.getError_info(), baseJsonbean.getError_no()));
            } else {
              emitter.onNext(jsonObject);
              completeRequest(requestBean, emitter);
            }
          }

          @Override public void onErrorResponse(Exception e) {
            failRequest(requestBean, emitter, e);
          }
        });
      }
    }, BackpressureStrategy.BUFFER)
        .subscribeOn(AndroidSchedulers.mainThread())
        .map(new Function<JSONObject, BaseResultBean<T>>() {
      @Override public BaseResultBean<T> apply(JSONObject jsonObject) throws Exception {

        Log.d("3-@@@@@请求回调 map 操作:" + Thread.currentThread().getName());

        // The envelope is parsed again here, and its error fields and dsName are copied into a new
        // raw BaseResultBean.
        BaseJsonbean baseJsonbean = JsonParseUtil.parseJsonToObject(jsonObject, BaseJsonbean.class);
        baseJsonbean.setResultStr(jsonObject.toString());
        BaseResultBean baseResultBean = new BaseResultBean();
        baseResultBean.setError_info(baseJsonbean.getError_info());
        baseResultBean.setError_no(baseJsonbean.getError_no());
        baseResultBean.setDsName(baseJsonbean.getDsName());

        try {
          // For a response such as {"error_no":0,"results":[{...}]}, results becomes a one-element
          // list of clazz; if the array is missing or parsing it throws, results stays unset and
          // the bean is still emitted.
          JSONArray resultsArray = jsonObject.optJSONArray("results");
          if (resultsArray != null) {
            baseResultBean.setResults(JsonParseUtil.paseJsonToList(resultsArray.toString(), clazz));
          }
        } catch (Exception e) {
          // ignore
        }
        return baseResultBean;

      }
    });
  }

  /**
   * Ends the stream unless more data may follow. For a TKRequestBean served from CACHE with
   * DISKANDUPDATE or MEMORYANDUPDATE, onComplete is skipped so a later update response can still
   * be emitted; for other beans, shouldCache true skips it instead.
   */
  private void completeRequest(RequestBean requestBean, FlowableEmitter<JSONObject> emitter) {
    boolean isNeedCache = true;
    if (requestBean instanceof TKRequestBean) {
      TKRequestBean bean = (TKRequestBean) requestBean;
      if (bean.getDataResource() == DataResource.CACHE
          && (bean.getCacheType() == CacheType.DISKANDUPDATE ||
          bean.getCacheType() == CacheType.MEMORYANDUPDATE)) {
        isNeedCache = false;
      }
    } else if (requestBean.shouldCache()) {
      isNeedCache = false;
    }

    if (isNeedCache) {
      emitter.onComplete();
    }
  }

  /**
   * Uses the same condition as completeRequest: for cache-then-update requests the error is
   * dropped and the stream stays open, and otherwise it is delivered unless the subscriber has
   * already cancelled.
   */
  private void failRequest(RequestBean requestBean, FlowableEmitter<JSONObject> emitter, Throwable e) {
    boolean isNeedCache = true;
    if (requestBean instanceof TKRequestBean) {
      TKRequestBean bean = (TKRequestBean) requestBean;
      if (bean.getDataResource() == DataResource.CACHE
          && (bean.getCacheType() == CacheType.DISKANDUPDATE ||
          bean.getCacheType() == CacheType.MEMORYANDUPDATE)) {
        isNeedCache = false;
      }
    } else if (requestBean.shouldCache()) {
      isNeedCache = false;
    }

    if (isNeedCache) {
      if (!emitter.isCancelled()) {
        emitter.onError(e);
      }
    }
  }
}
