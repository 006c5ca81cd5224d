/*
 * List cell for a rich-text message of up to three items, each with a title, picture and link.
 * Binding fills one slot per item in list order, hides slots that have no item and ignores items
 * past the third. The second slot's background depends on whether a third item follows, so its
 * default is kept from findViews for restoring. Taps go to the item listener with the slot's
 * index, falling back to doClick, or through bindClick when no listener is set.
 */
package jalvirex.com.push_ui_lib.module.chat.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalvirex.im.push.message.MessageBean;
import com.jalvirex.im.push.message.RichtxtMessageBean;

import java.util.ArrayList;

import jalvirex.com.push_ui_lib.R;

public class RichTxtMessageItemHolder extends BaseMessageViewHolder {
    private RelativeLayout firstLayout;
    private LinearLayout secondLayout;
    private LinearLayout thirdLayout;

    private TextView firstTitle;
    private ImageView firstPic;

    private TextView secondTitle;
    private ImageView secondPic;

    private TextView thirdTitle;
    private ImageView thirdPic;

    private View thirdDivider;

    /**
     * The second slot's background as inflated; binding swaps it for a bottom-rounded shape when
     * the second slot is last and puts it back when a third item follows.
     */
    private Drawable secondDefaultBackground;

    @Override
    protected void bindMessage(MessageBean messageBean, int position) {
        bindRichText((RichtxtMessageBean) messageBean, position);
    }


    public RichTxtMessageItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        return View.inflate(context,R.layout.item_chatting_msg_info_richtxt2,null);
    }

    @Override
    protected void findViews(View view) {
        firstLayout = (RelativeLayout) findViewById(R.id.rela_first);
        secondLayout = (LinearLayout) findViewById(R.id.ll_second);
        thirdLayout = (LinearLayout) findViewById(R.id.ll_three);

        firstTitle = (TextView) findViewById(R.id.tv_firist_title);
        firstPic = (ImageView) findViewById(R.id.img_firist_pic);

        secondTitle = (TextView) findViewById(R.id.tv_second_title);
        secondPic = (ImageView) findViewById(R.id.img_second_pic);

        thirdTitle = (TextView) findViewById(R.id.tv_three_title);
        thirdPic = (ImageView) findViewById(R.id.img_three_pic);
        thirdDivider = findViewById(R.id.richtxt_three_line);
        // Read after the second slot is found and before any bind changes it, so it holds the
        // inflated background.
        secondDefaultBackground = secondLayout.getBackground();
    }

    protected void bindRichText(final RichtxtMessageBean message, int position) {
        // The list must not be null. Each slot's visibility, click handler and picture are set
        // again on every bind, because a recycled holder still carries the previous message's
        // state.
        final ArrayList<RichtxtMessageBean.RichtxtItem> itemList = message.getList();
        if (itemList.size() > 0) {

            firstLayout.setVisibility(View.VISIBLE);
            final RichtxtMessageBean.RichtxtItem item = itemList.get(0);
            this.firstTitle.setText(item.getTitle());

            // The listener gets the slot index, 0 here, so it knows which item was tapped;
            // returning false lets doClick open the item's itemValue or, when that is empty, its
            // linkUrl.
            if (itemClickListener!=null) {
                this.firstLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statisticCilck();
                        boolean handled=itemClickListener.onImgMsgItemCilck(message,0);
                        if (!handled) {
                            doClick(TextUtils.isEmpty(item.getItemValue())?item.getLinkUrl():item.getItemValue(), item.getItemType());
                        }
                    }
                });
            }else{
                bindClick(TextUtils.isEmpty(item.getItemValue())?item.getLinkUrl():item.getItemValue(),item.getItemType(),this.firstLayout);
            }

            // With no picture URL a pending load is cancelled and the placeholder is set directly,
            // so the view does not keep a picture from an earlier bind. Picasso shows the same
            // placeholder while a load is running.
            if (TextUtils.isEmpty(item.getPicUrl())) {
                Picasso.with(context).cancelRequest(this.firstPic);
                this.firstPic.setImageResource(R.drawable.placeholder_img);
            } else {
                Picasso.with(context)
                        .load(item.getPicUrl())
                        .placeholder(R.drawable.placeholder_img)
                        .into(this.firstPic);
            }

        } else {
            // With an empty list all three slots end up hidden.
            firstLayout.setVisibility(View.GONE);
        }

        if (itemList.size() > 1) {
            this.secondLayout.setVisibility(View.VISIBLE);
            final RichtxtMessageBean.RichtxtItem item = itemList.get(1);
            this.secondTitle.setText(item.getTitle());

            if (itemClickListener!=null) {
                this.secondLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the first and third slots, this one records statistics after the
                        // listener and doClick run rather than before.
                        boolean handled=itemClickListener.onImgMsgItemCilck(message,1);
                        if (!handled) {
                            doClick(TextUtils.isEmpty(item.getItemValue())?item.getLinkUrl():item.getItemValue(), item.getItemType());
                        }
                        statisticCilck();
                    }
                });
            }else{
                bindClick(TextUtils.isEmpty(item.getItemValue())?item.getLinkUrl():item.getItemValue(),item.getItemType(),this.secondLayout);
            }

            if (TextUtils.isEmpty(item.getPicUrl())) {
                Picasso.with(context).cancelRequest(this.secondPic);
                this.secondPic.setImageResource(R.drawable.placeholder_img);
            } else {

                Picasso.with(context)
                        .load(item.getPicUrl())
                        .placeholder(R.drawable.placeholder_img)
                        .into(this.secondPic);
            }

        } else {
            this.secondLayout.setVisibility(View.GONE);
        }


        // With three or more items the third slot and its divider are shown and the second slot
        // gets back its default background. For example, two items show the first two slots, hide
        // the third slot and divider, and round the second slot's bottom corners.
        if (itemList.size() > 2) {
            thirdLayout.setVisibility(View.VISIBLE);
            thirdDivider.setVisibility(View.VISIBLE);
            secondLayout.setBackgroundDrawable(secondDefaultBackground);
            final RichtxtMessageBean.RichtxtItem item = itemList.get(2);
            this.thirdTitle.setText(item.getTitle());

            if (itemClickListener!=null) {
                this.thirdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statisticCilck();
                        // Index 2 matches this slot's position in the item list.
                        boolean handled=itemClickListener.onImgMsgItemCilck(message,2);
                        if (!handled) {
                            doClick(TextUtils.isEmpty(item.getItemValue())?item.getLinkUrl():item.getItemValue(), item.getItemType());
                        }
                    }
                });
            }else{
                bindClick(TextUtils.isEmpty(item.getItemValue())?item.getLinkUrl():item.getItemValue(),item.getItemType(),this.thirdLayout);
            }

            if (TextUtils.isEmpty(item.getPicUrl())) {
                Picasso.with(context).cancelRequest(this.thirdPic);
                this.thirdPic.setImageResource(R.drawable.placeholder_img);
            } else {

                Picasso.with(context)
                        .load(item.getPicUrl())
                        .placeholder(R.drawable.placeholder_img)
                        .into(this.thirdPic);
            }

        }else{
            // This runs whenever there are fewer than three items, so with one item the hidden
            // second slot is still given the rounded background.
            secondLayout.setBackgroundResource(R.drawable.shape_bottom_white_cornner_bg);
            thirdLayout.setVisibility(View.GONE);
            thirdDivider.setVisibility(View.GONE);
        }
    }
}
