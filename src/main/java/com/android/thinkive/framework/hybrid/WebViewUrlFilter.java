/*
 * Decides, for each URL a WebView loads, whether the module's server has a newer copy of an HTML,
 * script, style, font or image asset, and returns that server URL when it does. On construction it
 * reads settings and module configuration and, if online update is on, a background handler thread
 * loads each module's local MD5 table (sandbox first, then assets) and requests the remote table
 * over OkHttp. filter parses the URL into a module name and key, compares local and remote hashes,
 * and for a new or changed file queues a download on the same handler thread. The download writes
 * a temporary file, checks its MD5 against the remote value, renames it into place and rewrites
 * the module's encrypted local table. The hash maps and the in-flight set are shared between the
 * caller's thread, the handler thread and OkHttp callback threads.
 */
package com.android.thinkive.framework.hybrid;

import com.android.jalvirex.framework.hybrid.Md5Filter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.ModuleConfigBean;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.Constant;
import com.android.thinkive.framework.util.ConvertUtils;
import com.android.thinkive.framework.util.FileUtil;
import com.android.thinkive.framework.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class WebViewUrlFilter extends Md5Filter{

    /**
     * The single instance handed out by getInstance.
     */
    private static WebViewUrlFilter instance ;
    /*MD5文件名称*/
    private static final String md5JsonFileName = "H5MD5.json";
    /**
     * Absolute path of the "www" directory under the app's internal files directory; downloaded
     * assets and rewritten MD5 tables are stored beneath it.
     */
    private String wwwRootPath;
    /**
     * Per module name, maps an asset key (the URL path after "www") to the MD5 recorded on the
     * device; filled on the handler thread and updated after each verified download.
     */
    private Map<String , Map<String, String>> localMd5Maps;
    /**
     * Same layout as localMd5Maps for the server's tables, written from OkHttp callbacks. A module
     * has no entry until its remote request succeeds, and filter returns null for it until then.
     */
    private Map<String , Map<String, String>> remoteMd5Maps;
    private List<ModuleConfigBean> moduleConfigs;
    /**
     * Target paths with a download in flight; a failed add makes a second request for the same
     * path return early, and both callbacks remove the path when they finish.
     */
    private final Set<String> downloadingFiles = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Created only when online update is enabled; sendDownloadMessage relies on filter returning
     * early when it is off.
     */
    private Handler handler;
    /**
     * Built only when "isOpenOKHttpProcess" is not "false"; each network method checks the same
     * flag again before using it.
     */
    private OkHttpClient httpClient;
    private WebViewFilterSettings settings;
    private static final int MSG_LOAD_MODULES = 1;
    private static final int MSG_DOWNLOAD_FILE = 3;

    /**
     * The first call runs the constructor, which may start the background thread and queue the
     * module load.
     */
    public static WebViewUrlFilter getInstance(){
        if (instance == null){
            instance = new WebViewUrlFilter();
        }
        return instance;
    }

    private WebViewUrlFilter(){
        initFilter();
        // Settings must be loaded by initFilter before this flag is read. The load message is
        // queued before getInstance returns, so it is handled before any download message that
        // filter can queue.
        if (settings.onlineUpdateEnabled) {
            initHandler();
            handler.sendEmptyMessage(MSG_LOAD_MODULES);
        }
    }

    /**
     * Returns the remote file URL when the server lists a hash for a file the device lacks, or a
     * hash that differs from the local one, and null otherwise. Example: local "abc", remote "def"
     * gives server + key and queues a download; both "abc" gives null.
     */
    @Override
    public String filter(@NonNull String url) {
        if (!settings.onlineUpdateEnabled){
            Log.d(url + "--过滤完成，过滤结果：未配置开启过滤更新逻辑!!!" );
            return null;
        }
        UrlImpress urlImpress =  parseUrl(url);
        if (urlImpress != null){
            ModuleConfigBean mb  = findModuleConfig(urlImpress.moduleName);
            // Unconfigured modules and modules whose remote table has not arrived yet are passed
            // through unchanged.
            if ( mb == null || remoteMd5Maps.get(urlImpress.moduleName) == null || remoteMd5Maps.get(urlImpress.moduleName).size() <= 0){
                Log.d(url + "--过滤完成，过滤结果： xml未配置该模块需要过滤、或者远端md5Map未能正常载入!!!" );
                return null;
            }
            String localMD5 ;
            String remoteMD5 = remoteMd5Maps.get(urlImpress.moduleName).get(urlImpress.md5Key);
            urlImpress.remoteMd5 = remoteMD5;
            // The key keeps its leading path from "www", so with key "/plat/trade/a.js" the URL is
            // the server string followed directly by "/plat/trade/a.js".
            String remoteFileUrl = mb.getServer() + urlImpress.md5Key;
            urlImpress.remoteUrl = remoteFileUrl;
            if (localMd5Maps.get(urlImpress.moduleName) != null && localMd5Maps.get(urlImpress.moduleName).size() > 0) {
                localMD5 = localMd5Maps.get(urlImpress.moduleName).get(urlImpress.md5Key);
                urlImpress.localMd5 = localMD5;
                Log.d("localMd5 = " + localMD5 +" remoteMd5 = " + remoteMD5);
            }else {
                // An empty local hash is what the first branch below treats as a file the device
                // does not have.
                localMD5 = "";
            }
            if (TextUtils.isEmpty(localMD5) && !TextUtils.isEmpty(remoteMD5)){
                Log.d(url + "--过滤完成，过滤结果：服务端有新增文件，载入远端地址: " + remoteFileUrl+ " 并将执行后续下载动作!!!" );
                sendDownloadMessage(urlImpress);
                return remoteFileUrl;
            }else if (!TextUtils.isEmpty(localMD5) && !TextUtils.isEmpty(remoteMD5) && ! localMD5.equals(remoteMD5)){
                Log.d(url + "--过滤完成，过滤结果：该文件服务端有更新，载入远端地址: " + remoteFileUrl + " 并将执行后续下载动作!!!" );
                sendDownloadMessage(urlImpress);
                return remoteFileUrl;
            }else {
                Log.d(url + "--过滤完成，过滤结果：该文件服务端没有更新文件，不执行后续动作!!!");
                return null;
            }
        }else {
            Log.d(url + "--过滤完成，过滤结果： 该文件类型无需过滤!!!");
            return null;
        }
    }

    /* 初始化一些基本的配置 */
    private void initFilter(){
        wwwRootPath = JalvirexInitializer.getInstance().getContext().getFilesDir().getPath() + File.separator + "www";
        settings = new WebViewFilterSettings();
        // loadSettings fills the object passed to it and returns that object, so here it fills its
        // own instance.
        settings.loadSettings(settings);
        localMd5Maps = new HashMap<>();
        remoteMd5Maps = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
        moduleConfigs = ConfigManager.getInstance().getWebViewFilterModuleConfig();
        String isOpenOKHttpProcess = ConfigManager.getInstance().getSystemConfigValue("isOpenOKHttpProcess", "true");
        // Any value other than "false", including the default "true", creates the client.
        if(!"false".equals(isOpenOKHttpProcess)){
            httpClient = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
    }

    /**
     * 初始化 Handler，用于各模块MD5加载、下载动作的异步线程处理。
     */
    private void initHandler(){
        // One dedicated thread handles module loading and downloads in queue order; the HTTP
        // transfers and file writes themselves run on OkHttp's threads.
        HandlerThread t = new HandlerThread("WebViewUrlFilter");
        t.start();
        handler = new Handler(t.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOAD_MODULES:
                        loadModuleMd5s();
                        break;
                    case MSG_DOWNLOAD_FILE:
                        UrlImpress urlImpress = (UrlImpress)msg.obj;
                        downloadRemoteFile(urlImpress);
                        break;
                }
            }
        };
    }

    /**
     * 载入各功能模块配置的MD5子节点文件内容，包括远端配置的，和本地存在于assets和沙盒中的。
     */
    private void loadModuleMd5s(){
        // Each local table is read synchronously on this thread, while each remote request is only
        // enqueued, so remoteMd5Maps fills in later.
        if (moduleConfigs != null && moduleConfigs.size() > 0) {
            for (ModuleConfigBean mb :
                    moduleConfigs) {
                loadLocalMd5Map(mb);
                pullModuleRemoteMd5(mb);
            }
        }
    }

    /**
     * 根据模块名称查找需要过滤的模块配置。
     * @param moduleName String
     * @return 对应的模块配置，未配置时返回null
     */
    private ModuleConfigBean findModuleConfig(@NonNull String moduleName){
        // Linear scan returning the first module whose name matches exactly.
        for (ModuleConfigBean mb :
                moduleConfigs) {
            if (mb.getModuleName().equals(moduleName)) {
                return mb;
            }
        }
        return null;
    }

    /**
     * 加载本地模块化的md5Map表，供后续对比使用。
     * @param mb 模块配置数据Bean对象
     */
    private void loadLocalMd5Map(@NonNull ModuleConfigBean mb){
        // With platRoot "/plat/" and module "trade" this is "/plat/trade/H5MD5.json", looked up
        // under wwwRootPath.
        String json_md5_path = settings.platRoot + mb.getModuleName() + File.separator + md5JsonFileName;
        String target_path = wwwRootPath + json_md5_path;
        //优先从沙盒中读取
        String json_md5 = readFileToString(new File(target_path));
        // Falls back to the bundled copy at "www/plat/trade/H5MD5.json" in assets; if opening
        // fails, the error is printed and a null stream is passed to inputStream2String.
        if (TextUtils.isEmpty(json_md5)){
           InputStream in = null;
            try {
                String wwwJson_md5_path = "www"+json_md5_path;
                in = JalvirexInitializer.getInstance().getContext().getAssets().open(wwwJson_md5_path );
            } catch (IOException e) {
                e.printStackTrace();
            }
            json_md5 = ConvertUtils.inputStream2String(in,"utf-8");
        }
        // The result replaces any earlier table stored under this module name.
        Map<String, String> md5Map = decryptToMap(json_md5, settings.encryptKey);
        localMd5Maps.put(mb.getModuleName(), md5Map);
    }

    /**
     * 从服务端拉去各个模块的MD5.json文件，供后续对比来判断是否更新文件。
     * @param mb 模块配置数据Bean对象
     */
    private void pullModuleRemoteMd5(@NonNull ModuleConfigBean mb){
        String target = settings.platRoot + mb.getModuleName() + File.separator + md5JsonFileName;
        // The remote table sits on the module's server at the same relative path as the local one.
        String remoteMd5_url = mb.getServer() + target ;
        pullRemoteMd5Json(mb.getModuleName(),remoteMd5_url);
    }

    /*从服务端下载远端MD5json文件进行内存Map化*/
    private void pullRemoteMd5Json(@NonNull final String moduleName, @NonNull String url){
        String isOpenOKHttpProcess = ConfigManager.getInstance().getSystemConfigValue("isOpenOKHttpProcess", "true");
        if("false".equals(isOpenOKHttpProcess)){
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        // The request is asynchronous, so this method returns at once and the map is stored on an
        // OkHttp thread.
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("WebViewUrlFilter.pullRemoteMd5json() failed : " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json_md5 = response.body().string();
                Log.d("WebViewUrlFilter.pullRemoteMd5json()查询成功！结果：" + json_md5);
                // An empty body leaves the module's earlier remote table, or its absence,
                // unchanged.
                if (!TextUtils.isEmpty(json_md5)){
                    json_md5 = json_md5.trim();
                    Map<String, String> map = decryptToMap(json_md5, settings.encryptKey);
                    remoteMd5Maps.put(moduleName,map);
                    response.close();
                }
            }
        });
    }

    /**
     * 发送一条下载需要更新（未拥有）的文件的消息。
     * @param urlImpress 待下载文件的解析结果
     */
    private void sendDownloadMessage( UrlImpress urlImpress){
        // The parse result travels in obj so the download runs on the handler thread rather than
        // the caller's.
        Message msg = Message.obtain();
        msg.what = MSG_DOWNLOAD_FILE;
        msg.obj = urlImpress;
        handler.sendMessage(msg);
    }

    /**
     * URL解析成 {@link UrlImpress }
     * @param url 需要解析的URL
     * @return 解析结果
     */
    private UrlImpress parseUrl(@NonNull String url){
        // Accepted only when one of the listed extensions appears anywhere in the URL and "www"
        // appears too; everything else yields null.
        if ((url.contains(".html")||url.contains(".htm")||url.contains(".js")||url.contains(".css")||
                url.contains(".ttf")||url.contains(".png")||url.contains(".jpg")||url.contains(".jpeg") ) && url.contains("www")
                ){
            // Example: ".../www/plat/trade/index.html?v=1" gives the key "/plat/trade/index.html",
            // with the query dropped. With platRoot "/plat/" the relative path is
            // "trade/index.html", the module is "trade", and the target is wwwRootPath +
            // "/plat/trade/index.html".
            int beginIndex = url.indexOf("www") + 3 ;
            int endIndex = url.length();
            // ".html" is tested before ".htm" so the full extension stays in the key.
            if (url.contains(".html")){
                endIndex = url.indexOf(".html") + 5 ;
            }else if (url.contains(".htm")){
                endIndex = url.indexOf(".htm") + 4 ;
            }else if (url.contains(".js")){
                endIndex = url.indexOf(".js") + 3 ;
            }else if (url.contains(".css")){
                endIndex = url.indexOf(".css") + 4 ;
            }else if (url.contains(".ttf")){
                endIndex = url.indexOf(".ttf") + 4 ;
            }else if (url.contains(".png")){
                endIndex = url.indexOf(".png") + 4 ;
            }else if (url.contains(".jpg")){
                endIndex = url.indexOf(".jpg") + 4 ;
            }else if (url.contains(".jpeg")){
                endIndex = url.indexOf(".jpeg") + 5 ;
            }
            UrlImpress urlImpress =  new UrlImpress();
            urlImpress.md5Key = url.substring(beginIndex,endIndex);
            // replace removes every occurrence of platRoot, not only a leading one.
            String relativePath = urlImpress.md5Key.replace(settings.platRoot,"");
            int slashIndex = relativePath.indexOf("/");
            // A key with no directory after platRoot has no module name, so the URL is not
            // filtered.
            if (slashIndex < 0) {
                return null;
            }
            urlImpress.moduleName = relativePath.substring(0,slashIndex);
            urlImpress.targetFilePath = wwwRootPath + settings.platRoot + relativePath;
            Log.d("md5Key = " + relativePath +" moduleName = " + urlImpress.moduleName + " targetFilePath = " + urlImpress.targetFilePath);
            return urlImpress;
        }
        return null;
    }


    /**
     * 根据配置参数下载远端文件,文件类型包括 <strong>html、htm、js、css、png、jpg、jpeg、ttf</strong>
     * @param urlImpress url的模式类
     */
    private void downloadRemoteFile(@NonNull final UrlImpress urlImpress){
        String isOpenOKHttpProcess = ConfigManager.getInstance().getSystemConfigValue("isOpenOKHttpProcess", "true");
        if("false".equals(isOpenOKHttpProcess)){
            return;
        }
            Request request = new Request.Builder()
                    .url(urlImpress.remoteUrl)
                    .build();
            // The path is claimed before the request is enqueued, so a repeated download message
            // for the same target returns here.
            if (!downloadingFiles.add(urlImpress.targetFilePath)) {
                return;
            }
            httpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    downloadingFiles.remove(urlImpress.targetFilePath);
                    Log.w("downLoadRemoterH5File() fair :" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    InputStream is = null;
                    // Each 1 KB chunk is written to the temporary file and fed to the digest, so
                    // the hash covers exactly the bytes saved.
                    byte[] buf = new byte[1024];
                    int len = 0;
                    FileOutputStream fos = null;
                    // 下载文件的保存路径
                    File outputFile = new File(urlImpress.targetFilePath);
                    File tempFile = new File(urlImpress.targetFilePath + ".tmp");
                    try {
                        is = response.body().byteStream();
                        MessageDigest digest = MessageDigest.getInstance("MD5");
                        // A leftover temporary file from an earlier attempt is removed first.
                        if (tempFile.exists()){
                            FileUtil.deleteFile(tempFile);
                        }
                        boolean fileReady = true;
                        if (!outputFile.getParentFile().exists() ){
                            fileReady = outputFile.getParentFile().mkdirs();
                        }
                        if (fileReady) {
                            fos = new FileOutputStream(tempFile);
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                digest.update(buf, 0, len);
                            }
                            fos.flush();
                            fos.close();
                            fos = null;
                            String downloadedMd5 = toHexString(digest.digest());
                            // A null remote hash becomes "", which never matches the 32-character
                            // digest, so the file is discarded.
                            String expectedMd5 = urlImpress.remoteMd5 == null ? "" : urlImpress.remoteMd5.trim();
                            // Case is ignored because toHexString produces lowercase while the
                            // table may hold uppercase.
                            if (downloadedMd5.equalsIgnoreCase(expectedMd5)) {
                                // The old copy is removed only after the new bytes have passed the
                                // hash check, leaving the target free for the rename.
                                if (outputFile.exists()){
                                    FileUtil.deleteFile(outputFile);
                                }
                                if (tempFile.renameTo(outputFile)) {
                                    // The local table changes only after the file is in place. A
                                    // failed download leaves the old hash, so a later filter call
                                    // queues it again.
                                    combineAndSaveMd5Map2(urlImpress);
                                } else {
                                    FileUtil.deleteFile(tempFile);
                                    Log.w("downLoadRemoterH5File() fair rename: " + urlImpress.targetFilePath);
                                }
                            } else {
                                FileUtil.deleteFile(tempFile);
                                Log.w("downLoadRemoterH5File() fair md5 mismatch: " + urlImpress.remoteUrl);
                            }
                        }else {
                            Log.w("downLoadRemoterH5File() fair fileReady: " + fileReady);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } finally {
                        // Always releases the response, closes the stream if the copy loop threw,
                        // and frees the path for later downloads.
                        response.close();
                        try {
                            if (fos!=null) {
                                fos.flush();
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        downloadingFiles.remove(urlImpress.targetFilePath);
                    }
                }
            });
    }

    /**
     * Emits two lowercase hex digits per byte; b & 0xff turns byte -1 into 255, giving "ff". A
     * 16-byte MD5 gives 32 characters.
     */
    private static String toHexString(byte[] bytes){
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /*合并md5Map文件并保存为Json文件，用于一个新的文件被成功下载后，保存到本地*/
    private void combineAndSaveMd5Map2(@NonNull UrlImpress urlImpress){
        // Nothing is saved if the module never got a local table.
        if (localMd5Maps.get(urlImpress.moduleName) == null){
            Log.w("combineAndSaveMd5Map() failure !!! this module md5 map is null ！！！");
            return;
        }
        // The new hash goes under the same key filter looks up, so the next comparison matches and
        // no download is queued.
        localMd5Maps.get(urlImpress.moduleName).put(urlImpress.md5Key,urlImpress.remoteMd5);
        FileWriter writer = null;
        try {
            // The whole module table is serialized to JSON, AES-encrypted with the configured key,
            // Base64-encoded and written to the sandbox path that loadLocalMd5Map reads first.
            JSONObject jo = new JSONObject(localMd5Maps.get(urlImpress.moduleName));
            String jsonMd5 = jo.toString().trim();
            String encrypt = Base64.encodeToString(AESUtil.encrypt(jsonMd5.getBytes(), settings.encryptKey.getBytes()), Base64.DEFAULT);
            String filePathTemp = settings.platRoot + urlImpress.moduleName +File.separator + md5JsonFileName;
            String fileName = wwwRootPath + filePathTemp;
           File file = new File(fileName);
            if (file.exists()){
                FileUtil.deleteFile(file);
            }
            // createNewFile runs only when the directory had to be made; otherwise FileWriter
            // creates the file.
            if (!file.getParentFile().exists() ){
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            writer = new FileWriter(file);
            writer.write(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (writer!=null){
                    writer.flush();
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private class WebViewFilterSettings{

        //模块资源的根路径
        String platRoot;
        //AES加密key
        String encryptKey;
        //是否使用在线更新服务
        boolean onlineUpdateEnabled;
        /**
         * Reads the three values from the web-view filter configuration.
         */
        private WebViewFilterSettings loadSettings(WebViewFilterSettings settings){
            settings.platRoot = ConfigManager.getInstance().getWebViewFilterConfigValue("platRoot");
            String key = ConfigManager.getInstance().getWebViewFilterConfigValue("encryptKey");
            try {
                if (!TextUtils.isEmpty(key)) {
                    // The configured key is Base64-decoded and then AES-decrypted with a built-in
                    // constant. Any failure is swallowed and leaves encryptKey unset.
                    byte[] rawkey = Base64.decode(key, Base64.DEFAULT);
                    key = new String(AESUtil.decrypt(rawkey, Constant.WEBVIEW_FILTER_AES_KEY.getBytes()));
                    settings.encryptKey = key;
                }
            } catch (Exception e) {}
            String onlineUpdate = ConfigManager.getInstance().getWebViewFilterConfigValue("isUseOnLineUpdate");
            // Only a value that Boolean.parseBoolean accepts as true ("true" in any case) enables
            // updates; missing or other values disable them.
            settings.onlineUpdateEnabled =  !TextUtils.isEmpty(onlineUpdate) && Boolean.parseBoolean(onlineUpdate);
            return settings;
        }
    }

    /**
     * Carries one URL's parse result from filter to the download thread; parseUrl sets the path
     * fields and filter adds the hashes and remote URL.
     */
    private class UrlImpress {
        String remoteUrl;
        String targetFilePath;
        String moduleName;
        String md5Key;
        String localMd5;
        String remoteMd5;
    }
}
