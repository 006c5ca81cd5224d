/*
 * Declares the trade login requests as annotated methods. The network layer builds each call from
 * the function number in @SERVICE, the loginFlag header and the named parameters. Every method
 * returns the raw response as a Flowable<JSONObject>. Checking the response's error code is left
 * to LoginTradeSocketRepository.
 */
package com.jalvirex.android.loginlib.extra.trade.data.api;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Header;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;

import io.reactivex.Flowable;

import org.json.JSONObject;

public interface LoginTradeApi {

    /**普通交易登录*/
    @SERVICE(funcNo = "300100")
    Flowable<JSONObject> reqNormalTradeLogin(@Header("loginFlag") String loginFlag,
                                             @Param("input_content") String account,
                                             @Param("input_type") String input_typ,
                                             @Param("password") String password);

    /**信用交易登录*/
    @SERVICE(funcNo = "300100")
    Flowable<JSONObject> _reqCreditTradeLogin(@Header("loginFlag") String loginFlag,
                                             @Param("input_content") String account,
                                             @Param("input_type") String input_typ,
                                             @Param("password") String password,
                                              @Param("login_type") String login_type);


    /**信用交易登录*/
    @SERVICE(funcNo = "303100")
    Flowable<JSONObject> reqCreditTradeLogin(@Header("loginFlag") String loginFlag,
                                             @Param("input_content") String account,
                                             @Param("input_type") String input_typ,
                                             @Param("password") String password);

    /**期权交易登录*/
    @SERVICE(funcNo = "305100")
    Flowable<JSONObject> reqOptionTradeLogin(@Header("loginFlag") String loginFlag,
                                             @Param("input_content") String account,
                                             @Param("input_type") String input_typ,
                                             @Param("password") String password);

    /**多账号交易登录*/
    @SERVICE(funcNo = "3001001")
    Flowable<JSONObject> reqMultipleTradeLogin(@Header("loginFlag") String loginFlag,
                                             @Param("input_content") String account,
                                             @Param("input_type") String input_typ,
                                             @Param("password") String password);

}
