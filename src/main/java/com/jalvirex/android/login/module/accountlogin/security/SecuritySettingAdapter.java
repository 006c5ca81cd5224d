/*
 * Flattens groups of security options into one scrollable list of header rows and item rows, and
 * lets the user pick one item per group. setSecurityData builds the flat list and records, per
 * group key, the list position of the default item and of the last item. The item delegate reads
 * those two maps while binding rows and updates the selection map on click. The dialog later reads
 * the same map through getSelectIndexes, so positions stored there are indexes into the flat list,
 * headers included.
 */
package com.jalvirex.android.login.module.accountlogin.security;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.login.R;
import com.jalvirex.android.loginlib.statistic.TKLoginStatisticParams;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;
import com.jalvirex.android.recyclerviewlib.MultiItemTypeAdapter;
import com.jalvirex.android.recyclerviewlib.base.ItemViewDelegate;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecuritySettingAdapter extends MultiItemTypeAdapter<SecurityItemBean> {

  /**
   * Group key to the flat-list position of the chosen item. A group gets an entry only if one of
   * its items was marked default.
   */
  private Map<String, Integer> selectedIndexes = new HashMap<>();
  /**
   * Group key to the flat-list position of that group's last item, used to hide the divider under
   * it.
   */
  private Map<String, Integer> groupEndIndexes = new HashMap<>();

  public SecuritySettingAdapter(Context context) {
    super(context);

    ItemViewDelegate<SecurityItemBean> headerItemViewDelegate
        = new ItemViewDelegate<SecurityItemBean>() {
      @Override
      public int getItemViewLayoutId() {
        return R.layout.login_item_security_setting_group_header;
      }

      @Override
      public boolean isForViewType(SecurityItemBean item, int position) {
        return item.getType() == SecurityItemBean.TYPE_HEADER;
      }

      @Override
      public void convert(ViewHolder holder, SecurityItemBean securityItemBean, int position) {
        holder.setText(R.id.tv_description, securityItemBean.getDescription());
      }

      @Override
      public View getItemViewLayout() {
        return null;
      }
    };

    addItemViewDelegate(headerItemViewDelegate);

    ItemViewDelegate<SecurityItemBean> itemViewDelegate = new ItemViewDelegate<SecurityItemBean>() {
      @Override
      public int getItemViewLayoutId() {
        return R.layout.login_item_security_setting_item;
      }

      @Override
      public boolean isForViewType(SecurityItemBean item, int position) {
        return item.getType() == SecurityItemBean.TYPE_ITEM;
      }

      @Override
      public void convert(final ViewHolder holder, final SecurityItemBean securityItemBean,
          final int position) {
        holder.setText(R.id.tv_item, securityItemBean.getDescription());
        TextView tv = holder.getView(R.id.tv_item);
        View line = holder.getView(R.id.view_line);

        // The chosen row's text is disabled, and every other row of that group is re-enabled. When
        // the group has no selection, the text view keeps whatever state the recycled view had.
        Integer selectedIndex = selectedIndexes.get(securityItemBean.getGroupName());

        if (selectedIndex != null) {

          if (selectedIndex == position) {
            tv.setEnabled(false);
          } else {
            tv.setEnabled(true);
          }
        }

        // Example with two groups of 2 and 3 items: the end positions are 2 and 6, so the rows at
        // 2 and 6 lose their divider.
        Integer endIndex = groupEndIndexes.get(securityItemBean.getGroupName());

        if (endIndex != null) {
          if (endIndex == position) {
            line.setVisibility(View.GONE);
          } else {
            line.setVisibility(View.VISIBLE);
          }
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            // A click changes the selection only for a group that already has one; in a group with
            // no default item, the click just rebinds its own row.
            Integer lastIndex = selectedIndexes.get(securityItemBean.getGroupName());

            if (lastIndex != null) {
              selectedIndexes.put(securityItemBean.getGroupName(), position);
              // These fixed positions assume the remember group comes first with two items:
              // position 1 logs the remember-on event, position 2 the remember-off event, and any
              // later position the timeout event for that group.
              if (position == 1) {
                TkLoginStatisticManager.getTkLoginStatisticAgent()
                    .onEvent(TkLoginStatisticEvent.O_LOGIN_1049(),
                        "2", TkLoginStatisticEvent.A_LOGIN_103(),
                        TKLoginStatisticParams.addAttrs_103("记住账号开"));
              } else if (position == 2) {
                TkLoginStatisticManager.getTkLoginStatisticAgent()
                    .onEvent(TkLoginStatisticEvent.O_LOGIN_1050(),
                        "2", TkLoginStatisticEvent.A_LOGIN_103(),
                        TKLoginStatisticParams.addAttrs_103("记住账号关"));
              } else {
                TkLoginStatisticManager.getTkLoginStatisticAgent()
                    .onEvent(TkLoginStatisticEvent.O_LOGIN_1051(),
                        "2", TkLoginStatisticEvent.A_LOGIN_104(),
                        TKLoginStatisticParams.addAttrs_104("在线保持时长设置", securityItemBean.getGroupName()));
              }

              // Both the previously chosen row and the clicked row are rebound, so the old row
              // re-enables its text and the new one disables it.
              notifyItemChanged(lastIndex);
            }

            notifyItemChanged(position);
          }
        });
      }

      @Override
      public View getItemViewLayout() {
        return null;
      }
    };

    addItemViewDelegate(itemViewDelegate);
  }

  /**
   * A null list leaves the adapter untouched. Otherwise each group becomes a header row followed
   * by its items, so two groups of 2 and 3 items produce positions 0 to 6, with headers at 0 and
   * 3.
   */
  public void setSecurityData(List<SecurityGroupBean> data) {

    if (data != null) {
      List<SecurityItemBean> securityItemData = new ArrayList<>();
      for (SecurityGroupBean securityGroupBean : data) {

        SecurityItemBean header = new SecurityItemBean(securityGroupBean.getDescription(), null,
            SecurityItemBean.TYPE_HEADER);

        securityItemData.add(header);

        if (securityGroupBean.getResults() != null) {
          List<SecurityItemBean> results = securityGroupBean.getResults();

          for (int i = 0; i < results.size(); i++) {
            SecurityItemBean item = results.get(i);
            securityItemData.add(item);
            item.setGroupName(securityGroupBean.getGroupName());
            if (item.isDefault()) {
              // SecurityItemBean keeps Object's identity equals, so indexOf finds this instance at
              // its first occurrence. If several items of a group are default, the last one wins.
              selectedIndexes.put(securityGroupBean.getGroupName(), securityItemData.indexOf(item));
            }
            // Only the final item of each group is recorded. A group with an empty or null result
            // list gets no end entry.
            if (i == results.size() - 1) {
              groupEndIndexes.put(securityGroupBean.getGroupName(), securityItemData.indexOf(item));
            }
          }
        }
      }

      setDataList(securityItemData);
    }
  }

  public Map<String, Integer> getSelectIndexes() {
    return selectedIndexes;
  }

  @Override
  protected boolean isEnabled(int viewType) {
    return false;
  }
}
