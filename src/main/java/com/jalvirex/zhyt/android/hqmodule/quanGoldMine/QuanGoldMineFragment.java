/*
 * Shows a searchable stock list with six category tabs, three sortable columns per tab, a header
 * trade date with its weekday, and a background image. Requests go through the presenter, which
 * answers through onGetQuanGoldMineList and onGetQuanGoldMineImg. Each change of keyword, tab or
 * sort column writes the shared fields keyword, order, sort, page and sortType, then calls
 * initList. initList throws away the list view and builds a new one whose load callback reads
 * those fields when it fires. Keyword edits are debounced on a main-thread handler, so a search
 * runs only once typing has paused for DELAY_MILLIS.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine;

import android.content.Intent;
import android.graphics.Color;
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
import java.util.HashMap;
import java.util.Map;

//全金矿
public class QuanGoldMineFragment extends BaseFragment implements View.OnClickListener,IQuanGoldMineContract.IQuanGoldMineView {

    /**
     * Filled by onGetQuanGoldMineImg once the presenter returns the image address.
     */
    @BindView(R.id.bg)
    ImageView bg;

    /**
     * Created once in initBeforeViews and given the same loadingUtil this fragment shows and
     * dismisses, so both sides drive one loading indicator.
     */
    private QuanGoldMinePresenterImpl presenter;
    private LoadingSimpleUtil loadingUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.quan_gold_mine_layout;
    }

    @Override
    public void onDestroy() {
        // Drops any pending debounced search, so doSearch cannot rebuild the list after the
        // fragment is gone.
        handler.removeCallbacks(searchRunnable);
        super.onDestroy();
    }

    @Override
    protected void initBeforeViews()
    {
        // The null guard keeps one presenter and one loading helper if this method runs again for
        // the same fragment instance.
        if (presenter == null){
            loadingUtil = new LoadingSimpleUtil(getActivity(), "数据加载中");
            presenter = new QuanGoldMinePresenterImpl(loadingUtil);
            presenter.attachView(this);
        }

    }

    @Override
    protected void initData() {

        mCleanEditView.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        tab5.setOnClickListener(this);
        tab6.setOnClickListener(this);
        subTab1.setOnClickListener(this);
        subTab2.setOnClickListener(this);
        subTab3.setOnClickListener(this);
        explain.setOnClickListener(this);

        fileUrl = ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL");

        // Debounce example: three characters typed 200 ms apart repost searchRunnable each time,
        // so only one search runs, 500 ms after the last keystroke.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Cancels the pending search before the text changes; onTextChanged below
                // schedules a fresh one.
                handler.removeCallbacks(searchRunnable);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is trimmed, so input that is only whitespace counts as empty and
                // also hides the clear button.
                keyword = s.toString().trim();
                if (keyword.length() == 0){
                    mCleanEditView.setVisibility(View.GONE);
                }else{
                    mCleanEditView.setVisibility(View.VISIBLE);

                }
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable,DELAY_MILLIS);
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Asks for the background image with a fixed parameter; the address comes back
        // asynchronously through onGetQuanGoldMineImg.
        Map<String,String> params = new HashMap<>();
        params.put("menuCode","2");
        presenter.doGetQuanGoldMineImg(params);

        // First list load, using the default state: empty keyword, tab 1, no sort column.
        initList();

    }

    /**
     * Rebuilds the list from scratch: it shows the loading indicator, replaces the old list view
     * in fl, and attaches a new adapter and data listener. The list view then asks for data
     * through onGetData.
     */
    private void initList() {

        loadingUtil.showLoading();

        // Clearing fl first keeps exactly one list view in the container after repeated rebuilds.
        fl.removeAllViews();

        listView = (RefreshLoadMorePlusView) LayoutInflater.from(getContext()).inflate(R.layout.list_layout_one, null);

        // The adapter takes sortType only here, so a tab change must set sortType before initList
        // runs. The tab cases in onClick do this.
        adapter = new QuanGoldMineAdapter(getContext(),sortType);

        listView.setmAdapter(adapter);

        fl.addView(listView);

        // The list view calls this on refresh and load-more. keyword, sort and order are read when
        // the call happens, not when the listener is created, so changes made before the next load
        // are sent.
        listView.setOnGetDataListener(new RefreshLoadMorePlusView.OnGetDataListener() {
            @Override
            public void onGetData(Map<String, String> headerParams, String attachValue) {

                // page is the list view's page less one: it goes back to 0 on a refresh and moves
                // on only after a full page has arrived.
                page = Integer.parseInt(headerParams.get("page")) - 1;
                Map<String,Object> params = new HashMap<>();
                params.put("keyword",keyword);
                params.put("page",page);
                params.put("sort",sort);
                params.put("order",order);

                // attachValue and the list view are passed on unchanged, so the presenter can
                // deliver its result to this particular list instance.
                presenter.doGetQuanGoldMineList(params,attachValue, listView);
            }
        });


    }

    @Override
    public void onFailure(Throwable e) {

    }

    /**
     * Called with each list response. It restores the search icon and hides the loading indicator
     * on every response, but fills the header only on the first.
     */
    @Override
    public void onGetQuanGoldMineList(QuanGoldMineListBean.DataBean data) {
        searchStop();
        loadingUtil.dismissLoading();
        loadingUtil.showBgColor("#99000000");


        if (firstLoad){
            String dateStr = data.getTradeDate();
            // Assumes tradeDate is an eight-character yyyyMMdd string and shows it as yyyy/MM/dd.
            // A shorter string makes substring throw before firstLoad is cleared.
            date.setText(dateStr.substring(0,4) + "/" +dateStr.substring(4,6) + "/" + dateStr.substring(6,8));

            String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

            Calendar cal = Calendar.getInstance(); // 获得一个日历

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

            try {
                cal.setTime(sdf.parse(dateStr));

                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
                // weekDays from 0 to 6. For example, Wednesday is 4, giving index 3.
                int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
                if (w < 0){
                    w = 0;
                }

                week.setText(weekDays[w]);

            } catch (ParseException e) {
                // If parsing fails, the weekday text stays as it was, but the date text is already
                // set and firstLoad is still cleared below.
                e.printStackTrace();
            }

            // Later refreshes, searches and tab changes leave the header date and weekday
            // unchanged.
            firstLoad = false;
        }

    }

    @Override
    public void onGetQuanGoldMineImg(String url) {
        // Center-crops the image to fill bg and loads it as a bitmap.
        RequestOptions options = RequestOptions.centerCropTransform();
        Glide.with(getContext())
                .applyDefaultRequestOptions(options)
                .asBitmap()
                .load(url)
                .into(bg);
    }


    @Override
    public void onClick(View v) {

        // Sub-tab clicks change the sort of the current tab. Tab clicks switch category and clear
        // the sort. Both kinds rebuild the list.
        switch (v.getId()){
            case R.id.explain:
                Intent explainIntent = new Intent(getContext(),HygpWebActivity.class);
                explainIntent.putExtra("url",explainUrl);
                explainIntent.putExtra("isChangeTitle","1");
                explainIntent.putExtra("statusColor","#DB4637");
                explainIntent.putExtra("title","加载中...");
                // Opens the explanation page in HygpWebActivity, passing the URL, title and
                // status-bar color as extras.
                explainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(explainIntent);
                break;
            case R.id.search_imageview_clean:
                // Clearing the text fires the watcher, so a search with an empty keyword follows
                // after the delay.
                mEditText.setText("");
                break;
            case R.id.sub_tab1:
                // order is chosen from the label currently shown on the column, so it follows
                // whichever tab set that label.
                setSortField(subTab1Txt.getText().toString());

                page = 0;
                // Each click moves the column through three states: none → "up" with sort 0 →
                // "down" with sort 1 → none. The last step clears order, and sort keeps its
                // previous value.
                if (subTab1State.equals("up")) {

                    sort = 1;
                    subTab1Img.setImageResource(R.mipmap.down_arrow);
                    subTab1State = "down";

                }else if (subTab1State.equals("down")) {

                    order = "";
                    subTab1Img.setImageResource(R.mipmap.no_arrow);
                    subTab1State = "";

                }else {

                    sort = 0;
                    subTab1Img.setImageResource(R.mipmap.up_arrow);
                    subTab1State = "up";

                }

                // The other two columns go back to no state, so the next click on either starts
                // again at "up".
                subTab2Img.setImageResource(R.mipmap.no_arrow);
                subTab3Img.setImageResource(R.mipmap.no_arrow);

                subTab2State ="";
                subTab3State ="";

                initList();

                break;
            case R.id.sub_tab2:
                // Same three-state cycle as sub_tab1, applied to the second column.
                setSortField(subTab2Txt.getText().toString());

                page = 0;
                if (subTab2State.equals("up")) {

                    sort = 1;
                    subTab2Img.setImageResource(R.mipmap.down_arrow);
                    subTab2State = "down";

                }else if (subTab2State.equals("down")) {

                    order = "";
                    subTab2Img.setImageResource(R.mipmap.no_arrow);

                    subTab2State = "";

                }else {
                    sort = 0;
                    subTab2Img.setImageResource(R.mipmap.up_arrow);
                    subTab2State = "up";

                }

                subTab1Img.setImageResource(R.mipmap.no_arrow);
                subTab3Img.setImageResource(R.mipmap.no_arrow);

                subTab1State ="";
                subTab3State ="";

                initList();

                break;
            case R.id.sub_tab3:
                // Same three-state cycle as sub_tab1, applied to the third column.
                setSortField(subTab3Txt.getText().toString());

                page = 0;
                if (subTab3State.equals("up")) {

                    sort = 1;
                    subTab3Img.setImageResource(R.mipmap.down_arrow);
                    subTab3State = "down";

                }else if (subTab3State.equals("down")) {

                    order = "";
                    subTab3Img.setImageResource(R.mipmap.no_arrow);

                    subTab3State = "";

                }else {

                    sort = 0;
                    subTab3Img.setImageResource(R.mipmap.up_arrow);
                    subTab3State = "up";

                }

                subTab1Img.setImageResource(R.mipmap.no_arrow);
                subTab2Img.setImageResource(R.mipmap.no_arrow);

                subTab1State ="";
                subTab2State ="";

                initList();
                break;
            case R.id.tab1:
                // sortType must be set before selectTab, because selectTab calls initList, which
                // hands sortType to the new adapter.
                sortType = 1;
                // Relabels the three columns for this category. setSortField later turns these
                // labels back into order keys.
                subTab1Txt.setText("综合评分");
                subTab2Txt.setText("持股胜率");
                subTab3Txt.setText("操作策略");

                selectTab(tab1Line,tab1Txt);
                break;
            case R.id.tab2:
                sortType = 2;
                subTab1Txt.setText("形态得分");
                subTab2Txt.setText("量价背离度");
                subTab3Txt.setText("量幅背离度");

                selectTab(tab2Line,tab2Txt);
                break;
            case R.id.tab3:
                sortType = 3;
                subTab1Txt.setText("资金得分");
                subTab2Txt.setText("主动净占比");
                subTab3Txt.setText("大单净占比");

                selectTab(tab3Line,tab3Txt);
                break;
            case R.id.tab4:
                sortType = 4;
                subTab1Txt.setText("动量得分");
                subTab2Txt.setText("1日涨跌幅");
                subTab3Txt.setText("5日涨跌幅");

                selectTab(tab4Line,tab4Txt);
                break;
            case R.id.tab5:
                sortType = 5;
                subTab1Txt.setText("换手得分");
                subTab2Txt.setText("1日换手率");
                subTab3Txt.setText("5日换手率");

                selectTab(tab5Line,tab5Txt);
                break;
            case R.id.tab6:
                sortType = 6;
                subTab1Txt.setText("波动得分");
                subTab2Txt.setText("1日波动率");
                subTab3Txt.setText("5日波动率");

                selectTab(tab6Line,tab6Txt);
                break;
        }


    }

    /**
     * Maps a column label to the server-side order key. Several labels share the key "y".
     */
    private void setSortField(String text) {
        switch (text){
            case "收盘价":
                order = "close";
                break;
            case "综合评分":
                order = "y";
                break;
            case "持股胜率":
                order = "y";
                break;
            case "操作策略":
                order = "y";
                break;
            case "形态得分":
                order = "volPriceFactor";
                break;
            case "动量得分":
                order = "trendFactorScore";
                break;
            case "资金得分":
                order = "fundFactorScore";
                break;
            case "换手得分":
                order = "turnoverFactorScore";
                break;
            case "波动得分":
                order = "surgeFactorScore";
                break;
            case "量价背离度":
                order = "deviation1_5";
                break;
            case "量幅背离度":
                order = "deviation2_5";
                break;
            case "主动净占比":
                order = "netMfRatio";
                break;
            case "1日涨跌幅":
                order = "returnB1d";
                break;
            case "5日涨跌幅":
                order = "returnB5d";
                break;
            case "1日换手率":
                order = "turnoverB1d";
                break;
            case "5日换手率":
                order = "turnoverB5d";
                break;
            case "1日波动率":
                order = "returnSd1";
                break;
            case "5日波动率":
                order = "returnSd5";
                break;
            case "大单净占比":
                order = "zhuliRatio";
                break;
            // An unknown label leaves order as it was.
            default:
                break;
        }
    }

    /**
     * Shows only the given tab's underline and colors only its text red, greying the other five.
     * It then clears all sorting and rebuilds the list for the new category.
     */
    private void selectTab( View line,TextView txt){
        tab1Line.setVisibility(View.GONE);
        tab2Line.setVisibility(View.GONE);
        tab3Line.setVisibility(View.GONE);
        tab4Line.setVisibility(View.GONE);
        tab5Line.setVisibility(View.GONE);
        tab6Line.setVisibility(View.GONE);

        line.setVisibility(View.VISIBLE);

            tab1Txt.setTextColor(Color.parseColor("#666666"));
        tab2Txt.setTextColor(Color.parseColor("#666666"));
        tab3Txt.setTextColor(Color.parseColor("#666666"));
        tab4Txt.setTextColor(Color.parseColor("#666666"));
        tab5Txt.setTextColor(Color.parseColor("#666666"));
        tab6Txt.setTextColor(Color.parseColor("#666666"));
        txt.setTextColor(Color.parseColor("#FF2525"));

        // Resets paging and sorting so the new category starts unsorted.
        page = 0;
        order = "";

        sort = 0;
        subTab1Img.setImageResource(R.mipmap.no_arrow);
        subTab2Img.setImageResource(R.mipmap.no_arrow);
        subTab3Img.setImageResource(R.mipmap.no_arrow);

        subTab1State ="";
        subTab2State ="";
        subTab3State ="";

        initList();

    }

    /**
     * These four fields are the request parameters that onGetData reads on every load.
     */
    private String keyword = "";
    private int page = 0;
    private String order = "";
    /**
     * Sort direction sent with order: 0 when the column shows the up arrow, 1 when it shows the
     * down arrow.
     */
    private int sort = 0;

    /**
     * Each column's cycle state: "", "up" or "down". At most one is non-empty after a sub-tab
     * click.
     */
    private String subTab1State = "";
    private String subTab2State = "";
    private String subTab3State = "";

    /**
     * Bound to the main looper, so searchRunnable runs on the UI thread and can touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable searchRunnable = () -> {
        doSearch();
    };
    /**
     * Typing pause in milliseconds before a search starts.
     */
    private static final int DELAY_MILLIS = 500;
    private String explainUrl = "https://api.example/stock";
    /**
     * Stays true until the first list response has filled the header.
     */
    private boolean firstLoad = true;
    /**
     * Category from 1 to 6, set by the tab clicks and passed to each new adapter.
     */
    private int sortType = 1;
    private DataAdapter adapter;
    private String fileUrl;

    // 搜索框
    @BindView(R.id.search_edittext)
    EditText mEditText;

    /**
     * Spinner shown in place of mSearchedImg while a search is loading.
     */
    @BindView(R.id.sesrch_pro)
    ProgressBar mSearchingImg;

    @BindView(R.id.search_imageview)
    ImageView mSearchedImg;

    @BindView(R.id.search_imageview_clean)
    ImageView mCleanEditView;

    @BindView(R.id.explain)
    LinearLayout explain;

    @BindView(R.id.fl)
    FrameLayout fl;

    @BindView(R.id.date)
    TextView date;


    @BindView(R.id.week)
    TextView week;

    @BindView(R.id.tab1)
    LinearLayout tab1;

    @BindView(R.id.tab1_line)
    View tab1Line;

    @BindView(R.id.tab1_txt)
    TextView tab1Txt;

    @BindView(R.id.tab2)
    LinearLayout tab2;

    @BindView(R.id.tab2_line)
    View tab2Line;

    @BindView(R.id.tab2_txt)
    TextView tab2Txt;

    @BindView(R.id.tab3)
    LinearLayout tab3;

    @BindView(R.id.tab3_line)
    View tab3Line;

    @BindView(R.id.tab3_txt)
    TextView tab3Txt;

    @BindView(R.id.tab4)
    LinearLayout tab4;

    @BindView(R.id.tab4_line)
    View tab4Line;

    @BindView(R.id.tab4_txt)
    TextView tab4Txt;

    @BindView(R.id.tab5)
    LinearLayout tab5;

    @BindView(R.id.tab5_line)
    View tab5Line;

    @BindView(R.id.tab5_txt)
    TextView tab5Txt;

    @BindView(R.id.tab6)
    LinearLayout tab6;

    @BindView(R.id.tab6_line)
    View tab6Line;

    @BindView(R.id.tab6_txt)
    TextView tab6Txt;

    @BindView(R.id.sub_tab1_txt)
    TextView subTab1Txt;

    @BindView(R.id.sub_tab1_img)
    ImageView subTab1Img;

    @BindView(R.id.sub_tab1)
    LinearLayout subTab1;

    @BindView(R.id.sub_tab2_txt)
    TextView subTab2Txt;

    @BindView(R.id.sub_tab2_img)
    ImageView subTab2Img;

    @BindView(R.id.sub_tab2)
    LinearLayout subTab2;

    @BindView(R.id.sub_tab3_txt)
    TextView subTab3Txt;

    @BindView(R.id.sub_tab3_img)
    ImageView subTab3Img;

    @BindView(R.id.sub_tab3)
    LinearLayout subTab3;

    /**
     * Replaced on every initList call; onGetData refers to the instance created in that same call.
     */
    private RefreshLoadMorePlusView listView;

    /**
     * Entry point for the debounced search.
     */
    public void doSearch(){
        searchStart();
    }

    /**
     * Undoes searchStart by hiding the spinner and showing the search icon again. It is called
     * when the list data arrives.
     */
    public void searchStop() {
        if (mSearchingImg.getVisibility() == View.VISIBLE) {
            mSearchingImg.setVisibility(View.GONE);
        }
        if (mSearchedImg.getVisibility() == View.GONE) {
            mSearchedImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the search icon for the spinner, clears any sort column and rebuilds the list. The new
     * list then loads with the current keyword.
     */
    public void searchStart() {

        if (mSearchingImg.getVisibility() == View.GONE) {
            mSearchingImg.setVisibility(View.VISIBLE);
        }
        if (mSearchedImg.getVisibility() == View.VISIBLE) {
            mSearchedImg.setVisibility(View.GONE);
        }

        // A new keyword restarts at the first page, with no sort field and no column arrows.
        page = 0;
        order = "";

        sort = 0;
        subTab1Img.setImageResource(R.mipmap.no_arrow);
        subTab2Img.setImageResource(R.mipmap.no_arrow);
        subTab3Img.setImageResource(R.mipmap.no_arrow);

        subTab1State ="";
        subTab2State ="";
        subTab3State ="";

        initList();

    }


}
