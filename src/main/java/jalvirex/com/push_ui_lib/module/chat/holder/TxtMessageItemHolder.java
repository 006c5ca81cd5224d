/*
 * Binds a plain text message into a clickable text view. The message text is turned into HTML,
 * with line breaks as <br/> and spaces as entities, and handed to the view, which reports taps on
 * links and on numbers. Links open in the in-app web activity and numbers open the dialer. When
 * the provider has a text-message click listener, a tap on the view is also passed to it.
 */
package jalvirex.com.push_ui_lib.module.chat.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.im.push.message.MessageBean;
import com.jalvirex.im.push.message.TextMessageBean;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.module.Push_WebViewActivity;
import jalvirex.com.push_ui_lib.provider.PushMsgItemViewProvider;
import jalvirex.com.push_ui_lib.provider.lisenter.OnMsgItemCilckLisenter;
import jalvirex.com.push_ui_lib.view.ClickableTextView;

public class TxtMessageItemHolder extends BaseMessageViewHolder {
    private TextView titleView;
    private ClickableTextView contentText;

    public TxtMessageItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        return View.inflate(context,R.layout.item_chatting_msg_text2,null);
    }

    @Override
    protected void findViews(View parent) {
        contentText = (ClickableTextView) findViewById(R.id.item_layout);
    }

    @Override
    protected void bindMessage(MessageBean msg, int position) {
        bindTextMessage((TextMessageBean)msg,position);
    }

    /**
     * Expects the message text to be non-null, since contains() is called on it directly.
     */
    protected void bindTextMessage(final TextMessageBean msg,int position){
        String content = msg.getMsg();
        if(content.contains("\n")){
            // Newlines are replaced before the space escaping, and "<br/>" holds no space, so the
            // tag passes through that step unchanged.
            content = content.replace("\n","<br/>");
        }
        content = escapeSpaces(content);
        contentText.setUrlText(content,0);
        contentText.setOnUrlClickListener(new ClickableTextView.OnUrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                Intent intent = new Intent(context, Push_WebViewActivity.class);
                intent.putExtra("url",url);
                context.startActivity(intent);
            }

            @Override
            public void onNumberClick(String number) {
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+number));
                // NEW_TASK lets the dialer start from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // The listener is read from the provider singleton on every bind. When it is null,
        // setOnClickListener is not called, so the view keeps whatever click listener an earlier
        // bind gave it.
        final OnMsgItemCilckLisenter lisenter = PushMsgItemViewProvider.getInstance().getOnMsgItemClickLsenter();
        if(null!=lisenter){
            contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lisenter.onTxtMsgItemCilck(msg);
                }
            });
        }

    }

    /**
     * Each space becomes one &ensp;. A run of 50 or more becomes exactly twelve &emsp;, so 60
     * spaces render as 12 em spaces, while 49 stay as 49 &ensp;. An empty string returns empty.
     */
    private String escapeSpaces(String content){
        StringBuilder builder = new StringBuilder();
        for (int i=0;i<content.length();i++){
            char characterAt = content.charAt(i);
            String s = String.valueOf(characterAt);
            if(s.equals(" ")){
                builder.append("&ensp;");
            }else {
                builder.append(s);
            }
        }
        String escape = builder.toString();
        return escape.replaceAll("(&ensp;){50,}", "&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;");
    }
}
