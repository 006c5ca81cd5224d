/*
 * Shows at most three image slots in a horizontal strip. An entry whose view type is above zero
 * shows the default feedback picture with no delete button. An entry holding a Base64 string is
 * decoded with BitmapUtil and gets a delete icon. Deleting copies the list without that entry and
 * sets the copy, which redraws every slot. getItemCount limits the display to MAX_VISIBLE_COUNT,
 * while the list itself may hold more.
 */
package com.jalvirex.zhyt.android.ui.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.recyclerviewlib.BaseRvAdapter;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.beans.FeedbackImgBean;
import com.jalvirex.zhyt.android.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackImgAdapter extends BaseRvAdapter<FeedbackImgBean> {

    public static final int MAX_VISIBLE_COUNT = 3;

    public FeedbackImgAdapter(Context context) {
        super(context, R.layout.item_feedback_img);
    }

    @Override
    protected void convert(ViewHolder holder, FeedbackImgBean item, int position) {
        ImageView ivFeedbackImg = (ImageView) holder.getView(R.id.img_edit);
        ImageView ivCancel = (ImageView) holder.getView(R.id.iv_feedback_delete);
        String base64Image = item.getBase64Image();
        if (item.getViewTyep() > 0) {
            // The default picture is decoded on every bind from the resources of the current
            // activity held by JalvirexInitializer.
            Bitmap bitmap = BitmapFactory.decodeResource(JalvirexInitializer.getInstance()
                    .getCurActivity().getResources(), R.mipmap.feedback_default);
            ivFeedbackImg.setImageBitmap(bitmap);
            ivCancel.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(base64Image)) {
            Bitmap bitmap = BitmapUtil.stringToBitmap(base64Image);
            ivFeedbackImg.setImageBitmap(bitmap);
            ivCancel.setVisibility(View.VISIBLE);
        }
        // The listener is set again on each bind, so it removes the item now shown in this holder.
        ivCancel.setOnClickListener(v -> removeImage(item, v));


    }

    private void removeImage(FeedbackImgBean bean, View v) {
        List<FeedbackImgBean> vList = new ArrayList<>();
        vList.addAll(getDataList());
        // remove(Object) drops only the first entry equal to bean.
        vList.remove(bean);
        setDataList(vList);
    }

    @Override
    public int getItemCount() {
        if(getDataList().size() > MAX_VISIBLE_COUNT){
            // Example: with five entries only 3 are reported, so positions 3 and 4 are never
            // bound.
            return getDataList().subList(0, MAX_VISIBLE_COUNT).size();
        }
        return getDataList().size();
    }

    @Override
    public void setDataList(List<FeedbackImgBean> list) {
        // Every replacement, removals included, redraws the whole strip.
        super.setDataList(list);
        notifyDataSetChanged();
    }
}
