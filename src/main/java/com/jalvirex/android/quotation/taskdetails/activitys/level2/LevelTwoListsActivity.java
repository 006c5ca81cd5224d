/*
 * Level-2 quote screen for one stock named by intent extras. The same extras go to a
 * LevelListsFragment, which initViews adds to the layout. initData makes a one-off quote request
 * to fill the header and give the fragment the previous close. It also queries Level-2 permission
 * to show the days left. While resumed, the activity is the NetworkManager push receiver and holds
 * a TCP subscription keyed "code.market" with the market lowercased. push drops items for other
 * symbols and feeds the rest to the header and the fragment. onPause unsubscribes and clears the
 * receiver.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.level2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.storage.MemoryStorage;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.network.TCPManager;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.SzyRequestUtil;
import com.jalvirex.android.aqf.utils.DateFormantUtil;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.LevelListsFragment;
import com.jalvirex.android.quotation.utils.level2.HQLevel2Helper;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class LevelTwoListsActivity extends BaseQuotationActivity implements NetworkManager.IPush {
    private ImageView mBackIV = null;
    private ImageView mRefreshIv = null;
    private ImageView mLv2Introduce;
    private TextView mTitle;
    private LevelListsFragment levelListsFragment;
    private ProgressBar mProBar;
    RelativeLayout mLv2UsefulTimeRl;
    TextView mLv2UsefulTimeTv;
    private ImageView mLv2UsefulTimeCloseIv;


    /**
     * The "" defaults are replaced by getStringExtra, which yields null for a missing extra; later
     * checks use TextUtils.isEmpty so null and empty are treated alike.
     */
    private String mMarket = "";
    private String mCode = "";
    private String mName = "";
    private String mType = "";


    private TextView mTextNameTv;
    private TextView mTextPriceTv;
    private TextView mTextChangeRateTv;
    private RelativeLayout mTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_two_lists_layout);
        findViews();
        initObject();
        initData();
        initViews();
        setListeners();
    }

    /**
     * Must run before initData and initViews, which read these fields and the fragment created
     * here.
     */
    private void initObject() {
        Intent intent = getIntent();
        mMarket = intent.getStringExtra("stockMarket");
        mCode = intent.getStringExtra("stockCode");
        mName = intent.getStringExtra("stockName");
        mType = intent.getStringExtra("stockType");

        levelListsFragment = LevelListsFragment.newInstance();
        // The fragment receives every extra of the launching intent, not only the four read above.
        levelListsFragment.setArguments(intent.getExtras());
    }

    @Override
    protected void findViews() {
        mTitleLayout = (RelativeLayout)findViewById(R.id.activity_level_two_lists_title_rl);
        mBackIV = (ImageView) findViewById(R.id.activity_level_two_lists_title_back);
        mTitle = (TextView) findViewById(R.id.activity_level_two_lists_title_tv);
        mRefreshIv = (ImageView) findViewById(R.id.activity_level_two_lists_title_refresh);
        mProBar = (ProgressBar) findViewById(R.id.activity_level_two_lists_title_progressbar_btn);
        mLv2Introduce = (ImageView) findViewById(R.id.activity_level_two_lists_introduce_refresh);
        mTextNameTv = (TextView) findViewById(R.id.activity_level_two_lists_name_tv);
        mTextPriceTv = (TextView) findViewById(R.id.activity_level_two_lists_price_tv);
        mTextChangeRateTv = (TextView) findViewById(R.id.activity_level_two_lists_change_rate_tv);
        mLv2UsefulTimeRl = (RelativeLayout) findViewById(R.id.activity_level_two_lists_useful_time_rl);
        mLv2UsefulTimeTv = (TextView) findViewById(R.id.activity_level_two_lists_useful_time_tv);
        mLv2UsefulTimeCloseIv = (ImageView)findViewById(R.id.activity_level_two_lists_useful_time_close_iv);
    }

    @Override
    protected void setListeners() {
        mBackIV.setOnClickListener(v -> finish());
        // Hides the icon, shows the progress bar and asks the fragment to refresh, then restores
        // the icon after a fixed 500 ms whether or not the refresh has finished.
        mRefreshIv.setOnClickListener(v -> {
            starRefresh();
            doRefresh();
            new Handler().postDelayed(() -> stopRefresh(),500);
        });
        mLv2Introduce.setOnClickListener(v -> startActivity(new Intent(LevelTwoListsActivity.this,LevelTwoIntroduceActivity.class)));
        // Closing hides the expiry banner for this activity instance only; nothing is stored.
        mLv2UsefulTimeCloseIv.setOnClickListener(v-> mLv2UsefulTimeRl.setVisibility(View.GONE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for pushes on every resume; the subscription key for code "000001" and market
        // "SZ" is "000001.sz", the same string push later matches against.
        NetworkManager.getInstance().setIPush(this);
        if (!TextUtils.isEmpty(mCode)
                && !TextUtils.isEmpty(mMarket)) {
            TCPManager.getInstance().subscribe(mCode + "." + mMarket.toLowerCase());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(mCode)
                && !TextUtils.isEmpty(mMarket)) {
            // Unsubscribes the same key that onResume built, then clears the push receiver so no
            // push arrives after pause.
            TCPManager.getInstance().unsubscribe(new String[]{mCode + "." + mMarket.toLowerCase()});
        }
        NetworkManager.getInstance().setIPush(null);
    }

    private void doRefresh() {
        levelListsFragment.onRefresh();
    }

    private void starRefresh() {
        mRefreshIv.setVisibility(View.GONE);
        mProBar.setVisibility(View.VISIBLE);
    }

    private void stopRefresh() {
        mRefreshIv.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // 获取当前买入卖出价格涨跌幅度等信息
        SzyRequestUtil.getInstance().getStockSubType(mMarket, mCode, new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                // Only the first quote item is used; an empty list returns early and leaves the
                // header as laid out.
                QuoteResponse levelTwoResponse1 = (QuoteResponse) response;
                if (levelTwoResponse1.quoteItems.isEmpty()) {
                    return;
                }
                QuoteItem quoteItem = levelTwoResponse1.quoteItems.get(0);
                showStockDetail(quoteItem.lastPriceFormatted,quoteItem.changeRate,quoteItem.changeSign);
                if (levelListsFragment != null) {
                    levelListsFragment.setYesterdayClose(quoteItem.preClosePriceFormatted);
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {

            }
        });
        // 查询level2权限及有效期
        HQLevel2Helper.queryUserHSPermissions(this, new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                MemoryStorage memoryStorage = HQLevel2Helper.getMemoryStorage();
                if (memoryStorage == null) {
                    return;
                }
                //显示剩余天数
                long hour = DateFormantUtil.getDays(memoryStorage.getDecryptData(HQLevel2Helper.LEVEL2_EXPIRE_TIME_KEY), DateFormantUtil.getStringDateShort());
                if (hour <= 0) {
                    // Views are changed through runOnUiThread so they update on the main thread
                    // whichever thread delivers the callback.
                    runOnUiThread(() -> {
                        if (mLv2UsefulTimeRl != null) {
                            mLv2UsefulTimeRl.setVisibility(View.GONE);
                        }
                    });
                } else {
                    runOnUiThread(()->{
                        if (mLv2UsefulTimeRl != null) {
                            mLv2UsefulTimeRl.setVisibility(View.VISIBLE);
                            mLv2UsefulTimeTv.setText("level-2剩余" + hour + "天");
                        }
                    });
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {
                // A failed permission query hides the banner just as an expired one does.
                runOnUiThread(() -> {
                    if (mLv2UsefulTimeRl != null) {
                        mLv2UsefulTimeRl.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showStockDetail(String price,String changeRate,String upDown){
        // The name is written only when non-empty, and the price falls back to the tk_hq_bars
        // string when empty.
        if (mTextNameTv != null && !TextUtils.isEmpty(mName)) {
            mTextNameTv.setText(mName);
        }
        if (mTextPriceTv != null) {
            mTextPriceTv.setText(TextUtils.isEmpty(price)?getResources().getString(R.string.tk_hq_bars) : price);
        }
        if (mTextChangeRateTv != null && !TextUtils.isEmpty(changeRate) && !TextUtils.isEmpty(upDown)) {
            // Only the signs "-" and "+" write text, e.g. rate "1.25" with "+" gives "+1.25%"; any
            // other sign value leaves the previous text.
            if ("-".equals(upDown)) {
                mTextChangeRateTv.setText("-" + changeRate + "%");
            } else if ("+".equals(upDown)) {
                mTextChangeRateTv.setText("+" + changeRate + "%");
            }
        }
    }

    @Override
    protected void initViews() {
        // Shows the name at once, before the quote request answers.
        if (!TextUtils.isEmpty(mName)) {
            mTextNameTv.setText(mName);
        }
        // The fragment built in initObject is attached to the frame here, so initObject must have
        // run first.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_level_two_lists_frame,levelListsFragment).commit();
    }

    @Override
    public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> buyList, ArrayList<OrderQuantityItem> sellList) {
        // Null quotes are ignored without touching the header or the fragment.
        if (quoteItem == null) {
            return;
        }

        // Without both code and market, every TCP push is ignored, including the order lists sent
        // to the fragment.
        if (!TextUtils.isEmpty(mCode)
                && !TextUtils.isEmpty(mMarket)) {
            // A push is dropped only when checkLV2PushID returns true, which happens for an
            // empty id or key, or an id that does not match the key.
            if (checkLV2PushID(quoteItem.symbol, mCode + "." + mMarket.toLowerCase())) {
                return;
            }
            // The header is updated before the fragment receives the quote and both order lists.
            showStockDetail(quoteItem.lastPriceFormatted,quoteItem.changeRate,quoteItem.changeSign);
            if (levelListsFragment != null) {
                levelListsFragment.push(quoteItem,buyList,sellList);
            }
        }
    }

    @Override
    public void pushHttp(QuoteResponse quoteResponse) {
        // HTTP pushes go to the fragment with no symbol check and no header update.
        if (levelListsFragment != null) {
            levelListsFragment.pushHttp(quoteResponse);
        }
    }


    /**
     * 检查推送id
     * 参数为空或不匹配返回true，否则返回false
     */
    private boolean checkLV2PushID(String id, String configId) {
        // Empty input or a mismatch gives true. Only a matching id returns false.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(configId)) {
            return true;
        }
        // Case-sensitive comparison: "000001.SZ" does not match the lowercased key "000001.sz" and
        // so is dropped.
        if (id.equals(configId)) {
            return false;
        }
        return true;
    }
}
