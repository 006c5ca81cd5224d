/*
 * Carries out a network request that a web page asks for through an app message, then passes the
 * result back to that page by calling a JavaScript function. handlerMessage copies the message
 * content into instance fields and builds an HTTP request bean for protocol "0" or a socket
 * request bean for any other protocol. It then hands the bean, with responseListener, to
 * NetWorkService. The listener sends protocol "6" replies to postResponse and every other outcome
 * to postErrorResponse. Both post a Runnable to JalvirexInitializer's handler and end in sendToH5.
 * The callbacks read flowNo, webView, protocol, request and cookieKey from the shared fields, so a
 * later handlerMessage call on the same instance changes what an earlier request's callback sees.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpRequestBean;
import com.android.thinkive.framework.network.http.HttpService;
import com.android.thinkive.framework.network.http.RequestMethod;
import com.android.thinkive.framework.network.http.VolleyErrorHelper;
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.view.MyWebView;
import com.android.volley.VolleyError;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message50118 implements IMessageHandler {

    /**
     * Passed back as the first argument of the JavaScript callback, so the page can match the
     * reply to its request.
     */
    private String flowNo;
    private String url;
    private String protocol;
    private String mode;
    /**
     * Request parameters; for protocol "6" the whole map is replaced by the wrapped form built in
     * that branch.
     */
    private HashMap<String, String> params;
    private HashMap<String, String> headers;
    private MyWebView webView;
    /**
     * "1" selects callMessageByFlowNo in sendToH5; any other value selects httpsCallback.
     */
    private String isJsCallBack;
    private String isPost;
    /**
     * Milliseconds: the seconds from the message times 1000, for example "10" gives 10000.
     */
    private int timeOut;
    /**
     * MemoryStorage key that postResponse saves Set-Cookie under; only the protocol "6" branch
     * reassigns it.
     */
    private String cookieKey = "dc";
    /**
     * Assigned only on the HTTP path; postErrorResponse adds header maps to a reply only when this
     * is non-null.
     */
    private HttpRequestBean request;
    private String isFilterRepeatRequest;

    /**
     * Reads the message, starts the request and returns at once; the result reaches the page later
     * through responseListener. The return value is always buildMessageReturn(1, null, null),
     * except when there is no web view.
     */
    @Override
    public String handlerMessage( Context context, AppMessage message ) {

        webView = message.getWebView();
        JSONObject content = message.getContent();
        //取出视图,视图必须存在
        if ( null == webView ) {
            // With no view there is nowhere to deliver a callback, so nothing is requested and
            // nothing is reported.
            return null;
        }

        isJsCallBack = content.optString( "isJsCallBack", "0");
        isFilterRepeatRequest = content.optString( "isFilterRepeatRequest", "0");

        // New maps on each call, so entries from an earlier message are not sent again.
        params = new HashMap<String, String>();
        headers = new HashMap<String, String>();

        try {
            flowNo = content.optString( "flowNo" );
            // A non-numeric value throws NumberFormatException. The catch below then reports it to
            // the page with error_no -1, and no request is sent.
            timeOut = Integer.parseInt(content.optString( "timeOut", "10" ) )*1000;
            isPost = content.optString( "isPost", "1" );
            url = content.optString( "url" );
            // getJSONObject throws if paramMap is missing, so paramMap is required while headerMap
            // is optional.
            JSONObject paramMap = content.getJSONObject( "paramMap" );

            Iterator<String> itr = paramMap.keys();
            String key = null;
            String value = null;
            while ( itr.hasNext() ) {
                key = itr.next();
                value = paramMap.optString( key );
                // For a JSON null, optString yields the text "null", as it does for a literal
                // "null" string; both are sent as an empty value.
                if ("null".equals(value)) {
                    value = "";
                }
                params.put( key, value );
            }
            JSONObject headerMap = content.optJSONObject( "headerMap" );
            if (headerMap != null) {
                //读取headerMap中的参数
                itr = headerMap.keys();
                while ( itr.hasNext() ) {
                    key = itr.next();
                    value = headerMap.optString( key );
                    Log.e( "key = " + key + " value = " + value );
                    headers.put( key, value );
                }
            }
            protocol = content.optString( "protocol" );
            mode = content.optString( "mode" );

            // Only "0" means HTTP; every other value, including a missing protocol, takes the
            // socket branch.
            if ("0".equals(protocol)) {
                request = new HttpRequestBean();
                request.setProtocolType( ProtocolType.HTTP );
                // A url without an http or https scheme is treated as a configuration name and
                // resolved through ConfigManager. The name is also kept on the bean.
                if (!(url.startsWith("http://") || url.startsWith("https://"))) { //配置文件取
                    String name = url;
                    request.setUrlName( name );
                    String address = ConfigManager.getInstance().getAddressConfigValue( name );
                    request.setUrlAddress( address );
                } else { //URl传进来
                    request.setUrlAddress( url );
                }
                request.setParam( params );
                request.setTimeOut( timeOut );
                // isPost defaults to "1", so the method is POST unless the caller sends another
                // value.
                if ("1".equals(isPost)) {
                    request.setRequestMethod( RequestMethod.POST );
                } else {
                    request.setRequestMethod( RequestMethod.GET );
                }
                // mode "1" signs, "2" encrypts, "3" does both, and any other mode does neither.
                if ("1".equals(mode)) {
                    request.setShouldSign( true );
                } else if ("2".equals(mode)) {
                    request.setShouldEncrypt( true );
                } else if ("3".equals(mode)) {
                    request.setShouldSign( true );
                    request.setShouldEncrypt( true );
                }
                request.setHeader( headers );
                Log.d( "flow = " + flowNo + " mUrl = " + url + " mParam = " + params );
                request.setIgnoreVariableParam( true );
                // Repeat requests are filtered only when isFilterRepeatRequest is "1"; the default
                // "0" sets ignore to true.
                request.setIgnoreNetRepeatReq( !"1".equals( isFilterRepeatRequest ) );
                NetWorkService.getInstance().request( request, responseListener );
            } else {
                SocketRequestBean requestBean = new SocketRequestBean();
                requestBean.setTimeOut( timeOut );

                // Here any colon counts as a direct address, so "host:port" is used as is; a bare
                // word is looked up as a name.
                if (url.startsWith("http://") || url.startsWith("https://") || url.contains(":")) {
                    requestBean.setUrlAddress( url );
                } else {
                    requestBean.setUrlName( url );
                }

                requestBean.setProtocolType( ProtocolType.SOCKET );
                //mode 转为 header 中的 msgType
                if ("4".equals(mode)) {
                    headers.put( "msgType", "1" );
                } else if ("5".equals( mode )) {
                    headers.put( "msgType", "2" );
                }

                // Protocols "1" to "7" each set a socket type; any other value leaves the socket
                // type unset on the bean.
                if ("1".equals(protocol)) {
                    requestBean.setSocketType(SocketType.A);
                } else if ("2".equals(protocol)) {
                    requestBean.setSocketType(SocketType.TRADE);
                } else if ("3".equals(protocol)) {
                    requestBean.setSocketType(SocketType.INFO);
                } else if ("4".equals(protocol)) {
                    requestBean.setSocketType( SocketType.T_TRADE );
                    if ("6".equals(mode)) {
                        headers.put("msgType", "3");
                    } else if ("7".equals(mode)) {
                        headers.put("msgType", "4");
                    }
                } else if ("5".equals(protocol)) {
                    requestBean.setSocketType( SocketType.TK_SOCKET );
                    if ("6".equals(mode)) {
                        headers.put("msgType", "3");
                    } else if ("7".equals(mode)) {
                        headers.put("msgType", "4");
                    }
                } else if ("6".equals(protocol)) {
                    // Protocol "6" sends an HTTP call over TK_SOCKET. busServerId replaces the url
                    // name set above. companyId and systemId move into a new header map. The url,
                    // method, params (as JSON text) and the remaining headers go into a new param
                    // map. The three remove calls run before new JSONObject(headers), so those
                    // keys are not copied into "header"; busFuncNo is not removed, so it is.
                    String busServerId = headers.remove( "busServerId" );
                    requestBean.setSocketType( SocketType.TK_SOCKET );
                    requestBean.setUrlName( busServerId );
                    String companyId = headers.remove("companyId");
                    String systemId = headers.remove("systemId");
                    HashMap<String, String> headText = new HashMap<>();
                    headText.put("companyId", companyId);
                    headText.put("systemId", systemId);
                    HashMap<String, String> textParam = new HashMap<>();
                    textParam.put("funcNo", headers.get("busFuncNo"));
                    textParam.put( "param", new JSONObject(params).toString());
                    textParam.put("method", isPost.equals("1") ? "POST" : "GET");
                    textParam.put( "url", url);
                    // The key follows httpDomain: with httpDomain "h" it is "cookie_h". If
                    // httpDomain is absent, string concatenation makes it "cookie_null".
                    cookieKey = "cookie_" + headers.get("httpDomain");
                    JSONObject cookie = new JSONObject( headers );
                    // A Cookie header supplied by the caller wins; otherwise the value
                    // postResponse saved under the same key is used.
                    if (TextUtils.isEmpty( cookie.optString("Cookie") )) {
                        MemoryStorage memoryStorage = new MemoryStorage();
                        String result = memoryStorage.loadData(cookieKey);
                        cookie.put( "Cookie", result );
                    }
                    textParam.put( "header", cookie.toString());
                    if ("6".equals(mode)) {
                        headText.put("msgType", "3");
                    } else if ("7".equals(mode)) {
                        headText.put("msgType", "4");
                    }
                    // The fields are replaced so that setHeader, setParam and the log below all
                    // use the wrapped form.
                    headers = headText;
                    params = textParam;

                } else if ("7".equals(protocol)) {
                    requestBean.setSocketType( SocketType.TK_SOCKET );

                    if ("6".equals(mode)) {
                        headers.put("msgType", "3");
                    } else if ("7".equals(mode)) {
                        headers.put("msgType", "4");
                    }
                }
                Log.e( "message 50118 request flow = " + flowNo + " mUrl = " + url + " mProtocol = " + protocol + " mMode = " + mode + " mParam = " + params );

                requestBean.setHeader( headers );
                requestBean.setParam( params );
                //是否过滤重复请求，默认不过滤
                requestBean.setIgnoreNetRepeatReq( !"1".equals(isFilterRepeatRequest) );
                NetWorkService.getInstance().request( requestBean, responseListener );
            }

        } catch ( JSONException | NumberFormatException e ) {
            e.printStackTrace();
            postErrorResponse( null, e.getMessage(), -1 );
        }

        return MessageManager.getInstance().buildMessageReturn( 1, null, null );
    }

    /**
     * 回调请求结果及响应头
     */
    private void postResponse( final JSONObject response, final String error_info, final int error_no ) {
        // Used only for protocol "6". If the reply has a non-empty "results" array, the first
        // entry's "data" text is parsed as the object sent to the page and its "header" text is
        // attached as respHeaderFiledDic. Any Set-Cookie is saved for the next protocol "6"
        // request. Otherwise the raw reply is wrapped under "results" with error fields.
        JalvirexInitializer.getInstance().getHandler().post( new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject content = null;
                    if (response != null) {
                        if (!response.has("results")
                                || response.getJSONArray("results").length() <= 0) {
                            content = new JSONObject();
                            content.put("results", response);
                            content.put("error_no", error_no);
                            content.put("error_info", error_info);
                            content.put("errorNo", error_no);
                            content.put("errorInfo", error_info);
                        } else {
                            JSONArray array = response.getJSONArray("results");
                            JSONObject result = array.getJSONObject(0);
                            String data = result.optString("data");
                            // The data must be JSON object text; an empty or malformed value
                            // throws and is handled by the catch below.
                            content = new JSONObject(data);
                            String header = result.optString("header");
                            JSONObject headerJson = new JSONObject(header);
                            content.put("respHeaderFiledDic", headerJson);
                            String cookie = headerJson.optString("Set-Cookie");
                            if (!TextUtils.isEmpty(cookie)) {
                                MemoryStorage memoryStorage = new MemoryStorage();
                                memoryStorage.saveData(cookieKey, cookie);
                            }
                        }
                    } else {
                        content = new JSONObject();
                        content.put("results", response);
                        content.put("error_no", error_no);
                        content.put("error_info", error_info);
                        content.put("errorNo", error_no);
                        content.put("errorInfo", error_info);
                    }
                    Log.d("sendMessageToH5ForHuaXi : " + content.toString());
                    sendToH5(content);
                } catch (Exception e) {
                    // Still calls back so the page is not left waiting; error_no here is the
                    // string "-1", not the integer used elsewhere.
                    e.printStackTrace();//保证回调方法调用成功
                    JSONArray results = new JSONArray();
                    JSONObject errorNoExcep = new JSONObject();
                    try {
                        errorNoExcep.put("error_no", "-1");
                        errorNoExcep.put("error_info", e.getMessage());
                        errorNoExcep.put("errorNo", "-1");
                        errorNoExcep.put("errorInfo", e.getMessage());
                        results.put(errorNoExcep);
                        sendToH5(errorNoExcep);
                    } catch (JSONException e1) {
                    }
                }
            }
        } );
    }

    /**
     * Walks nested JSONObjects and JSONArrays and rewrites every string value in place. It first
     * backslash-escapes backslash, double quote, newline, carriage return and tab, then
     * percent-encodes in UTF-8. For example, a"b becomes a\"b, then a%5C%22b. Numbers and booleans
     * pass through the recursion unchanged.
     */
    private void encodeStrings(Object object){
        if(object instanceof JSONObject){
            JSONObject obj= (JSONObject) object;
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()){
                String key= keys.next();
                Object value = obj.opt(key);
                if(value instanceof String){
                    value = value.toString().replace("\\","\\\\");
                    value = value.toString().replace("\"","\\\"");
                    value = value.toString().replace("\n","\\n");
                    value = value.toString().replace("\r","\\r");
                    value = value.toString().replace("\t","\\t");

                    try {
                        value = URLEncoder.encode((String) value, "UTF-8");
                        // The order matters: spaces, which URLEncoder turns into "+", become %20
                        // before %2B is turned back into "+". So "a b+c" gives "a+b%2Bc", then
                        // "a%20b%2Bc", then "a%20b+c".
                        value = value.toString().replace("+", "%20");
                        value = value.toString().replace("%23", "#");
                        value = value.toString().replace("%24", "$");
                        value = value.toString().replace("%2B", "+");
                        value = value.toString().replace("%7E", "~");
                        value = value.toString().replace("%40", "@");
                        obj.put(key,value);
                    }catch (Exception e){
                        //ignore
                    }
                }else {
                    encodeStrings(value);
                }
            }
        }else if(object instanceof JSONArray){
            JSONArray arr= (JSONArray) object;
            for (int i=0;i<arr.length();i++){
                Object value = arr.opt(i);
                if(value instanceof String){
                    value = value.toString().replace("\\","\\\\");
                    value = value.toString().replace("\"","\\\"");
                    value = value.toString().replace("\n","\\n");
                    value = value.toString().replace("\r","\\r");
                    value = value.toString().replace("\t","\\t");

                    try {
                        value = URLEncoder.encode((String) value, "UTF-8");
                        value = value.toString().replace("+", "%20");
                        value = value.toString().replace("%23", "#");
                        value = value.toString().replace("%24", "$");
                        value = value.toString().replace("%2B", "+");
                        value = value.toString().replace("%7E", "~");
                        value = value.toString().replace("%40", "@");
                        arr.put(i,value);
                    }catch (Exception e){
                        //ignore
                    }
                }else {
                    encodeStrings(value);
                }
            }
        }
    }

    /**
     * JSONObject.quote wraps the value in double quotes and escapes it, so flowNo becomes one
     * JavaScript string argument. For the loadUrl path the whole literal, quotes included, is
     * percent-encoded: abc becomes "abc", then %22abc%22. If encoding fails, the plain literal is
     * returned.
     */
    private static String toJsStringLiteral(String value, boolean forUrl) {
        String literal = JSONObject.quote(value);
        if (!forUrl) {
            return literal;
        }
        try {
            return URLEncoder.encode(literal, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            return literal;
        }
    }

    /**
     * Runs on the handler thread posted by postResponse or postErrorResponse. From SDK 19,
     * evaluateJavascript gets the JSON text unchanged. Before that, loadUrl is used, and
     * encodeStrings first changes the passed object in place.
     */
    private void sendToH5(JSONObject jsonObject){
        if(Build.VERSION.SDK_INT>=19) {
            String flowNoLiteral = toJsStringLiteral(flowNo, false);
            if(isJsCallBack.equals("1")){
                webView.evaluateJavascript("javascript:callMessageByFlowNo(" + flowNoLiteral + "," + jsonObject.toString() + ")", null);
            }else {
                webView.evaluateJavascript("javascript:httpsCallback(" + flowNoLiteral + "," + jsonObject.toString() + ")", null);
            }
        }else {
            encodeStrings(jsonObject);
            String flowNoLiteral = toJsStringLiteral(flowNo, true);
            if(isJsCallBack.equals("1")){
                webView.loadUrl("javascript:callMessageByFlowNo(" + flowNoLiteral + "," + jsonObject.toString() + ")");
            }else {
                webView.loadUrl("javascript:httpsCallback(" + flowNoLiteral + "," + jsonObject.toString() + ")");
            }
        }
    }

    /**
     * Created with the instance and shared by every request this handler makes.
     */
    private ResponseListener<JSONObject> responseListener = new ResponseListener<JSONObject>() {
        @Override
        public void onResponse(  JSONObject content ) {
            Log.e( "message 50118 response = " + content.toString() );
            // For other protocols the reply goes to postErrorResponse, which forwards a non-null
            // reply as is. There, the "数据返回成功" text and the 0 error code are not used.
            if ("6".equals(protocol)) {
                postResponse( content, "数据返回成功", 0 );
            } else {
                postErrorResponse(content, "数据返回成功", 0);
            }
        }

        @Override
        public void onErrorResponse(  Exception content ) {
            content.printStackTrace();
            if (content instanceof SocketException) {
                // Socket failures carry their own response code; Volley errors get a message from
                // VolleyErrorHelper using the web view's context; all other failures get -1.
                int errorCode = ( (SocketException) content ).getResponseCode();
                postErrorResponse( null, content.getMessage(), errorCode );
            } else if ( content instanceof VolleyError ) {
                String message = VolleyErrorHelper.getMessage(content, webView.getContext());
                postErrorResponse(null, message, -1);
            } else {
                postErrorResponse(null, content.getMessage(), -1);
            }
        }
    };

    /**
     * 回调请求结果，附带请求头和响应头；无结果时回调错误信息
     */
    private void postErrorResponse( final JSONObject response, final String error_info, final int error_no ) {
        // With a reply, the reply object itself is changed and sent: header maps and cookies are
        // added only when request is set. Without a reply, an error object is built. Any exception
        // is only printed, so the page then gets no callback.
        JalvirexInitializer.getInstance().getHandler().post( new Runnable() {
            @Override
            public void run() {
                JSONObject content = new JSONObject();
                try {
                    if (response != null) {
                        //返回请求头和响应头
                        JSONObject contentResponse = response;
                        if (request != null) {
                            Map<String, String> mapReq = request.getRealTimeRequestHeader();
                            Map<String,String> mapRsp = request.getRealTimeResponseHeader();
                            JSONObject reqFiledDic = new JSONObject( mapReq );
                            JSONObject rspFiledDic = new JSONObject( mapRsp );
                            contentResponse.put( "reqHeaderFiledDic", reqFiledDic );
                            contentResponse.put( "respHeaderFiledDic", rspFiledDic );
                            storeCookies(contentResponse, request.getRealTimeResponseHeader());
                        }
                        content = contentResponse;
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put( "error_no", error_no );
                        jsonObject.put( "error_info", error_info );
                        // Here "results" holds the error object as JSON text, not a nested object.
                        content.put( "results", jsonObject.toString() );
                        content.put( "error_no", error_no );
                        content.put( "error_info", error_info );//兼容处理
                        content.put( "errorNo", error_no );
                        content.put( "errorInfo", error_info );
                    }
                    sendToH5(content);
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        } );
    }

    /**
     * Splits Set-Cookie on ";" and skips attribute names. Each remaining cookie is stored in the
     * shared HttpService.globalHeaders "Cookie" map, created as a LinkedHashMap on first use so it
     * keeps insertion order. Each cookie is also added to the "coockies" array on the reply.
     */
    private void storeCookies( JSONObject jsonObject, Map<String, String> headers) {
        try {
            if (headers.containsKey("Set-Cookie")) {
                String setCookie = headers.get("Set-Cookie");
                String splits[] = setCookie.split(";");
                Map<String, String> cookies = HttpService.globalHeaders.get("Cookie");
                if (cookies == null) {
                    cookies = new LinkedHashMap<>();
                    HttpService.globalHeaders.put("Cookie", cookies);
                }

                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < splits.length; i++) {
                    JSONObject object = new JSONObject();
                    String cookie = splits[i].trim();
                    String[] kv = cookie.split("=");
                    if (isCookieAttribute(kv[0])) {
                        continue;
                    }
                    if (kv.length >= 2) {
                        // The value is everything after the first "=", so "sid=a=b; Path=/"
                        // records sid as "a=b" and skips Path.
                        object.put(kv[0], cookie.substring(cookie.indexOf("=") + 1));
                        cookies.put(kv[0], cookie.substring(cookie.indexOf("=") + 1));
                    } else {
                        // A name with no "=" is stored with a null value in the map. In the JSON
                        // object, put with null removes the key, so an empty object is appended.
                        object.put(kv[0], null);
                        cookies.put(kv[0], null);
                    }
                    jsonArray.put(object);
                }
                jsonObject.put( "coockies", jsonArray );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive match on Set-Cookie attribute names. The trim lets a name written as "Path
     * " before the "=" still be recognised.
     */
    private static boolean isCookieAttribute( String name ) {
        String n = name.trim();
        return n.equalsIgnoreCase("Path") || n.equalsIgnoreCase("Expires")
                || n.equalsIgnoreCase("Domain") || n.equalsIgnoreCase("Max-Age")
                || n.equalsIgnoreCase("Secure") || n.equalsIgnoreCase("HttpOnly")
                || n.equalsIgnoreCase("SameSite");
    }

}
