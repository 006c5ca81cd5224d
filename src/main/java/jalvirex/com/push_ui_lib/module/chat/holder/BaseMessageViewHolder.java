/*
 * Base list cell for push messages: it finds the shared time label, lets each subtype find and
 * bind its own views, and turns a tapped message into an in-app web page. The item-click and
 * statistics listeners are read from their providers once per holder. bindClick routes taps to
 * doClick, which picks the activity from the action type and then reports a statistics click.
 */
package jalvirex.com.push_ui_lib.module.chat.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.message.MessageBean;

import java.util.Date;

import jalvirex.com.push_ui_lib.PushHelper;
import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.core.mvc.BaseViewHolder;
import jalvirex.com.push_ui_lib.core.utils.TimeUtils;
import jalvirex.com.push_ui_lib.module.Push_WebViewActivity;
import jalvirex.com.push_ui_lib.module.Push_myWebViewActivity;
import jalvirex.com.push_ui_lib.provider.PushMsgItemViewProvider;
import jalvirex.com.push_ui_lib.provider.TKPushClickStatisticProvider;
import jalvirex.com.push_ui_lib.provider.lisenter.OnMsgItemCilckLisenter;
import jalvirex.com.push_ui_lib.provider.lisenter.OnStatisticCilckLisenter;

public abstract class BaseMessageViewHolder<M extends MessageBean> extends BaseViewHolder<M> {

    protected TextView timeView;

    /**
     * Either may be null; subtypes install their own tap handling when an item listener exists and
     * fall back to bindClick otherwise.
     */
    public final  OnMsgItemCilckLisenter itemClickListener;
    public final OnStatisticCilckLisenter statisticClickListener;


    public onViewLongClickListener longClickListener;

    public BaseMessageViewHolder(Context context) {
        super(context);
        itemClickListener = PushMsgItemViewProvider.getInstance().getOnMsgItemClickLsenter();
        statisticClickListener = TKPushClickStatisticProvider.getInstance().getOnStatisticCilckLisenter();
    }

    protected void reset() {

    }

    public void closeActivity(boolean closeUI){
        PushHelper.getInstance().closeAllPushActivity(closeUI);
    }


    @Override
    protected void recycle(M m) {

    }

    protected abstract void findViews(View view);


    /**
     * Sets the label's visibility from the flag and its text from the bound message's time,
     * formatted by TimeUtils.
     */
    public void showTime(boolean showTime) {
        if (timeView!=null) {
            timeView.setVisibility(showTime?View.VISIBLE:View.GONE);
        }
        if (data!=null) {
            timeView.setText(TimeUtils.getTimestampString(new Date(data.getTime())));
        }
    }

    @Override
    protected void onInitView(View itemView) {
        // The shared time label is found before the subtype's findViews, so it is ready for every
        // subtype.
        timeView = (TextView) findViewById(R.id.tv_time);
        findViews(itemView);
    }

    @Override
    protected void bindData(M m, int position) {
        bindMessage(m, position);
    }

    protected abstract void bindMessage(M m, int position);

    public MessageBean getMessage() {
        return data;
    }

    protected void bindClick(final String linkUrl,  final String itemAction, View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClick(linkUrl,itemAction);
            }
        });
        // The long-press handler always returns true, consuming the press even when no long-click
        // listener is set.
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener!=null){
                    longClickListener.onLongClick();
                }
                return true;
            }
        });
    }

    /**
     * Action "url" opens Push_WebViewActivity with the link under "url"; "detail", "app" and
     * "custom" open Push_myWebViewActivity under its EXTRA_URL key. An empty link or any other
     * action does nothing, and statistics are reported only after an activity starts. itemAction
     * must not be null.
     */
    public void doClick(String linkUrl,  String itemAction){
        LogUtils.d("BaseMessageViewHolder itemAction:"+itemAction+" linkUrl:"+linkUrl);
        if (itemAction.equals("url")) {
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }
            Intent intent = new Intent(context, Push_WebViewActivity.class);
            intent.putExtra("url", linkUrl);
            intent.putExtra("item_action",itemAction);
            context.startActivity(intent);
            statisticCilck();
            return;
        }
        if (itemAction.equals("detail") || itemAction.equals("app")||itemAction.equals("custom")) {
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }
            Intent intent = new Intent(context, Push_myWebViewActivity.class);
            intent.putExtra(Push_myWebViewActivity.EXTRA_URL, linkUrl);
            intent.putExtra("item_action",itemAction);
            context.startActivity(intent);
            statisticCilck();
            return;
        }
    }



    public void statisticCilck() {
        if (statisticClickListener!=null) {
            // Reports one click with fixed event ids and no extra data.
            statisticClickListener.onClick(".msg.100001",".msg.1",null);
        }
    }

    public void setOnViewHolderViewLongClick(onViewLongClickListener listener){
        this.longClickListener=listener;
    }

    /**
     * Callback for a long press on a view wired through bindClick.
     */
    public interface  onViewLongClickListener {
        public void onLongClick();
    }
}
