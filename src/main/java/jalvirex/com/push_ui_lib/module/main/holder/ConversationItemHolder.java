/*
 * Binds one conversation record into a list row: contact name, last message title, formatted
 * last-message time, an unread badge and an avatar. The base holder inflates the row with
 * createContentView, looks up its child views with onInitView, and then calls bindData for each
 * record, which writes into those views. The badge style comes from a push option that is read
 * once per holder. Avatars load through Picasso, with a default drawable as fallback.
 */
package jalvirex.com.push_ui_lib.module.main.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalvirex.im.push.TKConfigManager;
import com.jalvirex.im.push.code.data.model.TKConversationBean;

import java.util.Date;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.core.mvc.BaseViewHolder;
import jalvirex.com.push_ui_lib.core.utils.DensityUtils;
import jalvirex.com.push_ui_lib.core.utils.TimeUtils;

public class ConversationItemHolder extends BaseViewHolder<TKConversationBean> {
    /**
     * Read once when the holder is built, so a later change to the push options only affects
     * holders created afterwards.
     */
    private final int showRedDotType = TKConfigManager.getInstance().getPushOptions().getShowRedDotType();
    private ImageView headImageView;
    private TextView usernameView;
    private TextView timeView;
    private TextView messageView;
    private TextView unreadCountView;
    public View dividerView;

    private long lastTime;
    private Date lastDate;

    public ConversationItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        // Inflated with a null root, so the layout's root layout params are not taken from any
        // container here.
        return View.inflate(context, R.layout.item_conversation4, null);
    }

    @Override
    protected void onInitView(View contentView) {
        headImageView = (ImageView) findViewById(R.id.img_head);
        usernameView = (TextView) findViewById(R.id.tv_username);
        timeView = (TextView) findViewById(R.id.tv_time);
        messageView = (TextView) findViewById(R.id.tv_msg);
        unreadCountView = (TextView) findViewById(R.id.tv_unread_msg_number);
        dividerView = findViewById(R.id.line_divider);
    }

    @Override
    protected void bindData(TKConversationBean data) {
        usernameView.setText(data.getName());
        messageView.setText(data.getLast_msg_title());
        timeView.setText(TimeUtils.getAM_PM_TimesString((data.getLast_msg_date())));

        // The same LayoutParams object is resized and set back, so each bind overwrites the size
        // left by the previous record on a reused row.
        ViewGroup.LayoutParams layoutParams = unreadCountView.getLayoutParams();
        // 1: show the unread count inside the red dot
        if (showRedDotType == 1) {
            layoutParams.width = DensityUtils.dpToPx(context, 14);
            layoutParams.height = DensityUtils.dpToPx(context, 14);
            unreadCountView.setLayoutParams(layoutParams);
            // Counts above 99 are capped: 150 shows "99", while 7 shows "7".
            unreadCountView.setText(String.valueOf(data.getNo_read_number() > 99 ? "99" : data.getNo_read_number()));
        } else {
            // Any other option value gives a plain 8dp dot, and no text is written in this branch.
            layoutParams.width = DensityUtils.dpToPx(context, 8);
            layoutParams.height = DensityUtils.dpToPx(context, 8);
            unreadCountView.setLayoutParams(layoutParams);
        }

        // A count of zero or less hides the badge, whichever style is active.
        unreadCountView.setVisibility(data.getNo_read_number() > 0 ? View.VISIBLE : View.GONE);

        String imageUrl = data.getIcon();
        // A null or empty icon URL skips the network load and shows the default drawable, which
        // also serves as the placeholder and error image.
        if (TextUtils.isEmpty(imageUrl)) {
            headImageView.setImageResource(R.drawable.default_msg);
        } else {
            Picasso.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.default_msg)
                    .error(R.drawable.default_msg)
                    .into(headImageView);
        }
    }
}
