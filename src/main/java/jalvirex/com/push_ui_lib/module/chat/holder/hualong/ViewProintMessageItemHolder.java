/*
 * Renders a prompt row with fixed text. The bound message is cast to a text message, but its
 * content is never read. The title and description get the same constant strings on every bind.
 */
package jalvirex.com.push_ui_lib.module.chat.holder.hualong;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.im.push.message.MessageBean;
import com.jalvirex.im.push.message.TextMessageBean;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.module.chat.holder.BaseMessageViewHolder;

public class ViewProintMessageItemHolder extends BaseMessageViewHolder {

    private TextView titleView;
    private TextView descriptionView;
    private LinearLayout smsLayout;

    public ViewProintMessageItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        return View.inflate(context, R.layout.item_chatting_msg_info_sms2, null);
    }

    @Override
    protected void findViews(View parent) {
        smsLayout=(LinearLayout) parent.findViewById(R.id.ll_sms);
        titleView =(TextView) parent.findViewById(R.id.tv_title);
        descriptionView =(TextView) parent.findViewById(R.id.tv_description);
    }

    @Override
    protected void bindMessage(MessageBean msg, int position) {
        // The cast throws ClassCastException for a non-text message, even though none of the
        // bean's fields are used afterwards.
        TextMessageBean textMessage = (TextMessageBean) msg;
        bindPromptText(textMessage, position);
    }

    protected void bindPromptText(TextMessageBean msg, int position){

        // Both values are literals, so every row of this type shows the same words whatever the
        // message holds.
        titleView.setText("您关注的投资顾问,刚刚发表了新的观点,点击查看详情");
        descriptionView.setText("2019年3月13日");
    }
}
