/*
 * Chrome client for the app's web view that serves two jobs: a JavaScript bridge carried over
 * prompt dialogs, and image picking for file inputs. A prompt with message "callMessage" becomes a
 * plugin call through TkPluginMsgHelper, whose synchronous result answers the prompt. Any later
 * asynchronous result is pushed back into the page as a JavaScript call keyed by flow number. A
 * prompt with message "callback" delivers a page reply to a callback registered on the web view.
 * File requests keep the page's pending callback in a field, ask for storage and camera
 * permission, then open a chooser. The host must forward its activity result to onActivityResult
 * to complete the request.
 */
package com.android.jalvirex.framework.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.js.ICallBack;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.FlowNoGenerater;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.logger.LogBuilder;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.jalvirex.framework.support.grand.IPermissionCallback;
import com.jalvirex.framework.support.grand.TKPermission;
import com.jalvirex.framework.support.message.OnPlugCallBack;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件选择WebChromeClient
 */
public class TkWebChromeClient extends WebChromeClient {

    private Context mContext;
    /**
     * When set, it launches the chooser and supplies the Activity, so the result arrives in the
     * fragment's onActivityResult.
     */
    private Fragment mFragment;
    /**
     * When set, onActivityResult hands every result to it and skips its own handling.
     */
    private WrapperTkWebChromeClient mMasterTKWebChromeClient;
    private MyWebView mWebView;

    /**
     * Pending single-Uri callback from the openFileChooser overloads; at most one of this and the
     * array callback is non-null after openFileInput, since each entry point passes null for the
     * other.
     */
    private ValueCallback<Uri> mFileUploadCallbackFirst;
    /**
     * Pending array callback from onShowFileChooser.
     */
    private ValueCallback<Uri[]> mFileUploadCallbackSecond;

    /**
     * "file:" URI of the photo file the camera was asked to write; used when a successful result
     * carries no data URI.
     */
    private String mCameraPhotoPath;

    /**
     * Request code passed when launching the chooser.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 0x1001;

    public TkWebChromeClient(Fragment fragment, Context context, MyWebView webView) {
        this.mWebView = webView;
        this.mFragment = fragment;
        this.mContext = context;
    }

    public TkWebChromeClient(Context context, MyWebView webView) {
        this.mWebView = webView;
        this.mContext = context;
    }

    /**
     * Replaces the context used to find the Activity for plugin calls, permission prompts and
     * launches, and to query the package manager.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 监听js交互事件
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult jsPromptResult) {
        boolean handle;

        // A non-null string means the message was handled and that string becomes the prompt's
        // answer.
        String handleImpl = handleMessage(message, defaultValue);
        if (handleImpl != null) {
            jsPromptResult.confirm(handleImpl);
            handle = true;
        } else {
            // Unhandled messages, including every "callback" message, get the default handling and
            // are then answered with a message built from code -1.
            handle = super.onJsPrompt(view, url, message, defaultValue, jsPromptResult);
            jsPromptResult.confirm(MessageManager.getInstance().buildMessageReturn(-1,
                    null, null));
        }
        return handle;
    }

    /**
     * Returns null in every case and is not called from this class.
     */
    public String onJsPromptSub(WebView view, String url, String message,
                                String defaultValue, JsPromptResult jsPromptResult) {
        return null;
    }

    /**
     * 处理接受到的js的消息
     */
    private synchronized String handleMessage(String message, String defaultValue) {
        // message.equals throws on a null message; defaultValue carries the JSON request body.
        if (message.equals("callMessage")) {
            if (TextUtils.isEmpty(defaultValue)) {
                return null;
            }
            String ret = null;
            try {
                JSONObject jsonObject = new JSONObject(defaultValue);
                String sourceModule = jsonObject.optString("sourceModule");
                String targetModule = jsonObject.optString("targetModule");
                final String funcNo = jsonObject.optString("funcNo");

                //判断是否需要回调，0:不需要，1:需要
                final String isJsCallBack = jsonObject.optString("isJsCallBack");
                //h5 端异步回调使用
                final String flowNoStr = jsonObject.optString("flowNo");
                // A missing or non-numeric flowNo parses to 0 and a new number is generated; e.g.
                // "" or "abc" both lead to generaterFlowNo.
                long flowNo = 0;
                try {
                    flowNo = Long.parseLong(flowNoStr);
                } catch (Throwable throwable) {
                }
                if (0 == flowNo) {
                    flowNo = FlowNoGenerater.getInstance().generaterFlowNo();
                    // 如果流水生成为0再取一次
                    if (flowNo == 0) {
                        flowNo = FlowNoGenerater.getInstance().generaterFlowNo();
                    }
                }
                // Function number 50500 is always called with no source or target module.
                if (Integer.parseInt(funcNo) == 50500) {
                    sourceModule = null;
                    targetModule = null;
                }
                // The plugin gets no Activity when the context is not one, e.g. an application
                // context.
                Activity mActivity = null;
                if (mContext instanceof Activity) {
                    mActivity = (Activity) mContext;
                }
                // The synchronous result of call becomes the prompt answer; the OnPlugCallBack is
                // kept for results that arrive later.
                ret = TkPluginMsgHelper.getInstance()
                        .initFlowNo(flowNo)
                        .initCurActivity(mActivity)
                        .initWebView(mWebView)
                        .initIsJsCallBack(isJsCallBack)
                        .initSourceModule(sourceModule)
                        .initTargetModule(targetModule)
                        .setAsyncCallBackStr(new OnPlugCallBack<String>() {
                            @Override
                            public void onCallBack(final String entity) {
                                // Uses the raw flowNo string from the page, not the generated one,
                                // so a page that sent no flowNo never gets an asynchronous reply
                                // even with isJsCallBack "1".
                                if (!TextUtils.isEmpty(flowNoStr) && !TextUtils.isEmpty(isJsCallBack)
                                        && isJsCallBack.equals("1")) {
                                    // Posted to the initializer's handler so loadUrl runs on that
                                    // handler's thread rather than the one delivering the plugin
                                    // result.
                                    JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // entity is inserted as raw script, so it must already
                                            // be valid JavaScript such as a JSON text; e.g. flowNo
                                            // 42 with {"a":1} runs
                                            // callMessageByFlowNo("42",{"a":1}).
                                            mWebView.loadUrl("javascript:" + "callMessageByFlowNo" + "("
                                                    + JSONObject.quote(flowNoStr) + "," + entity + ")");
                                            if (Log.isOutput) {
                                                outputCallbackLog(funcNo, flowNoStr, entity);
                                            }
                                        }
                                    });

                                }

                            }
                        })
                        .call(Integer.parseInt(funcNo), jsonObject);

            } catch (Exception e) {
                // Bad JSON and a non-numeric funcNo, which makes Integer.parseInt throw, both end
                // here with code 1 and the exception message.
                ret = MessageManager.getInstance().buildMessageReturn(1, e.getMessage(), null);
            }
            return ret;
        } else if (message.equals("callback")) {
            // Handles the page's reply to a native-initiated call by looking up the callback that
            // was registered under the same flowNo.
            Log.d("h5 callback = " + defaultValue);
            // 1.解析flowno
            // 2.通过flowno找回调
            // 3.回调
            try {
                JSONObject object = new JSONObject(defaultValue);
                String flowNo = object.getString("flowNo");
                ICallBack call = mWebView.getH5CallBackManager().getH5CallBackByFlowNo(flowNo);
                if (call != null) {
                    // The callback gets the whole JSON text, not just a payload field.
                    call.callBack(defaultValue);
                } else {
                    Log.d("there is't register flowNo = " + flowNo + " callback!!!");
                }
                //移除保存的回调
                mWebView.getH5CallBackManager().removeCallback(flowNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returning null makes onJsPrompt answer with the -1 message after the callback has
            // run.
            return null;
        }
        return null;
    }

    /**
     * Only reached when Log.isOutput is set, and prints only when Log.isOutputPerformance is also
     * set.
     */
    private void outputCallbackLog(String funcNo, String flowNo, Object result) {
        if (!Log.isOutputPerformance) {
            return;
        }
        LogBuilder logBuilder = new LogBuilder();
        logBuilder.appendln("Message | " + "+ + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + +");
        logBuilder.appendln("Message | " + "-------AppMessage-H5-回调---------");
        logBuilder.appendln("Message | " + "-------插件号---------");
        logBuilder.appendln("Message | " + funcNo);
        logBuilder.appendln("Message | " + "-------流水号-------");
        logBuilder.appendln("Message | " + "flowNo:" + flowNo);
        logBuilder.appendln("Message | " + "-------给H5异步回调结果集-------");
        logBuilder.appendln("Message | " + result);
        logBuilder.appendln("Message | " + "-------H5插件回调end--------");
        logBuilder.appendln("Message | " + "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
        // Puts every comma and brace on a new line with the same prefix so a JSON result reads one
        // field per line; e.g. {a:1,b:2} becomes "{", "a:1,", "b:2" and "}" on separate "Message |
        // " lines.
        String outputLog = logBuilder.toString().trim().replace(",", ",\n" + "Message | ")
                .replace("{", "{\n" + "Message | ")
                .replace("}", "\n" + "Message | " + "}");
        Log.d(outputLog);
    }

    /**
     * Both custom-view overrides do nothing with the view or its callback.
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
    }

    @Override
    public void onShowCustomView(View view, int i, IX5WebChromeClient.CustomViewCallback customViewCallback) {

    }

    /**
     * 文件选择的接口
     */
    @Override
    @Deprecated
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells the web view that this client owns filePathCallback and will answer
        // it.
        openFileInput(null, filePathCallback);
        return true;
    }

    /**
     * 文件选择的接口
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, null);

    }

    /**
     * 文件选择的接口
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        openFileChooser(valueCallback, "");
    }

    /**
     * 文件选择的接口
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileInput(uploadMsg, null);
    }


    /**
     * 文件选择的实现部分
     */
    public void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond) {
        // Subclasses can return true to take over the request, in which case no field is changed
        // and no chooser opens.
        if(interceptOpenFileInput(fileUploadCallbackFirst,fileUploadCallbackSecond)){
            return ;
        }
        // A request still pending from an earlier call is answered with null before being
        // replaced, so the page is not left waiting on it.
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;
        if (null != mFileUploadCallbackSecond) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera option is prepared only when some app can take the capture intent.
        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Log.e("Unable to create Image File", ex);
            }

            // If the photo file could not be created, the camera option is dropped and only the
            // gallery picker is offered.
            if (photoFile != null) {
                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                // With EXTRA_OUTPUT set the camera writes into the file, which is why
                // onActivityResult falls back to mCameraPhotoPath when the result has no data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } else {
                takePictureIntent = null;
            }
        }
        final Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        // The camera intent, if any, is added next to the gallery picker in the chooser.
        final Intent[] initialIntents = takePictureIntent != null ? new Intent[]{takePictureIntent} : new Intent[0];
        Activity activity = null;
        if (mFragment != null) {
            activity = mFragment.getActivity();
        } else if (mContext instanceof Activity) {
            activity = (Activity) mContext;
        }
        // Without an Activity nothing can be launched, so pending callbacks are answered with null
        // at once.
        if (null == activity) {
            cancelFileUpload();
            return;
        }
        final Activity permissionActivity = activity;
        // Storage and camera permission are requested before the chooser opens; each outcome
        // either launches it or answers the page with null.
        TKPermission.with(activity)
                .callback(new IPermissionCallback() {
                    @Override
                    public void onGrant() {
                        final Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents);
                        startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
                    }

                    @Override
                    public void onDenied(List<String> allDenied) {
                        Toast.makeText(permissionActivity, "无法获取权限，可重新启动应用允许权限！", Toast.LENGTH_SHORT).show();
                        cancelFileUpload();
                    }

                    @Override
                    public void needShowRationale(List<String> needShow) {
                        Toast.makeText(permissionActivity, "无法获取权限，可进入系统设置中开启权限许可！", Toast.LENGTH_SHORT).show();
                        cancelFileUpload();
                    }
                })
                .permissions(new String[]{
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"})
                .request();
    }

    /**
     * Hook for subclasses; returning true stops openFileInput before it touches any state.
     */
    public boolean interceptOpenFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond) {
        return false;
    }

    /**
     * Answers both pending callbacks with null and clears them so a later request starts fresh.
     */
    private void cancelFileUpload() {
        if (null != mFileUploadCallbackFirst) {
            mFileUploadCallbackFirst.onReceiveValue(null);
            mFileUploadCallbackFirst = null;
        }
        if (null != mFileUploadCallbackSecond) {
            mFileUploadCallbackSecond.onReceiveValue(null);
            mFileUploadCallbackSecond = null;
        }
    }

    /**
     * Prefers the fragment so the result goes to its onActivityResult; with neither a fragment nor
     * an Activity context nothing launches and the callbacks stay pending.
     */
    private void startActivityForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 创建拍照保存文件
     */
    private File createImageFile() throws IOException {
        // Name is "JPEG_" plus a yyyyMMdd_HHmmss stamp and "_"; createTempFile adds a unique part
        // and ".jpg" in the public Pictures directory, and throws IOException when the file can't
        // be made.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }


    /**
     * requestCode is not checked, so the host should forward only the chooser's result here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(null != mMasterTKWebChromeClient){
            mMasterTKWebChromeClient.onActivityResult(requestCode,resultCode,intent);
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // A data URI means the gallery picker was used; the single-Uri callback takes it as-is
            // and the array callback gets a one-element array.
            if (null != intent && null != intent.getData()) {
                if (null != mFileUploadCallbackFirst) {
                    mFileUploadCallbackFirst.onReceiveValue(intent.getData());
                    mFileUploadCallbackFirst = null;
                } else if (null != mFileUploadCallbackSecond) {
                    Uri[] dataUris = new Uri[1];
                    dataUris[0] = Uri.parse(intent.getDataString());
                    mFileUploadCallbackSecond.onReceiveValue(dataUris);
                    mFileUploadCallbackSecond = null;
                }
            } else {
                // No data on success means the camera wrote to the prepared file, whose "file:"
                // URI is returned instead.
                if (null != mCameraPhotoPath) {
                    Uri[] dataUris = new Uri[1];
                    dataUris[0] = Uri.parse(mCameraPhotoPath);
                    if (null != mFileUploadCallbackFirst) {
                        mFileUploadCallbackFirst.onReceiveValue(Uri.parse(mCameraPhotoPath));
                        mFileUploadCallbackFirst = null;
                    } else if (null != mFileUploadCallbackSecond) {
                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        mFileUploadCallbackSecond = null;
                    }
                }
            }
        } else {
            // Any result other than RESULT_OK, such as a cancel, answers the pending callback with
            // null so the page's file input is released.
            if (null != mFileUploadCallbackFirst) {
                mFileUploadCallbackFirst.onReceiveValue(null);
                mFileUploadCallbackFirst = null;
            } else if (null != mFileUploadCallbackSecond) {
                mFileUploadCallbackSecond.onReceiveValue(null);
                mFileUploadCallbackSecond = null;
            }
        }

    }

    /**
     * Once set, all later activity results go to this client instead of being handled here.
     */
    public void setMasterTKWebChromeClient(WrapperTkWebChromeClient tkWebChromeClient) {
        mMasterTKWebChromeClient = tkWebChromeClient;
    }
}
