/*
 * Backs a ListView of push-topic settings with two row kinds: type 0 rows show only a title, and
 * type 1 rows show a title and a DrawableSwitch. Each item's data map supplies the "title", "id"
 * and "state" strings. getView inflates or reuses a row for its type and binds these values. It
 * wires the switch so a tap toggles it and reports the topic id and new state to the listener set
 * by setOnItemCheckedChangeListener.
 */
package jalvirex.com.push_ui_lib.provider.hualong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.module.setting.holder.TopicItemHolder2;
import jalvirex.com.push_ui_lib.view.DrawableSwitch;

/**
 *
 * 主题列表适配器
 *
 */

public class HLTopicListAdapter extends BaseAdapter {

    private Context context;
    private TopicItemHolder2.OnItemCheckedChangeListener checkedChangeListener;
    /**
     * Starts empty, so getCount returns 0 until setList is called.
     */
    private List<HLPushSettingActivity.ListViewItem> list = new ArrayList<>();
    /**
     * Reassigned on each getView call to the holder of the row being bound; neither holder field
     * carries state from one row to the next.
     */
    private viewHolderType  typeHolder;    //视图持有者
    private viewHolderParentType  parentHolder;    //父视图持有者

    public HLTopicListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type picks the row layout. With getViewTypeCount returning 2, the ListView
        // keeps separate recycled pools for types 0 and 1, so a recycled view carries the holder
        // class that matches its type.
        return list.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        int  type = getItemViewType(position);
        if (view == null){

            if (type == 0) { //绑定父视图及子视图
                parentHolder = new viewHolderParentType();
                view = LayoutInflater.from(context).inflate(R.layout.item_view_setting_hlparent, null);
                parentHolder.titleView = (TextView) view.findViewById(R.id.tv_item_name);
                view.setTag(parentHolder);

            } else if (type == 1) {//绑定子项子视图
                typeHolder = new viewHolderType();
                view = LayoutInflater.from(context).inflate(R.layout.item_view_setting3, null);
                typeHolder.titleView = (TextView) view.findViewById(R.id.tv_item_name);
                typeHolder.switchView = (DrawableSwitch) view.findViewById(R.id.item_toggle_view);
                view.setTag(typeHolder);

            }
        }

        // Values are cast to String, so each of these keys must map to a String or be absent.
        String itemTitle = (String) list.get(position).data.get("title");
        final  String id = (String)list.get(position).data.get("id");

        if (type == 0){
            parentHolder = (viewHolderParentType) view.getTag();
            parentHolder.titleView.setText(itemTitle);
        }else if (type == 1){
            typeHolder = (viewHolderType) view.getTag();
            typeHolder.titleView.setText(itemTitle);
            String state = (String)list.get(position).data.get("state");
            // Only the exact string "1" turns the switch on; any other value or a missing state
            // leaves it off, and setSwitchOn does not call the listener, so binding fires no
            // callback.
            if ("1".equals(state)){
                typeHolder.switchView.setSwitchOn(true);
            }else {
                typeHolder.switchView.setSwitchOn(false);
            }
            // Passing true makes a tap flip the switch and report the new state. The listener is
            // replaced on every bind, so a recycled row reports for the item now shown in it.
            typeHolder.switchView.setListener(true, new DrawableSwitch.SwitchStateChangeListener() {
                @Override
                public void stateChanged(boolean isSwitchOn) {
                    // id must be a decimal integer string or parseInt throws
                    // NumberFormatException, and a listener must be registered before any switch
                    // is tapped.
                    checkedChangeListener.onCheckedChanged(Integer.parseInt(id), isSwitchOn);
                }
            });
        }
        return view;
    }


    /**
     * Keeps the caller's list by reference and does not refresh the view; callers call
     * notifyDataSetChanged after setting or changing it.
     */
    public void setList(List<HLPushSettingActivity.ListViewItem> list) {
        this.list = list;
    }

    public List<HLPushSettingActivity.ListViewItem> getList() {
        return list;
    }

    public void setOnItemCheckedChangeListener(TopicItemHolder2.OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.checkedChangeListener = onItemCheckedChangeListener;
    }

    class viewHolderType{
        TextView titleView;
        DrawableSwitch switchView;
    }

    class viewHolderParentType{
        TextView titleView;
    }
}
