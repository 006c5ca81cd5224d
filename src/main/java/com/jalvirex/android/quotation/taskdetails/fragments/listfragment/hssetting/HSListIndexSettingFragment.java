/*
 * Lets the user pick and order the market indices shown in a list, using a grid of chosen indices
 * above a grid of every available index. initData parses both sets from two preference strings,
 * seeding defaults when the full set is empty, and fills mAllList, checkedList and checkedMap.
 * Tapping moves indices in or out within a 2 to 9 limit, and a long-press drag reorders the chosen
 * grid. The finish button writes the chosen order back to preferences, posts an event and closes
 * the activity. Both adapters read the shared lists and map, so every change is followed by
 * notifying both adapters.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.hssetting;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.event.HSListIndexSettingEvent;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.interfaces.RecycleCallbackItemTouch;
import com.jalvirex.android.aqf.utils.DataUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.SimpleListAdapter;
import com.jalvirex.android.quotation.views.utils.RecycleItemTouchHelperCallback;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 沪深列表指数设置
 */

public class HSListIndexSettingFragment extends BaseTkHqFragment implements BackPressInterface, RecycleCallbackItemTouch {
    private RecyclerView mCheckedRv;
    private SimpleListAdapter<OptionalBean, CheckedViewHolder> mCheckedAdapter;
    private ArrayList<OptionalBean> checkedList;
    private ArrayList<OptionalBean> mAllList;
    private RecyclerView mUnCheckedRv;
    private SimpleListAdapter<OptionalBean, UnCheckedViewHolder> mUnCheckedAdapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Keyed by market followed by code, e.g. "SH" + "000001" gives "SH000001", and true means
     * chosen. A removed index stays in the map as false rather than being deleted, so lookups must
     * check both presence and value.
     */
    private HashMap<String, Boolean> checkedMap;
    /**
     * Upper and lower bounds on how many indices may be chosen, enforced only in the click
     * listeners.
     */
    private final int MAX_SIZE = 9;
    private final int MIN_SIZE = 2;

    @Override
    public int obtainLayoutId() {
        return R.layout.tk_hq_quote_list_hs_index_setting;
    }

    @Override
    public void initObject() {
        // Both adapters hold these exact list instances, so later code changes them in place
        // instead of replacing them.
        checkedList = new ArrayList<>();
        checkedMap = new HashMap<>();
        mAllList = new ArrayList<>();
        mCheckedAdapter = new SimpleListAdapter<>(R.layout.tk_hq_quote_list_hs_index_setting_item, checkedList, mContext);
        mUnCheckedAdapter = new SimpleListAdapter<>(R.layout.tk_hq_quote_list_hs_index_setting_item, mAllList, mContext);
        mCheckedAdapter.setConvertCallBack(new CheckAdapterCall());
        mUnCheckedAdapter.setConvertCallBack(new UnCheckAdapterCall());
        // The fragment itself receives drag callbacks through itemTouchOnMove, and swiping is
        // turned off so items can be reordered but not dismissed.
        RecycleItemTouchHelperCallback callback = new RecycleItemTouchHelperCallback(this, 2, 2);
        callback.setLongPressDragEnabled(true);
        callback.setCanSwipe(false);
        itemTouchHelper = new ItemTouchHelper(callback);

    }

    @Override
    protected void findViews() {
        mCheckedRv = (RecyclerView) root.findViewById(R.id.tk_hq_hs_list_index_setting_checked_rv);
        mUnCheckedRv = (RecyclerView) root.findViewById(R.id.tk_hq_hs_list_index_setting_unchecked_rv);
    }

    @Override
    protected void setListeners() {
        mCheckedAdapter.setOnItemClickListener((adapter, view, position) -> {
            OptionalBean bean = checkedList.get(position);
            // Removal is allowed only while more than MIN_SIZE remain: with 3 chosen a tap leaves
            // 2, and with 2 chosen it shows a toast instead.
            if (checkedList.size() > MIN_SIZE) {
                checkedList.remove(position);
                // Marks the index as unchosen so the full grid restores its opacity, which is why
                // the unchecked adapter is notified as well.
                checkedMap.put(bean.getMarket() + bean.getCode(), false);
                mCheckedAdapter.notifyDataSetChanged();
                mUnCheckedAdapter.notifyDataSetChanged();
            } else ToastUtils.Toast(17, mContext, "至少添加2个指数", 0);
        });
        mUnCheckedAdapter.setOnItemClickListener((adapter, view, position) -> {
            OptionalBean bean = mAllList.get(position);
            String key = bean.getMarket() + bean.getCode();
            boolean containsKey = checkedMap.containsKey(key);
            // An index that is already chosen is ignored, so the same market and code cannot be
            // added twice.
            if (containsKey && checkedMap.get(key)) return;
            else if (checkedList.size() >= MAX_SIZE) {
                ToastUtils.Toast(17, mContext, "最多添加" + MAX_SIZE + "个指数");
                return;
            } else if (containsKey && !checkedMap.get(key)) {
                // The bean from mAllList is added itself, while beans loaded in initData are
                // separate objects. Matching between the two grids therefore relies on the key,
                // not on object identity.
                checkedList.add(bean);
                checkedMap.put(bean.getMarket() + bean.getCode(), true);
                mCheckedAdapter.notifyDataSetChanged();
                mUnCheckedAdapter.notifyDataSetChanged();
            } else if (!containsKey) {
                checkedList.add(bean);
                checkedMap.put(bean.getMarket() + bean.getCode(), true);
                mCheckedAdapter.notifyDataSetChanged();
                mUnCheckedAdapter.notifyDataSetChanged();
            }

        });
        // Dragging is attached only to the chosen grid, so the full grid cannot be reordered.
        itemTouchHelper.attachToRecyclerView(mCheckedRv);
        root.findViewById(R.id.tk_hq_hs_list_index_setting_finishTv).setOnClickListener(v -> {
            // The chosen order is written only here, just before the activity finishes.
            generateCodesString();
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        String allCodes = PreferencesUtil.getString(mContext, "TK_HQ_HS_LIST_INDEX_SETTING_ALL_CODES_KEY");
        String orderCodes = PreferencesUtil.getString(mContext, "TK_HQ_HS_LIST_INDEX_SETTING_ORDER_CODES_KEY");
        // An empty full set means first use or a reset after a parse failure. Both keys are then
        // seeded with defaults, and the same values are used right away.
        if (VerifyUtils.isEmptyStr(allCodes)) {
            orderCodes = "上证指数:SH:000001:15-深证成指:SZ:399001:7-创业板指:SZ:399006:7-沪深300:SH:000300:7";
            allCodes = "上证指数:SH:000001:15-深证成指:SZ:399001:7-创业板指:SZ:399006:7-沪深300:SH:000300:7-上证50:SH:000016:15-中小板指:SZ:399005:7-上证180:SH:000010:15-上证380:SH:000009:15-深证300:SZ:399007:7-中证500:SH:000905:15";
            PreferencesUtil.putString(mContext, "TK_HQ_HS_LIST_INDEX_SETTING_ALL_CODES_KEY", "上证指数:SH:000001:15-深证成指:SZ:399001:7-创业板指:SZ:399006:7-沪深300:SH:000300:7-上证50:SH:000016:15-中小板指:SZ:399005:7-上证180:SH:000010:15-上证380:SH:000009:15-深证300:SZ:399007:7-中证500:SH:000905:15");
            PreferencesUtil.putString(mContext, "TK_HQ_HS_LIST_INDEX_SETTING_ORDER_CODES_KEY", "上证指数:SH:000001:15-深证成指:SZ:399001:7-创业板指:SZ:399006:7-沪深300:SH:000300:7");
        }
        try {
            // Entries are separated by "-" and each holds name:market:code:type. An entry with
            // fewer than four fields throws and lands in the catch block.
            String[] allCodesArr = allCodes.split("-");
            String[] temp;
            OptionalBean bean;
            for (String allCodesStr : allCodesArr) {
                temp = allCodesStr.split(":");
                bean = new OptionalBean(temp[0], temp[1], temp[2], NumberUtils.String2Int(temp[3]));
                mAllList.add(bean);
            }
            String[] orderCodesArr = orderCodes.split("-");
            for (String orderCodesStr : orderCodesArr) {
                temp = orderCodesStr.split(":");
                bean = new OptionalBean(temp[0], temp[1], temp[2], NumberUtils.String2Int(temp[3]));
                // Only chosen entries are marked true in checkedMap, and indices present only in
                // the full set have no key.
                checkedList.add(bean);
                checkedMap.put(bean.getMarket() + bean.getCode(), true);
            }
        } catch (Exception e) {
            // stored codes are malformed: reset them and reload with the defaults
            PreferencesUtil.putString(mContext, "TK_HQ_HS_LIST_INDEX_SETTING_ALL_CODES_KEY", "");
            PreferencesUtil.putString(mContext, "TK_HQ_HS_LIST_INDEX_SETTING_ORDER_CODES_KEY", "");
            mAllList.clear();
            checkedList.clear();
            checkedMap.clear();
            // The lists are cleared first so partly parsed entries are not kept. The recursive
            // call then reads the emptied full set, takes the default branch and parses the
            // defaults.
            initData();
            return;
        }
        mCheckedAdapter.notifyDataSetChanged();
        mUnCheckedAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        // Both grids show four items per row.
        mCheckedRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        mUnCheckedRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        mCheckedRv.setAdapter(mCheckedAdapter);
        mUnCheckedRv.setAdapter(mUnCheckedAdapter);
    }

    /**
     * Rebuilds the ordered-codes string in the same name:market:code:type format that initData
     * parses. For example, two chosen indices A and B give "A:SH:000001:15-B:SZ:399001:7" once the
     * trailing "-" is dropped. Only the chosen order is written, and the stored full set is left
     * unchanged.
     */
    private void generateCodesString() {
        StringBuilder sb = new StringBuilder();
        for (OptionalBean bean : checkedList) {
            sb.append(bean.getName()).append(":").append(bean.getMarket()).append(":").append(bean.getCode()).append(":").append(bean.getType()).append("-");
        }
        // Drops the trailing separator. With an empty list nothing is removed and an empty string
        // is stored.
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        PreferencesUtil.putString(mContext, "TK_HQ_HS_LIST_INDEX_SETTING_ORDER_CODES_KEY", sb.toString());
        EventBus.getDefault().post(new HSListIndexSettingEvent());
    }

    @Override
    public void onRefresh() {

    }

    private static class UnCheckedViewHolder extends BaseViewHolder {
        TextView tv;
        ImageView img;

        UnCheckedViewHolder(View v) {
            super(v);
            tv = (TextView) v.findViewById(R.id.hq_hs_list_index_setting_itemTv);
            img = (ImageView) v.findViewById(R.id.hq_hs_list_index_setting_itemImg);
        }

        /**
         * Chosen indices are drawn at 0.3 opacity in the full grid, and all others at full
         * opacity.
         */
        void setCheckState(boolean isChecked) {
            if (isChecked) tv.setAlpha(0.3f);
            else tv.setAlpha(1f);
        }

        void setName(String name) {
            tv.setText(name);
        }
    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Nothing is saved here, so the chosen order is not written on back press.
        return true;
    }

    private static class CheckedViewHolder extends BaseViewHolder {
        TextView tv;
        ImageView img;

        CheckedViewHolder(View v) {
            super(v);
            tv = (TextView) v.findViewById(R.id.hq_hs_list_index_setting_itemTv);
            img = (ImageView) v.findViewById(R.id.hq_hs_list_index_setting_itemImg);
        }

        /**
         * This holder only ever makes the image visible and never hides it.
         */
        void showImg() {
            img.setVisibility(View.VISIBLE);
        }

        void setName(String name) {
            tv.setText(name);
        }
    }

    private class CheckAdapterCall implements SimpleListAdapter.ConvertCallBack<OptionalBean, CheckedViewHolder> {
        @Override
        public void convert(BaseViewHolder helper, OptionalBean item) {
            CheckedViewHolder viewHolder = (CheckedViewHolder) helper;
            viewHolder.showImg();
            viewHolder.setName(item.getName());
        }

        @Override
        public CheckedViewHolder createBaseViewHolder(ViewGroup parent, int layoutId) {
            // Inflated without a parent, so the root's layout params from the item layout are not
            // applied and the layout manager supplies defaults.
            return new CheckedViewHolder(LayoutInflater.from(mContext).inflate(layoutId, null, false));
        }
    }

    private class UnCheckAdapterCall implements SimpleListAdapter.ConvertCallBack<OptionalBean, UnCheckedViewHolder> {
        @Override
        public void convert(BaseViewHolder helper, OptionalBean item) {
            UnCheckedViewHolder viewHolder = (UnCheckedViewHolder) helper;
            // Both presence and a true value are checked because removed indices stay in the map
            // as false.
            if (checkedMap.containsKey(item.getMarket() + item.getCode()) && checkedMap.get(item.getMarket() + item.getCode()))
                viewHolder.setCheckState(true);
            else viewHolder.setCheckState(false);
            viewHolder.setName(item.getName());
        }

        @Override
        public UnCheckedViewHolder createBaseViewHolder(ViewGroup parent, int layoutId) {
            // Uses the same item layout as the chosen grid but wraps it in the holder that dims
            // chosen entries.
            return new UnCheckedViewHolder(LayoutInflater.from(mContext).inflate(layoutId, null, false));
        }
    }

    @Override
    public void itemTouchOnMove(int srcPosition, int targetPosition) {
        // The backing list is updated before the adapter is told of the move, so rebound positions
        // match the new order. The new order is saved only when finish is tapped.
        DataUtil.upDateList(checkedList, srcPosition, targetPosition);
        mCheckedAdapter.notifyItemMoved(srcPosition, targetPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onFingerUp() {

    }
}
