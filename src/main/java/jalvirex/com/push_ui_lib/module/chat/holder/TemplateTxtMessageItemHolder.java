package jalvirex.com.push_ui_lib.module.chat.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.jalvirex.im.push.message.MessageBean;
import com.jalvirex.im.push.message.TemplateMessageBean;

import java.util.HashSet;
import java.util.Set;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.core.utils.ImageCacheUtils;
import jalvirex.com.push_ui_lib.view.HTMLTagHandler;
import jalvirex.com.push_ui_lib.view.HtmlParser;

/**
 * Shows only the first entry of a template message's item list: title, optional HTML description,
 * trimmed date, and a click target.
 */
public class TemplateTxtMessageItemHolder extends BaseMessageViewHolder {

    private LinearLayout containerLayout;
    private TextView titleView;
    private TextView descriptionView;
    private TextView dateView;
    /** Description images loading; Picasso holds a target only weakly. */
    private final Set<Target> imageLoads = new HashSet<>();

    public TemplateTxtMessageItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        return View.inflate(context, R.layout.item_chatting_msg_info_templatetxt2, null);
    }

    @Override
    protected void findViews(View parent) {
        containerLayout=(LinearLayout) parent.findViewById(R.id.item_layout);
        titleView = (TextView) parent.findViewById(R.id.tv_title);
        descriptionView = (TextView) parent.findViewById(R.id.tv_description);
        dateView = (TextView) parent.findViewById(R.id.tv_date);
    }

    @Override
    protected void bindMessage(MessageBean msg, int position) {
        TemplateMessageBean templateMessage = (TemplateMessageBean) msg;
        bindTemplateItem(templateMessage, position);
    }

    /**
     * A null message, an empty list or a null first item returns without touching any view, so the
     * views keep whatever they last showed.
     */
    protected void bindTemplateItem(final TemplateMessageBean msg, int position){
        // 取模板信息的第一条显示

        if (null != msg) {
            if(msg.getList().size()>0) {
                final TemplateMessageBean.TemplateItem item = msg.getList().get(0);
                if (null != item) {
                    titleView.setText(item.getTitle());
                    // An empty description hides the view instead of leaving a blank gap.
                    if (TextUtils.isEmpty(item.getDescription())) {
                        descriptionView.setVisibility(View.GONE);
                    } else {
                        descriptionView.setVisibility(View.VISIBLE);
                        descriptionView.setText(HtmlParser.buildSpannedText(item.getDescription(),new HtmlImageGetter(item.getDescription()),new HTMLTagHandler()));
                    }
                    // Keeps the text up to two characters past the last '-'. For "yyyy-MM-dd
                    // HH:mm" the last '-' is at 7, so substring(0, 10) leaves "yyyy-MM-dd". With
                    // no '-', or one only at index 0, the full string is shown, and so is a shorter
                    // part after the last '-'.
                    int index = item.getDate().lastIndexOf("-");
                    if (index > 0) {
                        String date= item.getDate().substring(0, Math.min(index + 3, item.getDate().length()));
                        dateView.setText(date);
                    } else {
                        dateView.setText(item.getDate());
                    }
                    // The registered listener gets first refusal; only when it returns false does
                    // the default doClick run.
                    if(null!=itemClickListener){
                        containerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                statisticCilck();
                                if(!itemClickListener.onTemplateMsgItemCilck(msg)) {
                                    // A non-empty action value wins over the item's link URL.
                                    doClick(TextUtils.isEmpty(msg.getAction_value()) ? item.getLinkUrl() : msg.getAction_value(), msg.getAction_type());
                                }
                            }
                        });
                    }else {
                        bindClick(TextUtils.isEmpty(msg.getAction_value()) ? item.getLinkUrl() : msg.getAction_value(), msg.getAction_type(), containerLayout);
                    }
                }
            }
        }
    }

    /**
     * Supplies images for the description HTML from the cache. A missing image gives null while
     * Picasso loads it in the background (rows are bound on the main thread, where its blocking
     * get() throws); once loaded it is cached and the description is set again, if the row still
     * shows the same message.
     */
    class HtmlImageGetter implements Html.ImageGetter{
        private final String html;

        HtmlImageGetter(String html) {
            this.html = html;
        }

        @Override
        public Drawable getDrawable(final String url) {
            Drawable drawable = null;
            Bitmap bitmap = ImageCacheUtils.get(url);
            if(null==bitmap){
                final Object message = data;
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap loaded, Picasso.LoadedFrom from) {
                        imageLoads.remove(this);
                        ImageCacheUtils.put(url, loaded);
                        if (message == data) {
                            descriptionView.setText(HtmlParser.buildSpannedText(html, new HtmlImageGetter(html), new HTMLTagHandler()));
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        imageLoads.remove(this);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                imageLoads.add(target);
                Picasso.with(context).load(url).into(target);
                // An image in Picasso's memory cache is handed over at once, within into().
                bitmap = ImageCacheUtils.get(url);
            }
            if (bitmap != null) {
                drawable = new BitmapDrawable(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return drawable;
        }
    }
}
