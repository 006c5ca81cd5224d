/*
 * Backs a checkable list for choosing the stocks to compare. checkState holds a true entry for
 * each checked stock, keyed by market followed by code, while checekedList holds the checked beans
 * themselves. getView brings checekedList in line with checkState each time a row is drawn, and a
 * row tap toggles both and notifies the CheckListener. A tap that would check a new stock is
 * refused with a toast once checekedList already holds five, and setData drops the state of stocks
 * missing from the new list.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.constract.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockContrastListAdapter extends BaseAdapter {
    private static final String TAG = "zk_StockContrastListAdapter_";
    private List<OptionalBean> hisList;
    private HashMap<String, Boolean> checkState;//用于映射选中的自选股，以市场+代码为key，checked state为value
    /**
     * Gains entries only when a row is drawn or tapped, so stocks checked through
     * setFirstItemStock or checkOneItem count in checkState but not here until their rows are
     * shown.
     */
    private ArrayList<OptionalBean> checekedList;
    private Context context;
    private CheckListener checkListener;


    public StockContrastListAdapter(Context context) {
        this.hisList = new ArrayList<>();
        this.checkState = new HashMap<>();
        this.checekedList = new ArrayList<>();
        this.context = context;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * A null list is ignored. checkMapRefresh must run before hisList is cleared, because it
     * compares the old contents with the new list.
     */
    public void setData(List<OptionalBean> beans) {
        if (null != beans) {
            checkMapRefresh(hisList, beans);
            hisList.clear();
            hisList.addAll(beans);
            checkUpListFirstItem();
            notifyDataSetChanged();
        }
    }

    /*旧列表中不在新列表里的股票，移除其选中状态*/
    private void checkMapRefresh(List<OptionalBean> hisList, List<OptionalBean> checkList) {
        // Membership uses OptionalBean.equals, but removal from checkState uses the built key,
        // e.g. market "A" with code "1" gives "A1".
        for (OptionalBean history : hisList) {
            boolean isHave = false;
            for (OptionalBean check : checkList) {
                if (history.equals(check)) {
                    isHave = true;
                }
            }
            if (!isHave) {
                String key = history.getMarket() + history.getCode();
                if (checkState != null && checkState.containsKey(key)) {
                    checkState.remove(key);
                }
                if (checekedList != null && checekedList.contains(history)) {
                    checekedList.remove(history);
                }
            }
        }
    }


    @Override
    public int getCount() {
        return hisList.size();
    }

    @Override
    public Object getItem(int position) {
        return hisList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses recycled row views through the Hodle tag, so every field set below must be set on
        // both branches.
        Hodle hodle;
        if (convertView == null) {
            hodle = new Hodle();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stockcontrast_add_listitem, parent, false);
            hodle.checkRl = convertView.findViewById(R.id.stockcontrast_add_check_rl);
            hodle.checkBox = convertView.findViewById(R.id.stockcontrast_add_checkbox);
            hodle.nametv = convertView.findViewById(R.id.hq_fragment_optional_item_name);
            hodle.codetv = convertView.findViewById(R.id.hq_fragment_optional_item_code);
            hodle.line = convertView.findViewById(R.id.stockcontrast_add_line);
            convertView.setTag(hodle);
        } else {
            hodle = (Hodle) convertView.getTag();
        }


        // The separator line is hidden only on the first row.
        if (position == 0) {
            hodle.line.setVisibility(View.GONE);
        } else {
            hodle.line.setVisibility(View.VISIBLE);
        }

        hodle.nametv.setText(hisList.get(position).getName() + "");
        hodle.codetv.setText(hisList.get(position).getCode() + "");


        // The shown code only ever puts true into checkState and removes unchecked keys, so the
        // false branch runs only if outside code changes the map from getCheckStateMap or a
        // listener.
        if (checkState.containsKey(hisList.get(position).getMarket() + hisList.get(position).getCode())) {
            if (checkState.get(hisList.get(position).getMarket() + hisList.get(position).getCode())) {
                hodle.checkBox.setChecked(true);
                if (!checekedList.contains(hisList.get(position))) {
                    checekedList.add(hisList.get(position));
                }
            } else {
                hodle.checkBox.setChecked(false);
                if (checekedList.contains(hisList.get(position))) {
                    checekedList.remove(hisList.get(position));
                }
            }
        } else {
            hodle.checkBox.setChecked(false);
            if (checekedList.contains(hisList.get(position))) {
                checekedList.remove(hisList.get(position));
            }
        }

        // A new listener is attached at each bind and captures this row's position and holder, so
        // taps act on the current bean even in a recycled view.
        hodle.checkRl.setOnClickListener(v -> {
            if (!hodle.checkBox.isChecked()) {
                // Only checking is limited: with five beans in checekedList, tapping an unchecked
                // sixth row shows the tip and returns without changing anything, while unchecking
                // is always allowed.
                if (checekedList.size() >= 5) {
                    ToastUtils.Toast(context, context.getString(R.string.tk_hq_constract_tips));
                    return;
                }
            }

            if (!hodle.checkBox.isChecked()) {
                // checkState is updated before the listener runs, so checked and unCheck both
                // receive the map with the change already in place.
                checkState.put(hisList.get(position).getMarket() + hisList.get(position).getCode(), true);
                hodle.checkBox.setChecked(true);
                if (checkListener != null) {
                    checkListener.checked(position, hisList.get(position), checkState);
                }

                if (!checekedList.contains(hisList.get(position))) {
                    checekedList.add(hisList.get(position));
                }
            } else {
                checkState.remove(hisList.get(position).getMarket() + hisList.get(position).getCode());
                hodle.checkBox.setChecked(false);
                if (checkListener != null) {
                    checkListener.unCheck(position, hisList.get(position), checkState);
                }
                if (checekedList.contains(hisList.get(position))) {
                    checekedList.remove(hisList.get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * Both methods receive the adapter's live map, so changes made to it inside the listener
     * affect what getView shows next.
     */
    public interface CheckListener {
        void checked(int position, OptionalBean bean, HashMap<String, Boolean> checkState);

        void unCheck(int position, OptionalBean bean, HashMap<String, Boolean> checkState);
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, Boolean> getCheckStateMap() {
        return checkState;
    }

    private class Hodle {
        TextView nametv, codetv;
        View checkRl;
        CheckBox checkBox;
        View line;
    }

    private String showingMarketCode;

    /**
     * marketCode must be market followed by code, the key format getView builds, or the row will
     * not show as checked. There is no notifyDataSetChanged here, so visible rows change only on
     * their next redraw.
     */
    public void setFirstItemStock(String marketCode) {
        this.showingMarketCode = marketCode;
        checkState.put(marketCode, true);
    }

    private void checkUpListFirstItem() {
    }

    private String checkMarketCode;

    /**
     * Same key format and the same lack of a redraw as setFirstItemStock.
     */
    public void checkOneItem(String marketCode) {
        this.checkMarketCode = marketCode;
        checkState.put(marketCode, true);
    }


    /**
     * Counts checkState entries, which can include stocks marked through setFirstItemStock or
     * checkOneItem that have no drawn row, so it can differ from getCheckedList().size().
     */
    public int getCheckedStockSize() {
        return checkState.size();
    }

    /**
     * Returns the live list that the limit of five is checked against.
     */
    public ArrayList<OptionalBean> getCheckedList() {
        return checekedList;
    }

}
