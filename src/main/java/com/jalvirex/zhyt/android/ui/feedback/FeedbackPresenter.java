/*
 * Loads the feedback type choices and submits a user's feedback, driving a FeedbackContract view.
 * queryFeedbackType fetches types from the shared feedbackService and falls back to three built-in
 * types when the server sends none or the request fails. submitMeFeedback validates the view's
 * content, images and phone and gathers the selected type ids. It then either commits directly, or
 * first fetches an upload token, saves and uploads the images, and commits with the returned
 * paths. selectFeedbackImag either removes a tapped image or sends a framework message whose
 * callback result appendZoomedImages turns into new image entries. Results that arrive
 * asynchronously reach the view only while it is attached.
 */
package com.jalvirex.zhyt.android.ui.feedback;

import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.DeviceUtil;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;
import com.jalvirex.zhyt.android.api.FeedbackService;
import com.jalvirex.zhyt.android.base.ShowType;
import com.jalvirex.zhyt.android.beans.FeedbackBean;
import com.jalvirex.zhyt.android.beans.FeedbackImgBean;
import com.jalvirex.zhyt.android.beans.UploadImageBean;
import com.jalvirex.zhyt.android.common.Headers;
import com.jalvirex.zhyt.android.factory.ZHYWFactory;
import com.jalvirex.zhyt.android.request.RequestUploadFileHelper;
import com.jalvirex.zhyt.android.utils.BitmapUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.reactivestreams.Publisher;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.IView> implements FeedbackContract.IPresenter {
    /**
     * One service instance, built through NetWorkBuilder with ZHYWFactory, serves the type query,
     * the token request and both commit paths.
     */
    private FeedbackService feedbackService = new NetWorkBuilder().setNetFactory(new ZHYWFactory()).create(FeedbackService.class);

    @Override
    public void queryFeedbackType() {
        // observeOn moves the callbacks to the main thread so they can update the view.
        feedbackService.requestFeedbackType().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyDisposableSubscriber<BaseResultBean<FeedbackBean>>() {
                    @Override
                    public void onNext(BaseResultBean<FeedbackBean> baseResultBean) {
                        if (isViewAttached()) {
                            List<FeedbackBean> feedbackBeanList = baseResultBean.getResults();
                            // A null or empty result list is handled like a failure and replaced
                            // with the defaults, so on every path an attached view receives a
                            // non-empty list.
                            if (feedbackBeanList != null && feedbackBeanList.size() > 0) {
                                getMvpView().onGetFeedbackList(feedbackBeanList);
                            } else {
                                getMvpView().onGetFeedbackList(getDefaultFeedbackList());
                            }
                        }
                    }

                    @Override
                    public void onFailed(NetResultErrorException e) {
                        if (isViewAttached()) {
                            getMvpView().onGetFeedbackList(getDefaultFeedbackList());
                        }
                    }
                });
    }

    // Fallback feedback types used when the server returns none
    private List<FeedbackBean> getDefaultFeedbackList() {
        String[] ids = new String[]{"61188768119a45c484df88384112821a", "e71157c683794fd7ad9f23495c22b462", "7a9ccb4ba7d445609cca5e497fbd9446"};
        String[] titles = new String[]{"功能建议", "系统异常", "其他"};
        List<FeedbackBean> feedbackBeanList = new ArrayList<>();
        FeedbackBean feedbackBean;
        // ids and titles are paired by index, so both arrays must keep the same length; the loop
        // runs over ids.length.
        for (int i = 0; i < ids.length; i++) {
            feedbackBean = new FeedbackBean(ids[i], titles[i]);
            feedbackBeanList.add(feedbackBean);
        }
        return feedbackBeanList;
    }

    @Override
    public void submitMeFeedback() {
        if (isViewAttached()) {
            // The view is read once here, and the final locals are captured by the asynchronous
            // steps below, so later edits in the view do not change this submission.
            final String phone = getMvpView().getFeedbackPhone();
            final String feedbackContent = getMvpView().getFeedbackContent();
            final List<FeedbackImgBean> feedbackImgs = getMvpView().getFeedbackImg();
            // Content may be empty only when the image list has more than one entry; for example,
            // empty content with a single image entry is rejected. Next the phone must be present
            // and, once trimmed, exactly 11 characters. Each failed check shows its own toast and
            // stops before any request is made.
            if (!TextUtils.isEmpty(feedbackContent) || feedbackImgs.size() > 1) {
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.trim().length() == 11) {
                        // Each selected type id is followed by a comma. The last comma, if any, is
                        // then cut.
                        final StringBuilder typeIds = new StringBuilder();
                        List<FeedbackBean> fbTypes = getMvpView().getFeedbackType();
                        FeedbackBean fbType;
                        for (int i = 0 ; i < fbTypes.size();i++){
                            fbType = fbTypes.get(i);
                            // Only types whose clickable flag is set count as selected and
                            // contribute their id.
                            if (fbType.isClickable()){
                                typeIds.append(fbType.getFeedback_type_id()).append(",");
                            }
                        }
                        // With no selected types the builder is empty, and Math.max keeps the end
                        // index at 0 instead of -1, giving an empty string.
                        final String typeIdList = typeIds.substring(0, Math.max(0, typeIds.length() - 1));
                        // Loading is shown only once validation passes; both subscriber callbacks
                        // below close it.
                        getMvpView().showLoding();
                        Flowable<BaseJsonbean> uploadFlowable = null;
                        // The same more-than-one-entry test used in validation picks the upload
                        // path; otherwise the commit is sent with an empty image string.
                        if (feedbackImgs.size() > 1) {
                            // An upload token is requested first, and its JSON reply drives the
                            // image upload in the next step.
                            uploadFlowable = feedbackService.requestFileToken(Headers.getFileHeader(), "1", "apply_profile_picture").flatMap(new Function<JSONObject, Publisher<List<UploadImageBean>>>() {
                                @Override
                                public Publisher<List<UploadImageBean>> apply(JSONObject object) throws Exception {
                                    return Flowable.create(new FlowableOnSubscribe<List<UploadImageBean>>() {
                                        @Override
                                        public void subscribe(final FlowableEmitter<List<UploadImageBean>> e) throws Exception {
                                            String error_no = object.optString("error_no");
                                            JSONArray results = object.optJSONArray("results");
                                            // The token is read from the first results element
                                            // only when error_no is "0" and results is non-empty;
                                            // any other reply signals an error downstream instead
                                            // of uploading.
                                            if ("0".equals(error_no) && results != null && results.length() > 0) {
                                                JSONObject resultsObj = results.optJSONObject(0);
                                                String token = resultsObj.optString("token");
                                                List<String> uploadFileNames = new ArrayList<>();
                                                FeedbackImgBean imgBean;
                                                for (int i = 0; i < feedbackImgs.size(); i++) {
                                                    imgBean = feedbackImgs.get(i);
                                                    // Only entries with view type 0 carry a base64
                                                    // image; each is decoded to a bitmap and written to
                                                    // a cache file named from the current time plus
                                                    // ".png", and all resulting paths are uploaded in
                                                    // one call.
                                                    if (imgBean.getViewTyep() == 0) {
                                                        uploadFileNames.add(BitmapUtil.savBitmapCachePath(BitmapUtil.stringToBitmap(imgBean.getBase64Image()), String.valueOf(System.currentTimeMillis() + ".png")));
                                                    }
                                                }
                                                // The helper reports through a callback: success
                                                // emits the returned list once, and an error message
                                                // becomes the stream's error.
                                                RequestUploadFileHelper.getInstance().requestUploadFile(uploadFileNames, token, DeviceUtil.getDeviceId(JalvirexInitializer.getInstance().getContext()), new RequestUploadFileHelper.RequestCallBack<List<UploadImageBean>>() {
                                                    @Override
                                                    public void onSuccess(List<UploadImageBean> uploadImageBeanList) {
                                                        e.onNext(uploadImageBeanList);
                                                    }

                                                    @Override
                                                    public void onError(String message) {
                                                        e.onError(new Throwable(message));
                                                    }
                                                });
                                            } else {
                                                e.onError(new Throwable("请求token失败"));
                                            }
                                        }
                                    }, BackpressureStrategy.BUFFER);
                                }
                            }).flatMap(new Function<List<UploadImageBean>, Publisher<BaseJsonbean>>() {
                                @Override
                                public Publisher<BaseJsonbean> apply(List<UploadImageBean> uploadImageBeanList) throws Exception {
                                    // A null or empty upload result aborts the commit with an
                                    // error.
                                    if (uploadImageBeanList != null && uploadImageBeanList.size() > 0) {
                                        StringBuilder builder = new StringBuilder();
                                        for (int i = 0; i < uploadImageBeanList.size(); i++) {
                                            builder.append(uploadImageBeanList.get(i).getFile_path()).append(",");
                                        }
                                        // Uploaded file paths are joined with commas and the
                                        // trailing comma cut, e.g. p1 and p2 give "p1,p2"; the
                                        // non-empty check above keeps the end index from going
                                        // negative.
                                        return feedbackService.requestCommit(Headers.getZHYWHeader(), feedbackContent, builder.substring(0, builder.length() - 1), "1", typeIdList, phone, DeviceUtil.getDeviceId(JalvirexInitializer.getInstance().getContext()));
                                    } else {
                                        throw new Exception("上传图片失败");
                                    }
                                }
                            });

                        } else {
                            uploadFlowable = feedbackService.requestCommit(Headers.getZHYWHeader(), feedbackContent, "", "1", typeIdList, phone, DeviceUtil.getDeviceId(JalvirexInitializer.getInstance().getContext()));
                        }
                        // Both paths end in one BaseJsonbean stream observed on the main thread.
                        uploadFlowable.observeOn(AndroidSchedulers.mainThread()).subscribeWith(new MyDisposableSubscriber<BaseJsonbean>() {
                            @Override
                            public void onFailed(NetResultErrorException e) {
                                if (isViewAttached()) {
                                    getMvpView().showTip(ShowType.Toast, "上传失败");
                                    getMvpView().closeLoding();
                                }
                            }

                            @Override
                            public void onNext(BaseJsonbean jsonbean) {
                                if (isViewAttached()) {
                                    // error_no 0 marks success: the view is told and a success
                                    // toast is shown; any other code shows the server's
                                    // error_info. Loading closes in both cases.
                                    if (jsonbean.getError_no() == 0) {
                                        getMvpView().onSubmitSuccess();
                                        getMvpView().showTip(ShowType.Toast, "提交成功");
                                    } else {
                                        getMvpView().showTip(ShowType.Toast, jsonbean.getError_info());
                                    }
                                    getMvpView().closeLoding();
                                }

                            }
                        });
                    } else {
                        getMvpView().showTip(ShowType.Toast, "手机号格式不正确");
                    }
                } else {
                    getMvpView().showTip(ShowType.Toast, "手机号不能为空");
                }
            } else {
                getMvpView().showTip(ShowType.Toast, "反馈内容不能为空");
            }
        }
    }

    @Override
    public void selectFeedbackImag(List<FeedbackImgBean> dataList, int position) {
        // The tapped entry's view type decides the action: a non-zero type sends a framework
        // message whose callback adds images, and type 0 removes that image.
        FeedbackImgBean imgBean = dataList.get(position);
        if (imgBean.getViewTyep() != 0) {
            JSONObject object = new JSONObject();
            try {
                object.put("moduleName", "home");
                object.put("cutFlag", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The payload carries moduleName "home" and cutFlag "0"; the reply comes back through
            // the callback, which passes it with the current list to appendZoomedImages.
            final AppMessage appMessage = new AppMessage(50273, object);
            appMessage.setIsJsCallBack("1");
            appMessage.setCallBack(callBack -> {
                appendZoomedImages(dataList, callBack);
            });
            MessageManager.getInstance().sendMessage(appMessage);
        } else {
            // Removal works on a copy, so the caller's list is left untouched and the view gets
            // the new list; remove(Object) drops the first element equal to the tapped one.
            List<FeedbackImgBean> newDataList = new ArrayList<>();
            newDataList.addAll(dataList);
            newDataList.remove(imgBean);
            if (isViewAttached()) {
                getMvpView().onGetFeedbacImagkList(newDataList);
            }
        }
    }

    private void appendZoomedImages(List dataList, Object callBack) {
        try {
            JSONObject jsonObject;
            // nextValue parses the first JSON value of the callback text; anything other than an
            // object, such as an array or a plain string, is ignored.
            Object json = new JSONTokener(callBack.toString()).nextValue();
            if (json instanceof JSONObject) {
                jsonObject = new JSONObject(json.toString());
                String errorNum = jsonObject.optString("error_no");
                // Only error_no "0" adds images; any other reply leaves the view's list as it was.
                if ("0".equals(errorNum)) {
                    JSONArray results = jsonObject.optJSONArray("results");
                    JSONObject imgObject;
                    List<FeedbackImgBean> imgBeanList = new ArrayList<>();
                    for (int i = 0; i < results.length(); i++) {
                        imgObject = results.optJSONObject(i);
                        String base64Image = imgObject.optString("base64Image");
                        FeedbackImgBean imgBean = new FeedbackImgBean();
                        imgBean.setBase64Image(base64Image);
                        imgBeanList.add(imgBean);
                    }
                    // The existing entries are inserted at index 1, so the first new image comes
                    // first, then the old entries, then the remaining new ones; e.g. new [n1,n2]
                    // with old [a,b] gives [n1,a,b,n2]. An empty or missing results array throws
                    // here or in the loop, and the catch below only prints it.
                    imgBeanList.addAll(1, dataList);
                    if (isViewAttached()) {
                        getMvpView().onGetFeedbacImagkList(imgBeanList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
