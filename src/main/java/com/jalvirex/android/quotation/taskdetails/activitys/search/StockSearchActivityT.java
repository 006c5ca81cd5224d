/*
 * Runs a stock search screen. Text typed into the search field goes through a custom keyboard, and
 * a main-looper handler delays each search by 500 ms after the last change. Once that delay
 * passes, doSearch asks the StockSearchPresenter to search. The presenter calls back into the
 * ISearchView methods: searchStart and searchStop, showResult, and showHistory. A trimmed empty
 * field shows the stored history instead. A voice dialog, opened after RECORD_AUDIO is granted,
 * can also fill the field. The keyboard's action key, key code -3, or a single search hit opens
 * StockDetailsFragmentsActivity at index 0. onCreate must run findViews before iniObject, because
 * the keyboard binds mEditText. It must also run iniObject before setListeners, because the
 * listeners are registered on the presenter.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.search;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.framework.support.grand.IPermissionCallback;
import com.jalvirex.framework.support.grand.TKPermission;
import com.android.jalvirex.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.keyboard.KeyboardTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.search.adapter.StockCodeSearchAdapter;
import com.jalvirex.android.quotation.taskdetails.activitys.search.bean.StockSearchYYBean;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of the search contract: the presenter drives this screen through the interface methods
 * below, and it reads the list adapter back through getSearchAdapter.
 */
public class StockSearchActivityT extends BaseQuotationActivity implements StockSearchTaskContract.ISearchView {

    private ListView               mListView;
    private EditText               mEditText;
    /**
     * Footer row inflated once in findViews and added to the list; it is shown only while a
     * non-empty history list is displayed.
     */
    private View mLVCleanHistory;
    /**
     * Clickable part inside the footer; its clicks go to the presenter.
     */
    private View mFootView;
    private ImageView              mCancelBt;
    private TextView               mHeadTipTv;
    private LinearLayout           mNoHistoryLl;

    private StockSearchPresenter   mPresenter;
    private StockCodeSearchAdapter mAdapter;

    /**
     * Idle and busy search indicators; searchStart, searchStop and showHistory keep exactly one of
     * them visible.
     */
    private View                   mSearchedImg;
    private View                   mSearchingImg;
    private View                   mCleanEditView;
    private View                   mYYView;

    private KeyboardManager mKeyboard;
    /**
     * Trimmed field text; the text watcher or the key_word extra sets it before doSearch reads it.
     */
    private String          mEditContent;
    /**
     * Debounce machinery: runnable calls doSearch, and each text change cancels and reposts it, so
     * only the last change within INPUTOUTOFTIME milliseconds triggers a search.
     */
    private Handler                handler          = new Handler(Looper.getMainLooper());
    private Runnable               runnable         = () -> doSearch();
    private static final int       INPUTOUTOFTIME   = 500;
    /**
     * Stays null if initYYDialog threw, and onResume then skips its keyboard auto-show because it
     * requires a non-null dialog.
     */
    RecognizerDialog               mYYDialog;

    private PullToRefreshListView  pullToRefreshListView;

    /**
     * Header texts placed in mHeadTipTv for the history, result, and empty cases.
     */
    private static final String HAVE_HISTORY = "查询记录";
    private static final String HAVE_SEARCH = "相关股票";
    private static final String NO_HISTORY = "暂无历史记录";
    private static final String NO_SEARCH  = "无相关股票";

    /**
     * Static and using the application context, so it holds no reference to this activity; a
     * non-zero init code shows a toast that includes the code.
     */
    private static final InitListener M_INIT_LISTENER = i -> {
        if (i != 0) {
            Toast.makeText(JalvirexInitializer.getInstance().getContext(),
                    "初始化失败，错误码：" + i, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Accumulates voice recognition chunks as JSON array text. It always starts as "[" and is
     * reset to "[" after a final result or an error.
     */
    String  mResultYYJson = "[";
    Dialog mPermissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must exist before the keyboard binds mEditText, and the
        // presenter must exist before setListeners registers on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_code_search_t);
        findViews();
        iniObject();
        initViews();
        setListeners();
        initData();
    }

    /**
     * Reads the add-button flag from the "isNeedAddImg" extra. Only the exact string "false" turns
     * it off. A missing extra, null, or any other value such as "0" leaves it true.
     */
    private void iniObject() {
        boolean isHaveAdd;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("isNeedAddImg")) {
            String isNeedAdd = intent.getStringExtra("isNeedAddImg");
            isHaveAdd = !"false".equals(isNeedAdd);
        } else {
            isHaveAdd = true;
        }
        // Keeps the system soft input hidden so the custom keyboard from KeyboardTools is used for
        // the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mKeyboard = KeyboardTools.initKeyBoard(this, mEditText, (short) 2);
        // A config value of exactly "0" selects theme 1; any other value, including a missing one,
        // selects theme 2.
        String configValue = QuotationConfigUtils.getConfigValue("STOCK_SEACH_KEYBOARD_STYLE");
        if("0".equals(configValue)){
            mKeyboard.setTheme((short) 1);
        }else{
            mKeyboard.setTheme((short) 2);
        }
        mKeyboard.setTransSystemKeyboard(this, true);
        mPresenter = new StockSearchPresenter(this);
        mAdapter = new StockCodeSearchAdapter(this, isHaveAdd);
        // A voice dialog that fails to build is logged and left null, so the rest of the screen
        // still starts.
        try {
            initYYDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initYYDialog() {
        mYYDialog = new RecognizerDialog(this, M_INIT_LISTENER);
        mYYDialog.setParameter("language", "zh_cn");
        mYYDialog.setParameter("accent", "mandarin");
        mYYDialog.setListener(dialogListener);
    }

    /**
     * Collects recognizer output. With chunks A and B, where B is final, the text becomes "[A,"
     * and then "[A,B]". That text is parsed as a list of StockSearchYYBean. The toString values of
     * every element except the last are concatenated: three beans give items 0 and 1. A non-empty
     * result replaces the field text, with the cursor at the end, and this fires the text watcher
     * and its delayed search.
     */
    private RecognizerDialogListener dialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            if (!b) {
                mResultYYJson =
                        mResultYYJson + recognizerResult.getResultString() + ",";
            } else {
                mResultYYJson =
                        mResultYYJson + recognizerResult.getResultString() + "]";
            }
            if (b) {
                List<StockSearchYYBean> stockSearchYYBeans =
                        new Gson().fromJson(mResultYYJson, new TypeToken<List<StockSearchYYBean>>() {
                        }.getType());
                StringBuilder resultStr = new StringBuilder();
                for (int i = 0; i < stockSearchYYBeans.size() - 1; i++) {
                    resultStr.append(stockSearchYYBeans.get(i).toString());
                }
                if (mEditText != null && !"".equals(resultStr.toString())) {
                    mEditText.setText(resultStr.toString());
                    mEditText.setSelection(resultStr.length());
                }
                mResultYYJson = "[";
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Drops any partial chunks so the next session starts a fresh array.
            mResultYYJson = "[";
        }
    };


    @Override
    public void setPresenter(StockSearchTaskContract.ISearchPresenter presenter) {
        // Requires a StockSearchPresenter; any other implementation fails the cast.
        mPresenter = (StockSearchPresenter) presenter;
    }

    @Override
    protected void findViews() {
        mEditText = findViewById(R.id.search_edittext);
        // Long-click and text selection are turned off so the copy and paste menu does not appear.
        mEditText.setEnabled(true);
        //隐藏粘贴复制
        mEditText.setLongClickable(false);
        mEditText.setTextIsSelectable(false);
        mSearchedImg = findViewById(R.id.search_imageview);
        mSearchingImg = findViewById(R.id.sesrch_pro);
        mCleanEditView = findViewById(R.id.search_imageview_clean);
        mYYView = findViewById(R.id.search_imageview_auodio);
        mCancelBt = findViewById(R.id.btn_cancel);
        mHeadTipTv = findViewById(R.id.search_head_tip_tv);
        mNoHistoryLl = findViewById(R.id.tk_hq_activity_search_no_data_ll);
        pullToRefreshListView = findViewById(R.id.search_listview);
        // The inner ListView holds the rows. Pull loading starts off and is turned on only by
        // showResult when it has results.
        mListView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setPullRefreshEnabled(false);
        mListView.setDivider(null);
        // The footer is inflated without a parent and added here, before initViews sets the
        // adapter.
        mLVCleanHistory = LayoutInflater.from(this).inflate(R.layout
                .fragment_search_list_footer, null);
        mFootView = mLVCleanHistory.findViewById(R.id.fragement_search_listfooter_ll);
        mListView.addFooterView(mLVCleanHistory);
    }

    @Override
    protected void setListeners() {
        //把各控件的事件交给presenter处理
        mPresenter.registerListener(ListenerController.LISTENER_ID_1, mCleanEditView);
        // All view events are handed to the presenter, which tells them apart by listener id; this
        // needs mPresenter from iniObject.
        mPresenter.registerListener(ListenerController.LISTENER_ID_1, mYYView);
        mPresenter.registerListener(ListenerController.LISTENER_ID_1, mCancelBt);
        mPresenter.registerListener(ListenerController.LISTENER_ID_1, mFootView);
        mPresenter.registerListener(ListenerController.LISTENER_ID_4, mListView);
        mPresenter.registerListener(999, pullToRefreshListView);
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Cancels any pending search as soon as the text starts to change.
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each change resets paging to page 1. Cleared text cancels the pending search and
                // shows history. Any other text clears the old results, shows the clear button,
                // and reschedules the search. Typing "600" quickly therefore runs one search 500
                // ms after the last digit.
                mEditContent = s.toString().trim();
                mPresenter.setCurrentPage(1);
                if (mEditContent.length() == 0) {
                    mYYView.setVisibility(View.GONE);
                    mCleanEditView.setVisibility(View.GONE);
                    handler.removeCallbacks(runnable);
                    showHistory(mPresenter.getHistoryList());
                } else {
                    mPresenter.clearSearchList();
                    mYYView.setVisibility(View.GONE);
                    mCleanEditView.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, INPUTOUTOFTIME);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The IME next action opens the first result. The hit is recorded in history first, then
        // the whole adapter list is passed with index 0 so the details screen can page through it.
        // The event is consumed only for this action.
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            //点击软键盘动作键时隐藏软键盘并打开第一只股票
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (mPresenter != null && mPresenter.getAdapterList()
                                                    .size() > 0) {
                    InputMethodManager ipm = (InputMethodManager) v.getContext()
                                                                   .getSystemService(Context
                                                                           .INPUT_METHOD_SERVICE);
                    if (ipm != null && ipm.isActive()) {
                        ipm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    mPresenter.insertHistory(0);
                    Intent intent = new Intent(StockSearchActivityT.this,
                            StockDetailsFragmentsActivity.class);
                    intent.putExtra("StockListIndex", 0);
                    intent.putParcelableArrayListExtra("StockList", mPresenter.getAdapterList());
                    startActivity(intent);
                } else {
                    ToastUtils.Toast(StockSearchActivityT.this, "请搜索一只股票!");
                }
                return true;
            }
            return false;
        });
        // Custom keyboard key code -3 follows the same path as the IME action, using hideKeyboard
        // to close both keyboards.
        mKeyboard.setKeyCodeListener(primaryCode -> {
            if(primaryCode == -3){
                if (mPresenter != null && mPresenter.getAdapterList()
                                                    .size() > 0) {
                    hideKeyboard();
                    mPresenter.insertHistory(0);
                    Intent intent = new Intent(StockSearchActivityT.this,
                            StockDetailsFragmentsActivity.class);
                    intent.putExtra("StockListIndex", 0);
                    intent.putParcelableArrayListExtra("StockList", mPresenter.getAdapterList());
                    startActivity(intent);
                } else {
                    ToastUtils.Toast(StockSearchActivityT.this, "请搜索一只股票!");
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any scroll state change closes the custom keyboard and, while it was showing,
                // the system one too.
                if (mKeyboard != null && mKeyboard.isShowing()) {
                    mKeyboard.dismiss();
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            StockSearchActivityT.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(
                                mEditText.getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    @Override
    protected void initData() {
        // A "key_word" extra is written into the field. Since setListeners has already run, the
        // watcher fires and schedules a search for it.
        Bundle bd = getIntent().getExtras();
        if (null != bd && bd.containsKey("key_word")) {
            mEditContent = bd.getString("key_word");
            mEditText.setText(mEditContent);
        }
    }

    @Override
    protected void initViews() {
        mListView.setAdapter(mAdapter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showKeyboard() {

    }

    /**
     * Closes the custom keyboard if shown, and also asks the system to hide its soft input for the
     * field.
     */
    @Override
    public void hideKeyboard() {
        if (mKeyboard != null && mKeyboard.isShowing()) {
            mKeyboard.dismiss();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void doSearch() {
        // Runs on the main looper from the debounce runnable; an empty string does nothing, and
        // otherwise the busy indicator is shown and page 1 is requested.
        if (mEditContent.length() > 0) {
            mPresenter.setCurrentPage(1);
            searchStart();
            mPresenter.startSearch(mEditContent, false);
        }
    }

    @Override
    public void showResult(ArrayList<OptionalBean> list, String keyStr) {
        searchStop();
        if(list==null||list.size()==0){
            mHeadTipTv.setText(NO_SEARCH);
        }else{
            mHeadTipTv.setText(HAVE_SEARCH);
            pullToRefreshListView.setPullLoadEnabled(true);
        }
        showHistory(View.GONE);
        mLVCleanHistory.setVisibility(View.GONE);
        if (mAdapter != null) {
            mAdapter.setDataList(list, mEditContent);
            mAdapter.notifyDataSetChanged();
        }
        // Exactly one hit opens its details screen at once and records it in history.
        if(list!=null && list.size()==1){
            mPresenter.insertHistory(0);
            Intent intent = new Intent(StockSearchActivityT.this,
                    StockDetailsFragmentsActivity.class);
            intent.putExtra("StockListIndex", 0);
            intent.putParcelableArrayListExtra("StockList", list);
            startActivity(intent);
        }
    }

    @Override
    public void cleanEditTv() {
        // Setting empty text also fires the watcher, which shows history; the explicit call then
        // refreshes history once more.
        mEditContent = "";
        mEditText.setText(mEditContent);
        showHistory(mPresenter.getHistoryList());
    }

    @Override
    public void searchStop() {
        // Switches back to the idle indicator and ends any pull refresh in progress.
        if (mSearchingImg.getVisibility() == View.VISIBLE) {
            mSearchingImg.setVisibility(View.GONE);
        }
        if (mSearchedImg.getVisibility() == View.GONE) {
            mSearchedImg.setVisibility(View.VISIBLE);
        }
        refreshComplete();
    }

    @Override
    public void searchStart() {
        if (mSearchingImg.getVisibility() == View.GONE) {
            mSearchingImg.setVisibility(View.VISIBLE);
        }
        if (mSearchedImg.getVisibility() == View.VISIBLE) {
            mSearchedImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHistory(ArrayList<OptionalBean> list) {
        // History is never paged, so pull loading is turned off. A non-empty list gets the
        // HAVE_HISTORY header and the clear-history footer. Null or empty shows the no-history
        // layout instead. The adapter gets a null search key.
        pullToRefreshListView.setPullLoadEnabled(false);
        if (list != null && list.size() > 0) {
            if (mSearchingImg.getVisibility() == View.VISIBLE) {
                mSearchingImg.setVisibility(View.GONE);
            }
            if (mSearchedImg.getVisibility() == View.GONE) {
                mSearchedImg.setVisibility(View.VISIBLE);
            }
            mHeadTipTv.setText(HAVE_HISTORY);
            showHistory(View.GONE);
            mLVCleanHistory.setVisibility(View.VISIBLE);
        } else {
            if (mSearchingImg.getVisibility() == View.VISIBLE) {
                mSearchingImg.setVisibility(View.GONE);
            }
            if (mSearchedImg.getVisibility() == View.GONE) {
                mSearchedImg.setVisibility(View.VISIBLE);
            }
            showHistory(View.VISIBLE);
            mLVCleanHistory.setVisibility(View.GONE);
        }
        mAdapter.setDataList(list, null);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * VISIBLE means no records, so the no-history layout replaces the header; any other value
     * shows the header and hides that layout.
     */
    private void showHistory(int visibility) {
        if(visibility == View.VISIBLE){//如果是无记录
            mHeadTipTv.setVisibility(View.GONE);
            mNoHistoryLl.setVisibility(View.VISIBLE);
        }else{
            mHeadTipTv.setVisibility(View.VISIBLE);
            mNoHistoryLl.setVisibility(View.GONE);
        }
    }

    public void refreshComplete() {
        if (pullToRefreshListView != null) {
            // Ends both pull directions and stamps the label with the current time in MM/dd
            // HH:mm:ss form.
            pullToRefreshListView.onPullDownRefreshComplete();
            pullToRefreshListView.onPullUpRefreshComplete();
            pullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }
    }

    @Override
    public String getSearchKey() {
        // Returns the raw field text, untrimmed, unlike mEditContent; "" if the view is not yet
        // bound.
        if (mEditText != null) {
            return mEditText.getText().toString();
        }
        return "";
    }

    @Override
    public BaseAdapter getSearchAdapter() {
        return mAdapter;
    }

    @Override
    public void showYYDialog() {
        // Both keyboards are closed first, then RECORD_AUDIO is requested. Only a grant shows the
        // voice dialog, and it needs the dialog to have been built.
        hideKeyboard();
        TKPermission.with(this)
                .callback(new IPermissionCallback() {
                    @Override
                    public void onGrant() {
                        if (mYYDialog != null) {
                            mYYDialog.show();
                            if(mYYDialog.getWindow() != null){
                                // Looks up a view tagged "textlink" in the dialog's window and
                                // hides it when present.
                                TextView textLink = (TextView) mYYDialog.getWindow().getDecorView().findViewWithTag("textlink");
                                if(textLink != null){
                                    textLink.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {

                    }

                    @Override
                    public void needShowRationale(List<String> failPermissions) {
                        // When a rationale is needed, a choice dialog is shown. Its confirm button
                        // opens this app's system details settings page. Both buttons cancel the
                        // dialog and clear the field.
                        mPermissionDialog = DialogUtils.showChooseDialog(StockSearchActivityT.this, "当前没有权限，是否去管理界面", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Package-scheme Uri with this app's package name, which the
                                // details settings action needs.
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                if (mPermissionDialog != null) {
                                    mPermissionDialog.cancel();
                                    mPermissionDialog = null;
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mPermissionDialog != null) {
                                    mPermissionDialog.cancel();
                                    mPermissionDialog = null;
                                }
                            }
                        });
                    }
                }).permissions(new String[]{Manifest.permission.RECORD_AUDIO}).request();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning with an empty field refreshes history, for example after opening details from
        // the list.
        if (null != mEditText && VerifyUtils.isEmptyStr(mEditText.getText().toString())) {
            showHistory(mPresenter.getHistoryList());
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // The custom keyboard is shown only when it is hidden, the voice dialog exists and is not
        // open, and the adapter reports no dialog of its own.
        if (!mKeyboard.isShowing() && mYYDialog != null && !mYYDialog.isShowing()) {
            if (mAdapter != null && !mAdapter.isShowDialog()) {
                mKeyboard.show();
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Under the same conditions, a synthetic down and up tap at (1, 1), 20 ms apart, is fed to
        // the field to focus it and bring up the keyboard.
        if (!mKeyboard.isShowing() && mYYDialog != null && !mYYDialog.isShowing()) {
            if (mAdapter != null && !mAdapter.isShowDialog()) {
                //模拟点击输入框，让键盘弹出
                long downTime = System.currentTimeMillis();
                MotionEvent event = MotionEvent.obtain(
                        downTime, downTime, MotionEvent.ACTION_DOWN,
                        1.0f, 1.0f, 1);
                mEditText.onTouchEvent(event);
                MotionEvent upEvent = MotionEvent.obtain(
                        downTime, downTime + 20, MotionEvent.ACTION_UP,
                        1.0f, 1.0f, 1);
                mEditText.onTouchEvent(upEvent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keyboards are closed whenever the screen leaves the foreground.
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending search is removed before the presenter is released and set to null below; a
        // late doSearch would otherwise call it.
        handler.removeCallbacks(runnable);
        hideKeyboard();
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }
        if (mPresenter != null) {
            mPresenter.release();
            mPresenter = null;
        }
        // Detaches the recognizer listener and drops the dialog so recognizer callbacks no longer
        // reach this activity.
        dialogListener = null;
        if (mYYDialog != null) {
            mYYDialog.setListener(null);
        }
        mYYDialog = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard and only finishes the activity on a later press.
        // Back is reported as handled; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mKeyboard != null && mKeyboard.isShowing()) {
                mKeyboard.dismiss();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
