/*
 * List cell for a rich-text message shown as one item: picture, title, shortened date and
 * description, with a tap opening the item's link. Only the first entry of the message's item list
 * is used.
 */
package jalvirex.com.push_ui_lib.module.chat.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalvirex.im.push.message.MessageBean;
import com.jalvirex.im.push.message.RichtxtMessageBean;

import jalvirex.com.push_ui_lib.R;

public class SingleRichTxtMessageItemHolder extends BaseMessageViewHolder {
    private LinearLayout itemLayout;
    private ImageView picView;
    private TextView titleView;
    private TextView dateView;
    private TextView descriptionView;

    @Override
    protected void bindMessage(MessageBean messageBean, int position) {
        bindSingleRichText((RichtxtMessageBean) messageBean, position);
    }


    public SingleRichTxtMessageItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        return View.inflate(context,R.layout.item_chatting_msg_info_singleimagetxt,null);
    }

    @Override
    protected void findViews(View view) {
        itemLayout = (LinearLayout) findViewById(R.id.item_layout);
        titleView = (TextView) findViewById(R.id.tv_title);
        dateView = (TextView) findViewById(R.id.tv_date);
        picView = (ImageView) findViewById(R.id.img_pic);
        descriptionView = (TextView) findViewById(R.id.tv_description);
    }

    protected void bindSingleRichText(final RichtxtMessageBean message, int position) {
         // The item list must hold at least one entry; any further entries are not shown.
         final RichtxtMessageBean.RichtxtItem item = message.getList().get(0);
        // The request is tagged with the adapter position and shows the placeholder both while
        // loading and on failure; the else branch cancels any pending load so a recycled view does
        // not receive an earlier message's picture.
        if (!TextUtils.isEmpty(item.getPicUrl())) {
            // With an empty picture URL no request is made, and the placeholder is shown
            // instead.
            Picasso.with(context)
                    .load(item.getPicUrl())
                    .tag(position)
                    .error(R.drawable.placeholder_img)
                    .placeholder(R.drawable.placeholder_img)
                    .into(this.picView);
        } else {
            Picasso.with(context).cancelRequest(this.picView);
            this.picView.setImageResource(R.drawable.placeholder_img);
        }
        this.titleView.setText(item.getTitle());

        // Keeps the date up to two characters past its last '-', dropping any time part. For
        // example, "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd". The date must not be null. Fewer than
        // two characters after that '-' are kept as they are.
        int lastDash =item.getDate().lastIndexOf("-");

        // A '-' at index 0, or none at all, leaves the date unchanged. With "ab-c", the last '-'
        // is at 2 and min(5, 4) keeps all four characters.
        if (lastDash>0){
            String shownDate =item.getDate().substring(0,Math.min(lastDash+3, item.getDate().length()));
            this.dateView.setText(shownDate);
        }else {
            this.dateView.setText(item.getDate());
        }
        this.descriptionView.setText(item.getDescription());

        // With an item listener a tap records statistics, then offers the message with index 0 and
        // opens the link with doClick only if the listener returns false; otherwise bindClick
        // wires tap and long press. The link is itemValue, or linkUrl when itemValue is empty.
        if (itemClickListener!=null) {
            this.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statisticCilck();
                    boolean handled=itemClickListener.onImgMsgItemCilck(message,0);
                    if(!handled) {
                        doClick(TextUtils.isEmpty(item.getItemValue()) ? item.getLinkUrl() : item.getItemValue(), item.getItemType());
                    }
                }
            });
        } else{
            bindClick(TextUtils.isEmpty(item.getItemValue()) ? item.getLinkUrl() : item.getItemValue(), item.getItemType(), this.itemLayout);
        }
    }

}
