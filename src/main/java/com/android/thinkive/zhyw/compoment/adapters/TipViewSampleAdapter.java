/*
 * Feeds notice items to a VerticalBannerView: getView inflates an empty tip_view_item row and
 * setItem fills it with the notice's streamer description. Tapping that text opens a
 * SingleNoticeDialog with the note description, titled and buttoned from string resources of the
 * constructor's context.
 */
package com.android.thinkive.zhyw.compoment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.thinkive.zhyw.compoment.R;
import com.android.jalvirex.zhyw.compoment.beens.BaseNoticeBeen;
import com.android.thinkive.zhyw.compoment.dialog.SingleNoticeDialog;
import com.android.thinkive.zhyw.compoment.views.BaseBannerAdapter;
import com.android.thinkive.zhyw.compoment.views.VerticalBannerView;

import java.util.List;

public class TipViewSampleAdapter extends BaseBannerAdapter<BaseNoticeBeen> {
    private List<BaseNoticeBeen> notices;
    private Context context;

    public TipViewSampleAdapter(List<BaseNoticeBeen> data, Context con) {
        super(data);
        notices = data;
        context = con;


    }

    // 创建子视图
    @Override
    public View getView(VerticalBannerView parent) {
        // Inflated with no parent, so root layout params from the XML aren't applied here.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.tip_view_item, null);
    }

    // 为你创建的子视图添加数据
    @Override
    public void setItem(View view, final BaseNoticeBeen item) {



        final TextView tv = (TextView) view.findViewById(R.id.tv_01);
        tv.setText(item.getStreamer_description());

        // Set on every setItem, replacing any earlier listener, so a reused row opens the notice
        // it currently shows.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleNoticeDialog singleNoticeDialog = new SingleNoticeDialog(context,
                        context.getString(R.string.best_new_notice),item.getNote_description(),
                        context.getString(R.string.i_know));
                singleNoticeDialog.show();
            }
        });

    }
}
