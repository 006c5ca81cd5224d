/*
 * Adapts the topic list to a ListView, with one TopicItemHolder2 per row, and hands the
 * check-change listener to each new holder. The list is set by reference from outside and getView
 * reads it directly, so callers must call notifyDataSetChanged after changing it.
 */
package jalvirex.com.push_ui_lib.module.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvirex.im.push.code.data.model.TKTopicBean;

import java.util.List;

import jalvirex.com.push_ui_lib.module.setting.holder.TopicItemHolder2;

public class TopicListAdapter2 extends BaseAdapter{
    private List<TKTopicBean> topicList;
    private TopicItemHolder2.OnItemCheckedChangeListener itemCheckedListener;
    private Context context;

    public TopicListAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (topicList != null) {
            return topicList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (topicList != null) {
            return topicList.get(position);
        } else {
            return null;
        }    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0; stable ids are not used.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        TopicItemHolder2 viewHolder;
        if (convertView == null) {
            viewHolder = new TopicItemHolder2(context);
            // The listener is handed over only when a holder is created, so it must be set before
            // the first rows are built.
            viewHolder.setOnItemCheckedChangeListener(itemCheckedListener);
            rootView = viewHolder.getContentView();
        } else {
            rootView = convertView;
            // A reused row brings back its holder from the view tag.
            viewHolder = (TopicItemHolder2) rootView.getTag();
        }
        // Only reached when getCount is positive, so topicList is non-null here.
        viewHolder.setData(topicList.get(position), position);
        // Only the last row hides its divider: with 3 topics, position 2 hides it, while positions
        // 0 and 1 show it.
        if(position == topicList.size() - 1){
            viewHolder.divider.setVisibility(View.GONE);
        }else{
            viewHolder.divider.setVisibility(View.VISIBLE);
        }


        return rootView;
    }




    public List<TKTopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TKTopicBean> topicList) {
        this.topicList = topicList;
    }

    public void setOnItemCheckedChangeListener(TopicItemHolder2.OnItemCheckedChangeListener itemCheckedListener) {
        this.itemCheckedListener = itemCheckedListener;
    }

}
