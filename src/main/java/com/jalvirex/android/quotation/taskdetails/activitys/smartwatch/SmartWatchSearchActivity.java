/*
 * Provides a stock search screen that takes input from a custom in-app keyboard or from a speech
 * recognizer dialog. It delegates searching to SmartWatchSearchPresenter, which calls back through
 * the ISearchView methods. While the field is empty, the list shows the presenter's optional list
 * after dropping several stock types. While it holds text, a search runs 500 ms after the last
 * edit. A result of exactly one stock is posted on EventBus and closes the screen; the search key
 * or the editor action opens the detail screen with the current results. The handler, its
 * runnable, mEditContent and the disposable are shared by the text watcher, the lifecycle methods
 * and the callbacks.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.smartwatch;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.jalvirex.android.aqf.event.SmartWatchSearchEvent;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchTaskContract;
import com.jalvirex.android.quotation.taskdetails.activitys.search.adapter.StockCodeSearchAdapter;
import com.jalvirex.android.quotation.taskdetails.activitys.search.bean.StockSearchYYBean;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter drives this screen through the ISearchView methods below: it calls showResult
 * after a search, showHistory for the list, and searchStart and searchStop for the progress icons.
 */
public class SmartWatchSearchActivity extends BaseQuotationActivity implements StockSearchTaskContract.ISearchView {
  /**
   * Header texts for mHeadTipTv; NO_SEARCH is shown both for an empty search result and for an
   * empty list.
   */
  private static final String NO_SEARCH = "无相关股票";
  private static final String HAVE_SEARCH = "相关股票";
  private static final String HAVE_HISTORY = "当前自选股";
  private static final String NO_HISTORY = "无相关股票";
  /**
   * Debounce delay in milliseconds between the last text change and the search it triggers.
   */
  private static final int INPUTOUTOFTIME = 500;
  /**
   * Bound to the main looper, so the posted runnable runs doSearch on the UI thread.
   */
  Handler handler = new Handler(Looper.getMainLooper());
  Runnable runnable = this::doSearch;
  /**
   * Holds every list subscription made here so that onDestroy can clear them together.
   */
  CompositeDisposable disposable = new CompositeDisposable();
  SmartWatchSearchPresenter mPresenter;
  /**
   * Trimmed text of the search field, written by the text watcher and by initData; doSearch and
   * showResult read it.
   */
  String mEditContent;
  private EditText mEditText;
  private TextView mHeadTipTv;
  private ListView mListView;
  private ImageView mCancelBt;
  private View mFootView;
  private View mNoDateView;
  private View mLVCleanHistory;
  private PullToRefreshListView pullToRefreshListView;
  /**
   * The progress indicator and the search icon swap visibility in searchStart, searchStop and
   * showHistory.
   */
  private View mSearchingImg;
  private View mSearchedImg;
  View mCleanEditView;
  private View mYYView;
  RecognizerDialog mYYDialog;
  Dialog mPermissionDialog;
  private TextView mNoDateViewTv;
  private KeyboardManager mKeyboard;
  private StockCodeSearchAdapter mAdapter;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_stock_code_search_t);
    // The order matters: iniObject needs mEditText from findViews to attach the keyboard, and
    // setListeners needs the presenter and keyboard that iniObject creates.
    findViews();
    iniObject();
    initViews();
    setListeners();
    initData();
  }

  private void iniObject() {
    // The extra "isNeedAddImg" turns the flag off only when it equals "false" in any case; a
    // missing extra gives null, which does not match, so isNeedAdd is true.
    boolean isNeedAdd = !"false".equalsIgnoreCase(getIntent().getStringExtra("isNeedAddImg"));
    // Keeps the system soft input hidden, because input comes from the KeyboardManager attached on
    // the next line.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    mKeyboard = KeyboardTools.initKeyBoard(this, mEditText, (short) 2);
    // A config value of "0" selects keyboard theme 1; any other value, including a missing one,
    // selects theme 2.
    if("0".equals(QuotationConfigUtils.getConfigValue("STOCK_SEACH_KEYBOARD_STYLE")))
      mKeyboard.setTheme((short) 1);
    else
      mKeyboard.setTheme((short) 2);
    mKeyboard.setTransSystemKeyboard(this, true);
    mPresenter = new SmartWatchSearchPresenter(this);
    mAdapter = new StockCodeSearchAdapter(this, isNeedAdd);
    // A failure while building the voice dialog is caught so the screen still opens. If the
    // constructor throws, mYYDialog stays null, and the null checks in onResume and onPostResume
    // then skip showing the keyboard.
    try {
      initYYDialog();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initYYDialog() {
    mYYDialog = new RecognizerDialog(this, mInitListener);
    // Sets the recognizer to Chinese with a Mandarin accent.
    mYYDialog.setParameter("language", "zh_cn");
    mYYDialog.setParameter("accent", "mandarin");
    mYYDialog.setListener(new MyRecognizerDialogListener());
  }

  /**
   * The recognizer reports a nonzero code when initialization fails; that code is shown in a
   * toast.
   */
  private InitListener mInitListener = code -> {
    if (code != 0) {
      ToastUtils.Toast(this, "初始化失败，错误码：" + code);
    }
  };

  @Override
  public void setPresenter(StockSearchTaskContract.ISearchPresenter presenter) {
    // Replaces the presenter made in iniObject; any presenter that is not a
    // SmartWatchSearchPresenter throws ClassCastException here.
    mPresenter = (SmartWatchSearchPresenter) presenter;
  }

  @Override
  protected void findViews() {
    mEditText = findViewById(R.id.search_edittext);
    mEditText.setEnabled(true);
    mEditText.setLongClickable(false);
    mEditText.setTextIsSelectable(false);
    mSearchedImg = findViewById(R.id.search_imageview);
    mSearchingImg = findViewById(R.id.sesrch_pro);
    mCleanEditView = findViewById(R.id.search_imageview_clean);
    mYYView = findViewById(R.id.search_imageview_auodio);
    mCancelBt = findViewById(R.id.btn_cancel);
    mHeadTipTv = findViewById(R.id.search_head_tip_tv);
    mNoDateView = findViewById(R.id.tk_hq_activity_search_no_data_ll);
    mNoDateViewTv = findViewById(R.id.tk_hq_activity_search_no_data_tv);
    pullToRefreshListView = findViewById(R.id.search_listview);
    // The ListView sits inside the pull-to-refresh wrapper; only pulling up to load is enabled,
    // and showResult and showHistory switch it later.
    mListView = pullToRefreshListView.getRefreshableView();
    pullToRefreshListView.setPullLoadEnabled(true);
    pullToRefreshListView.setPullRefreshEnabled(false);
    mListView.setDivider(null);
    // The footer layout is inflated without a parent; mFootView inside it is registered below as a
    // click target, and showResult and showHistory toggle the footer's visibility.
    mLVCleanHistory = LayoutInflater.from(this).inflate(R.layout.fragment_search_list_footer, null);
    mFootView = mLVCleanHistory.findViewById(R.id.fragement_search_listfooter_ll);
  }

  @Override
  protected void setListeners() {
    // Click and item handling for these views is routed to the presenter by listener id; id 1
    // covers the buttons and the footer, id 4 the list, and 999 the pull-to-refresh view.
    mPresenter.registerListener(ListenerController.LISTENER_ID_1, mCleanEditView);
    mPresenter.registerListener(ListenerController.LISTENER_ID_1, mYYView);// 语音
    mPresenter.registerListener(ListenerController.LISTENER_ID_1, mCancelBt);
    mPresenter.registerListener(ListenerController.LISTENER_ID_1, mFootView);
    mPresenter.registerListener(ListenerController.LISTENER_ID_4, mListView);
    mPresenter.registerListener(999, pullToRefreshListView);

    mEditText.addTextChangedListener(
            new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Cancels any search still waiting. Typing "6", "0", "0" quickly cancels and
                // reposts the runnable each time, so only one search runs, 500 ms after the last
                // key.
                handler.removeCallbacks(runnable);
              }

              @Override
              public void onTextChanged(CharSequence s, int start, int before, int count) {
                mEditContent = s.toString().trim();
                // Each edit resets paging to the first page before any new search or list load.
                mPresenter.setCurrentPage(1);
                // An empty or all-space field hides the clear button, drops the pending search and
                // reloads the filtered list instead of searching.
                if (mEditContent.length() == 0) {
                  mCleanEditView.setVisibility(View.GONE);
                  handler.removeCallbacks(runnable);
                  disposable.add(
                          mPresenter.getOptionalList()
                                  .observeOn(SchedulerProvider.getInstance().computation())
                                  .flatMap(
                                          optionalStocks -> {
                                            ArrayList<OptionalBean> stocks = new ArrayList<>();
                                            for (OptionalBean optionalStock : optionalStocks) {
                                              // A stock is kept only if none of the six
                                              // StockTypeUtils checks (isNDO, isQH, isHK, isThird,
                                              // isBk, isIndex) matches its type; the filtering
                                              // runs on the computation scheduler and showHistory
                                              // runs on the UI scheduler.
                                              if ((!StockTypeUtils.isNDO(optionalStock.getType()))
                                                      && (!StockTypeUtils.isQH(optionalStock.getType()))
                                                      && (!StockTypeUtils.isHK(optionalStock.getType()))
                                                      && (!StockTypeUtils.isThird(optionalStock.getType()))
                                                      && (!StockTypeUtils.isBk(optionalStock.getType()))
                                                      && (!StockTypeUtils.isIndex(optionalStock.getType()))) {
                                                stocks.add(optionalStock);
                                              }
                                            }
                                            return Flowable.just(stocks);
                                          })
                                  .observeOn(SchedulerProvider.getInstance().ui())
                                  .subscribe(SmartWatchSearchActivity.this::showHistory, e -> {}));
                } else {
                  // With text present, earlier results are cleared and the search is scheduled
                  // after the debounce delay.
                  mPresenter.clearSearchList();
                  mCleanEditView.setVisibility(View.VISIBLE);
                  handler.postDelayed(runnable, INPUTOUTOFTIME);
                }
              }

              @Override
              public void afterTextChanged(Editable s) { }
            });

    mEditText.setOnEditorActionListener(
            (v, actionId, event) -> {
              // The editor's Next action opens the detail screen at index 0 with the whole adapter
              // list, after hiding the soft input and calling insertHistory(0). It only shows a
              // toast when there are no results.
              if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if ((mPresenter != null) && (mPresenter.getAdapterList().size() > 0)) {
                  InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                  if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                  }
                  mPresenter.insertHistory(0);

                  Intent intent = new Intent(SmartWatchSearchActivity.this, StockDetailsFragmentsActivity.class);
                  intent.putExtra("StockListIndex", 0);
                  intent.putParcelableArrayListExtra("StockList", mPresenter.getAdapterList());
                  startActivity(intent);
                } else {
                  ToastUtils.Toast(SmartWatchSearchActivity.this, "请搜索一只股票!");
                }
                // The Next action is consumed in both branches, so the default focus move never
                // happens.
                return true;
              }
              return false;
            });

    // Key code -3 from the custom keyboard acts the same way as the editor's Next action above.
    mKeyboard.setKeyCodeListener(keyCode -> {
      if (keyCode == -3) {
        if ((mPresenter != null) && (mPresenter.getAdapterList().size() > 0)) {
          hideKeyboard();// 截取键盘点击搜索
          mPresenter.insertHistory(0);

          Intent intent = new Intent(SmartWatchSearchActivity.this, StockDetailsFragmentsActivity.class);
          intent.putExtra("StockListIndex", 0);
          intent.putParcelableArrayListExtra("StockList", mPresenter.getAdapterList());
          startActivity(intent);
        } else {
          ToastUtils.Toast(SmartWatchSearchActivity.this, "请搜索一只股票!");
        }
      }
    });
  }

  @Override
  protected void initData() {
    // A "key_word" extra prefills the field. setText fires the text watcher, so a non-empty
    // keyword schedules a search.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null && bundle.containsKey("key_word")) {
      mEditContent = bundle.getString("key_word");
      mEditText.setText(mEditContent);
    }
  }

  @Override
  public BaseAdapter getSearchAdapter() {
    return mAdapter;
  }

  @Override
  protected void initViews() {
    // Message shown in the empty-data view when the filtered list has no entries.
    mNoDateViewTv.setText("暂无自选股数据，请输入代码进行检索");
    mListView.setAdapter(mAdapter);
  }

  @Override
  public void hideKeyboard() {
    if (mKeyboard != null && mKeyboard.isShowing()) {
      mKeyboard.dismiss();
    }
  }

  @Override
  public void showKeyboard() {

  }

  @Override
  public void doSearch() {
    // The runnable is posted only from the non-empty branch of the text watcher, so mEditContent
    // is set when this runs from there.
    if (mEditContent.length() > 0) {
      mPresenter.setCurrentPage(1);
      searchStart();
      mPresenter.startSearch(mEditContent, false);
    }
  }

  @Override
  public void showResult(ArrayList<OptionalBean> stocks, String key) {
    // Results end the progress state first; pulling up to load stays enabled only when at least
    // one stock came back.
    searchStop();
    if (stocks != null && stocks.size() != 0) {
      mHeadTipTv.setText(HAVE_SEARCH);
      pullToRefreshListView.setPullLoadEnabled(true);
    } else {
      mHeadTipTv.setText(NO_SEARCH);
      pullToRefreshListView.setPullLoadEnabled(false);
    }
    // Hides the empty-data view and the footer, since search results replace the filtered list.
    showHistory(View.GONE);
    mLVCleanHistory.setVisibility(View.GONE);

    if (mAdapter != null) {
      // The current trimmed text goes to the adapter along with the results; showHistory passes
      // null instead.
      mAdapter.setDataList(stocks, mEditContent);
      mAdapter.notifyDataSetChanged();
    }

    // Exactly one match is sent as a type 1 SmartWatchSearchEvent and the screen closes; zero or
    // two or more matches stay listed.
    if (stocks != null && stocks.size() == 1) {
      SmartWatchSearchEvent event = new SmartWatchSearchEvent();
      event.setType(1);
      event.setStockBean(stocks.get(0));
      EventBus.getDefault().post(event);
      finish();
    }
  }

  @SuppressLint("CheckResult")
  @Override
  public void cleanEditTv() {
    // Empties the field, which also runs the text watcher, then loads the filtered list into the
    // adapter through showHistory.
    mEditContent = "";
    mEditText.setText(mEditContent);
    disposable.add(
            mPresenter.getOptionalList()
                    .observeOn(SchedulerProvider.getInstance().computation())
                    .flatMap(
                            optionalStocks -> {
                              ArrayList<OptionalBean> stocks = new ArrayList<>();
                              for (OptionalBean optionalStock : optionalStocks) {
                                if ((!StockTypeUtils.isNDO(optionalStock.getType()))
                                        && (!StockTypeUtils.isQH(optionalStock.getType()))
                                        && (!StockTypeUtils.isHK(optionalStock.getType()))
                                        && (!StockTypeUtils.isThird(optionalStock.getType()))
                                        && (!StockTypeUtils.isBk(optionalStock.getType()))
                                        && (!StockTypeUtils.isIndex(optionalStock.getType()))) {
                                  stocks.add(optionalStock);
                                }
                              }
                              return Flowable.just(stocks);
                            })
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(this::showHistory, e -> {}));
  }

  @Override
  public void searchStop() {
    // Shows the search icon in place of the progress indicator and ends both pull animations
    // through refreshComplete.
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
    // Reverses searchStop's icon swap; the pull-to-refresh state is left as it is.
    if (mSearchingImg.getVisibility() == View.GONE) {
      mSearchingImg.setVisibility(View.VISIBLE);
    }
    if (mSearchedImg.getVisibility() == View.VISIBLE) {
      mSearchedImg.setVisibility(View.GONE);
    }
  }

  @Override
  public void showHistory(ArrayList<OptionalBean> stocks) {
    // A null or empty list shows the empty-data view and hides the footer. A non-empty list shows
    // the HAVE_HISTORY header and the footer. Pulling up is disabled in both cases.
    if (stocks == null || stocks.size() <= 0) {
      if (mSearchingImg.getVisibility() == View.VISIBLE) {
        mSearchingImg.setVisibility(View.GONE);
      }
      if (mSearchedImg.getVisibility() == View.GONE) {
        mSearchedImg.setVisibility(View.VISIBLE);
      }
      mHeadTipTv.setText(NO_SEARCH);
      showHistory(View.VISIBLE);
      mLVCleanHistory.setVisibility(View.GONE);
      pullToRefreshListView.setPullLoadEnabled(false);
    } else {
      if (mSearchingImg.getVisibility() == View.VISIBLE) {
        mSearchingImg.setVisibility(View.GONE);
      }
      if (mSearchedImg.getVisibility() == View.GONE) {
        mSearchedImg.setVisibility(View.VISIBLE);
      }
      mHeadTipTv.setText(HAVE_HISTORY);
      showHistory(View.GONE);
      mLVCleanHistory.setVisibility(View.VISIBLE);
      pullToRefreshListView.setPullLoadEnabled(false);
    }
    // Passes a null keyword to the adapter, unlike showResult, which passes the search text.
    mAdapter.setDataList(stocks, null);
    mAdapter.notifyDataSetChanged();
  }

  // VISIBLE shows the empty-data view in place of the header tip
  private void showHistory(int visibility) {
    if (visibility == View.VISIBLE) {
      mHeadTipTv.setVisibility(View.GONE);
      mNoDateView.setVisibility(View.VISIBLE);
    } else {
      mHeadTipTv.setVisibility(View.VISIBLE);
      mNoDateView.setVisibility(View.GONE);
    }
  }

  @Override
  public String getSearchKey() {
    // Returns the raw field text, spaces included, unlike the trimmed mEditContent.
    if (mEditText != null) {
      return mEditText.getText().toString();
    }
    return "";
  }

  @Override
  public void showYYDialog() {
    // Hides the custom keyboard before asking for the RECORD_AUDIO permission, which the voice
    // dialog needs.
    hideKeyboard();
    TKPermission.with(this)
            .callback(new IPermissionCallback() {
              @Override
              public void onGrant() {
                // Once the permission is granted, the dialog is shown and the view tagged
                // "textlink" in its window is hidden.
                if (mYYDialog != null) {
                  mYYDialog.show();
                  if (mYYDialog.getWindow() != null) {
                    View view = mYYDialog.getWindow().getDecorView().findViewWithTag("textlink");
                    ((TextView) view).setVisibility(View.GONE);
                  }
                }
              }

              @Override
              public void needShowRationale(List<String> deniedList) {
                // When a rationale is needed, a choice dialog offers to open this app's details
                // page in system settings. Both buttons cancel the dialog and clear
                // mPermissionDialog.
                SmartWatchSearchActivity activity = SmartWatchSearchActivity.this;
                mPermissionDialog = DialogUtils.showChooseDialog(activity, "当前没有权限，是否去管理界面", v -> {
                  Intent rationIntent = new Intent();
                  rationIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                  rationIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                  activity.startActivity(rationIntent);
                  if (mPermissionDialog != null) {
                    mPermissionDialog.cancel();
                    mPermissionDialog = null;
                  }
                }, v -> {
                  if (mPermissionDialog != null) {
                    mPermissionDialog.cancel();
                    mPermissionDialog = null;
                  }
                });
              }

              @Override
              public void onDenied(List<String> deniedList) {

              }
            })
            .permissions(new String[]{Manifest.permission.RECORD_AUDIO})
            .request();
  }

  @SuppressLint("CheckResult")
  @Override
  protected void onResume() {
    super.onResume();
    // On return to the screen with an empty field, the filtered list is reloaded so it reflects
    // changes made elsewhere.
    if (mEditText != null) {
      String key = mEditText.getText().toString();
      if (VerifyUtils.isEmptyStr(key)) {
        disposable.add(
                mPresenter.getOptionalList()
                        .observeOn(SchedulerProvider.getInstance().computation())
                        .flatMap(
                                optionalStocks -> {
                                  ArrayList<OptionalBean> stocks = new ArrayList<>();
                                  for (OptionalBean optionalStock : optionalStocks) {
                                    if ((!StockTypeUtils.isNDO(optionalStock.getType()))
                                            && (!StockTypeUtils.isQH(optionalStock.getType()))
                                            && (!StockTypeUtils.isHK(optionalStock.getType()))
                                            && (!StockTypeUtils.isThird(optionalStock.getType()))
                                            && (!StockTypeUtils.isBk(optionalStock.getType()))
                                            && (!StockTypeUtils.isIndex(optionalStock.getType()))) {
                                      stocks.add(optionalStock);
                                    }
                                  }
                                  return Flowable.just(stocks);
                                })
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(this::showHistory, e -> {}));
      }
    }
    // Refreshes the list rows, as their data may have changed while the screen was paused.
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
    // Shows the custom keyboard only if it is hidden, the voice dialog exists and the dialog is
    // not on screen.
    if ((!mKeyboard.isShowing()) && (null != mYYDialog) && (!mYYDialog.isShowing())) {
      mKeyboard.show();
    }
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    // Under the same condition as onResume, feeds a down event and then an up event 20 ms later at
    // (1,1) directly to the field's onTouchEvent, as a tap on the field would.
    if ((!mKeyboard.isShowing()) && (null != mYYDialog) && (!mYYDialog.isShowing())) {
      long time = System.currentTimeMillis();
      MotionEvent downev = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 1);
      mEditText.onTouchEvent(downev);
      MotionEvent upev = MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 1, 1, 1);
      mEditText.onTouchEvent(upev);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // Teardown hides the keyboard and releases the adapter. It then drops any pending search,
    // disposes the list subscriptions and releases the toast helper.
    hideKeyboard();
    if (mAdapter != null) {
      mAdapter.release();
      mAdapter = null;
    }
    super.onDestroy();
    handler.removeCallbacks(runnable);
    if (disposable != null) disposable.clear();
    ToastUtils.release();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first dismisses a visible custom keyboard and only closes the screen on the next press;
    // the key is always consumed.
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

  public void refreshComplete() {
    if (pullToRefreshListView != null) {
      // Ends both pull directions and stamps the label with the current time in MM/dd HH:mm:ss
      // form.
      pullToRefreshListView.onPullDownRefreshComplete();
      pullToRefreshListView.onPullUpRefreshComplete();
      pullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }
  }

  /**
   * Collects the recognizer's partial results as a JSON array; it starts as "[" and is reset after
   * the last result or an error.
   */
  String mResultYYJson = "[";

  @Override
  public Context getContext() {
    return this;
  }

  private class MyRecognizerDialogListener implements RecognizerDialogListener {
    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
      // Partial results are joined with commas and the last one closes the array: results A then B
      // (last) give "[A,B]".
      if (!isLast) {
        mResultYYJson = mResultYYJson + results.getResultString() + ",";
      } else {
        mResultYYJson = mResultYYJson + results.getResultString() + "]";
      }
      if (isLast) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<StockSearchYYBean>>() {}.getType();
        // Parses the joined array into one StockSearchYYBean per result.
        List<StockSearchYYBean> stockSearchYYBeanList = gson.fromJson(mResultYYJson, listType);
        StringBuilder mStockCode = new StringBuilder();
        // Appends the text of every parsed entry except the last; with three entries, only the
        // first two are used.
        for (int i = 0; i < stockSearchYYBeanList.size() - 1; i++) {
          mStockCode.append(stockSearchYYBeanList.get(i).toString());
        }
        // Only non-empty text is written. setText fires the text watcher, so the debounced search
        // runs, and the cursor moves to the end.
        if (mEditText != null && !"".equals(mStockCode.toString())) {
          mEditText.setText(mStockCode.toString());
          mEditText.setSelection(mStockCode.length());
        }
        mResultYYJson = "[";
      }
    }

    @Override
    public void onError(SpeechError error) {
      // A recognition error discards any partial results collected so far.
      mResultYYJson = "[";
    }
  }
}
