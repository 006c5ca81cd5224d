/*
 * Lets an H5 page take a photo or pick images through a native selector screen and returns them
 * either as server upload results or as Base64 data. handlerMessage stores the request's options
 * in fields, then either launches the selector directly or first shows a camera/album/cancel
 * bottom menu. launchSelector asks for storage and camera permissions and starts the selector
 * activity with those options. handleSelectResult collects the chosen paths and, when a server
 * address was given, uploads them with the cached paramExt form fields; postResult and
 * deliverResult bring the upload reply back to the main looper. sendSingleResult and
 * sendMultiResult encode the images and answer through the stored callback or a JS call into the
 * web view.
 */
package com.android.thinkive.framework.message.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.ICallBack;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.view.MyWebView;
import com.android.thinkive.viewlibrary.dialog.VlbBottomMenu;
import com.android.thinkive.viewlibrary.dialog.VlbMenuBean;
import com.android.thinkive.viewlibrary.imageselector.IRequestCallback;
import com.android.thinkive.viewlibrary.imageselector.utils.BitmapUtil;
import com.android.thinkive.viewlibrary.imageselector.utils.TKHelper;
import com.android.thinkive.viewlibrary.imageselector.utils.TkPermissionUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.jalvirex.framework.support.grand.IPermissionCallback;
import com.jalvirex.framework.support.grand.TKPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片扫描选择，以多种模式去选取发送数据（多图，者单图裁剪，单图原图等）。
 */

public class Message50277 implements IMessageHandler {

    /**
     * Form fields parsed from paramExt, keyed by serverAddr. The map is static so
     * handleSelectResult can find the fields from the serverAddr echoed in the selector's result
     * intent. A request without a paramExt object stores null, which later means no extra form
     * fields. Requests with the same serverAddr overwrite each other's entry.
     */
    private static final Map<String, Map<String, String>> paramExtCache = new HashMap<>();
    /**
     * "1" means the picked image is cropped; launchSelector turns it into the boolean "crop"
     * extra.
     */
    private String cutFlag;
    /**
     * Compression as a decimal string; launchSelector converts it into compressQuality.
     */
    private String compress;
    /**
     * Target height as a string, parsed to an int in onGrant; "0" when not given.
     */
    private String height;
    /**
     * Target width as a string, parsed to an int in onGrant; "0" when not given.
     */
    private String width;
    /**
     * Prefix for upload part names and echoed back by the selector; defaults to "image50273".
     */
    private String fileName;


    private String serverAddr; //服务端地址，用于图片的上传。
    private String statusColor = "#ffffffff"; /* 导航条背景色颜色 */
    private String statusStyle = "0";/* 导航条字体样式 */
    private String titleColor = "#ff333333"; /* Title字体颜色 */

    /**
     * "0" shows the choice menu, "1" opens the album, "2" opens the camera; any other value
     * launches nothing.
     */
    private String mode = "0";//发送的模式。
    /**
     * Raw paramExt JSON text, merged into upload replies and echoed back in single-image results.
     */
    private String paramExt;
    /**
     * Set in onGrant from compress and used by sendSingleResult; stays 1 until a selector has been
     * launched.
     */
    private int compressQuality = 1;

    /**
     * Assigned only for JS-callback messages; while null, results go to the web view through
     * callJsMessage instead.
     */
    private ICallBack callBack;
    /**
     * Reused between results; handleSelectResult clears or replaces it for each selection.
     */
    private ArrayList<String> resultPaths;
    /**
     * Page that sent the latest message; target of the JS reply when no callback is set.
     */
    private MyWebView webView;

    @Override
    public String handlerMessage(final Context context, AppMessage msg) {
        Activity aty = JalvirexInitializer.getInstance().getCurActivity();
        JSONObject data = msg.getContent();
        webView = msg.getWebView();
        String moduleName = data.optString("moduleName");

        // callBack is replaced only when isJsCallBack is "1"; otherwise the value from an earlier
        // message on this instance is kept.
        if (!TextUtils.isEmpty(msg.getIsJsCallBack())) {
            if ("1".equals(msg.getIsJsCallBack())) {
                callBack = msg.getCallBack();
            }
        }

        // Each styling option is reassigned on every message and falls back to its default when
        // missing or empty, so no value leaks from a previous request.
        statusColor = data.optString("statusColor");
        if(TextUtils.isEmpty(statusColor)){
            statusColor = "#ffffffff";
        }
        statusStyle = data.optString("statusStyle");
        if(TextUtils.isEmpty(statusStyle)){
            statusStyle = "0";
        }
        titleColor = data.optString("titleColor");
        if(TextUtils.isEmpty(titleColor)){
            titleColor = "#ff333333";
        }
        mode = data.optString("mode");
        if(TextUtils.isEmpty(mode)){
            mode = "0";
        }
        // The optString fallback covers an absent key; the isEmpty check also covers a key present
        // with an empty value.
        cutFlag = data.optString("cutFlag", "1");
        if (TextUtils.isEmpty(cutFlag)) {
            cutFlag = "1";
        }
        // Default "1" gives a quality of 50 once launchSelector computes it.
        compress = data.optString("compress");
        if (TextUtils.isEmpty(compress)) {
            compress = "1";
        }
        height = data.optString("height");
        if(TextUtils.isEmpty(height)){
            height = "0";
        }
        width = data.optString("width");
        if(TextUtils.isEmpty(width)){
            width = "0";
        }

        // An empty serverAddr means no upload, so images are returned directly; the value is also
        // the cache key for paramExt fields.
        serverAddr = data.optString("serverAddr");
        fileName = data.optString("fileName");
        if(TextUtils.isEmpty(fileName)){
            fileName = "image50273";
        }
        // paramExt is kept twice: as raw text for merging into replies and as a parsed map sent as
        // upload form fields.
        paramExt = data.optString("paramExt");
        Map<String, String> parseParams = parseParamExt(data.optJSONObject("paramExt"));
        paramExtCache.put(serverAddr, parseParams);

        ArrayList<VlbMenuBean> menuBeans = new ArrayList<>();
        // Mode "2" maps to scene 0 (camera only) and mode "1" to scene 1 (album only).
        if ("2".equals(mode)) {
            launchSelector(aty, data, 0);
            return MessageManager.getInstance().buildMessageReturn(1, null, null);
        } else if ("1".equals(mode)) {
            launchSelector(aty, data, 1);
            return MessageManager.getInstance().buildMessageReturn(1, null, null);
        } else if ("0".equals(mode)) {

            VlbMenuBean takePhotos = new VlbMenuBean();
            takePhotos.setTitle("拍照");
            takePhotos.setTag("camera");
            menuBeans.add(takePhotos);

            VlbMenuBean selected = new VlbMenuBean();
            selected.setTitle("从相册中选取");
            selected.setTag("selected");
            menuBeans.add(selected);


            VlbMenuBean cancel = new VlbMenuBean();
            cancel.setTitle("取消");
            cancel.setTag("cancel");
            menuBeans.add(cancel);
            // The bottom menu needs a FragmentActivity's fragment manager; any other activity goes
            // straight to scene 2, camera plus album.
            if (aty instanceof FragmentActivity) {
                VlbBottomMenu.with().setMenus(menuBeans).setOnMenuClickListener(new VlbBottomMenu.OnMenuClickListener() {
                    @Override
                    public void onClick(View v, VlbMenuBean bean) {
                        // Tag to scene: "selected" gives 1, "camera" gives 0, any other tag stays
                        // 2; a "cancel" tap launches nothing and sends no reply.
                        int selectMode = 2;
                        if ("selected".equals(bean.getTag())) {
                            selectMode = 1;
                        } else if ("camera".equals(bean.getTag())) {
                            selectMode = 0;
                        }
                        if (!"cancel".equals(bean.getTag())) {
                            launchSelector(aty, data, selectMode);
                        }
                    }
                }).show(((FragmentActivity) aty).getSupportFragmentManager());
            } else {
                launchSelector(aty, data, 2);
            }
            return MessageManager.getInstance().buildMessageReturn(1, null, null);
        }

        // An unknown mode launches nothing but still returns the same code 1 as the handled modes.
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }

    /**
     * 拉起图片列表选择。
     *
     * @param aty   页面对象。
     * @param data   扩展参数；
     * @param selectType  选图模式；
     */
    private void launchSelector(final Activity aty, final JSONObject data, final int selectType) {
        // Posted to the framework handler, so the permission request and selector start run after
        // handlerMessage has already returned.
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The selector is started only in onGrant; onDenied and needShowRationale just
                // show a toast and send nothing back to the page.
                TKPermission.with(aty).callback(new IPermissionCallback() {
                    @Override
                    public void onGrant() {
                        //1. 图像压缩参数
                        int heightInt = 0;
                        int widthInt = 0;
                        try {
                            // Examples: compress "1" gives 1*100*0.5 = 50, "0.6" gives 30. A value
                            // that fails to parse leaves compressQuality as before and skips the
                            // height and width parsing, so both stay 0.
                            compressQuality = (int) (Float.parseFloat(compress) * 100 * 0.5f);
                            // Only an exact 0 is raised to 20; for example "0.01" gives 0.5, which
                            // the int cast truncates to 0, and it stays 0.
                            if ((compressQuality == 0) && (Float.parseFloat(compress) == 0)) {
                                compressQuality = 20;
                            }
                            heightInt = Integer.parseInt(height);
                            widthInt = Integer.parseInt(width);
                        } catch (Exception e) {
                        }

                        Intent imgSelectIntent = new Intent();
                        // The target activity is named by a class-name string, so it is resolved
                        // only when the intent is started.
                        imgSelectIntent.setClassName(aty,"com.android.thinkive.viewlibrary.imageselector.MultiImageSelectorActivity");
                        imgSelectIntent.putExtra("statusColor", statusColor); /* 导航条背景色颜色 */
                        imgSelectIntent.putExtra("statusStyle", statusStyle);/* 导航条字体样式 */
                        imgSelectIntent.putExtra("titleColor", titleColor); /* Title字体颜色 */
                        imgSelectIntent.putExtra("compress", compressQuality); /* 图片的压缩质量 */
                        imgSelectIntent.putExtra("crop", "1".equals(cutFlag)); /* 是否需要对所选的图片进行裁剪 */
                        imgSelectIntent.putExtra("width", widthInt); /* 对最终生成的Bitmap的宽度进行裁剪 */
                        imgSelectIntent.putExtra("height", heightInt); /* 对最终生成的Bitmap的高度进行裁剪 */
                        // serverAddr and fileName travel in the intent because handleSelectResult
                        // reads them back from the result intent rather than from the fields.
                        imgSelectIntent.putExtra("serverAddr", serverAddr); /* 服务端地址 */
                        imgSelectIntent.putExtra("fileName", fileName); /* 上传文件名前缀 */
                        imgSelectIntent.putExtra("scene_mode", selectType); /* 0 拍照，1 选图，2 拍照+选图 */
                        imgSelectIntent.putExtra("select_count_mode", 1); /* 选图数量模式 */
                        // An empty list means no image is preselected.
                        ArrayList<String> defaultResultList = new ArrayList<>();
                        imgSelectIntent.putStringArrayListExtra("default_result", defaultResultList); /* 默认选中的图片路径 */

                        // The result is routed to this callback, and handleSelectResult ignores
                        // the request code.
                        TKHelper.startActivityForResult(aty, imgSelectIntent, 666, new IRequestCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                handleSelectResult(resultCode, data);
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        Toast.makeText(aty, TkPermissionUtil.permissionDeniedPrompt(permissions), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void needShowRationale(List<String> permissions) {
                        Toast.makeText(aty, TkPermissionUtil.permissionDeniedPrompt(permissions), Toast.LENGTH_SHORT).show();
                    }
                }).permissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}).request();
            }
        });
    }


    /**
     * Copies every key with optString, so values become strings (for example {"a":1} becomes
     * a:"1") and nested objects become JSON text. A null input returns null rather than an empty
     * map.
     */
    private Map<String, String> parseParamExt(JSONObject obj) {
        Map<String, String> map = null;
        if (obj != null) {
            Iterator<String> keys = obj.keys();
            map = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = obj.optString(key);
                map.put(key, value);
            }
        }
        return map;
    }


    /**
     * Any result other than RESULT_OK, such as backing out of the selector, ends here without a
     * reply to the page.
     */
    private void handleSelectResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String server = data.getStringExtra("serverAddr");
            String fileName = data.getStringExtra("fileName");
            // multi defaults to true when the extra is absent, which selects the sendMultiResult
            // path.
            final boolean multi = data.getBooleanExtra("multi", true);
            //执行上传
            HashMap<String, FileBody> files = new HashMap<>();
            // The lookup uses the serverAddr echoed back in the result, tying the upload to the
            // paramExt of the request that used that address.
            Map<String, String> paramExtMap = paramExtCache.get(server);
            HashMap<String, String> formFields = new HashMap<>();
            if (paramExtMap != null) {
                formFields.putAll(paramExtMap);
            }

            if (resultPaths == null) {
                resultPaths = new ArrayList<>();
            }
            // A non-empty "path" extra becomes a one-item list; an empty one falls back to the
            // "select_result" list.
            if (data.hasExtra("path")) {
                String paths = data.getStringExtra("path");
                if (!TextUtils.isEmpty(paths)) {
                    resultPaths.clear();
                    resultPaths.add(paths);
                } else {
                    if (data.hasExtra("select_result")) {
                        resultPaths = data.getStringArrayListExtra("select_result");
                    }
                }
            }

            // This also covers a result intent with no "path" extra at all.
            if (resultPaths.size() == 0) {
                if (data.hasExtra("select_result")) {
                    resultPaths = data.getStringArrayListExtra("select_result");
                }
            }

            // getStringArrayListExtra can return null, hence the check before building file parts.
            if (resultPaths != null) {
                for (int i = 0; i < resultPaths.size(); i++) {
                    FileBody fb = new FileBody(new File(resultPaths.get(i)));
                    // Part names are the prefix plus the index, for example "image502730" and
                    // "image502731" for two images.
                    files.put(fileName + i, fb);
                }
            }
            if (!TextUtils.isEmpty(server)) {
                // Both the response and any network error go through postResult; an error passes a
                // null object, which becomes error_no "-1".
                HttpService.getInstance().multiPartRequest(server, files, formFields, 1000 * 1000, 1, new ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        postResult(jsonObject, resultPaths, multi);
                    }

                    @Override
                    public void onErrorResponse(Exception exception) {
                        postResult(null, resultPaths, multi);
                    }
                });
            } else {
                // Without a server, a single result sends the first path with the parsed paramExt,
                // or "-1" with an empty object if paramExt is not valid JSON; multi sends all
                // paths.
                if (!multi) {
                    // A single-image result with no paths sends no reply.
                    if (resultPaths.size() > 0) {
                        JSONObject paramObj;
                        try {
                            paramObj = TextUtils.isEmpty(paramExt) ? new JSONObject() : new JSONObject(paramExt);
                            sendSingleResult("0", resultPaths.get(0), paramObj);
                        } catch (JSONException e) {
                            sendSingleResult("-1", resultPaths.get(0), new JSONObject());
                        }
                    }
                } else {
                    sendMultiResult("0", resultPaths);
                }
            }
        }
    }

    /**
     * Network listeners may run off the main thread, so delivery is either done directly on the
     * main looper or posted to it.
     */
    private void postResult(final JSONObject object, final ArrayList<String> realFilePaths, final boolean multi) {

        if (TKHelper.isMainlooper()) {
            deliverResult(object, realFilePaths, multi);
        } else {
            TKHelper.getManilooper().post(new Runnable() {
                @Override
                public void run() {
                    deliverResult(object, realFilePaths, multi);
                }
            });
        }
    }

    /**
     * A null object means the upload failed and produces "-1"; otherwise the server reply is
     * merged with paramExt before sending.
     */
    private void deliverResult(JSONObject object, final ArrayList<String> realFilePaths, final boolean multi) {

        if (object != null) {
            String picurl = object.optString("picurl");
            try {
                if (paramExt != null) {
                    //合并接口数据和业务参数,将合并后的数据发送到H5端。
                    JSONObject returnObject = null;
                    // Example: results [{"url":"x"}] with paramExt {"id":"7"} gives
                    // {"url":"x","id":"7","picurl":...}; paramExt keys overwrite same-named server
                    // keys as strings. An empty results array makes get(0) throw, landing in the
                    // "-1" branch.
                    JSONArray result = object.optJSONArray("results");
                    if (result != null) {
                        returnObject = (JSONObject) result.get(0);
                        JSONObject bizRoot = TextUtils.isEmpty(paramExt) ? new JSONObject() : new JSONObject(paramExt);
                        if (returnObject != null) {
                            Iterator<String> keys = bizRoot.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                returnObject.put(key, bizRoot.optString(key));
                            }
                        } else {
                            returnObject = bizRoot;
                        }
                    } else {
                        // Without a results array, the reply is built from paramExt alone plus
                        // picurl.
                        returnObject = TextUtils.isEmpty(paramExt) ? new JSONObject() : new JSONObject(paramExt);
                    }
                    // picurl comes from the top level of the server reply and is "" when absent.
                    returnObject.put("picurl", picurl);
                    if (!multi) {
                        sendSingleResult("0", realFilePaths.get(0), returnObject);
                    } else {
                        sendMultiResult("0", realFilePaths);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (!multi) {
                    sendSingleResult("-1", realFilePaths.get(0), null);
                } else {
                    sendMultiResult("-1", realFilePaths);
                }
            }
        } else {
            if (!multi) {
                sendSingleResult("-1", realFilePaths.get(0), null);
            } else {
                sendMultiResult("-1", realFilePaths);
            }
        }
    }

    /**
     * Copies the file in 1024-byte chunks until read returns -1. The finally block closes both
     * streams whether reading succeeds or throws, and any exception propagates to the caller.
     */
    private byte[] readFileBytes(String path) throws Exception {
        InputStream ins = null;
        ByteArrayOutputStream bao = null;
        try {
            ins = new FileInputStream(path);
            bao = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int num = -1;
            while ((num = ins.read(buffer)) != -1) {
                bao.write(buffer, 0, num);
            }
            return bao.toByteArray();
        } finally {
            if (ins != null) ins.close();
            if (bao != null) bao.close();
        }
    }


    /**
     * Encodes the image at compressQuality. If decoding or encoding throws, the passed errorNo
     * becomes "-1" and the Base64 data is empty, so a caller's "0" can turn into a failure reply.
     */
    private void sendSingleResult(String errorNo, String realPath, JSONObject paramExt) {
        String base64Data = "";
        try {

            try {
                Bitmap bitmapFile = BitmapFactory.decodeFile(realPath);
                base64Data = BitmapUtil.bitmapToBase64(bitmapFile, compressQuality);
            } catch (Exception e) {
                e.printStackTrace();
                errorNo = "-1";
                base64Data = "";
            }
            JSONObject msgContentObject = new JSONObject();
            msgContentObject.put("error_no", errorNo);
            if ("0".equals(errorNo)) {
                msgContentObject.put("error_info", "调用成功");
            } else {
                msgContentObject.put("error_info", "调用失败");
            }
            // A null paramExt is sent as an empty string.
            msgContentObject.put("paramExt", paramExt == null ? "" : paramExt);
            msgContentObject.put("base64Image", base64Data);
            Log.d("sendMessage50274");
            // With a callback the content is wrapped in an array under status 0; otherwise it goes
            // to the web view as message 50274.
            if (callBack != null) {
                JSONArray dataArray = new JSONArray();
                dataArray.put(msgContentObject);
                String result = MessageManager.getInstance().buildMessageReturn(0, null, dataArray);
                callBack.callback(result);
            } else {
                AppMessage msg = new AppMessage(50274, msgContentObject);
                msg.setWebView(webView);
                callJsMessage(msg);
            }


        } catch (Exception e) {

        }
    }


    /**
     * Uses a fixed quality of 100 rather than compressQuality, and sends empty error_info and
     * paramExt whatever errorNo is. Without a callback the reply goes out as message 50278.
     */
    private void sendMultiResult(String errorNo, ArrayList<String> realFilePaths) {
        JSONArray base64Data = new JSONArray();
        if (realFilePaths != null) {
            for (int i = 0; i < realFilePaths.size(); i++) {
                Bitmap bitmapFile = BitmapFactory.decodeFile(realFilePaths.get(i));
                base64Data.put(BitmapUtil.bitmapToBase64(bitmapFile, 100));
            }
        }
        JSONObject msgContentObject = new JSONObject();
        try {
            msgContentObject.put("error_no", errorNo);
            msgContentObject.put("error_info", "");
            msgContentObject.put("paramExt", "");
            msgContentObject.put("base64Image", base64Data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callBack != null) {
            JSONArray dataArray = new JSONArray();
            dataArray.put(msgContentObject);
            String result = MessageManager.getInstance().buildMessageReturn(0, null, dataArray);
            callBack.callback(result);
        } else {
            AppMessage msg = new AppMessage(50278, msgContentObject);
            msg.setWebView(webView);
            callJsMessage(msg);
        }
    }

    /**
     * Posted to the framework handler, so the web view is touched from that handler's thread
     * rather than the caller's; a message without a web view is dropped.
     */
    private void callJsMessage(final AppMessage msg) {
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (msg == null || msg.getWebView() == null) {
                    return;
                }
                JSONObject msgContentObject = msg.getContent();
                if (msgContentObject != null) {
                    try {
                        // funcNo carries the message id (50274 or 50278) so the page's callMessage
                        // can tell the two result kinds apart.
                        msgContentObject.put("funcNo", msg.getMsgId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final int version = Build.VERSION.SDK_INT;
                    // evaluateJavascript exists from API 19; older devices run the same script
                    // through a javascript: URL. The returned value is ignored.
                    if (version >= 19) {
                        msg.getWebView().evaluateJavascript("javascript:callMessage(" + msgContentObject.toString() + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                    } else {
                        msg.getWebView().loadUrl("javascript:callMessage(" + msgContentObject.toString() + ")");
                    }
                }
            }
        });
    }
}
