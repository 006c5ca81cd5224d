/*
 * List cell for a single text message: it shows the title and description and opens the message's
 * link when the message area is tapped.
 */
package jalvirex.com.push_ui_lib.module.chat.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.im.push.message.ListTextMessageBean;
import com.jalvirex.im.push.message.MessageBean;

import jalvirex.com.push_ui_lib.R;

public class ListTxtMessageItemHolder extends BaseMessageViewHolder {

    private LinearLayout smsLayout;
    private TextView titleView;
    private TextView descriptionView;

    @Override
    protected void bindMessage(MessageBean messageBean, int position) {
        // The holder is only for ListTextMessageBean; any other message type fails this cast.
        bindListText((ListTextMessageBean) messageBean, position);
    }

    public ListTxtMessageItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        return View.inflate(context,R.layout.item_chatting_msg_info_sms2,null);
    }



    @Override
    protected void findViews(View view) {
        smsLayout =  (LinearLayout) view.findViewById(R.id.ll_sms);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        descriptionView = (TextView) view.findViewById(R.id.tv_description);
    }

    protected void bindListText(final ListTextMessageBean message, int position) {
        this.titleView.setText(message.getTitle());
        this.descriptionView.setText(message.getDescription());
        // With an item listener, a tap records statistics first and offers the message to the
        // listener; doClick runs only when the listener returns false. Without a listener,
        // bindClick wires the tap and a long press. In both cases the link is action_value, or url
        // when action_value is empty.
        if (itemClickListener!=null) {
            this.smsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statisticCilck();
                    boolean handled=itemClickListener.onListTxtMsgItemCilck(message);
                    if (!handled) {
                        doClick(TextUtils.isEmpty(message.getAction_value())?message.getUrl():message.getAction_value(),message.getAction_type());
                    }
                }
            });
        }else{
            bindClick(TextUtils.isEmpty(message.getAction_value())?message.getUrl():message.getAction_value(),message.getAction_type(),this.smsLayout);
        }

    }
}
