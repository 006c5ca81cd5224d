/*
 * Shows linked accounts in a list whose last row is an add row. setDataList appends a blank bean
 * to any non-empty list, and two item delegates split rows by position: every row but the last
 * shows a masked account with a remove button, and the last is the add row. Remove clicks go to a
 * listener the host sets and are logged as a statistics event.
 */
package com.jalvirex.android.login.module.personal.accountmanager.relation;

import android.content.Context;
import android.view.View;

import com.android.thinkive.framework.util.Log;
import com.jalvirex.android.login.R;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.statistic.TKLoginStatisticParams;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;
import com.jalvirex.android.recyclerviewlib.MultiItemTypeAdapter;
import com.jalvirex.android.recyclerviewlib.base.ItemViewDelegate;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;

import java.util.List;

public class RelationAccountAdapter extends MultiItemTypeAdapter<AccountStatusBean> {

    public RelationAccountAdapter(Context context) {
        super(context);
        addItemViewDelegate(0, new ItemViewDelegate<AccountStatusBean>() {


            @Override
            public boolean isForViewType(AccountStatusBean item, int position) {
                // Type 0 covers every position but the last. For three accounts plus the appended
                // blank bean (size 4), positions 0 to 2 match here and position 3 goes to type 3.
                return position != getDataList().size() - 1 && getDataList().size()!=0;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.login_item_relation_account;
            }

            @Override
            public void convert(ViewHolder holder, AccountStatusBean bean, int position) {
                String account = bean.getAcct_value();
                try {
                    // Masks the account as its first four characters, "***", then its last three:
                    // "1234567890" becomes "1234***890". A null value or one shorter than four
                    // characters throws, and the catch clears the text.
                    holder.setText(R.id.tv_account, String.format("%s***%s", account.substring(0, 4), account.substring(account.length() - 3, account.length())));
                }catch (Exception e){
                    e.printStackTrace();
                    holder.setText(R.id.tv_account, "");
                }
                // The click listener is reset on each bind, so a recycled view always removes the
                // bean it currently shows.
                holder.getView(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener the click does nothing and no event is logged.
                        if (removeRelationListener != null) {
                            removeRelationListener.clickRemoveRelation(bean);
                            TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1067(), "2", TkLoginStatisticEvent.A_LOGIN_103(), TKLoginStatisticParams.addAttrs_103("解除关联按钮点击"));
                        }
                    }
                });
            }

            @Override
            public View getItemViewLayout() {
                return null;
            }
        });
        addItemViewDelegate(3, new ItemViewDelegate<AccountStatusBean>() {
            @Override
            public boolean isForViewType(AccountStatusBean item, int position) {
                // Only the last position matches, which is the blank bean appended by setDataList;
                // its convert only writes a log line.
                return position == getDataList().size() - 1 && getDataList().size()!=0;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.login_item_relation_add;
            }

            @Override
            public void convert(ViewHolder holder, AccountStatusBean bean, int position) {
                Log.d("zhangsan_最后一个数据");
            }

            @Override
            public View getItemViewLayout() {
                return null;
            }
        });
    }

    @Override
    protected boolean isAddItemViewType(int viewType) {
        // Tells the base adapter that type 3 is the add row.
        return viewType == 3;
    }

    /**
     * 在末尾添加一个新增视图
     */
    @Override
    public void setDataList(List<AccountStatusBean> dataList) {
        // Appends to the passed list itself, so the caller's list grows by one. An empty list gets
        // no add row and stays empty.
        if (dataList.size() > 0) {
            dataList.add(new AccountStatusBean());
        }
        super.setDataList(dataList);
    }

    /**
     * Set by the host; null until setOnClickRemoveRelationListener is called.
     */
    private OnClickRemoveRelationListener removeRelationListener;

    public void setOnClickRemoveRelationListener(OnClickRemoveRelationListener listener) {
        this.removeRelationListener = listener;
    }

    /**
     * Receives the bean of the row whose remove button was clicked.
     */
    public interface OnClickRemoveRelationListener {
        void clickRemoveRelation(AccountStatusBean bean);
    }

}
