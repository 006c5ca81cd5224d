/*
 * Bottom-anchored popup that runs its payment as a chain of presenter callbacks. showPopupWindow
 * asks for prices, and onProductPrice caches them and fills the tag row. A pay click turns the
 * selected price into an order, onCreateOrder turns the order number into a pay request, and
 * onWeiXinPaySuccess hands the result to the WeChat SDK. The cached prices list is the only state
 * carried between those steps, and pay does nothing until it is filled. The presenter is attached
 * in the constructor and detached when the popup is dismissed.
 */
package com.jalvirex.zhyt.android.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvirex.android.loginlib.helper.LoginConstant;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.beans.OrderBean;
import com.jalvirex.zhyt.android.beans.ProductPrice;
import com.jalvirex.zhyt.android.beans.WeiXinPayBean;
import com.jalvirex.zhyt.android.contracts.IPay;
import com.jalvirex.zhyt.android.contracts.impl.PayPresenterImpl;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 开通会员支付弹窗: loads the price plans of a product (1108040), shows them as tags, and on "pay"
 * creates the order (1108041), asks pay/wxPay for the WeChat parameters and hands them to
 * WeChat. Without WeChat on the phone it says so and nothing is paid.
 * The product is "1" (equity), "2" (poster and online service) or "3" (stock-pick strategy); the
 * callers also hand in the member's phone or pay note (kept in userInfo).
 */
public class PayPopupWindow extends PopupWindow implements IPay.PayView {
    /** 支付渠道: 微信 */
    private static final int PAY_TYPE_WEIXIN = 1;

    /**
     * Context used only to create the WeChat API object in onWeiXinPaySuccess.
     */
    private final Activity activity;
    private final String userInfo;
    private final String product;
    private final PayPresenterImpl presenter;
    private final TagLinearLayout tagLayout;
    private final TextView tvTip;
    /**
     * Null until the first non-empty price list arrives; pay indexes into it with the tag layout's
     * selected position.
     */
    private List<ProductPrice.ResultsBean> prices;

    public PayPopupWindow(Activity activity, String userInfo, String product) {
        // Full width, as tall as its content, and focusable (last argument true), so the popup
        // takes key and touch focus while shown.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_pay, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.userInfo = userInfo;
        this.product = product;
        View root = getContentView();
        tagLayout = root.findViewById(R.id.tll_pay_tags);
        tvTip = root.findViewById(R.id.tv_pay_tip);
        // Hands the title, current-price and oblique-line views to the tag layout; onCreateOrder
        // later reads the order title back from the tag layout rather than from these views.
        tagLayout.setChangeView((TextView) root.findViewById(R.id.tv_pay_title),
                (TextView) root.findViewById(R.id.tv_pay_now_pricing),
                (ObliqueLineView) root.findViewById(R.id.olv_pay_pricing));
        root.findViewById(R.id.iv_pay_close).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
        // A non-null background, here transparent, is what lets setOutsideTouchable dismiss the
        // popup on a touch outside it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        presenter = new PayPresenterImpl();
        presenter.attachView(this);
        // Pairs with attachView above; dismissing by the close icon, by an outside touch or by
        // code all pass through here.
        setOnDismissListener(() -> presenter.detachView());
    }

    public void showPopupWindow(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // Prices are requested only after the popup is on screen, so the tag row fills in when the
        // answer reaches onProductPrice; the second argument is passed through unchanged.
        presenter.doProductPrice(product, "1");
    }

    private void pay() {
        // Ignores clicks made before prices have loaded or when no plan was returned.
        if (prices == null || prices.isEmpty()) {
            return;
        }
        // getFinalId is used directly as a list index, so it has to stay within 0..prices.size()-1
        // of the list set by onProductPrice.
        ProductPrice.ResultsBean price = prices.get(tagLayout.getFinalId());
        presenter.doCreateOrder(LoginConstant.accountId, price.getId(), PAY_TYPE_WEIXIN);
    }

    @Override
    public void onProductPrice(List<ProductPrice.ResultsBean> productPrices) {
        // A null or empty answer keeps the previous prices and tags on screen.
        if (productPrices == null || productPrices.isEmpty()) {
            return;
        }
        prices = productPrices;
        // Clearing first keeps a second load from adding its tags after the old ones.
        tagLayout.removeAllViews();
        tagLayout.setViews(productPrices);
    }

    @Override
    public void onCreateOrder(OrderBean.ResultsBean resultsBean) {
        // The server's order number and the selected tag's title go into the prepay request, with
        // the same account and pay channel used for the order.
        presenter.doWeiXinPay(resultsBean.getOrderNo(), tagLayout.getTitle(), LoginConstant.accountId, PAY_TYPE_WEIXIN);
    }

    @Override
    public void onWeiXinPaySuccess(WeiXinPayBean.DataBean dataBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, dataBean.getAppid());
        // Without the WeChat app installed, the prepay data is dropped and only the tip line
        // changes, so no payment starts.
        if (!api.isWXAppInstalled()) {
            tvTip.setText(R.string.string_pay_no_weixin);
            return;
        }
        // Each PayReq field is copied unchanged from the server response, signature included;
        // nothing is computed on the device.
        PayReq req = new PayReq();
        req.appId = dataBean.getAppid();
        req.partnerId = dataBean.getPartnerid();
        req.prepayId = dataBean.getPrepayid();
        req.packageValue = dataBean.getPackageValue();
        req.nonceStr = dataBean.getNoncestr();
        req.timeStamp = dataBean.getTimestamp();
        req.sign = dataBean.getSign();
        api.sendReq(req);
    }

    @Override
    public void onWeiXinPayFailed(String message) {
        // Failures from any step are shown in the same tip line rather than in a dialog.
        tvTip.setText(message);
    }

    @Override
    public void onFailure(Throwable e) {
        // If the exception has no message, setText receives null and the tip line is cleared.
        tvTip.setText(e.getMessage());
    }
}
