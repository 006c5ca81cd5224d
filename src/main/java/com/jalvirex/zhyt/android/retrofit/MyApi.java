/*
 * Declares the HTTP endpoints that Retrofit implements when RetrofitHelpter.createApi is called.
 * Each is a POST whose path is resolved against the configured base URL, and each returns an
 * RxJava Observable of a Gson-parsed bean. There are two request styles: @FormUrlEncoded methods
 * send each @FieldMap entry as a form field, while the others send a caller-built okhttp3
 * RequestBody as given. Some form methods also take a @HeaderMap, whose entries are added as
 * headers for that call only. Nothing is sent until the returned Observable is subscribed, and
 * each subscription issues a new request.
 */
package com.jalvirex.zhyt.android.retrofit;

import com.jalvirex.zhyt.android.beans.DiagnosisHistoryShowBean;
import com.jalvirex.zhyt.android.beans.DiagnosisHistoryTxtBean;
import com.jalvirex.zhyt.android.beans.DiagnosisOneShowBean;
import com.jalvirex.zhyt.android.beans.DiagnosisSharesBean;
import com.jalvirex.zhyt.android.beans.DiagnosisTestBean;
import com.jalvirex.zhyt.android.beans.DiagnosisTimeBean;
import com.jalvirex.zhyt.android.beans.DiagnosisTraitBean;
import com.jalvirex.zhyt.android.beans.HistoryStockBean;
import com.jalvirex.zhyt.android.beans.ModulePictureBean;
import com.jalvirex.zhyt.android.beans.OrderStatus;
import com.jalvirex.zhyt.android.beans.SelectStockBean;
import com.jalvirex.zhyt.android.beans.StubTacticsBean;
import com.jalvirex.zhyt.android.beans.WeiXinPayBean;
import com.jalvirex.zhyt.android.hqmodule.quanGoldMine.QuanGoldMineListBean;
import com.jalvirex.zhyt.android.hqmodule.quanGoldMine.quanGoldMineDetails.QuanGoldMineTechBean;
import com.jalvirex.zhyt.android.hqmodule.quanGoldMine.quanGoldMineDetails.QuanGoldMineTransactionBean;
import com.jalvirex.zhyt.android.hqmodule.valueDecryption.ValueDecryptionListBean;
import com.jalvirex.zhyt.android.hqmodule.valueDecryption.valueDecryptionDetails.ValueDecryptionPremiumBean;
import com.jalvirex.zhyt.android.hqmodule.valueDecryption.valueDecryptionDetails.ValueDecryptionProfitabilityBean;
import com.jalvirex.zhyt.android.hqmodule.valueDecryption.valueDecryptionDetails.ValueDecryptionValueDetailBean;
import com.jalvirex.zhyt.android.hqmodule.valueDecryption.valueDecryptionDetails.ValueDecryptionVmFactorBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 定义使用 retrofit 发起请求的接口
 */
public interface MyApi {
    //选股
    @FormUrlEncoded
    @POST("strategy/list")
    Observable<SelectStockBean> getStockSelectionInfo(@FieldMap Map<String, Integer> map);//get请求不是FieldMap而是QueryMap

    /**
     * Each map entry becomes one form field, with its value converted by toString. The first
     * method's Integer values are sent the same way, so 5 goes out as "5". Retrofit rejects a null
     * key or null value in the map with an IllegalArgumentException when it builds the request.
     * Gson fills HistoryStockBean by matching JSON field names: unknown fields are ignored, and
     * missing ones keep their default values.
     */
    @FormUrlEncoded
    @POST("strategy/result")
    Observable<HistoryStockBean> getStockHistoryInfo(@FieldMap Map<String, String> map);

    //模拟诊股
    @FormUrlEncoded
    @POST("diagnosisShares/diagnosisTime")
    Observable<DiagnosisTimeBean> doGetDiagnosisTime(@FieldMap Map<String, String> map);

    //诊断，自选股结果展示（饼状图形式）
    @FormUrlEncoded
    @POST("diagnosisShares/stubTactics")
    Observable<StubTacticsBean> doGetStubTactics(@HeaderMap Map<String, String> headMap, @FieldMap Map<String, String> map);

    //诊断，自选股结果展示（文本信息）
    @FormUrlEncoded
    @POST("diagnosisShares/history")
    Observable<DiagnosisHistoryTxtBean> doGetHistoryTxt(@FieldMap Map<String, String> map);

    //诊断/诊断入口
    @FormUrlEncoded
    @POST("diagnosisShares/test")
    Observable<DiagnosisTestBean> getDiagnosisStockTest(@HeaderMap Map<String, String> headMap, @FieldMap Map<String, String> postMap);

    //生成一只自选股（文本信息）
    @FormUrlEncoded
    @POST("diagnosisShares/findAll")
    Observable<DiagnosisSharesBean> getDiagnosisStockResult(@HeaderMap Map<String, String> headMap, @FieldMap Map<String, String> postMap);

    //生成自选股（xml数据）
    @FormUrlEncoded
    @POST("diagnosisShares/findTrait")
    Observable<DiagnosisTraitBean> getDiagnosisStockTrait(@FieldMap Map<String, String> map);

    //首页图片
    @FormUrlEncoded
    @POST("swiper/picture")
    Observable<ModulePictureBean> getPicture(@FieldMap Map<String, String> map);

    //诊断，自选股结果展示（饼状图形式）
    @POST("ValuationSpace/findOne")
    Observable<DiagnosisOneShowBean> doGetFindOne(@Body RequestBody body);

    //诊断，自选股结果展示（柱状图形式）
    @POST("ValuationSpace/history")
    Observable<DiagnosisHistoryShowBean> doGetHistoryShow(@Body RequestBody body);

    //全金矿列表
    @POST("stock/list")
    Observable<QuanGoldMineListBean> doGetQuanGoldMineList(@Body RequestBody body);

    //全金矿技术面
    @POST("stock/techDetail")
    Observable<QuanGoldMineTechBean> doGetQuanGoldMineLTech(@Body RequestBody body);

    //全金矿历史交易
    @POST("stock/transactionDetail")
    Observable<QuanGoldMineTransactionBean> doGetQuanGoldMineLTransaction(@Body RequestBody body);

    //价值解密列表
    @POST("security/value")
    Observable<ValueDecryptionListBean> doGetValueDecryptionList(@Body RequestBody body);

    //价值解密历史估值
    @POST("security/valueDetail")
    Observable<ValueDecryptionValueDetailBean> doGetValueDecryptionValueDetail(@Body RequestBody body);

    //价值解密因子评估
    @POST("security/vmFactor")
    Observable<ValueDecryptionVmFactorBean> doGetValueDecryptionVmFactor(@Body RequestBody body);

    //价值解密收益性预测
    @POST("security/profitability")
    Observable<ValueDecryptionProfitabilityBean> doGetValueDecryptionProfitability(@Body RequestBody body);

    //价值解密溢价率
    @POST("security/premium")
    Observable<ValueDecryptionPremiumBean> doGetValueDecryptionPremium(@Body RequestBody body);

    //微信支付
    @POST("pay/wxPay")
    Observable<WeiXinPayBean> weiXinPay(@Body RequestBody body);

    //支付查询
    @POST("pay/payState")
    Observable<OrderStatus> queryOrderStatus(@Body RequestBody body);

}
