/*
 * Declares the socket requests for feedback: submitting an entry, loading feedback types, getting
 * a file token and listing a client's own feedback. All four go to "TK_SOCKET_URL" and are told
 * apart by funcNo. Each @Param names the request field its argument fills, and @HeaderMap carries
 * extra headers.
 */
package com.jalvirex.zhyt.android.api;

import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.HeaderMap;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;
import com.jalvirex.zhyt.android.beans.FeedbackBean;
import com.jalvirex.zhyt.android.beans.MeFeedbackBean;

import io.reactivex.Flowable;

import java.util.Map;

import org.json.JSONObject;

public interface FeedbackService {

    /**
     * All six fields, including feedback_image, are sent as strings, and the reply is a plain
     * BaseJsonbean with no typed result.
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "TK_SOCKET_URL", funcNo = "1108023")
    Flowable<BaseJsonbean> requestCommit(@HeaderMap Map<String, String> header,
                                         @Param("feedback_content") String feedback_content,
                                         @Param("feedback_image") String feedback_image,
                                         @Param("application_run_info") String application_run_info,
                                         @Param("feedback_type_id") String feedback_type_id,
                                         @Param("feedback_contact") String feedback_contact,
                                         @Param("client_id") String client_id);

    /**
     * The only call here with neither headers nor parameters.
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "TK_SOCKET_URL", funcNo = "1108021")
    Flowable<BaseResultBean<FeedbackBean>> requestFeedbackType();

    /**
     * Shares funcNo "5000" with the upload-token calls in IMainPageService and IMineInfoService,
     * but targets TK_SOCKET_URL and carries headers.
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "TK_SOCKET_URL", funcNo = "5000")
    Flowable<JSONObject> requestFileToken(@HeaderMap Map<String, String> header,
                                          @Param("type") String type,
                                          @Param("business_code") String businessCode);

    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "TK_SOCKET_URL", funcNo = "1108022")
    Flowable<BaseResultBean<MeFeedbackBean>> requestMeFeedback(@HeaderMap Map<String, String> header,
                                                               @Param("client_id") String client_id);
}
