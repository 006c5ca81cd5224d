/*
 * Shows a rich-text message as plain text. The message string is set on the content view as it is,
 * with no HTML parsing, so any markup in it appears literally.
 */
package jalvirex.com.push_ui_lib.module.chat.holder.hualong;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.im.push.message.MessageBean;
import com.jalvirex.im.push.message.RichtxtMessageBean;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.module.chat.holder.BaseMessageViewHolder;

public class RichTxtToTxtMessageItemHolder extends BaseMessageViewHolder {

    private TextView contentText;

    public RichTxtToTxtMessageItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        return View.inflate(context, R.layout.item_chatting_msg_happy_birthday, null);
    }

    @Override
    protected void findViews(View parent) {
        contentText = (TextView) parent.findViewById(R.id.content);
    }

    @Override
    protected void bindMessage(MessageBean msg, int position) {
        // The cast throws ClassCastException for any other message type, so this holder must only
        // be bound to RichtxtMessageBean instances.
        RichtxtMessageBean richtxtMessage = (RichtxtMessageBean) msg;
        bindRichText(richtxtMessage, position);
    }

    protected void bindRichText(RichtxtMessageBean msg, int position){
        contentText.setText(msg.getMsg());
    }
}
