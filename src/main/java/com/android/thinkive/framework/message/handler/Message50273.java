/*
 * Lets a web page photograph or pick images, optionally upload them, and get them back as Base64
 * text. handlerMessage copies the request options into fields, caches the extra form parameters
 * under the server address, then opens the selector directly or first shows a bottom menu.
 * openSelector asks for storage and camera permissions and starts the selector activity for a
 * result. onImageSelected collects the chosen paths and either uploads them as a multipart request
 * or answers at once through sendSingleResult or sendMultiResult. Answers go to the JS callback
 * when one was captured, otherwise they are sent as message 50274 or 50278 into the web view. The
 * fields hold the options of the most recent handlerMessage call and are read again when the
 * asynchronous result arrives.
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

public class Message50273 implements IMessageHandler {
    /**
     * Set only when the incoming message asks for a JS callback; a message without that flag
     * leaves any earlier value in place.
     */
    private ICallBack callback;
    private String statusColor = "#ffffffff";
    private String statusStyle = "0";
    private String titleColor = "#ff333333";
    private String mode = "0";
    private String cutFlag;
    private String compress;
    /**
     * Derived in onGrant as compress × 100 × 0.5, so "1" gives 50 and "0.6" gives 30, while an
     * exact "0" becomes 20; only single-image answers use it.
     */
    private int compressQuality = 1;
    private String height;
    private String width;
    private String serverAddr;
    private String fileName;
    private MyWebView webView;
    private ArrayList<String> selectedPaths;
    private String paramExt;
    /**
     * Static, so it is shared by every handler instance; a later request to the same server
     * address replaces the earlier entry, and the value is null when paramExt is not a JSON
     * object.
     */
    private static final Map<String, Map<String,String>> paramCache = new HashMap();

    @Override
    public String handlerMessage(Context ctx, AppMessage message) {
        Activity activity = JalvirexInitializer.getInstance().getCurActivity();
        JSONObject content = message.getContent();
        webView = message.getWebView();
        content.optString("moduleName");
        // The callback is captured only when the flag is exactly "1".
        if (!TextUtils.isEmpty(message.getIsJsCallBack()) && "1".equals(message.getIsJsCallBack())) {
            callback = message.getCallBack();
        }
        statusColor = content.optString("statusColor");
        if (TextUtils.isEmpty(statusColor)) {
            statusColor = "#ffffffff";
        }
        statusStyle = content.optString("statusStyle");
        if (TextUtils.isEmpty(statusStyle)) {
            statusStyle = "0";
        }
        titleColor = content.optString("titleColor");
        if (TextUtils.isEmpty(titleColor)) {
            titleColor = "#ff333333";
        }
        mode = content.optString("mode");
        if (TextUtils.isEmpty(mode)) {
            mode = "0";
        }
        // The fallback of optString applies only when the key is absent; the empty check below
        // also covers a key present with an empty value.
        cutFlag = content.optString("cutFlag", "1");
        if (TextUtils.isEmpty(cutFlag)) {
            cutFlag = "1";
        }
        compress = content.optString("compress");
        if (TextUtils.isEmpty(compress)) {
            compress = "1";
        }
        height = content.optString("height");
        if (TextUtils.isEmpty(height)) {
            height = "0";
        }
        width = content.optString("width");
        if (TextUtils.isEmpty(width)) {
            width = "0";
        }
        serverAddr = content.optString("serverAddr");
        fileName = content.optString("fileName");
        if (TextUtils.isEmpty(fileName)) {
            fileName = "image50273";
        }
        // Kept as raw text because it is parsed again later and merged into the returned paramExt;
        // for a JSON object this is its JSON text.
        paramExt = content.optString("paramExt");
        // Turned into string pairs that are sent as form fields alongside the uploaded files.
        Map<String,String> params = parseParamExt(content.optJSONObject("paramExt"));

        paramCache.put(serverAddr,params);


        // The menu entries are built and shown only for mode "0".
        ArrayList<VlbMenuBean> menus = new ArrayList<>();
        // scene mode: 0 camera, 1 album, 2 both
        if ("2".equals(mode)) {
            // Mode "2" opens the selector in scene 0 and mode "1" in scene 1; any other mode value
            // opens nothing, yet the method still returns normally.
            openSelector(activity, content, 0);
        } else if ("1".equals(mode)) {
            openSelector(activity, content, 1);
        } else if ("0".equals(mode)) {
            VlbMenuBean takePic = new VlbMenuBean();
            takePic.setTitle("拍照");
            takePic.setTag("camera");
            menus.add(takePic);
            VlbMenuBean chooseAlbum = new VlbMenuBean();
            chooseAlbum.setTitle("从相册中选取");
            chooseAlbum.setTag("selected");
            menus.add(chooseAlbum);
            VlbMenuBean cancel = new VlbMenuBean();
            cancel.setTitle("取消");
            cancel.setTag("cancel");
            menus.add(cancel);
            // The bottom menu needs a support FragmentManager; for a plain Activity the selector
            // opens in scene 2 with no menu.
            if (activity instanceof FragmentActivity) {
                VlbBottomMenu.with()
                             .setMenus(menus)
                             .setOnMenuClickListener(new VlbBottomMenu.OnMenuClickListener() {
                                 @Override
                                 public void onClick(View view, VlbMenuBean bean) {
                                     // Maps the chosen entry to a scene: "selected" gives 1,
                                     // "camera" gives 0, and anything else gives 2.
                                     int sceneMode;
                                     if ("selected".equals(bean.getTag())) {
                                         sceneMode = 1;
                                     } else if ("camera".equals(bean.getTag())) {
                                         sceneMode = 0;
                                     } else {
                                         sceneMode = 2;
                                     }
                                     // Cancel also maps to scene 2 above, but this check drops it,
                                     // so no selector opens.
                                     if (!"cancel".equals(bean.getTag())) {
                                         openSelector(activity, content, sceneMode);
                                     }
                                 }
                             })
                             .show(((FragmentActivity) activity).getSupportFragmentManager());
            } else {
                openSelector(activity, content, 2);
            }
        }
        // Returns at once with code 1; the images are delivered later through the callback or a
        // dispatched message.
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }

    private void openSelector(final Activity activity,final JSONObject content, final int sceneMode) {
        // Posts to the framework handler, so the permission request and the activity start happen
        // on that handler's thread after this call returns.
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                TKPermission.with(activity).callback(new IPermissionCallback() {
                    @Override
                    public void onGrant() {
                        int iheight = 0;
                        int iwidth = 0;
                        // Any parse error is swallowed. compressQuality then keeps its previous
                        // value, and any dimension not yet parsed stays 0.
                        try {
                            compressQuality = (int) (Float.parseFloat(compress) * 100 * 0.5f);
                            // Only an exact zero is raised to 20; a small value such as "0.01"
                            // gives (int) 0.5 = 0 and stays 0.
                            if (compressQuality == 0 && Float.parseFloat(compress) == 0) {
                                compressQuality = 20;
                            }
                            iheight = Integer.parseInt(height);
                            iwidth = Integer.parseInt(width);
                        } catch (Exception e) {
                        }
                        Intent intent = new Intent();
                        // The selector is started by class name, so a rename of that activity only
                        // fails when the intent is launched.
                        intent.setClassName(activity, "com.android.thinkive.viewlibrary.imageselector.MultiImageSelectorActivity");
                        intent.putExtra("statusColor", statusColor);
                        intent.putExtra("statusStyle", statusStyle);
                        intent.putExtra("titleColor", titleColor);
                        intent.putExtra("compress", compressQuality);
                        // Cropping is enabled only when cutFlag is exactly "1".
                        intent.putExtra("crop", "1".equals(cutFlag));
                        intent.putExtra("width", iwidth);
                        intent.putExtra("height", iheight);
                        intent.putExtra("serverAddr", serverAddr);
                        intent.putExtra("fileName", fileName);
                        intent.putExtra("scene_mode", sceneMode);

                        // Request code 666 is paired with this callback by the helper, and the
                        // result goes straight to onImageSelected.
                        TKHelper.startActivityForResult(activity, intent, 666,
                                new IRequestCallback() {
                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        onImageSelected(resultCode, data);
                                    }
                                });
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // On denial the user only sees a toast; the page gets no answer.
                        Toast.makeText(activity, TkPermissionUtil.permissionDeniedPrompt(permissions),
                                      Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void needShowRationale(List<String> permissions) {
                        // Handled the same way as a denial: a toast and no answer to the page.
                        Toast.makeText(activity, TkPermissionUtil.permissionDeniedPrompt(permissions),
                                      Toast.LENGTH_SHORT).show();
                    }
                }).permissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}).request();
            }
        });
    }


    /**
     * Returns null for a null object; otherwise each value becomes its string form, so a nested
     * object turns into its JSON text.
     */
    private Map<String, String> parseParamExt(JSONObject jParams) {
        Map<String, String> tempMap = null;
        if (jParams != null) {
            Iterator<String> ite = jParams.keys();
            tempMap = new HashMap<>();
            while (ite.hasNext()) {
                String key = ite.next();
                String value = jParams.optString(key);
                tempMap.put(key, value);
            }
        }
        return tempMap;
    }

    private void onImageSelected(int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; a cancelled or failed selection sends nothing back to the
        // page.
        if (resultCode == -1) {
            // The server address and file name are read back from the result intent rather than
            // from the fields.
            String serverAddr = data.getStringExtra("serverAddr");
            String fileName = data.getStringExtra("fileName");
            final boolean multi = data.getBooleanExtra("multi", false);
            HashMap files = new HashMap<>();
            Map<String,String> cacheParams =  paramCache.get(serverAddr);
            // Copies the cached parameters so the upload cannot change the cache; a missing or
            // null entry gives an empty map.
            HashMap params = cacheParams != null ? new HashMap<String, String>(cacheParams): new HashMap<String, String>();
            if (selectedPaths == null) {
                selectedPaths = new ArrayList<>();
            }
            selectedPaths.clear();
            // A single "path" extra takes precedence over the "select_result" list.
            String pickedPath = data.getStringExtra("path");
            if (!TextUtils.isEmpty(pickedPath)) {
                selectedPaths.add(pickedPath);
            } else if (data.hasExtra("select_result")) {
                // Replaces the list object itself with the one from the intent, so the cleared
                // list above is dropped in this case.
                selectedPaths = data.getStringArrayListExtra("select_result");
            }
            if (selectedPaths != null) {
                for (int i = 0; i < selectedPaths.size(); i++) {
                    FileBody fileBody=new FileBody(new File(selectedPaths.get(i)));
                    // Each file part is named by the file name plus its index, for example
                    // "image502730" and "image502731" with the default name.
                    files.put(fileName + i, fileBody);
                }
            }
            if (!TextUtils.isEmpty(serverAddr)) {
                HttpService.getInstance().multiPartRequest(serverAddr, files,params, 1000000, 1, new ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both listener methods route through notifyResult, so the answer is built
                        // on the main thread whichever thread the listener runs on.
                        notifyResult(response, selectedPaths, multi);
                    }

                    @Override
                    public void onErrorResponse(Exception error) {
                        // A failed upload passes a null response, which deliverResult turns into
                        // error "-1".
                        notifyResult(null, selectedPaths, multi);
                    }
                });
            } else {
                // Without a server address the answer is sent at once; a single selection uses
                // only the first path, and an empty list sends nothing.
                if (!multi) {
                    if (selectedPaths.size() > 0) {
                        String path = selectedPaths.get(0);
                        try {
                            // The paramExt text is parsed again here; if it is not valid JSON, the
                            // answer becomes "-1" with an empty object.
                            sendSingleResult("0", path, TextUtils.isEmpty(paramExt) ? new JSONObject() : new JSONObject(paramExt));
                        } catch (JSONException e) {
                            sendSingleResult("-1", selectedPaths.get(0), new JSONObject());
                        }
                    }
                } else {
                    sendMultiResult("0", selectedPaths);
                }
            }
        }
    }

    private void notifyResult(final JSONObject response, final ArrayList<String> selectedPaths,
                              final boolean multi) {
        // Runs at once when already on the main looper, otherwise posts the same call to it.
        if (TKHelper.isMainlooper()) {
            deliverResult(response, selectedPaths, multi);
        } else {
            TKHelper.getManilooper().post(new Runnable() {
                @Override
                public void run() {
                    deliverResult(response, selectedPaths, multi);
                }
            });
        }
    }

    private void deliverResult(JSONObject response, ArrayList<String> selectedPaths, boolean multi) {
        if (response != null) {
            // Yields an empty string when the response has no "picurl" key.
            String picUrl = response.optString("picurl");
            JSONObject json;
            try {
                if (paramExt != null) {
                    JSONArray results = response.optJSONArray("results");
                    if(results != null){
                        // An empty "results" array makes get(0) throw JSONException, which ends in
                        // the catch below and an error "-1" answer.
                        json = (JSONObject) results.get(0);
                        JSONObject bizRoot = TextUtils.isEmpty(paramExt) ? new JSONObject() : new JSONObject(paramExt);
                        if (json != null) {
                            // Copies every paramExt key into the first result object, so paramExt
                            // values replace server values under the same key.
                            Iterator<String> keys = bizRoot.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                String value = bizRoot.optString(key);
                                json.put(key, value);
                            }
                        }else{
                            json = bizRoot;
                        }
                    }else{
                        // Without a "results" array the answer carries only paramExt plus picurl.
                        json = TextUtils.isEmpty(paramExt) ? new JSONObject() : new JSONObject(paramExt);
                    }

                    json.put("picurl", picUrl);
                    if (!multi) {
                        sendSingleResult("0", selectedPaths.get(0), json);
                    } else {
                        // Multi-select answers send only the Base64 images; the server response
                        // and paramExt are not included.
                        sendMultiResult("0", selectedPaths);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (!multi) {
                    sendSingleResult("-1", selectedPaths.get(0), null);
                } else {
                    sendMultiResult("-1", selectedPaths);
                }
            }
        } else {
            // No response, meaning the upload failed, still sends the images, but with error "-1"
            // and no paramExt.
            if (!multi) {
                sendSingleResult("-1", selectedPaths.get(0), null);
            } else {
                sendMultiResult("-1", selectedPaths);
            }
        }
    }


    private byte[] readFileBytes(String path) throws Exception {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = new FileInputStream(path);
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            return baos.toByteArray();
        } finally {
            if (is != null) {
                is.close();
            }
            if (baos != null) {
                baos.close();
            }
        }
    }

    /**
     * 单选图片回调
     */
    private void sendSingleResult(String errNo, String path, JSONObject json) {
        String base64Image;
        try {
            try {
                // A decode or encode failure changes the answer to "-1" with an empty image
                // instead of dropping it.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                base64Image = BitmapUtil.bitmapToBase64(bitmap, compressQuality);
            } catch (Exception e) {
                e.printStackTrace();
                base64Image = "";
                errNo = "-1";
            }
            JSONObject content = new JSONObject();

            content.put("error_no", errNo);
            if ("0".equals(errNo)) {
                content.put("error_info", "调用成功");
            } else {
                content.put("error_info", "调用失败");
            }
            // A null json becomes an empty string, so the key is always present in the answer.
            content.put("paramExt", json == null ? "" : json);
            content.put("base64Image", base64Image);

            Log.d("sendMessage50274");
            // With a captured JS callback the content is wrapped in a one-element array and
            // returned with code 0; otherwise it is pushed into the web view as message 50274.
            if (callback != null) {
                JSONArray callbackArray = new JSONArray();
                callbackArray.put(content);
                String resultStr = MessageManager.getInstance().buildMessageReturn(0, null, callbackArray);
                callback.callback(resultStr);
            } else {
                AppMessage message = new AppMessage(50274, content);
                message.setWebView(webView);
                dispatchMessage(message);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 多选完成回调，base64Image参数属性为数组
     */
    private void sendMultiResult(String errNo, ArrayList<String> paths) {
        // Each image is encoded at quality 100 whatever compress was, and the array keeps the
        // order of the paths.
        JSONArray jsonArray = new JSONArray();
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(paths.get(i));
                String base64Image = BitmapUtil.bitmapToBase64(bitmap, 100);
                jsonArray.put(base64Image);
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("error_no", errNo);
            // Multi-select answers always carry an empty error_info and paramExt, whatever the
            // error number.
            json.put("error_info", "");
            json.put("paramExt", "");
            json.put("base64Image", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callback != null) {
            JSONArray callbackArray = new JSONArray();
            callbackArray.put(json);
            String resultStr = MessageManager.getInstance().buildMessageReturn(0, null, callbackArray);
            callback.callback(resultStr);
        } else {
            // Without a JS callback the answer is pushed into the web view as message 50278.
            AppMessage message = new AppMessage(50278, json);
            message.setWebView(webView);
            dispatchMessage(message);
        }
    }


    /**
     * 发送消息到js端
     */
    private void dispatchMessage(final AppMessage appMessage) {
        // Posted to the framework handler, so the web view is only touched on that handler's
        // thread.
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                // Nothing is sent when there is no message or no web view to run script in.
                if (appMessage == null || appMessage.getWebView() == null) {
                    return;
                }
                JSONObject jsonData = appMessage.getContent();
                if (jsonData == null) {
                    return;
                }
                try {
                    // The message id is added as funcNo so the page-side callMessage can tell
                    // 50274 and 50278 apart.
                    jsonData.put("funcNo", appMessage.getMsgId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // API 19 and later run the script through evaluateJavascript and ignore its
                // result; earlier versions load it as a javascript: URL.
                if (Build.VERSION.SDK_INT >= 19) {
                    appMessage.getWebView().evaluateJavascript("javascript:callMessage(" + jsonData.toString() + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                } else {
                    appMessage.getWebView().loadUrl("javascript:callMessage(" + jsonData.toString() + ")");
                }
            }
        });
    }
}
