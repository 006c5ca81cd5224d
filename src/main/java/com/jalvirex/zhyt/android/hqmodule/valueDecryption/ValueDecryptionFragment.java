/*
 * Shows a searchable, sortable, paged list with a background image and a trade-date header. The
 * presenter fetches the image and each list page, then calls back onGetValueDecryptionImg and
 * onGetValueDecryptionList. Typing in the search box is debounced on a main-thread Handler. When
 * the delay ends, searchStart resets the sort and rebuilds the list, and the next list callback's
 * searchStop puts the search icon back. A click on a sort header cycles that header's state and
 * clears the other two, and every sort or search change rebuilds the list view, whose page
 * requests read the current keyword, page and sort fields.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.thinkive.framework.config.ConfigManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.adapter.DataAdapter;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.ui.activity.HygpWebActivity;
import com.jalvirex.zhyt.android.utils.LoadingSimpleUtil;
import com.jalvirex.zhyt.android.views.RefreshLoadMorePlusView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:价值解密
 */
public class ValueDecryptionFragment extends BaseFragment implements View.OnClickListener, IValueDecryptionContract.IValueDecryptionView {
    /**
     * The views below are filled in by ValueDecryptionFragment_ViewBinding from the same ids and
     * set to null by its unbind, so they can be used only between binding and unbind.
     */
    @BindView(R.id.date)
    TextView              date;
    @BindView(R.id.week)
    TextView              week;
    @BindView(R.id.explain)
    LinearLayout          explain;
    @BindView(R.id.bg)
    ImageView             bg;
    @BindView(R.id.sesrch_pro)
    ProgressBar           mSearchingImg;
    @BindView(R.id.search_imageview)
    ImageView             mSearchedImg;
    @BindView(R.id.search_edittext)
    EditText              mEditText;
    @BindView(R.id.search_imageview_clean)
    ImageView             mCleanEditView;
    @BindView(R.id.fl)
    FrameLayout           fl;
    @BindView(R.id.performance_img)
    ImageView             performanceImg;
    @BindView(R.id.performance)
    LinearLayout          performance;
    @BindView(R.id.value_money_img)
    ImageView             valueMoneyImg;
    @BindView(R.id.value_money)
    LinearLayout          valueMoney;
    @BindView(R.id.space_img)
    ImageView             spaceImg;
    @BindView(R.id.space)
    LinearLayout          space;
    /**
     * Created once in initBeforeViews, together with loadingUtil, which is also handed to the
     * presenter's constructor.
     */
    private ValueDecryptionPresenterImpl presenter;
    private LoadingSimpleUtil            loadingUtil;
    /**
     * A new view and a new adapter replace these on each reloadList, so rows from an earlier
     * search or sort are dropped with the old view.
     */
    private RefreshLoadMorePlusView      listView;
    private DataAdapter                  adapter;
    /**
     * The trimmed search text, updated on every edit; when the box is blank, an empty string is
     * sent as the keyword.
     */
    private String                       keyword         = "";
    /**
     * Zero-based page of the latest list request: the list view's page less one, so it goes back to
     * 0 on a refresh and moves on only after a full page has arrived. It is reset to 0 whenever the
     * sort or the keyword changes.
     */
    private int                          pageIndex       = 0;
    /**
     * Sent as order ("grade", "y", "safeMargin" or empty for no sort), while sortDirection is sent
     * as sort: 0 when a column turns "up" and 1 when it turns "down".
     */
    private String                       sortField       = "";
    private int                          sortDirection   = 0;
    /**
     * Each column's cycle state is "", "up" or "down". At most one column is non-empty at a time,
     * because a click on any column clears the other two.
     */
    private String                       performanceState = "";
    private String                       valueMoneyState = "";
    private String                       spaceState      = "";
    private String                       fileUrl;
    private Handler                      handler         = new Handler(Looper.getMainLooper());
    //搜索时间间隔
    private static final int SEARCH_DELAY_MS = 500;

    /**
     * One shared Runnable, posted on a main-looper Handler, so removeCallbacks cancels exactly the
     * pending search and doSearch runs on the UI thread, where it may touch views.
     */
    private Runnable  searchRunnable = this::doSearch;

    private String    explainUrl     = "https://api.broker.example/app/security";                //说明URL

    private boolean    firstLoad     = true;  //首次加载标识

    @Override
    protected int getLayoutId() { return R.layout.value_decryption_layout; }

    @Override
    protected void initBeforeViews() {
        if (presenter == null) {
            loadingUtil = new LoadingSimpleUtil(getActivity(), "数据加载中");
            presenter = new ValueDecryptionPresenterImpl(loadingUtil);
            presenter.attachView(this);
        }
    }

    @Override
    protected void initData() {
        mCleanEditView.setOnClickListener(this);
        performance.setOnClickListener(this);
        valueMoney.setOnClickListener(this);
        space.setOnClickListener(this);
        explain.setOnClickListener(this);
        fileUrl = ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL");
        // Every change cancels the pending search and schedules a new one SEARCH_DELAY_MS later,
        // so a search runs only after a 500 ms pause. For example, three keys typed 200 ms apart
        // give a single search, 500 ms after the third key.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                handler.removeCallbacks(searchRunnable);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only when the trimmed text is non-empty, so a box holding
                // only spaces keeps it hidden.
                keyword = s.toString().trim();
                if (keyword.length() == 0) {
                    mCleanEditView.setVisibility(View.GONE);
                } else {
                    mCleanEditView.setVisibility(View.VISIBLE);
                }
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, SEARCH_DELAY_MS);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        Map<String, String> map = new HashMap<>();
        map.put("menuCode", "1");
        presenter.doGetValueDecryptionImg(map);
        reloadList();
    }

    /**
     * Description:  初始化列表
     */
    private void reloadList() {
        // Empties fl and adds a freshly inflated list view with a new adapter, so no rows of the
        // previous list remain.
        loadingUtil.showLoading();
        fl.removeAllViews();
        listView = (RefreshLoadMorePlusView) LayoutInflater.from(getContext()).inflate(R.layout.list_layout_one, null);
        adapter = new ValueDecryptionAdapter(getContext());
        listView.setmAdapter(adapter);
        fl.addView(listView);
        listView.setOnGetDataListener(new RefreshLoadMorePlusView.OnGetDataListener() {

            @Override
            public void onGetData(Map<String, String> map, String refreshOrLoadMore) {
                // Fields are read each time a page is requested, not when the listener is created.
                // A keyword or sort change therefore applies to the next request. The list view
                // counts pages from 1.
                pageIndex = Integer.parseInt(map.get("page")) - 1;
                // parseInt throws if the page value is missing or not numeric. A page of "3" from
                // the list view goes out as page 2, along with the keyword, sort and order as they
                // stand at that moment.
                Map<String, Object> params = new HashMap<>();
                params.put("keyword", keyword);
                params.put("page", pageIndex);
                params.put("sort", sortDirection);
                params.put("order",sortField);
                presenter.doGetValueDecryptionList(params, refreshOrLoadMore, listView);
            }
        });
    }

    @Override
    public void onGetValueDecryptionList(ValueDecryptionListBean.DataBean dataBean) {
        // Any list response stops the search spinner, whether it came from a search, a sort change
        // or paging.
        searchStop();
        loadingUtil.dismissLoading();
        loadingUtil.showBgColor("#99000000");
        // Only the first response sets the header; later pages, searches and sorts leave it
        // unchanged. tradeDate must hold at least eight characters: "YYYYMMDD" is shown as
        // "YYYY/MM/DD".
        if (firstLoad){
            String tradeDate = dataBean.getTradeDate();
            date.setText(tradeDate.substring(0,4) + "/" + tradeDate.substring(4,6) + "/" + tradeDate.substring(6,8));
            String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date myDate;
            try {
                myDate = dateFormat.parse(tradeDate);
                calendar.setTime(myDate);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives
                // indexes 0 to 6 into weeks; a Saturday gives 7 - 1 = 6, "星期六".
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                if (dayOfWeek < 0){
                    dayOfWeek = 0;
                }
                week.setText(weeks[dayOfWeek]);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            firstLoad = false;
        }
    }

    @Override
    public void onGetValueDecryptionImg(String url) {
        RequestOptions options = RequestOptions.centerCropTransform();
        Glide.with(getContext())
                .applyDefaultRequestOptions(options)
                .asBitmap()
                .load(url)
                .into(bg);
    }



    @Override
    public void onFailure(Throwable t) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Setting the text goes through the TextWatcher, which hides this button and schedules
            // a search with an empty keyword.
            case R.id.search_imageview_clean:
                mEditText.setText("");
                break;
            // Three clicks cycle a column: "" to "up" (sort 0, up arrow), "up" to "down" (sort 1,
            // down arrow), then "down" back to "" (order cleared, no arrow). Each click resets
            // pageIndex, clears the other columns and rebuilds the list.
            case R.id.performance:
                sortField = "grade";
                pageIndex = 0;
                if (performanceState.equals("up")) {
                    sortDirection = 1;
                    performanceImg.setImageResource(R.mipmap.down_arrow);
                    performanceState = "down";
                } else if (performanceState.equals("down")) {
                    sortField = "";
                    performanceImg.setImageResource(R.mipmap.no_arrow);
                    performanceState = "";
                } else {
                    sortDirection = 0;
                    performanceImg.setImageResource(R.mipmap.up_arrow);
                    performanceState = "up";
                }
                valueMoneyImg.setImageResource(R.mipmap.no_arrow);
                spaceImg.setImageResource(R.mipmap.no_arrow);
                valueMoneyState = "";
                spaceState = "";
                reloadList();
                break;
            // The same three-step cycle as the performance column, with order "y".
            case R.id.value_money:
                sortField = "y";
                pageIndex = 0;
                if (valueMoneyState.equals("up")) {
                    sortDirection = 1;
                    valueMoneyImg.setImageResource(R.mipmap.down_arrow);
                    valueMoneyState = "down";
                } else if (valueMoneyState.equals("down")) {
                    sortField = "";
                    valueMoneyImg.setImageResource(R.mipmap.no_arrow);
                    valueMoneyState = "";
                } else {
                    sortDirection = 0;
                    valueMoneyImg.setImageResource(R.mipmap.up_arrow);
                    valueMoneyState = "up";
                }
                performanceImg.setImageResource(R.mipmap.no_arrow);
                spaceImg.setImageResource(R.mipmap.no_arrow);
                performanceState = "";
                spaceState = "";
                reloadList();
                break;
            // The same cycle again, with order "safeMargin".
            case R.id.space:
                sortField = "safeMargin";
                pageIndex = 0;
                if (spaceState.equals("up")) {
                    sortDirection = 1;
                    spaceImg.setImageResource(R.mipmap.down_arrow);
                    spaceState = "down";
                } else if (spaceState.equals("down")) {
                    sortField = "";
                    spaceImg.setImageResource(R.mipmap.no_arrow);
                    spaceState = "";
                } else {
                    sortDirection = 0;
                    spaceImg.setImageResource(R.mipmap.up_arrow);
                    spaceState = "up";
                }
                performanceImg.setImageResource(R.mipmap.no_arrow);
                valueMoneyImg.setImageResource(R.mipmap.no_arrow);
                performanceState = "";
                valueMoneyState = "";
                reloadList();
                break;
            case R.id.explain:
                Intent intent = new Intent(getContext(), HygpWebActivity.class);
                intent.putExtra("url", explainUrl);
                intent.putExtra("isChangeTitle", "1");
                intent.putExtra("statusColor", "#DB4637");
                intent.putExtra("title", "加载中...");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any pending debounced search, so doSearch cannot run after the fragment is
        // destroyed.
        handler.removeCallbacks(searchRunnable);
        super.onDestroy();
    }

    /**
     * Runs when the debounce delay ends; the search itself is the list reload done by searchStart.
     */
    public void doSearch(){
        searchStart();
    }
    public void searchStop() {
        if (mSearchingImg.getVisibility() == View.VISIBLE) {
            mSearchingImg.setVisibility(View.GONE);
        }

        if (mSearchedImg.getVisibility() == View.GONE) {
            mSearchedImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides swapping the icons, clears any sort, so a new keyword starts unsorted at page 0. It
     * then rebuilds the list, whose next request reads the new keyword.
     */
    public void searchStart() {
        if (mSearchingImg.getVisibility() == View.GONE) {
            mSearchingImg.setVisibility(View.VISIBLE);
        }

        if (mSearchedImg.getVisibility() == View.VISIBLE) {
            mSearchedImg.setVisibility(View.GONE);
        }
        pageIndex = 0;
        sortField = "";
        sortDirection = 0;
        performanceImg.setImageResource(R.mipmap.no_arrow);
        valueMoneyImg.setImageResource(R.mipmap.no_arrow);
        spaceImg.setImageResource(R.mipmap.no_arrow);
        performanceState = "";
        valueMoneyState = "";
        spaceState = "";
        reloadList();
    }

}
