/*
 * Shows a news feed that mixes date rows and content rows, chosen by each item's getType. Type 1
 * shows the date converted by TimeUtils.getChineseStringDate, and type 2 shows the item's time and
 * text. After layout, a content row's line count is saved as a view tag, and tapping the text
 * switches between expanded and collapsed to at most three lines. Two view tags on the content
 * TextView carry this state from bind to click.
 */
package com.jalvirex.zhyt.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.recyclerviewlib.MultiItemTypeAdapter;
import com.jalvirex.android.recyclerviewlib.base.ItemViewDelegate;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.beans.NewsBean;
import com.jalvirex.zhyt.android.utils.TimeUtils;

public class MainNewsAdapter extends MultiItemTypeAdapter<NewsBean.DataBeanX.DataBean> {

    public static final int TYPE_DATE = 1;

    public static final int TYPE_CONTENT = 2;


    public MainNewsAdapter(Context context) {
        super(context);
        // Registering with explicit type ids makes TYPE_DATE and TYPE_CONTENT the view types; an
        // item whose type is neither value matches no delegate.
        addItemViewDelegate(TYPE_DATE, new ItemViewDelegate<NewsBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_mainpage_news_date;
            }

            @Override
            public boolean isForViewType(NewsBean.DataBeanX.DataBean item, int position) {
                return TYPE_DATE == item.getType();
            }

            @Override
            public void convert(ViewHolder holder, NewsBean.DataBeanX.DataBean dataBean, int position) {

                TextView tv_item_news_date = holder.getView(R.id.tv_item_news_date);

                tv_item_news_date.setText(TimeUtils.getChineseStringDate(dataBean.getDatetime()));
            }

            @Override
            public View getItemViewLayout() {
                return null;
            }
        });


        addItemViewDelegate(TYPE_CONTENT, new ItemViewDelegate<NewsBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_mainpage_news_content;
            }

            @Override
            public boolean isForViewType(NewsBean.DataBeanX.DataBean item, int position) {
                return TYPE_CONTENT == item.getType();
            }

            @Override
            public void convert(ViewHolder holder, NewsBean.DataBeanX.DataBean dataBean, int position) {
                bindContent(holder, dataBean, position);
            }

            @Override
            public View getItemViewLayout() {
                return null;
            }
        });
    }


    /**
     * 绑定新闻推荐数据
     *
     * @param holder
     * @param dataBean
     * @param position
     */
    private void bindContent(ViewHolder holder, NewsBean.DataBeanX.DataBean dataBean, int position) {

        View view_news_gray_top_line = holder.getView(R.id.view_news_gray_top_line);
        // Only position 1 hides the top line, which suits a list that opens with one date row
        // followed by content.
        view_news_gray_top_line.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);

        TextView tv_news_item_time = holder.getView(R.id.tv_news_item_time);

        tv_news_item_time.setText(dataBean.getDatetime());


        TextView tv_news_item_content = holder.getView(R.id.tv_news_item_content);

        tv_news_item_content.setText(dataBean.getContent());

        // tag_first holds the expanded flag and is reset to false on each bind; tag_second gets
        // its line count from the posted call, which waits until the new text is laid out so that
        // getLineCount reflects it.
        tv_news_item_content.setTag(R.id.tag_first, false);
        //刚加载完毕，保存初始行数
        tv_news_item_content.post(() -> saveLineCount(tv_news_item_content));
        tv_news_item_content.setOnClickListener(view -> toggleExpand(tv_news_item_content, tv_news_item_time, view));

    }

    private static void saveLineCount(TextView textView){
        // Records the count from the first layout after binding; toggleExpand later caps it at
        // three.
        textView.setTag(R.id.tag_second,textView.getLineCount());
    }

    private static void toggleExpand(TextView tv_content,TextView tv_news_item_time, View view) {

        // Both tags must already be set, tag_first by bindContent and tag_second by saveLineCount,
        // because casting a missing tag to a primitive fails.
        boolean expand=(boolean)tv_content.getTag(R.id.tag_first);
        int line=(int)tv_content.getTag(R.id.tag_second);
        // Expanding removes the ellipsis and the single-line limit and recolours the content and
        // time text; collapsing puts the end ellipsis back.
        if (!expand){
            tv_content.setTag(R.id.tag_first,true);
            tv_content.setEllipsize(null);
            tv_content.setSingleLine(false);
            tv_content.setTextColor(Color.parseColor("#999999"));

            tv_news_item_time.setTextColor(Color.parseColor("#999999"));
        }else {
            tv_content.setTag(R.id.tag_first,false);
            tv_content.setEllipsize(TextUtils.TruncateAt.END);
            // Example: a saved count of 2 collapses to 2 lines, and a count of 7 collapses to 3.
            tv_content.setLines(line<3?line:3);
        }

    }
}
