/*
 * Uploads local files as one multipart request and reports the parsed result through a callback.
 * requestUploadFile turns each path into a file part, adds clientId and token as text fields, and
 * passes them to HttpService with the upload URL from UrlUtils. The listener treats error_no "0"
 * as success and maps the results array to UploadImageBean objects. Server and transport errors go
 * to onError. getInstance returns one shared instance through a lazy holder class.
 */
package com.jalvirex.zhyt.android.request;

import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.jalvirex.zhyt.android.beans.UploadImageBean;
import com.jalvirex.zhyt.android.utils.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONObject;

public class RequestUploadFileHelper {


    /**
     * Each request ends in at most one call, onSuccess or onError, made from inside HttpService's
     * response listener.
     */
    public interface RequestCallBack<T>{
       void onSuccess(T result);
       void onError(String error);
    }

    public RequestUploadFileHelper()
    {

    }

    public  void requestUploadFile(List<String> pathArray, String token,String clientId,
                                  RequestCallBack<List<UploadImageBean>> callBack){

        HashMap<String,ContentBody> params = new HashMap<>();
        HashMap<String,String> text = new HashMap<>();

        text.put("clientId",clientId);
        text.put("token",token);
        for(int i = 0 ; i < pathArray.size(); i++)
        {

            File file = new File(pathArray.get(i));
            ContentBody cbFile = new FileBody(file);
            // Parts are keyed by position: paths ["a.jpg", "b.jpg"] give image_id0 and image_id1,
            // and an empty list sends only the two text fields.
            params.put("image_id"+i,cbFile);

        }

        HttpService.getInstance().multiPartRequest(UrlUtils.getFileUploadUrl(), params
                , text, 15 * 1000,1, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if( "0".equals(response.optString("error_no")))
                {
                    //返回的result不为null
                    JSONArray array = response.optJSONArray("results");
                   if(null != array && array.length() >0 )
                   {
                       if(null != callBack)
                       {
                           // The array is turned back into JSON text and parsed by JsonParseUtil
                           // into a list of UploadImageBean.
                           callBack.onSuccess(JsonParseUtil.paseJsonToList(array.toString()
                                   ,UploadImageBean.class));
                       }

                   }else{

                       if(null != callBack)
                       {
                           //这种情况下，就当做上传成功了吧。
                           callBack.onSuccess(new ArrayList<UploadImageBean>());
                       }
                   }

                }else{

                    if(null != callBack)
                    {
                        // On a server-side failure, error_info is passed on, or an empty string if
                        // it is absent, which is optString's default.
                        callBack.onError(response.optString("error_info"));
                    }

                }

            }

            @Override
            public void onErrorResponse(Exception error) {

                if(null != callBack)
                {
                    // getMessage may return null, so the callback can receive a null error.
                    callBack.onError(error.getMessage());
                }

            }
        });

    }



    /**
     * The holder is loaded only when getInstance first runs, and JVM class initialisation creates
     * the instance once.
     */
    private static class RequestHeadUploadCenterHolder{
        private static final RequestUploadFileHelper instance = new RequestUploadFileHelper();
    }


    public static RequestUploadFileHelper getInstance(){
        return RequestHeadUploadCenterHolder.instance;
    }

}
