/*
 * Binds cached account entries to list rows with each account value masked, and keeps the selected
 * row positions. The fragment turns edit mode on or off, which shows or hides each row's select
 * box and clears the selection, then adds, removes or fills positions. getSelectedList maps those
 * positions back to data items for deletion. A selected row shows its select box disabled.
 */
package com.jalvirex.android.login.module.personal.accountmanager.history;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalvirex.android.login.R;
import com.jalvirex.android.loginlib.data.database.AccountCacheBean;
import com.jalvirex.android.recyclerviewlib.BaseRvAdapter;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史账号列表 适配器
 *
 */
public class HistoryAccountAdapter extends BaseRvAdapter<AccountCacheBean>{

    private boolean editMode;

    /**
     * Holds positions, not items, so they stay valid only while the data list is unchanged;
     * addSelect does not check for duplicates and isAllSelected compares sizes, so callers check
     * isPositionSelected first.
     */
    List<Integer> selectedPositions = new ArrayList<>();

    private OnAllSelectedListener allSelectedListener;

    public HistoryAccountAdapter(Context context)
    {
        super(context, R.layout.login_item_history_account);
    }

    @Override
    protected boolean isItemEnabled(int position)
    {
        return true;
    }

    @Override
    protected void convert(ViewHolder holder, AccountCacheBean bean, int position)
    {
        String acctValue = bean.getAcctValue();

        try
        {
            // Keeps the first 4 and last 3 characters: "1234567890" becomes "1234***890", and
            // "12345" becomes "1234***345". A value shorter than 4 characters or null throws here
            // and is caught, so tv_account is cleared for it.
            String account = String.format("%s***%s", acctValue.substring(0, 4), acctValue.substring(acctValue.length() - 3, acctValue.length()));
            holder.setText(R.id.tv_account, account);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            holder.setText(R.id.tv_account, "");
        }

        ImageView ivSelect = holder.getView(R.id.iv_select); // 选中框

        if(editMode)
        {
            ivSelect.setVisibility(View.VISIBLE);
        }
        else
        {
            ivSelect.setVisibility(View.GONE);
        }

        // 如果已经选中 , 则图标置灰
        if(isPositionSelected(position)){

            ivSelect.setEnabled(false);

        }
        else
        {
            ivSelect.setEnabled(true);
        }
    }

    /**
     * 编辑模式设置
     */
    public void setEditEnable(boolean editEnable)
    {
        editMode = editEnable;

        // Entering or leaving edit mode drops any earlier selection.
        selectedPositions.clear();

        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void selectAll()
    {
        // Cleared first so positions are not listed twice when selectAll runs again.
        selectedPositions.clear();

        for(int i = 0 ;i<getItemCount(); i++){

            selectedPositions.add(i);
        }

        notifyDataSetChanged();
    }

    /**
     * 全不选
     */
    public void selectNull()
    {
        selectedPositions.clear();

        notifyDataSetChanged();
    }

    protected boolean isPositionSelected(int position){

        // Linear scan over the selected positions; null entries are skipped.
        for (int i = 0; i < selectedPositions.size(); i++) {

            Integer selectedPosition = selectedPositions.get(i);

            if (selectedPosition!=null
                    && selectedPosition.intValue() == position) {

                return true;
            }
        }

        return false;
    }

    public List<AccountCacheBean> getSelectedList(){

        List<AccountCacheBean> list = new ArrayList<>();

        // Items come back in selection order, not list order; a position past the end of the data
        // list would throw here.
        for (int i :  selectedPositions) {

            list.add(getDataList().get(i));
        }

       return list;
    }

    public void removeSelect(int position){

        // Integer.valueOf makes this remove(Object), dropping the entry equal to position; passing
        // the int would call remove(int) and drop the entry at that index instead.
        selectedPositions.remove(Integer.valueOf(position));
    }

    public void addSelect(int position){

        selectedPositions.add(position);
    }

    public boolean isAllSelected(){

        // Correct only while selectedPositions holds no duplicates: with 3 rows and positions 0,
        // 0, 1 it would report true.
        return selectedPositions.size() == getDataList().size();
    }

    public void setOnAllSelectedListener(OnAllSelectedListener l){

        this.allSelectedListener = l;
    }


    public interface OnAllSelectedListener{

        void allSelected(boolean isAllSelected);
    }
}
