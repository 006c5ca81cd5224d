/*
 * Backs the message list: it holds the messages sorted newest first, maps each message type to one
 * of five row types, and builds or reuses a view holder for each row. getView fills the holder and
 * decides whether the row shows its time by comparing it with the row above. addMessagePage merges
 * pages without duplicates, and showDeleteDialog removes a message and passes its id to the
 * long-click listener.
 */
package jalvirex.com.push_ui_lib.module.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvirex.im.push.message.MessageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jalvirex.com.push_ui_lib.core.utils.TimeUtils;
import jalvirex.com.push_ui_lib.module.chat.holder.BaseMessageViewHolder;
import jalvirex.com.push_ui_lib.module.chat.holder.ListTxtMessageItemHolder;
import jalvirex.com.push_ui_lib.module.chat.holder.RichTxtMessageItemHolder;
import jalvirex.com.push_ui_lib.module.chat.holder.SingleRichTxtMessageItemHolder;
import jalvirex.com.push_ui_lib.module.chat.holder.TemplateTxtMessageItemHolder;
import jalvirex.com.push_ui_lib.module.chat.holder.TxtMessageItemHolder;
import jalvirex.com.push_ui_lib.provider.IPushMsgItemView;
import jalvirex.com.push_ui_lib.provider.PushMsgItemViewProvider;

public class MessageListAdapter extends BaseAdapter {

    private List<MessageBean> messageList = new ArrayList<>();

    private final Context context;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must equal the number of TYPE_ constants below, since ListView keeps one recycle pool per
     * type and needs every returned type to be below this count.
     */
    public static final int VIEW_TYPE_COUNT = 5;

    public static final int TYPE_TXT = 0;
    public static final int TYPE_RICH_TXT = 1;
    public static final int TYPE_SINGLE_RICH_TXT = 2;
    public static final int TYPE_LIST_TXT = 3;
    public static final int TYPE_TEMPLATE_TXT = 4;

    @Override
    public int getCount() {
        return messageList != null ? messageList.size() : 0;
    }

    @Override
    public MessageBean getItem(int position) {
        return messageList != null ? messageList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown message types fall back to TYPE_TXT, as does a null list.
        if (messageList != null) {
            MessageBean message = messageList.get(position);
            if (message.getType() == MessageBean.Type.txt) {
                return TYPE_TXT;
            } else if (message.getType() == MessageBean.Type.richtxt) {
                return TYPE_RICH_TXT;
            } else if (message.getType() == MessageBean.Type.singlerichtxt) {
                return TYPE_SINGLE_RICH_TXT;
            } else if (message.getType() == MessageBean.Type.listtxt) {
                return TYPE_LIST_TXT;
            } else if (message.getType() == MessageBean.Type.templatetxt) {
                return TYPE_TEMPLATE_TXT;
            }
        }
        return TYPE_TXT;
    }

    /**
     * Written by each getView call and read within that same call.
     */
    private MessageBean currentMessage;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        currentMessage = messageList.get(position);
        BaseMessageViewHolder holder;
        final int type = getItemViewType(position);
        final IPushMsgItemView msgView = PushMsgItemViewProvider.getInstance().getMsgView();
        // Single rich text rows are rebuilt every time when a custom item view provider is set, so
        // each row gets the holder that provider returns for the message's target id. Other rows
        // reuse the recycled view and expect its tag to hold the holder.
        if (convertView == null || (type == TYPE_SINGLE_RICH_TXT && msgView != null)) {
            if (type == TYPE_TXT) {
                holder = new TxtMessageItemHolder(context);
            } else if (TYPE_RICH_TXT == type) {
                holder = new RichTxtMessageItemHolder(context);
            } else if (TYPE_SINGLE_RICH_TXT == type) {
                if (msgView != null) {
                    holder = msgView.getRichTxtView(currentMessage.getMsgTargetId());
                } else {
                    holder = new SingleRichTxtMessageItemHolder(context);
                }
            } else if (TYPE_LIST_TXT == type) {
                holder = new ListTxtMessageItemHolder(context);
            } else if (TYPE_TEMPLATE_TXT == type) {
                holder = new TemplateTxtMessageItemHolder(context);
            } else {
                holder = new TxtMessageItemHolder(context);
            }
            convertView = holder.getContentView();
        } else {
            holder = (BaseMessageViewHolder) convertView.getTag();
        }

        holder.setData(messageList.get(position), position);

        //判断消息时间是否显示
        boolean showTime = false;
        // The list is sorted newest first, so the row above is newer. The time shows on the first
        // row, and on any row whose previous message is missing or not close enough in time
        // according to TimeUtils.isCloseEnough.
        if (position == 0) {
            showTime = true;
        } else {
            MessageBean lastMessage = messageList.get(position - 1);
            if (lastMessage == null || !TimeUtils.isCloseEnough(currentMessage.getTime(), lastMessage.getTime())) {
                showTime = true;
            }
        }
        holder.showTime(showTime);
        if (TYPE_LIST_TXT == type) {
            holder.showTime(true);//列表消息总是显示时间
        }
        return convertView;
    }

    public List<MessageBean> getMessageList() {
        return messageList;
    }


    public void addMessagePage(List<MessageBean> messages) {
        if (messageList == null) {
            messageList = new ArrayList<>();
        }
        // contains relies on MessageBean equality, so a message already in the list is not added
        // twice, whichever page brings it again.
        for (int i = 0; i < messages.size(); i++) {
            if (!messageList.contains(messages.get(i))) {
                messageList.add(messages.get(i));
            }
        }
        // Sorts by time, descending; for example, existing times 300 and 100 plus a page with 200
        // give 300, 200, 100.
        Collections.sort(messageList, new Comparator<MessageBean>() {
            @Override
            public int compare(MessageBean lhs, MessageBean rhs) {
                return Long.compare(rhs.getTime(), lhs.getTime());
            }
        });
    }

    /**
     * Offers a single delete item. Choosing it takes the holder from the anchor view's tag,
     * removes its message and refreshes the list. When a listener is set, it also passes that
     * message's id in a one-element array.
     */
    protected void showDeleteDialog(final View anchorView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] items = new String[]{"删除"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        BaseMessageViewHolder holder = (BaseMessageViewHolder) anchorView.getTag();
                        messageList.remove(holder.getMessage());
                        notifyDataSetChanged();
                        if (messageLongClickListener != null) {
                            String[] msgIds = new String[]{holder.getMessage().getMsgId()};
                            messageLongClickListener.onLongClick(msgIds);
                        }
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Receives the ids of messages deleted through the dialog.
     */
    public onItemMsgLongClickListener messageLongClickListener;

    public void setMessageLongClick(onItemMsgLongClickListener listener) {
        this.messageLongClickListener = listener;
    }

    public interface onItemMsgLongClickListener {
        void onLongClick(String[] msgId);
    }

}
