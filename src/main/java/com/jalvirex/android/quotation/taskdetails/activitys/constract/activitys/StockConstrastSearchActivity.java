/*
 * A stock search screen: typed text is searched after a 500 ms pause in typing, the results are
 * listed, and tapping one hands that stock to the comparison list screen and closes. Each edit
 * cancels the pending search runnable on the handler and posts it again, so only the last pause
 * runs searchStockCach. A custom keyboard stands in for the system keyboard; it is shown in
 * onResume and dismissed in onPause. A search result is applied only if the text it was made for
 * still matches the current input.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.constract.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.jalvirex.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.keyboard.KeyboardTools;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.bases.BaseHQActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.search.adapter.StockCodeSearchAdapter;
import com.jalvirex.android.quotation.taskdetails.activitys.search.module.StockCodeSearchModuleImpl;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class StockConstrastSearchActivity extends BaseHQActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

    private static final String TAG = "zk_StockConstrastSearchActivity_";
    /**
     * Debounce delay in milliseconds, given to postDelayed after each non-empty edit.
     */
    private static final int      INPUT_OUT_OF_TIME   = 500;
    private ProgressBar              progressBar;
    private ImageButton btn_cancel;
    private View mAboutTv;

    private EditText    mEditText;      // 输入框
    private ImageView               cleanlImg;      //清除输入框图片
    private ImageView               searchImg;      //搜索图标

    /**
     * Bound to the looper of the thread that builds the activity; used only to post and cancel the
     * debounced search runnable.
     */
    private Handler                 handler             = new Handler();
    /**
     * Written in afterTextChanged before any search is posted, so searchStockCach and the result
     * callback always read the latest text.
     */
    private String                  edit_content;               //输入框中搜索内容
    private ListView                listView;

    private StockCodeSearchModuleImpl mStockCodeSearchService;
    private StockCodeSearchAdapter mAdapter;
    private View mNoSearchView;

    /**
     * Starts at 3 and becomes 1 when IS_NEED_GG_SEARCH is "false"; nothing sets it back, so the
     * change lasts for the life of the screen.
     */
    private int marketType = 3;
    private KeyboardManager mKeyboard;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViews, and findViews must run before initObj because
        // the keyboard is bound to mEditText.
        setContentView(R.layout.activity_stockcontrast_search);
        findViews();
        initObj();
        initViews();
        setListeners();
    }

    private void initObj() {

        mStockCodeSearchService = new StockCodeSearchModuleImpl();
        mAdapter = new StockCodeSearchAdapter(this, false);
        mStockCodeSearchService.setSearchStockType(QuotationConfigUtils.getConfigValue("CONTRAST_SEARCH_TYPE"));

        // The system soft input is kept hidden so the keyboard from KeyboardTools is the only one;
        // theme 1 applies only when the config value is exactly "0", otherwise theme 2.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mKeyboard = KeyboardTools.initKeyBoard(this, mEditText, (short) 2);
        if ("0".equals(QuotationConfigUtils.getConfigValue("STOCK_SEACH_KEYBOARD_STYLE"))){
            mKeyboard.setTheme((short) 1);
        }else {
            mKeyboard.setTheme((short) 2);
        }
        mKeyboard.setTransSystemKeyboard(this, true);
    }

    @Override protected void onResume() {
        super.onResume();
        // Re-shows the custom keyboard each time the screen returns, because onPause dismisses it.
        if (mKeyboard != null && !mKeyboard.isShowing()) {
            mKeyboard.show();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        if (mKeyboard != null && mKeyboard.isShowing()) {
            mKeyboard.dismiss();
        }
    }

    @Override protected void findViews() {
        btn_cancel = (ImageButton) findViewById(R.id.btn_cancel);
        progressBar = (ProgressBar) findViewById(R.id.sesrch_pro);
        searchImg = (ImageView) findViewById(R.id.search_imageview);
        mEditText = (EditText) findViewById(R.id.search_edittext);
        cleanlImg = (ImageView) findViewById(R.id.search_imageview_clean);
        listView = (ListView) findViewById(R.id.stockcontrast_listview);
        mAboutTv = findViewById(R.id.stockcontrast_about_fl);
        mNoSearchView = findViewById(R.id.search_nohistory);
    }

    @SuppressLint("ClickableViewAccessibility") @Override protected void setListeners() {
        cleanlImg.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this);
        mEditText.setOnTouchListener(this);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Cancels any pending search before the text changes; typing "60" then "600"
                // within 500 ms leaves one search, for "600".
                handler.removeCallbacks(runnable);
            }

            @Override public void afterTextChanged(Editable editable) {
                edit_content = mEditText.getText().toString();
                // Empty text hides the clear icon, cancels the pending search, lets
                // searchStockCach take its empty branch to stop the spinner and hide the no-result
                // view, then empties the adapter.
                if (edit_content.length() == 0) {
                    cleanlImg.setVisibility(View.GONE);
                    handler.removeCallbacks(runnable);
                    searchStockCach();
                    mAdapter.getDataList().clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    cleanlImg.setVisibility(View.VISIBLE);
                    handler.postDelayed(runnable, INPUT_OUT_OF_TIME);
                }
            }
        });
    }

    @Override public void initViews() {
        listView.setAdapter(mAdapter);
    }

    @Override protected void initData() {
    }

    private void searchStockCach() {
        // Every search restarts at page 1 with a page size of 20.
        mStockCodeSearchService.setCurrentPage(1);
        if (edit_content.length() > 0) {
            startSearching();
            mStockCodeSearchService.clearSearchList();
            mAdapter.notifyDataSetChanged();

            if ("false".equals(QuotationConfigUtils.getConfigValue("IS_NEED_GG_SEARCH"))){
                marketType = 1;
            }

            mStockCodeSearchService.setPageSize(20);
            // Captures the text this request is for; the callback drops the response if the input
            // has changed since, e.g. a reply for "600" arriving after "6001" was typed, and the
            // spinner then stays until the newer search answers.
            final String query = edit_content;
            mStockCodeSearchService.getSearchList(edit_content, mStockCodeSearchService.getmCurrentPage(), mStockCodeSearchService.getPageSize(),
                    false, null, marketType, new ICallBack() {
                        @Override public void successCallBack(Object o) {
                            if (o != null && query.equals(edit_content)) {
                                // Any exception in this block is printed and leaves the views as
                                // they were.
                                try {
                                    ArrayList<OptionalBean> arrayList = (ArrayList<OptionalBean>) o;
                                    // A non-empty list shows the results header and hides the
                                    // no-result view; an empty list does the reverse.
                                    if (arrayList.size() > 0){
                                        mAboutTv.setVisibility(View.VISIBLE);
                                        mNoSearchView.setVisibility(View.GONE);
                                    }else {
                                        mAboutTv.setVisibility(View.GONE);
                                        mNoSearchView.setVisibility(View.VISIBLE);
                                    }
                                    mAdapter.setDataList(arrayList, edit_content);
                                    mAdapter.notifyDataSetChanged();
                                    stopSearching();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // A failure only stops the spinner; the list and the result views keep
                        // their current state.
                        @Override public void failCallBack(String code, String message) {
                            stopSearching();
                        }
                    });
        } else {
            if (edit_content.length() == 0) {
            }
            // Reached when the text is empty, from afterTextChanged or the runnable.
            stopSearching();
            mNoSearchView.setVisibility(View.GONE);
        }
    }

    private void startSearching() {
        searchImg.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void stopSearching() {
        searchImg.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Clearing the text runs afterTextChanged with empty input, which resets the list.
        if (view.getId() == R.id.search_imageview_clean) {     // 清空输入框
            mEditText.setText("");
        }
        if (view.getId() == R.id.btn_cancel) {
            finish();
        }
    }

    /** 输入框输入结束 */
    private Runnable runnable = () -> searchStockCach();

    /**
     * Returns false so touches on the list and the input still get their default handling.
     */
    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Consumes every key press, so the back key does not close the screen through the default
     * path; leaving goes through the cancel button or an item tap.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OptionalBean optionalBean = (OptionalBean)parent.getAdapter().getItem(position);


        // The extras go on this screen's own launch intent; the pick reaches the list screen
        // through CallBackCacheMap, which that screen reads in onResume.
        Intent intent = getIntent();
        intent.putExtra("stock_code",optionalBean.getCode());
        intent.putExtra("stock_name",optionalBean.getName());
        intent.putExtra("stock_market", optionalBean.getMarket());
        // The int type becomes a string through concatenation.
        intent.putExtra("stock_type",optionalBean.getType() + "");
        StockContrastListActiivity.CallBackCacheMap.setCallBackData(optionalBean.getCode(),optionalBean.getMarket(),optionalBean.getName(),optionalBean.getType());
        finish();
    }
}
