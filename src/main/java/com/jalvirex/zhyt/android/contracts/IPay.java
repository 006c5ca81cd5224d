package com.jalvirex.zhyt.android.contracts;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;
import com.jalvirex.zhyt.android.beans.OrderBean;
import com.jalvirex.zhyt.android.beans.ProductPrice;
import com.jalvirex.zhyt.android.beans.WeiXinPayBean;

import java.util.List;

/**
 *  支付流程 Presenter与View
 */
public interface IPay {
    /**
     * Only the WeChat step has a failure callback, and it carries a message string meant for
     * display.
     */
    interface PayView extends IMvpView {
        /**
         * 获取权益套餐定价数据
         * @param productPrices 套餐定价数据
         */
        void onProductPrice(List<ProductPrice.ResultsBean> productPrices);

        /**
         * 创建订单
         * @param resultsBean 订单信息
         */
        void onCreateOrder(OrderBean.ResultsBean resultsBean);

        /**
         * 微信统一下单获取支付参数成功
         * @param dataBean 支付参数
         */
        void onWeiXinPaySuccess (WeiXinPayBean.DataBean dataBean);

        /**
         * 获取微信支付参数失败
         * @param message 错误提示信息
         */
        void onWeiXinPayFailed(String message);
    }

    /**
     * doWeiXinPay needs an order number, so doCreateOrder must succeed first. payType and paySys
     * are both plain ints.
     */
    interface PayPresenter {
        /**
         * @param product 产品ID
         * @param channel 渠道
         */
        void doProductPrice(String product, String channel);
        /**
         * @param productId 产品ID
         * @param payType   支付渠道
         * @param count     本次购买数量
         */
        void doCreateOrder(String productId, int payType, int count);
        /**
         * 微信统一下单获取支付参数
         * @param orderNo 订单号
         * @param user_id 用户ID
         * @param ip      客户端IP
         * @param paySys  支付系统
         */
        void doWeiXinPay(String orderNo, String user_id, String ip, int paySys);

    }
}
