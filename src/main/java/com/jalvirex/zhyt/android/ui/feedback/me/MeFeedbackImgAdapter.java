/*
 * Binds each MeFeedbackBean to a list row showing the feedback text, its formatted time, the
 * chosen feedback types, any attached images and a processing status line. Types come from the
 * bean's JSON type info and fill a nested three-column grid with its own MeFeedbackListAdapter.
 * Each image path from a comma-separated string is prefixed with the configured ZHYW_FILE_URL and
 * loaded as a 76dp thumbnail. Tapping a thumbnail opens PhotoZoomActivity with that URL.
 * setDataList refreshes the whole list.
 */
package com.jalvirex.zhyt.android.ui.feedback.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.recyclerviewlib.BaseRvAdapter;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.GlideImageLoader;
import com.jalvirex.zhyt.android.beans.FeedbackBean;
import com.jalvirex.zhyt.android.beans.MeFeedbackBean;
import com.jalvirex.zhyt.android.ui.zoom.PhotoZoomActivity;
import com.jalvirex.zhyt.android.utils.CommonUtils;

import java.util.List;

public class MeFeedbackImgAdapter extends BaseRvAdapter<MeFeedbackBean> {

    private Context context;

    public MeFeedbackImgAdapter(Context context) {
        super(context, R.layout.item_me_feedback_img);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final MeFeedbackBean itemData, int position) {
        String feedback_content = itemData.getFeedback_content();
        TextView tv_feedback_content = (TextView) viewHolder.getView(R.id.tv_feedback_content);
        // Empty or null content hides the text view; the else branch makes it visible again,
        // because a recycled holder may still be hidden from an earlier item.
        if (TextUtils.isEmpty(feedback_content)) {
            tv_feedback_content.setVisibility(View.GONE);
        } else {
            tv_feedback_content.setVisibility(View.VISIBLE);
            tv_feedback_content.setText(feedback_content);
        }
        String feedback_time = CommonUtils.timeStamp2Date(itemData.getFeedback_time(), null);
        viewHolder.setText(R.id.tv_feedback_time, feedback_time);
        RecyclerView rcv_feedback_img = (RecyclerView) viewHolder.getView(R.id.rcv_feedback_img);
        // A new type adapter and grid layout manager are created on every bind, replacing the ones
        // from the item this holder showed before.
        MeFeedbackListAdapter feedbackAdapter = new MeFeedbackListAdapter(context);
        // feedback_type_info is a JSON string parsed into a list of FeedbackBean objects for the
        // nested grid.
        List<FeedbackBean> feedbackBeanList = JsonParseUtil.paseJsonToList(itemData.getFeedback_type_info(), FeedbackBean.class);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_feedback_img.setLayoutManager(gridLayoutManager);
        rcv_feedback_img.setAdapter(feedbackAdapter);
        feedbackAdapter.setDataList(feedbackBeanList);

        LinearLayout ll_addview = (LinearLayout) viewHolder.getView(R.id.ll_addview);
        final String feedbackImage = itemData.getFeedback_image();
        // Paths are comma separated. "a,b" gives two images. Null or "" gives no images, and ","
        // splits to zero elements; either way the image row is hidden.
        final String[] images = TextUtils.isEmpty(feedbackImage) ? new String[0] : feedbackImage.split("\\,");
        if (images.length == 0) {
            ll_addview.setVisibility(View.GONE);
        } else {
            ll_addview.setVisibility(View.VISIBLE);
            // the holder may be recycled, so drop images added for a previous item
            ll_addview.removeAllViews();
            View addView;
            ImageView iv_feedback_img;
            for (int i = 0; i < images.length; i++) {
                // Inflated with no parent, so the size and margin come only from the params passed
                // to addView below.
                addView = LayoutInflater.from(context).inflate(R.layout.item_me_feedback_img_view, null);
                iv_feedback_img = (ImageView) addView.findViewById(R.id.iv_feedback_img);
                GlideImageLoader.getInstance().setImageView(context, iv_feedback_img, ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL") + images[i]);
                //设置图片的宽高
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ScreenUtil.dpToPx(context, 76), (int) ScreenUtil.dpToPx(context, 76));
                //设置图片的右边距
                params.rightMargin = (int) ScreenUtil.dpToPx(context, 15);
                // A final copy of the loop index lets each click listener open its own image.
                final int index = i;
                iv_feedback_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PhotoZoomActivity.class);
                        Bundle bundle = new Bundle();
                        // The zoom screen gets the same full URL as the thumbnail, under the key
                        // "url".
                        bundle.putString("url", ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL") + images[index]);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                ll_addview.addView(addView, params);
            }
        }
        String reply_content = itemData.getReply_content();
        String processing_state = itemData.getProcessing_state();
        // The status line is the fixed label plus the text for the state, with the reply, if any,
        // on the next line; e.g. state "2" with a reply gives two lines.
        String stateContent = getProcessingStateText(processing_state);
        if (!TextUtils.isEmpty(reply_content)) {
            stateContent += "\n" + reply_content;
        }
        viewHolder.setText(R.id.tv_reply_content, stateContent);
    }

    private String getProcessingStateText(String processState) {
        String processText = "处理状态：";
        // Only "0", "1" and "2" add a text; any other state returns the label alone.
        switch (processState) {
            case "0":
                processText += "您的反馈已收到";
                break;
            case "1":
                processText += "您的反馈处理中";
                break;
            case "2":
                processText += "您的反馈已处理";
                break;
        }
        return processText;
    }

    @Override
    public void setDataList(List<MeFeedbackBean> dataList) {
        // notifyDataSetChanged redraws every row after the base class takes the new list.
        super.setDataList(dataList);
        notifyDataSetChanged();
    }
}
