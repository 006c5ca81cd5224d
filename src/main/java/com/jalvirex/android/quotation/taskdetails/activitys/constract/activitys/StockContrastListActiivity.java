/*
 * A list of stocks to compare, seeded with the stock from the launch intent, where the user checks
 * entries and opens the result screen with the checked list. Stocks picked on the search screen
 * come back through the static CallBackCacheMap and are taken in onResume: they are added to the
 * stored list, checked, and the list is reloaded. The submit button's enabled state, colour and
 * label follow the checked count, and it is enabled only for 2 to 5 checked stocks.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.constract.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.constract.adapters.StockContrastListAdapter;
import com.jalvirex.android.quotation.taskdetails.activitys.constract.module.StockContrastListImpl;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.HashMap;
import java.util.List;

public class StockContrastListActiivity extends BaseQuotationActivity implements View.OnClickListener, StockContrastListAdapter.CheckListener, View.OnLongClickListener {

    private static final String TAG = "zk_StockContrastListActiivity_";

    private View backImg;
    private View searchImg;
    private ListView mListView;
    private StockContrastListAdapter listAdapter;
    private TextView mSubMitTv;
    private StockContrastListImpl contrastListimpl;

    private View mTestLL;

    /**
     * Filled from intent extras in initIntent and passed on unchanged to the stored list and to
     * the result screen.
     */
    String nowStockName;
    String nowStockCode;
    String nowStockType;
    String nowStockMartet;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockcontrast_list);
        // initIntent must come first because initObj builds the first-item key from the market and
        // code, and initObj must come before initData and initViews, which use the module and
        // adapter.
        initIntent();
        findViews();
        initObj();
        initViews();
        initData();
        setListeners();
    }

    private void initObj() {
        contrastListimpl = new StockContrastListImpl();
        listAdapter = new StockContrastListAdapter(this);
        listAdapter.setCheckListener(this);
        // The item key is market followed by code, e.g. market "a" and code "1" give "a1";
        // checkOneItem uses the same form.
        listAdapter.setFirstItemStock(nowStockMartet + nowStockCode);
    }

    private void initIntent() {
        Intent intent = getIntent();
        nowStockName = intent.getStringExtra("stock_name");
        nowStockCode = intent.getStringExtra("stock_code");
        nowStockType = intent.getStringExtra("stock_type");
        nowStockMartet = intent.getStringExtra("stock_market");
    }

    @Override protected void findViews() {
        backImg = findViewById(R.id.activity_stockconstrast_back);
        searchImg = findViewById(R.id.activity_stockconstrast_search);
        mListView = (ListView) findViewById(R.id.activity_stockconstrast_listview);
        mSubMitTv = (TextView) findViewById(R.id.activity_stockconstrast_submit_tv);
        mTestLL = findViewById(R.id.activity_stockconstrast_testll);

        // Starts in the disabled colour; changeSubMitTextState updates it once items are checked.
        mSubMitTv.setBackgroundColor(getResources().getColor(R.color.dissable_text_bg_color));
    }

    @Override protected void setListeners() {
        backImg.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        mSubMitTv.setOnClickListener(this);
        mTestLL.setOnLongClickListener(this);


    }

    @Override protected void initData() {
        // Adds the launching stock first, then loads the stored list through the callback and
        // hands it to the adapter; a failure changes nothing.
        contrastListimpl.addPresentData(nowStockCode, nowStockName, nowStockMartet, nowStockType);
        contrastListimpl.getDBList(new ICallBack() {
            @Override public void successCallBack(Object o) {
                listAdapter.setData((List<OptionalBean>) o);
            }

            @Override public void failCallBack(String code, String message) {

            }
        });
    }

    @Override protected void initViews() {
        mListView.setDividerHeight(0);
        mListView.setAdapter(listAdapter);
    }

    @Override public void onClick(View view) {
        if (view.getId() == R.id.activity_stockconstrast_back) {
            finish();
        } else if (view.getId() == R.id.activity_stockconstrast_search) {
            // Nothing is read from the result in onActivityResult; the pick arrives through
            // CallBackCacheMap in onResume.
            startActivityForResult(new Intent(this, StockConstrastSearchActivity.class), 0x123);
        } else if (view.getId() == R.id.activity_stockconstrast_submit_tv) {
            Intent intent = new Intent(this, StockContrastResultActiivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", nowStockName);
            bundle.putString("code", nowStockCode);
            bundle.putString("type", nowStockType);
            bundle.putString("market", nowStockMartet);
            // Passes only the stocks checked in the adapter, together with the launching stock's
            // fields.
            bundle.putParcelableArrayList("lists",listAdapter.getCheckedList());
            intent.putExtra("bundle",bundle);
            startActivity(intent);
            // Records an analytics event after the result screen has been started.
            EventHelper.getInstance().setObjID("tk.hq.app.4.103070").setActionID("tk.hq.app.4.13001")
                    .addEventParamValue("i_obj_id","tk.hq.app.4.103070").putEvent(1);
        }
    }
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both check callbacks refresh the button from the size of the adapter's checked map.
     */
    @Override public void checked(int position, OptionalBean optionalBean, HashMap<String,Boolean> checkedCodeMap) {
        changeSubMitTextState(checkedCodeMap.size());
    }

    @Override public void unCheck(int position, OptionalBean optionalBean, HashMap<String,Boolean> checkedCodeMap) {
        changeSubMitTextState(checkedCodeMap.size());
    }

    private void changeSubMitTextState(int nowCheckSize) {
        // Enabled for 2 to 5 checked stocks: 1 or 6 disables it, 5 enables it; the label shows the
        // count in every case.
        if (nowCheckSize > 1 && nowCheckSize < 6) {
            mSubMitTv.setEnabled(true);
            mSubMitTv.setBackgroundColor(getResources().getColor(R.color.tk_hq_theme_color));
        } else {
            mSubMitTv.setEnabled(false);
            mSubMitTv.setBackgroundColor(getResources().getColor(R.color.dissable_text_bg_color));
        }
        mSubMitTv.setText("进行对比(" + nowCheckSize + ")");
    }

    /**
     * A long press on this view clears the stored list; returning false leaves the event
     * unconsumed.
     */
    @Override public boolean onLongClick(View v) {
        if (v.getId() == R.id.activity_stockconstrast_testll){
            contrastListimpl.cleanDBlist();
        }
        return false;
    }


    /**
     * Runs after onCreate and again on return from the search screen, which is when a pick is
     * waiting in the cache.
     */
    @Override protected void onResume() {
        super.onResume();
        addDataToList();
    }

    public void addDataToList() {
        OptionalBean optionalBean = CallBackCacheMap.getCallBackData();
        if (optionalBean != null) {
            String code = optionalBean.getCode();
            String name = optionalBean.getName();
            String market = optionalBean.getMarket();
            String type = String.valueOf(optionalBean.getType());
            // The cache is cleared before the stock is added, so a later resume does not add the
            // same pick again.
            CallBackCacheMap.cleanCache();
            contrastListimpl.addPresentData(code, name, market, type);

            listAdapter.checkOneItem(market + code);
            // Uses the synchronous getDBList here, unlike the callback form in initData, so the
            // new item is checked and shown at once.
            listAdapter.setData(contrastListimpl.getDBList());
            changeSubMitTextState(listAdapter.getCheckedStockSize());
        }
    }

    /**
     * A single static slot shared by the search and list screens: setting it again before it is
     * read overwrites the earlier pick, and it holds a value until cleanCache.
     */
    public static class CallBackCacheMap{

        private static OptionalBean optionalBean;
        public static void setCallBackData(String code, String market, String name, int type){
            // Reuses the existing object while the slot is filled and creates one only when it is
            // empty.
            if (optionalBean == null){
                optionalBean = new OptionalBean();
            }
            optionalBean.setType(type);
            optionalBean.setCode(code);
            optionalBean.setMarket(market);
            optionalBean.setName(name);
        }

        public static OptionalBean getCallBackData(){
            return optionalBean;
        }

        public static void cleanCache(){
            optionalBean = null;
        }
    }
}
