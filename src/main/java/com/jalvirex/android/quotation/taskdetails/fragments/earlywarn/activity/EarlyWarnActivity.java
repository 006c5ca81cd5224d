package com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.push.interfaces.IPush;
import com.android.jalvirex.framework.push.interfaces.IPushLifeCycle;
import com.android.jalvirex.framework.push.utils.SubscribePrice;
import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.push.utils.manger.PushMangerHelper;
import com.jalvirex.android.aqf.bean.parameter.EarlyWarnParam;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.TimerRefreshTask;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.FenShiDetailsPresenter;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.bean.EarlyWarnBean;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.bean.EarlyWarnBeans;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.controller.EarlyWarnActivityController;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.impl.EarlyWarnServiceImpl;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 设置预警主界面Activity
 */

public class EarlyWarnActivity extends BaseQuotationActivity implements IPush,IPushLifeCycle{

    private Dialog dialog;

    private ImageView mBackTv = null;
    private TextView mWarnSetting = null;
    private TextView mSubmitTv = null;
    private EarlyWarnActivityController mEarlyWarnActivityController;
    private TextView mStockNameTv = null;
    private TextView mStockCodeTv = null;
    private TextView mNowPriceTv  = null;
    private TextView mRiseFallTv = null;
    private TextView mEarlyWarnRosePriceTv = null;
    private EditText mEarlyWarnRosePriceEt = null;
    private SwitchView mEarlyWarnRosePriceTog = null;
    private TextView mEarlyWarnFallPriceTv = null;
    private EditText mEarlyWarnFallPriceEt = null;
    private SwitchView mEarlyWarnFallPriceTog = null;
    private TextView mEarlyWarnRiseFallPriceTv = null;
    private EditText mEarlyWarnRiseFallPriceEt = null;
    private SwitchView mEarlyWarnRiseFallPriceTog = null;
    private static final int CHECK_DELAY_TIME = 800;
    private StringBuffer warnBuffer = new StringBuffer();
    private int warntimes = 1;
    private String mStockNameStr = "";//股票名称
    private String mStockCodeStr = "";//股票代码
    private String mStockMarketStr = "";//市场标示
    private String mType;//股票类型
    private double mNowPriceDouble = 0;//当前的价格
    private double mRiseFallDouble = 0;//当前的涨跌幅
    private double warnRoseDouble = 0;//预警上涨的价格
    private double warnFallDouble = 0;//预警下跌的价格
    private double warnRiseFallDouble = 0;//预警涨跌幅
    private boolean[] mIfCheckPass = {false,false,false};//是否输入合法
    private boolean[] mIfToggleOpen = {false,false,false};//开关是否打开
    private String mWarnValue = "";
    private String mWarnType = "";
    private String mUp_type = "";
    private boolean isSubmit = false;//是否是希望点击提交按钮
    private TimerRefreshTask timerRefreshTask;
    private String firstPriceUpValue = "";
    private String firstPriceDownValue = "";
    private String firstRatioValue = "";
    private EarlyWarnServiceImpl mEarlyWarnService;
    private RelativeLayout mRlTopBar;
    private double yesClose = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_early_warn);
        findViews();
        initObject(bundle);
        initViews();
        setListeners();
        preCheckSubmitState();//提交状态判定
        initData();
        getStockDetail();//获取盘口信息

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("stockName", mStockNameStr);
        outState.putString("stockCode", mStockCodeStr);
        outState.putString("stockMarket", mStockMarketStr);
        outState.putString("type", mType);
    }

    private void initObject(Bundle bundle) {
        Intent intent = getIntent();
        if(intent!=null&&intent.getExtras()!=null){
            Bundle bundleExtra = intent.getExtras();
            mStockNameStr = bundleExtra.getString("stockName");
            mStockCodeStr = bundleExtra.getString("stockCode");
            mStockMarketStr = bundleExtra.getString("stockMarket");
            mType = bundleExtra.getString("type");
        }
        if(bundle!=null){
            mStockNameStr = bundle.getString("stockName");
            mStockCodeStr = bundle.getString("stockCode");
            mStockMarketStr = bundle.getString("stockMarket");
            mType = bundle.getString("type");
        }
        mEarlyWarnService = new EarlyWarnServiceImpl(this);
        mEarlyWarnActivityController = new EarlyWarnActivityController(this,mEarlyWarnService);
    }

    @Override
    public void initData() {
        String userID = null;
        try {
            //获取LoginPhone,UserID
            userID = TransactionJumpHelper.getInstance().getExternalCall().getPushSUID();
            TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EarlyWarnParam detailParam = new EarlyWarnParam();
        detailParam.setStockCode(mStockCodeStr);
        detailParam.setStockCodeList(mStockMarketStr+":"+mStockCodeStr);
        detailParam.setStockMarket(mStockMarketStr);
        detailParam.setUserID(userID);
        mEarlyWarnService.setDetailParam(detailParam);
        //查询已设置的价格预警
        mEarlyWarnService.queryWarn(new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                ArrayList<EarlyWarnBeans> earlyWarnBeansList = (ArrayList<EarlyWarnBeans>) object;
                if(earlyWarnBeansList!=null&&earlyWarnBeansList.size()>0){
                    EarlyWarnBeans earlyWarnBean = earlyWarnBeansList.get(0);
                    showWarnData(earlyWarnBean);
                }
            }

            @Override
            public void failCallBack(String errCode, String errMsg) {
            }
        });

        //刷新数据
        if (timerRefreshTask == null) {
            timerRefreshTask = new TimerRefreshTask();
            timerRefreshTask.addTimerRefreshObserver(new TimerRefreshTask.OnTimeRefreshObserver() {
                @Override
                public boolean isAutoRefresh(long timeSeconds) {
                    //返回true 会自动刷新, 返回false, 不会刷新数据
                    return DateUtils.isRefreshTimeByPush(timeSeconds, mStockMarketStr);
                }

                @Override
                public void onAutoRefresh(long timeRefresh) {
                    //  自动刷新目标
                    getStockDetail();
                }

                @Override
                public boolean isForceRefresh() {
                    //不强制刷新
                    return false;
                }

                @Override
                public boolean onInterceptAutoRefresh(long timeRefresh) {
                    //不拦截轮询
                    return false;
                }
            });
        }
    }

    @Override
    public void findViews() {
        mRlTopBar = findViewById(R.id.rl_title_early_warn);
        mBackTv = findViewById(R.id.btn_back);
        mSubmitTv = findViewById(R.id.tv_submit);
        mWarnSetting = findViewById(R.id.activity_early_warn_setting);
        mStockNameTv = findViewById(R.id.tv_stock_name);
        mStockCodeTv = findViewById(R.id.tv_stock_code);
        mNowPriceTv = findViewById(R.id.tv_now_price);
        mRiseFallTv = findViewById(R.id.tv_rise_fall);
        mEarlyWarnRosePriceEt = findViewById(R.id.et_rose);
        mEarlyWarnFallPriceEt = findViewById(R.id.et_fall);
        mEarlyWarnRiseFallPriceEt = findViewById(R.id.et_rise_fall);
        mEarlyWarnRosePriceTog = findViewById(R.id.tog_rose);
        mEarlyWarnFallPriceTog = findViewById(R.id.tog_fall);
        mEarlyWarnRiseFallPriceTog = findViewById(R.id.tog_rise_fall);

    }

    @SuppressLint("SetTextI18n")
    private void showWarnData(EarlyWarnBeans earlyWarnBeans) {
        //先设置所有开关为关闭状态
        mEarlyWarnRosePriceTog.setChecked(false);
        mEarlyWarnFallPriceTog.setChecked(false);
        mEarlyWarnRiseFallPriceTog.setChecked(false);
        if(earlyWarnBeans!=null){
            if(earlyWarnBeans.getEarlyWarnBeanList().size()>0){
                List<EarlyWarnBean> earlyWarnBeanList = earlyWarnBeans.getEarlyWarnBeanList();
                float maxValue = 0;
                float minValue = 0;
                for(int i=0;i<earlyWarnBeanList.size();i++){
                    EarlyWarnBean earlyWarnBean = earlyWarnBeanList.get(i);
                    String warnType = earlyWarnBean.getWarnType();
                    String warnValue = earlyWarnBean.getWarnValue();
                    switch (warnType){
                        case "1":
                            mEarlyWarnRosePriceTog.setChecked(true);
                            mEarlyWarnRosePriceEt.setText(NumberUtils.format(warnValue,2,false));
                            firstPriceUpValue = NumberUtils.format(warnValue,2,false);
                            break;
                        case "2":
                            mEarlyWarnFallPriceTog.setChecked(true);
                            mEarlyWarnFallPriceEt.setText(NumberUtils.format(warnValue,2,false));
                            firstPriceDownValue = NumberUtils.format(warnValue,2,false);
                            break;
                        case "3":
                            maxValue = Float.parseFloat(warnValue);
                            break;
                        case "4":
                            minValue = Float.parseFloat(warnValue);
                            break;
                    }
                }
                //日涨跌幅
                float maxMin = maxValue - minValue;
                if(maxMin > 0){
                    mEarlyWarnRiseFallPriceTog.setChecked(true);
                    //上限和下限之差的一半
                    String format = NumberUtils.format(maxMin/2, 2, true);
                    String s = "" + format;
                    mEarlyWarnRiseFallPriceEt.setText(s);
                    firstRatioValue = s;
                }
            }
        }

        preCheckSubmitState();//提交状态判定
    }

    @SuppressLint("SetTextI18n")
    private void showStockData(ArrayList<EarlyWarnBean> earlyWarnBeanList){
        if(earlyWarnBeanList!=null&&earlyWarnBeanList.size()>0){
            EarlyWarnBean earlyWarnBean = earlyWarnBeanList.get(0);
            yesClose = earlyWarnBean.getYesterdayClose();
            if(earlyWarnBean!=null){
                mType = ""+earlyWarnBean.getType();
                mNowPriceDouble = earlyWarnBean.getNow();
                mRiseFallDouble = earlyWarnBean.getChangeRatio();

                //显示最新价
                String format = NumberUtils.format(earlyWarnBean.getNow(), earlyWarnBean.getType());
                mNowPriceTv.setText(format);

                //显示涨跌幅
                String ratio = NumberUtils.format(earlyWarnBean.getChangeRatio() * 100, 2, true);
                String str = ratio + "%";
                mRiseFallTv.setText(str);
                changeColor();
            }
        }
    }

    private void changeColor(){
        //红涨绿跌颜色配置
        int redColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int greenColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int grayTextColor = Color.parseColor("#666666");
        int rgb = grayTextColor;
        if(mRiseFallDouble > 0){
            rgb = redColor;
        }else if(mRiseFallDouble < 0){
            rgb = greenColor;
        }else{
            rgb = grayTextColor;
        }
        mRiseFallTv.setTextColor(rgb);
        mNowPriceTv.setTextColor(rgb);
    }
    @Override
    public void setListeners() {
        registerListener(ListenerController.LISTENER_ID_1, mWarnSetting, mEarlyWarnActivityController);
        registerListener(ListenerController.LISTENER_ID_1, mBackTv, mEarlyWarnActivityController);
        registerListener(ListenerController.LISTENER_ID_1, mSubmitTv, mEarlyWarnActivityController);
        registerListener(1000,mEarlyWarnRosePriceTog,mEarlyWarnActivityController);
        registerListener(1000,mEarlyWarnFallPriceTog,mEarlyWarnActivityController);
        registerListener(1000,mEarlyWarnRiseFallPriceTog,mEarlyWarnActivityController);

        setContentChangeListener();//编辑框内容监听
        setFocusChangeListener(); //焦点监听

    }

    private void setFocusChangeListener() {
        mEarlyWarnRosePriceEt.setOnFocusChangeListener((v, hasFocus) -> {
            String upPrice = mEarlyWarnRosePriceEt.getText().toString();
            if (hasFocus) {
                setToggleViewStatus(mEarlyWarnRosePriceTog, true);
            } else {
                //失去焦点时候，输入框是空的话，则开关未打开
                if (StringUtils.isEmptyAsString(upPrice)) {
                    setToggleViewStatus(mEarlyWarnRosePriceTog, false);
                }
            }
            ifCheckPass();
        });
        mEarlyWarnFallPriceEt.setOnFocusChangeListener((v, hasFocus) -> {
            String downPrice = mEarlyWarnFallPriceEt.getText().toString();
            if (hasFocus) {
                setToggleViewStatus(mEarlyWarnFallPriceTog, true);
            } else {
                //失去焦点时候，输入框是空的话，则开关未打开
                if (StringUtils.isEmptyAsString(downPrice)) {
                    setToggleViewStatus(mEarlyWarnFallPriceTog, false);
                }
            }
            ifCheckPass();
        });

        mEarlyWarnRiseFallPriceEt.setOnFocusChangeListener((v, hasFocus) -> {
            String upAndDownRange = mEarlyWarnRiseFallPriceEt.getText().toString();
            if (hasFocus) {
                setToggleViewStatus(mEarlyWarnRiseFallPriceTog, true);
            } else {
                //失去焦点时候，输入框是空的话，则开关未打开
                if (StringUtils.isEmptyAsString(upAndDownRange)) {
                    setToggleViewStatus(mEarlyWarnRiseFallPriceTog, false);
                }
            }
            ifCheckPass();
        });
    }

    private void setContentChangeListener() {
        mEarlyWarnRosePriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    warnRoseDouble = NumberUtils.parseDouble(s.toString());
                    if (warnRoseDouble < mNowPriceDouble) {
                        mIfCheckPass[0] = false;
                        mEarlyWarnRosePriceEt.setTextColor(Color.parseColor("#f13e00"));
                    } else {
                        mIfCheckPass[0] = true;
                        mEarlyWarnRosePriceEt.setTextColor(getColorBySkin());
                    }
                    mEarlyWarnRosePriceTog.setChecked(true);
                } else {
                    mEarlyWarnRosePriceTog.setChecked(false);
                }
                preCheckSubmitState();
            }
        });

        mEarlyWarnFallPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    warnFallDouble = NumberUtils.parseDouble(s.toString());
                    //  下跌价格不能高于最新价，也不能为零
                    if (warnFallDouble > mNowPriceDouble || warnFallDouble == 0) {
                        mIfCheckPass[1] = false;
                        mEarlyWarnFallPriceEt.setTextColor(SkinCompatResources.getInstance().
                                getColor(R.color.tk_hq_warn_input_color_red));
                    } else {
                        mIfCheckPass[1] = true;
                        mEarlyWarnFallPriceEt.setTextColor(getColorBySkin());
                    }
                    mEarlyWarnFallPriceTog.setChecked(true);
                } else {
                    mEarlyWarnFallPriceTog.setChecked(false);
                }
                preCheckSubmitState();
            }
        });

        mEarlyWarnRiseFallPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    warnRiseFallDouble = NumberUtils.parseDouble(s.toString());
                    //不能为0
                    if (warnRiseFallDouble == 0) {
                        mIfCheckPass[2] = false;
                        mEarlyWarnRiseFallPriceEt.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_warn_input_color_red));
                    } else {
                        mIfCheckPass[2] = true;
                        mEarlyWarnRiseFallPriceEt.setTextColor(getColorBySkin());
                    }
                    mEarlyWarnRiseFallPriceTog.setChecked(true);
                } else {
                    mEarlyWarnRiseFallPriceTog.setChecked(false);
                }
                preCheckSubmitState();
            }
        });

    }

    /**
     * 提交按钮状态预先检查
     */
    public void preCheckSubmitState() {
        if (isCancel()) {
            mSubmitTv.setEnabled(false);
            mSubmitTv.setBackground(ContextCompat.getDrawable(this, R.drawable.theme_blue_cornner_solid_shade));
        } else {
            mSubmitTv.setEnabled(true);
            mSubmitTv.setBackground(ContextCompat.getDrawable(this, R.drawable.theme_blue_cornner_solid));
        }

    }

    /**
     * 设置开关的状态
     *
     * @param switchViews switchViews
     * @param isOpen      true 开 false 关
     */
    private void setToggleViewStatus(SwitchView switchViews, boolean isOpen) {
        switchViews.setChecked(isOpen);
    }


    /**
     * 校验各输入框的内容
     */
    private void doNowCheckEditText() {
        if (!TextUtils.isEmpty(mEarlyWarnRosePriceEt.getText().toString().trim())) {
            warnRoseDouble = NumberUtils.parseDouble(mEarlyWarnRosePriceEt.getText().toString().trim());
        }
        if (warnRoseDouble < mNowPriceDouble) {
            mIfCheckPass[0] = false;
            mEarlyWarnRosePriceEt.setTextColor(SkinCompatResources.getInstance().
                    getColor(R.color.tk_hq_warn_input_color_red));
        } else {
            mIfCheckPass[0] = true;
            mEarlyWarnRosePriceEt.setTextColor(getColorBySkin());
        }
        if (!TextUtils.isEmpty(mEarlyWarnFallPriceEt.getText().toString().trim())) {
            warnFallDouble = NumberUtils.parseDouble(mEarlyWarnFallPriceEt.getText().toString().trim());
        }
        if (warnFallDouble > mNowPriceDouble || warnFallDouble == 0) {
            mIfCheckPass[1] = false;
            mEarlyWarnFallPriceEt.setTextColor(SkinCompatResources.getInstance().
                    getColor(R.color.tk_hq_warn_input_color_red));
        } else {
            mIfCheckPass[1] = true;
            mEarlyWarnFallPriceEt.setTextColor(getColorBySkin());
        }

        if (!TextUtils.isEmpty(mEarlyWarnRiseFallPriceEt.getText().toString().trim())) {
            warnRiseFallDouble = NumberUtils.parseDouble(mEarlyWarnRiseFallPriceEt.getText().toString().trim());
        }
        if (warnRiseFallDouble == 0) {
            mIfCheckPass[2] = false;
            mEarlyWarnRiseFallPriceEt.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_warn_input_color_red));
        } else {
            mIfCheckPass[2] = true;
            mEarlyWarnRiseFallPriceEt.setTextColor(getColorBySkin());
        }

    }

    private int getColorBySkin() {
        return SkinCompatResources.getInstance().
                getColor(R.color.tk_hq_main_tv_color);
    }

    public boolean ifCheckPass() {
        doNowCheckEditText();
        if (warnBuffer.length() > 0) {
            warnBuffer.delete(0, warnBuffer.length());
        }
        if (mIfToggleOpen[0]) {//上涨预警打开
            if (!mIfCheckPass[0]) {//未通过
                if (!TextUtils.isEmpty(mEarlyWarnRosePriceEt.getText().toString().trim())) {
                    if (dialog == null) {
                        dialog = DialogUtils.showConfirmDialog(EarlyWarnActivity.this, "上涨价应高于最新价", view -> {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                                dialog.cancel();
                                dialog = null;
                            }
                        });
                    }
                    return false;
                }
            }else{//通过
                warnBuffer.append("1");
                warnBuffer.append(":");
                warnBuffer.append(warnRoseDouble + "");
                warnBuffer.append(":");
                warnBuffer.append(getWarntimes() + "");
                warnBuffer.append("|");
            }

        }
        if (mIfToggleOpen[1]) {//下跌预警打开
            if (!mIfCheckPass[1]) {
                if (!TextUtils.isEmpty(mEarlyWarnFallPriceEt.getText().toString().trim())) {
                    if (dialog == null) {
                        dialog = DialogUtils.showConfirmDialog(EarlyWarnActivity.this, "下跌价应低于最新价", view -> {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                                dialog.cancel();
                                dialog = null;
                            }
                        });
                    }
                    return false;
                }
            }else{
                warnBuffer.append("2");
                warnBuffer.append(":");
                warnBuffer.append(warnFallDouble + "");
                warnBuffer.append(":");
                warnBuffer.append(getWarntimes() + "");
                warnBuffer.append("|");
            }

        }
        if (mIfToggleOpen[2]) {//日涨跌预警打开
            if (!mIfCheckPass[2]) {
                if (!TextUtils.isEmpty(mEarlyWarnRiseFallPriceEt.getText().toString().trim())) {
                    if (dialog == null) {
                        dialog = DialogUtils.showConfirmDialog(EarlyWarnActivity.this, "日涨跌幅输入无效", view -> {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                                dialog.cancel();
                                dialog = null;
                            }
                        });
                    }
                    return false;
                }
            }else{//开关打开且通过检查，放入上限和下限两条预警
                warnBuffer.append("3");
                warnBuffer.append(":");
                warnBuffer.append((mRiseFallDouble + warnRiseFallDouble) + "");
                warnBuffer.append(":");
                warnBuffer.append(getWarntimes() + "");
                warnBuffer.append("|");
                warnBuffer.append("4");
                warnBuffer.append(":");
                warnBuffer.append((mRiseFallDouble - warnRiseFallDouble) + "");
                warnBuffer.append(":");
                warnBuffer.append(getWarntimes() + "");
                warnBuffer.append("|");
            }
        }

        //去掉最后一个字符
        if (warnBuffer.length() > 0) {
            warnBuffer.deleteCharAt(warnBuffer.length() - 1);
        }

        return true;
    }

    /**
     * 检查用户在接口给出的原始值的基础之上，有没有进行修改
     */
    public boolean isChangedWarnValue() {
        if (mEarlyWarnRosePriceEt != null &&
                !firstPriceUpValue.equalsIgnoreCase(mEarlyWarnRosePriceEt.getText().toString())) {
            return true;
        }
        if (mEarlyWarnFallPriceEt != null &&
                !firstPriceDownValue.equalsIgnoreCase(mEarlyWarnFallPriceEt.getText().toString())) {
            return true;
        }
        if (mEarlyWarnRiseFallPriceEt != null &&
                !firstRatioValue.equalsIgnoreCase(mEarlyWarnRiseFallPriceEt.getText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前状态是否为取消预警
     */
    public boolean isCancel() {
        //开关全关，或者所有编辑框都是空，那么不能提交
        return !(mEarlyWarnRosePriceTog.isOpened() ||
                mEarlyWarnFallPriceTog.isOpened() || mEarlyWarnRiseFallPriceTog.isOpened())
                || (TextUtils.isEmpty(mEarlyWarnRosePriceEt.getText().toString().trim()) &&
                TextUtils.isEmpty(mEarlyWarnFallPriceEt.getText().toString().trim()) &&
                TextUtils.isEmpty(mEarlyWarnRiseFallPriceEt.getText().toString().trim()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        register();
        initPush();
        if (timerRefreshTask != null) {
            timerRefreshTask.start();
        }
    }
    private void getStockDetail() {
        if(mEarlyWarnService!=null){
            EarlyWarnParam detailParam = (EarlyWarnParam) mEarlyWarnService.getDetailParam();

            if(detailParam==null){
                detailParam = new EarlyWarnParam();
            }
            detailParam.setStockType(mType);
            detailParam.setStockCode(mStockCodeStr);
            detailParam.setStockMarket(mStockMarketStr);
            mEarlyWarnService.setDetailParam(detailParam);
            mEarlyWarnService.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object object) {
                    ArrayList<EarlyWarnBean> earlyWarnBeanList = (ArrayList<EarlyWarnBean>) object;
                    showStockData(earlyWarnBeanList);
                }

                @Override
                public void failCallBack(String errCode, String errMsg) {

                }
            });
        }

    }

    @Override
    public void initViews() {
        if(StringUtils.isNotEmptyAsString(mStockNameStr)) {
            mStockNameTv.setText(mStockNameStr);
        }
        if(StringUtils.isNotEmptyAsString(mStockCodeStr)) {
            mStockCodeTv.setText(mStockCodeStr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //  刷新销毁
        if (timerRefreshTask != null) {
            timerRefreshTask.destroy();
            timerRefreshTask = null;
        }

        mEarlyWarnService = null;
        ToastUtils.release();

    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegister();
        cancelPush();
        //  刷新暂停
        if (timerRefreshTask != null) {
            timerRefreshTask.pause();
        }
    }

    /**
     * 初始化推送订阅
     * 港股代码长度不足8位的需要补\0
     */
    @Override
    public void initPush() {
        int type2int = StockTypeUtils.type2int(mType);
        try {
            ArrayList<String> tempList = new ArrayList<>();
            if (StockTypeUtils.isQH(type2int)) {
                tempList.add(mStockCodeStr);
                SubscribePrice.sendSubQQQHRequest(tempList);
            }else if (StockTypeUtils.isHK(type2int)) {
                StringBuilder rateStock1 = new StringBuilder();
                rateStock1.append(mStockCodeStr);
                while (rateStock1.length() < 8) {
                    rateStock1.append("\u0000");
                }
                tempList.add(rateStock1.toString());
                SubscribePrice.sendSubRequest(tempList);
            }  else {
                if(StockTypeUtils.isGGT(type2int)){
                    String code = mStockMarketStr + "0" + mStockCodeStr;
                    if (!tempList.contains(code)) {
                        tempList.add(code);
                    }
                }  else {
                    String code = mStockMarketStr + mStockCodeStr;
                    if (!tempList.contains(code)) {
                        tempList.add(code);
                    }
                }
                SubscribePrice.sendSubRequest(tempList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void register() {
        PushMangerHelper.getInstance().register(FenShiDetailsPresenter.class.getSimpleName(), EarlyWarnActivity.this);

    }

    @Override
    public void unRegister() {
        PushMangerHelper.getInstance().unRegister(FenShiDetailsPresenter.class.getSimpleName());
    }

    @Override
    public void cancelPush() {

    }

    @Override
    public void pushQuotationData(int serviceType,@NonNull JSONObject jsonData) {
        if (serviceType == 10000) {
            try {
                String stockCode = jsonData.optString("mStockCode");
                String stockMarket = stockCode.substring(0,2);
                String code = stockCode.substring(2,stockCode.length());
                //判断股票代码是否一致
                if(mStockMarketStr.equalsIgnoreCase(stockMarket)
                        && mStockCodeStr.equalsIgnoreCase(code)){
                    if(yesClose > 0){
                        String now = jsonData.optString("now");
                        double changeRatio = (NumberUtils.parseDouble(now) - yesClose) / yesClose;
                        ArrayList<EarlyWarnBean> earlyWarnBeanList = new ArrayList<>();
                        EarlyWarnBean earlyWarnBean = new EarlyWarnBean();
                        earlyWarnBean.setNow(NumberUtils.parseDouble(now));//最新价
                        earlyWarnBean.setChangeRatio(changeRatio);//涨跌幅
                        earlyWarnBean.setYesterdayClose(yesClose);//昨收
                        earlyWarnBean.setType(StockTypeUtils.type2int(mType));//股票类型
                        earlyWarnBeanList.add(earlyWarnBean);
                        showStockData(earlyWarnBeanList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public EditText getEarlyWarnRosePriceEt() {
        return mEarlyWarnRosePriceEt;
    }

    public EditText getEarlyWarnFallPriceEt() {
        return mEarlyWarnFallPriceEt;
    }

    public EditText getEarlyWarnRiseFallPriceEt() {
        return mEarlyWarnRiseFallPriceEt;
    }

    public boolean[] getIfToggleOpen() {
        return mIfToggleOpen;
    }

    public String getStockMarketStr() {
        return mStockMarketStr;
    }

    public String getmStockNameStr() {
        return mStockNameStr;
    }

    public TextView getmStockCodeTv() {
        return mStockCodeTv;
    }

    public String getmType() {
        return mType;
    }

    public String getWarnValue() {
        return mWarnValue;
    }

    public String getWarnType() {
        return mWarnType;
    }

    public String getStockCodeStr() {
        return mStockCodeStr;
    }

    public double getRiseFallDouble() {
        return mRiseFallDouble;
    }

    public String getmUp_type() {
        return mUp_type;
    }

    public StringBuffer getWarnBuffer() {
        return warnBuffer;
    }

    public void setWarnBuffer(StringBuffer warnBuffer) {
        this.warnBuffer = warnBuffer;
    }

    public int getWarntimes() {
        return warntimes;
    }

    public void setWarntimes(int warntimes) {
        this.warntimes = warntimes;
    }

    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    public double getWarnRoseDouble() {
        return warnRoseDouble;
    }

    public double getWarnFallDouble() {
        return warnFallDouble;
    }

    public double getWarnRiseFallDouble() {
        return warnRiseFallDouble;
    }
}
