/*
 * ListView adapter over the flat topic list built by WKSettingActivity, in which child topics
 * follow their parent. getView draws parents and children differently and picks a spacer or a
 * divider by looking at the next row. It also wires each switch to report its row position to the
 * single OnItemCheckedChangeListener.
 */
package jalvirex.com.push_ui_lib.module.setting.wk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.jalvirex.im.push.code.data.model.TKTopicBean;

import java.util.List;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.core.utils.DensityUtils;
import jalvirex.com.push_ui_lib.view.DrawableSwitch;

public class WKTopicListAdapter extends BaseAdapter {
    private Context context;
    private List<TKTopicBean> topicList;
    private OnItemCheckedChangeListener itemCheckedListener;
    private viewHolderType holder;

    public WKTopicListAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemCheckedChangeListener {
        void onCheckedChanged(int position, boolean isChecked);
    }

    @Override
    public int getCount() {
        // With no list set, the count is 0, so getView is only called once setTopicList has
        // supplied a list.
        if (topicList != null) {
            return topicList.size();
        }
        return 0;
    }

    @Override
    public TKTopicBean getItem(int position) {
        if (topicList != null) {
            return topicList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TKTopicBean topic = topicList.get(position);
        String name = topic.getName();
        int state = topic.getState();
        boolean isChild = topic.getIs_child();
        String describe = topic.getDescribe();

        // Views are inflated and looked up only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new viewHolderType();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_settingwk, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.describeText = (TextView) convertView.findViewById(R.id.tv_setItem_desc);
            holder.toggleSwitch = (DrawableSwitch) convertView.findViewById(R.id.item_toggle_view);
            holder.dividerView = convertView.findViewById(R.id.line_divider);
            holder.spaceView = (Space) convertView.findViewById(R.id.view_space);
            convertView.setTag(holder);
        }
        holder = (viewHolderType) convertView.getTag();
        // String concatenation turns a null description into the text null.
        holder.describeText.setText("" + describe);
        RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
        // Children get smaller text, two leading spaces and a divider indented by 20dp; parents
        // get larger text and an unindented divider.
        if (isChild) {
            holder.nameText.setTextSize(14);
            holder.nameText.setText("  " + name);
            margin.setMargins(DensityUtils.dpToPx(context, 20), 0, 0, 0);
            holder.dividerView.setLayoutParams(margin);
        } else {
            holder.nameText.setTextSize(16);
            holder.nameText.setText(name);
            margin.setMargins(0, 0, 0, 0);
        }

        // The next row decides the spacing. A child followed by a parent, or a parent followed by
        // a parent that has children, gets a space and no divider; every other row gets a divider.
        // For example, in [A, B child of A, C parent without children], A shows a divider, B a
        // space, and C, being last, the divider plus the space added below.
        if (isChild && position + 1 < getCount() && !topicList.get(position + 1).getIs_child()) {
            holder.spaceView.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.GONE);
        } else if (!isChild && position + 1 < getCount() && !topicList.get(position + 1).getIs_child() && topicList.get(position + 1).getChildMessageList().size() > 0) {
            holder.spaceView.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.GONE);
        } else if (!isChild) {
            holder.spaceView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // The last row always shows the space, in addition to whatever the rules above chose.
        if (position + 1 == getCount()) {
            holder.spaceView.setVisibility(View.VISIBLE);
        }
        holder.toggleSwitch.setSwitchOn(state != 0);
        // The listener is set again on each bind because rows are recycled, so the captured
        // position always belongs to the row now shown. setOnItemCheckedChangeListener must be
        // called before any toggle.
        holder.toggleSwitch.setListener(true, new DrawableSwitch.SwitchStateChangeListener() {
            @Override
            public void stateChanged(boolean isOn) {
                itemCheckedListener.onCheckedChanged(position, isOn);
            }
        });

        return convertView;
    }

    class viewHolderType {
        TextView nameText;
        TextView describeText;
        DrawableSwitch toggleSwitch;
        View dividerView;
        Space spaceView;
    }

    /**
     * The list is kept by reference, not copied; callers follow this with notifyDataSetChanged.
     */
    public void setTopicList(List<TKTopicBean> topicList) {
        this.topicList = topicList;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener listener) {
        this.itemCheckedListener = listener;
    }
}
