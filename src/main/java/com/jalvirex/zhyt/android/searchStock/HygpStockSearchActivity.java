/*
 * Runs a stock search screen where text typed in the box, entered on a custom keyboard or produced
 * by speech recognition is held back briefly on a main-thread handler and then passed to
 * HygpStockSearchPresenter. The presenter answers through the ISearchView methods here with
 * results or with a stop on error. An empty box shows the stored history through the same adapter
 * that lists results. Confirming from the IME, confirming from the custom keyboard, or getting
 * exactly one hit calls insertHistory(0) and then opens DiagnosisStockResultActivity with the code
 * at the head of the history list.
 */
package com.jalvirex.zhyt.android.searchStock;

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
import android.view.Window;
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
import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchTaskContract;
import com.jalvirex.android.quotation.taskdetails.activitys.search.adapter.StockCodeSearchAdapter;
import com.jalvirex.android.quotation.taskdetails.activitys.search.bean.StockSearchYYBean;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.ui.activity.DiagnosisStockResultActivity;

import java.util.ArrayList;
import java.util.List;

public class HygpStockSearchActivity extends BaseQuotationActivity implements StockSearchTaskContract.ISearchView {
    private static final String HISTORY_TITLE = "查询记录";
    private static final String EMPTY_HISTORY_TEXT = "暂无历史记录";
    private static final String NO_RELATED_STOCK_TEXT = "无相关股票";
    private static final String RELATED_STOCK_TEXT = "相关股票";
    /**
     * Each text change cancels any pending search and posts a new one this many milliseconds
     * later. Typing "600" quickly therefore fires one search, not three.
     */
    private static final int SEARCH_DELAY_MS = 500;
    /**
     * Declared static, so it holds no reference to an activity instance. A code of 0 shows
     * nothing, and any other code is shown as a toast using the initializer's application context.
     */
    private static final InitListener initListener = code -> showInitError(code);
    private KeyboardManager keyboardManager;
    private EditText searchEdit;
    private ImageView cancelButton;
    private View cleanButton;
    private View audioButton;
    private View searchIcon;
    private View progressView;
    private PullToRefreshListView resultListView;
    private ListView resultList;
    private TextView tipText;
    private LinearLayout noDataLayout;
    private HygpStockSearchPresenter presenter;
    private StockCodeSearchAdapter adapter;
    private View footerView;
    private View footerLayout;
    private String keyword;
    private RecognizerDialog voiceDialog;
    /**
     * Bound to the main looper, so doSearch runs on the UI thread, where it changes views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Dialog permissionDialog;
    /**
     * One shared Runnable instance. removeCallbacks only cancels a pending search when it is given
     * this same object.
     */
    private Runnable searchRunnable = this::doSearch;
    /**
     * Collects recognizer chunks into JSON array text. It starts as an opening bracket and is set
     * back to that after each final chunk.
     */
    String voiceResultJson = "[";
    private RecognizerDialogListener voiceListener = new RecognizerDialogListener() {
        /**
         * 语音识别结果拼接
         */
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // A non-final chunk is followed by a comma and the final chunk closes the array.
            // Chunks A, B and C, with C flagged final, build "[A,B,C]".
            if (!b) {
                voiceResultJson += recognizerResult.getResultString() + ",";
            } else {
                voiceResultJson += recognizerResult.getResultString() + "]";
            }
            if (b) {
                List<StockSearchYYBean> stockSearchYyBeans = new Gson().fromJson(voiceResultJson, new TypeToken<List<StockSearchYYBean>>() {
                }.getType());
                StringBuilder code = new StringBuilder();
                // The loop stops before the last index, so the last parsed bean is not appended.
                // With beans X, Y and Z, only X and Y form the text.
                for (int i = 0; i < stockSearchYyBeans.size() - 1; i++) {
                    StockSearchYYBean stockSearchYyBean = stockSearchYyBeans.get(i);
                    code.append(stockSearchYyBean.toString());
                }
                // Setting the text fires the TextWatcher, which schedules the delayed search. An
                // empty joined text leaves the box unchanged.
                if (searchEdit != null && !"".equals(code.toString())) {
                    searchEdit.setText(code.toString());
                    searchEdit.setSelection(code.length());
                }
                // Resetting here lets the next recognition session start a new array.
                voiceResultJson = "[";
            }
        }

        @Override
        public void onError(SpeechError speechError) {

        }
    };

    private static void showInitError(int code) {
        if (code != 0) {
            Context context = JalvirexInitializer.getInstance().getContext();
            Toast.makeText(context, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_code_search_t);
        // findViews must run first, because initSearchState hands searchEdit to the keyboard
        // manager. setListeners in turn needs the presenter and keyboard manager that
        // initSearchState creates.
        findViews();
        initSearchState();
        initViews();
        setListeners();
        // Runs last, so a preset keyword set here goes through the TextWatcher that is already
        // attached and starts a search.
        initData();
    }

    private void initSearchState() {
        Intent intent = getIntent();
        // Defaults to true. Only the exact string extra "false" turns it off, so a missing extra
        // or any other value keeps it on.
        boolean isNeedAddImg = true;

        if ((intent != null) && (intent.hasExtra("isNeedAddImg"))) {
            String isNeedAddImgExtra = intent.getStringExtra("isNeedAddImg");
            if ("false".equals(isNeedAddImgExtra)) {
                isNeedAddImg = false;
            }
        }
        Window win = getWindow();
        // The system soft keyboard starts hidden, and the custom keyboard manager built next is
        // used instead.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        keyboardManager = KeyboardTools.initKeyBoard(this, searchEdit, (short) 2);
        String config = QuotationConfigUtils.getConfigValue("STOCK_SEACH_KEYBOARD_STYLE");
        // A config value of "0" selects theme 1. Any other value, including a missing one, selects
        // theme 2.
        if ("0".equals(config)) {
            keyboardManager.setTheme((short) 1);
        } else {
            keyboardManager.setTheme((short) 2);
        }
        keyboardManager.setTransSystemKeyboard(HygpStockSearchActivity.this, true);
        String type = getIntent().getStringExtra("typeFilter");
        String tagName = getIntent().getStringExtra("tagName");
        // Both constructors call setPresenter on this view, so the field is already assigned
        // during construction. With a typeFilter extra the presenter filters by that type and
        // enables the jump to diagnosis.
        if (type != null) {
            presenter = new HygpStockSearchPresenter(HygpStockSearchActivity.this, type);
        } else {
            presenter = new HygpStockSearchPresenter(HygpStockSearchActivity.this);
        }
        adapter = new StockCodeSearchAdapter(HygpStockSearchActivity.this, isNeedAddImg);
        adapter.setTagName(tagName);
        // If the dialog constructor throws, the error is logged and the screen still opens.
        // voiceDialog then stays null, and the grant branch of showYYDialog does nothing.
        try {
            initVoiceRecognizer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void initVoiceRecognizer() {
        voiceDialog = new RecognizerDialog(HygpStockSearchActivity.this, initListener);
        voiceDialog.setParameter("language", "zh_cn");
        voiceDialog.setParameter("accent", "mandarin");
        voiceDialog.setListener(voiceListener);
    }

    @Override
    public void setPresenter(StockSearchTaskContract.ISearchPresenter ipresenter) {
        // Called from the presenter's constructor. The cast throws a ClassCastException for any
        // other ISearchPresenter type.
        presenter = (HygpStockSearchPresenter) ipresenter;
    }

    @Override
    protected void findViews() {
        searchEdit = (EditText) findViewById(R.id.search_edittext);
        searchEdit.setEnabled(true);
        // Long-click and text selection are both turned off for the search box.
        searchEdit.setLongClickable(false);
        searchEdit.setTextIsSelectable(false);
        searchIcon = findViewById(R.id.search_imageview);
        progressView = findViewById(R.id.sesrch_pro);
        cleanButton = findViewById(R.id.search_imageview_clean);
        audioButton = findViewById(R.id.search_imageview_auodio);
        cancelButton = (ImageView) findViewById(R.id.btn_cancel);
        tipText = (TextView) findViewById(R.id.search_head_tip_tv);
        noDataLayout = (LinearLayout) findViewById(R.id.tk_hq_activity_search_no_data_ll);
        resultListView = (PullToRefreshListView) findViewById(R.id.search_listview);
        resultList = (ListView) resultListView.getRefreshableView();
        // Pull gestures start disabled. showResult turns on loading more only when a search
        // returns rows, and showHistory turns it off again.
        resultListView.setPullLoadEnabled(false);
        resultListView.setPullRefreshEnabled(false);
        resultList.setDivider(null);
        footerView = LayoutInflater.from(HygpStockSearchActivity.this)
                .inflate(R.layout.fragment_search_list_footer, null);
        footerLayout = footerView.findViewById(R.id.fragement_search_listfooter_ll);
        // The footer is visible only in history mode when entries exist. It is hidden for search
        // results and for an empty history.
        this.resultList.addFooterView(footerView);

    }

    @Override
    protected void setListeners() {
        // 7974913: 点击事件, 7974916: 列表项点击, 999: 加载更多
        presenter.registerListener(7974913, cleanButton);
        // Each view is handed to the presenter's controller together with an action code. That
        // controller handles clicks, item clicks and load-more.
        presenter.registerListener(7974913, audioButton);
        presenter.registerListener(7974913, cancelButton);
        presenter.registerListener(7974913, footerLayout);
        presenter.registerListener(7974916, resultList);
        presenter.registerListener(999, resultListView);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                // Cancelling before the change as well as inside onTextChanged keeps a pending
                // search from running between the two callbacks.
                handler.removeCallbacks(searchRunnable);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text becomes the keyword field that doSearch reads later. Input made
                // only of spaces counts as empty and shows history.
                keyword = s.toString().trim();
                // Every edit restarts paging, so a load-more after a new keyword begins again from
                // page 2.
                presenter.setCurrentPage(1);
                if (keyword.length() == 0) {
                    audioButton.setVisibility(View.GONE);
                    cleanButton.setVisibility(View.GONE);
                    handler.removeCallbacks(searchRunnable);
                    showHistory(presenter.getHistoryList());
                } else {
                    presenter.clearSearchList();
                    audioButton.setVisibility(View.GONE);
                    cleanButton.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(searchRunnable);
                    // Each edit cancels any earlier post and schedules the search again.
                    handler.postDelayed(searchRunnable, SEARCH_DELAY_MS);
                }

            }
        });
        searchEdit.setOnEditorActionListener((view, actionId, keyEvent) -> onEditorAction(view, actionId, keyEvent));
        keyboardManager.setKeyCodeListener(keyCode -> onKeyboardSearch(keyCode));
        resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change closes both the custom keyboard and the system IME, but
                // only when the custom keyboard is showing.
                if (keyboardManager != null && keyboardManager.isShowing()) {
                    keyboardManager.dismiss();
                    InputMethodManager imm = (InputMethodManager) HygpStockSearchActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    }
                }
            }
        });

    }

    /**
     * 处理编辑框动作事件监听
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only IME_ACTION_NEXT is consumed. Returning false for other actions lets the framework
        // handle them.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // Needs at least one row in the presenter's search list. The code that opens is
            // whatever sits at history position 0 after insertHistory(0).
            if (presenter != null && presenter.getAdapterList().size() > 0) {
                Context ctx = view.getContext();
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                presenter.insertHistory(0);
                OptionalBean tempStock = presenter.getHistoryList().get(0);
                Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), DiagnosisStockResultActivity.class);
                intent.putExtra("code", tempStock.getCode());
                // started from the application context, so it needs a task of its own
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JalvirexInitializer.getInstance().getContext().startActivity(intent);
            } else {
                ToastUtils.Toast(this, "请搜索一只股票!");
            }
            return true;
        }
        return false;
    }


    // -3: 自定义键盘的确认键
    private void onKeyboardSearch(int keyCode) {
        // No other key code from the custom keyboard is handled. The steps mirror onEditorAction
        // but close the keyboards through hideKeyboard.
        if (keyCode == -3) {
            if (presenter != null && presenter.getAdapterList().size() > 0) {
                hideKeyboard();
                presenter.insertHistory(0);
                OptionalBean tempStock = presenter.getHistoryList().get(0);
                Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), DiagnosisStockResultActivity.class);
                intent.putExtra("code", tempStock.getCode());
                // started from the application context, so it needs a task of its own
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JalvirexInitializer.getInstance().getContext().startActivity(intent);
            } else {
                ToastUtils.Toast(this, "请搜索一只股票!");
            }
        }
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // A key_word extra pre-fills the box. Because setText fires the TextWatcher, a
            // non-empty value starts the delayed search as if it had been typed.
            if (extras.containsKey("key_word")) {
                keyword = extras.getString("key_word");
                searchEdit.setText(keyword);
            }
        }
    }

    @Override
    protected void initViews() {
        resultList.setAdapter(adapter);
    }


    @Override
    public void hideKeyboard() {
        if (keyboardManager != null && keyboardManager.isShowing()) {
            keyboardManager.dismiss();
        }
        // The system IME is hidden whether or not the custom keyboard was showing.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void doSearch() {
        // Checked again because the text may have changed since the post. An empty keyword does
        // nothing.
        if (keyword.length() > 0) {
            presenter.setCurrentPage(1);
            // searchStart swaps the search icon for the progress view. It stays that way until
            // showResult or the presenter's error path calls searchStop.
            searchStart();
            presenter.startSearch(keyword, false);
        }
    }

    @Override
    public void showResult(ArrayList<OptionalBean> datas, String keyword) {
        searchStop();
        // Load-more is turned on only after a non-empty page. A null or empty list leaves that
        // setting as it was and shows the no-related text.
        if (datas != null && datas.size() != 0) {
            tipText.setText(RELATED_STOCK_TEXT);
            resultListView.setPullLoadEnabled(true);
        } else {
            tipText.setText(NO_RELATED_STOCK_TEXT);
        }
        toggleEmptyView(View.GONE);
        footerView.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.setDataList(datas, this.keyword);
            adapter.notifyDataSetChanged();
        }
        if (datas != null && datas.size() == 1) {
            // 只有一个结果时直接跳到诊股结果页
            presenter.insertHistory(0);
            // The single row is added to history first, so the code passed on is read from history
            // position 0.
            OptionalBean tempStock = presenter.getHistoryList().get(0);
            Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), DiagnosisStockResultActivity.class);
            intent.putExtra("code", tempStock.getCode());
            // started from the application context, so it needs a task of its own
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JalvirexInitializer.getInstance().getContext().startActivity(intent);
        }
    }

    @Override
    public void cleanEditTv() {
        keyword = "";
        // setText also fires the TextWatcher with empty text, which cancels any pending search.
        searchEdit.setText(keyword);
        showHistory(presenter.getHistoryList());

    }

    @Override
    public void searchStop() {
        // Visibility changes only when it differs, so repeated calls to start or stop leave the
        // views as they are.
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }
        if (searchIcon.getVisibility() == View.GONE) {
            searchIcon.setVisibility(View.VISIBLE);
        }
        // Also ends any pull-down or pull-up state on the list, after results and after errors
        // alike.
        refreshComplete();
    }

    @Override
    public void searchStart() {
        if (progressView.getVisibility() == View.GONE) {
            progressView.setVisibility(View.VISIBLE);
        }
        if (searchIcon.getVisibility() == View.VISIBLE) {
            searchIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHistory(ArrayList<OptionalBean> datas) {
        // History mode never allows load-more.
        resultListView.setPullLoadEnabled(false);
        // With entries, the history title and footer show. With none, or with null, the no-data
        // layout replaces the tip and the footer hides.
        if (datas != null && datas.size() > 0) {
            if (progressView.getVisibility() == View.VISIBLE) {
                progressView.setVisibility(View.GONE);
            }
            if (searchIcon.getVisibility() == View.GONE) {
                searchIcon.setVisibility(View.VISIBLE);
            }
            tipText.setText(HISTORY_TITLE);
            toggleEmptyView(View.GONE);
            footerView.setVisibility(View.VISIBLE);
        } else {
            if (progressView.getVisibility() == View.VISIBLE) {
                progressView.setVisibility(View.GONE);
            }
            if (searchIcon.getVisibility() == View.GONE) {
                searchIcon.setVisibility(View.VISIBLE);
            }
            toggleEmptyView(View.VISIBLE);
            footerView.setVisibility(View.GONE);
        }
        // The adapter gets null as the keyword for history rows, and a null list is passed on
        // unchanged.
        adapter.setDataList(datas, null);
        adapter.notifyDataSetChanged();
    }

    private void toggleEmptyView(int isNoData) {
        // Only View.VISIBLE shows the no-data layout. Any other value, such as GONE or INVISIBLE,
        // shows the tip text instead.
        if (isNoData == View.VISIBLE) {
            tipText.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getSearchKey() {
        // Returns the raw box text, not trimmed, unlike the keyword field.
        if (searchEdit != null)
            return searchEdit.getText().toString();
        else
            return "";

    }

    @Override
    public void showKeyboard() {

    }

    @Override
    public Context getContext() {
        return HygpStockSearchActivity.this;
    }


    @Override
    public BaseAdapter getSearchAdapter() {
        return adapter;
    }

    @Override
    public void showYYDialog() {
        // 隐藏键盘
        hideKeyboard();
        // The recognizer dialog opens only after RECORD_AUDIO is granted. A denial does nothing,
        // and the rationale path offers to open this app's settings page.
        TKPermission.with(this).callback(new IPermissionCallback() {
            @Override
            public void onGrant() {
                if (voiceDialog != null) {
                    voiceDialog.show();
                    if (voiceDialog.getWindow() != null) {
                        // Looked up after show(), when the dialog window's views are in place. If
                        // no view has that tag, nothing is hidden.
                        TextView txt = (TextView) voiceDialog.getWindow().getDecorView().findViewWithTag("textlink");
                        if (txt != null)
                            txt.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions) {

            }

            @Override
            public void needShowRationale(List<String> permissions) {
                permissionDialog = DialogUtils.showChooseDialog(HygpStockSearchActivity.this, "当前没有权限，是否去管理界面", view -> goToAppSettings(view), view -> dismissPermissionDialog(view));
            }

            private void goToAppSettings(View view) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                // Either button cancels the choice dialog and clears the field, so a later
                // rationale request builds a new one.
                if (permissionDialog != null) {
                    permissionDialog.cancel();
                    permissionDialog = null;
                }
            }

            private void dismissPermissionDialog(View view) {
                if (permissionDialog != null) {
                    permissionDialog.cancel();
                    permissionDialog = null;
                }
            }
        }).permissions(new String[]{"android.permission.RECORD_AUDIO"}).request();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back with an empty box reloads history, which a jump to diagnosis may have
        // extended.
        if (searchEdit != null && VerifyUtils.isEmptyStr(searchEdit.getText().toString())) {
            showHistory(presenter.getHistoryList());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The custom keyboard reopens only when neither the voice dialog nor an adapter dialog is
        // showing. While voiceDialog is null, it never reopens here.
        if (!keyboardManager.isShowing()) {
            if (voiceDialog != null && !voiceDialog.isShowing()) {
                if (adapter != null && !adapter.isShowDialog()) {
                    keyboardManager.show();
                }
            }
        }
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!keyboardManager.isShowing()) {
            if (voiceDialog != null && !voiceDialog.isShowing()) {
                if (adapter != null && !adapter.isShowDialog()) {
                    // After the same three checks as onResume, a down event and an up event 20 ms
                    // apart at (1,1) are fed to the edit box as a tap.
                    long downTime = System.currentTimeMillis();
                    MotionEvent downMotionEvent = MotionEvent.obtain(downTime, downTime,
                            MotionEvent.ACTION_DOWN, 1.0f, 1.0f, 1);
                    searchEdit.onTouchEvent(downMotionEvent);

                    MotionEvent upMotionEvent = MotionEvent.obtain(downTime,
                            downTime + 20, MotionEvent.ACTION_UP, 1.0f, 1.0f, 1);
                    searchEdit.onTouchEvent(upMotionEvent);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending search comes before the presenter is nulled below, so doSearch
        // cannot run afterwards.
        handler.removeCallbacks(searchRunnable);
        hideKeyboard();
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        // Listener references are dropped so the recognizer dialog keeps no path back to this
        // activity.
        voiceListener = null;
        if (voiceDialog != null) {
            voiceDialog.setListener(null);
        }
        voiceDialog = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard if it is open, and the next press finishes the
        // activity. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardManager != null && keyboardManager.isShowing()) {
                keyboardManager.dismiss();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void refreshComplete() {
        if (resultListView != null) {
            resultListView.onPullDownRefreshComplete();
            resultListView.onPullUpRefreshComplete();
            // The label shows the current time as month/day hours:minutes:seconds.
            resultListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }
    }
}
