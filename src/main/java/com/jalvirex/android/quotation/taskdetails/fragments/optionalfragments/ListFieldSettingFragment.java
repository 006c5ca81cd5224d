/*
 * Lets the user reorder list columns and choose whether each one is shown, reading from and
 * writing to the static configuration string in QuotationConfigUtils. initData splits that string
 * into TwoWayHeadBean items and hands them to a draggable adapter, which initViews binds to the
 * RecyclerView found by findViews. A switch click updates the matching bean, and a drag that ends
 * at a new position passes on the reordered list. Both paths rebuild the string and also save it
 * in preferences under "TK_HQ_OPTIONAL_LIST_FIELD".
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.views.DividerGridItemDecoration;
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.quotation.views.adapter.BaseItemDraggableAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.callback.ItemDragAndSwipeCallback;
import com.jalvirex.android.quotation.views.adapter.listener.OnItemDragListener;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.List;

public class ListFieldSettingFragment extends BaseTkHqFragment {

    private RecyclerView mFieldList;
    private ListFieldDragAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private List<TwoWayHeadBean> mHeadList = new ArrayList<>();
    private RecyclerView.ItemDecoration decoration;
    /**
     * Adapter position recorded when a drag begins. It holds -1 until the first drag starts and is
     * compared with the drop position to tell whether the order changed.
     */
    private int startDragPos = -1;


    public static ListFieldSettingFragment newInstance() {
        return new ListFieldSettingFragment();
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_optional_list_field_setting_layout;
    }

    @Override
    public void initObject() {
        mAdapter = new ListFieldDragAdapter(R.layout.fragment_optional_list_field_setting_item_layout, mContext);
        // The interceptor allows dragging only for holders whose view type is one of the four
        // listed values; any other view type returns false from both checks.
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(mAdapter, new ItemDragAndSwipeCallback.ItemDragInterceptor() {
            @Override
            public boolean isViewCreateByAdapter(RecyclerView.ViewHolder holder) {
                switch (holder.getItemViewType()) {
                    case 273:
                    case 546:
                    case 819:
                    case 1365:
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public boolean isDrag(RecyclerView.ViewHolder holder) {
                return isViewCreateByAdapter(holder);
            }
        });
        callback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mFieldList);
        mAdapter.enableDragItem(mItemTouchHelper);
        // With long-press dragging off, a drag begins only from the touch listener on each row's
        // handle image, which calls onDragTouch.
        mAdapter.setToggleDragOnLongPress(false);

        decoration = new DividerGridItemDecoration(mContext);
        ((DividerGridItemDecoration)decoration).setPaddingLeft((int) ScreenUtils.dp2px(mContext, 15));
    }

    @Override
    protected void findViews() {
        if (root != null) {
            mFieldList = (RecyclerView)root.findViewById(R.id.fragment_optional_list_field_setting_list);
        }
    }

    @Override
    protected void setListeners() {
        mAdapter.setClickCallBack(new ListFieldDragAdapter.OnClickCallBack() {
            @Override
            public void onSwitchClick(boolean isOn, int position) {
                // The switch reports its layout position, which indexes mHeadList directly, so the
                // bean flipped is the one in the same row; the whole list is then serialized
                // again.
                mHeadList.get(position).setNeedShow(isOn);
                reSetStaticStr(mHeadList);
            }

            @Override
            public boolean onDragTouch(BaseViewHolder holder) {
                // Starts the drag on any touch of the handle. The adapter's touch listener ignores
                // this return value and consumes the event itself.
                mItemTouchHelper.startDrag(holder);
                return false;
            }
        });
        mAdapter.setOnItemDragListener(new OnItemDragListener<TwoWayHeadBean>() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                startDragPos = pos;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos, List<TwoWayHeadBean> list) {
                // Nothing is saved when no drag start was recorded, or when the item is dropped
                // where it was picked up, because the order is then unchanged.
                if (startDragPos == -1 || startDragPos == pos) { return; }
                reSetStaticStr(list);
            }
        });
    }

    /**
     * Serializes the beans in list order as id:show:sort:name entries joined by "|", with the two
     * flags written as "1" or "0". For example, beans (5, shown, not sortable, "Price") and (7,
     * hidden, sortable, "Volume") give "5:1:0:Price|7:0:1:Volume".
     */
    private void reSetStaticStr(List<TwoWayHeadBean> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (TwoWayHeadBean bean : list) {
            stringBuilder.append(bean.getHeadID());
            stringBuilder.append(":");
            stringBuilder.append(bean.getNeedShow() ? "1" : "0");
            stringBuilder.append(":");
            stringBuilder.append(bean.getCanSort() ? "1" : "0");
            stringBuilder.append(":");
            stringBuilder.append(bean.getHeadName());
            stringBuilder.append("|");
        }
        // Drops the "|" appended after the last entry; an empty list yields an empty string.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        QuotationConfigUtils.sOptionalListFieldStr = stringBuilder.toString();
        PreferencesUtil.putString(mContext, "TK_HQ_OPTIONAL_LIST_FIELD",
                QuotationConfigUtils.sOptionalListFieldStr);
    }

    @Override
    protected void initData() {
        // The pipe is escaped because split takes a regular expression, in which a bare "|" means
        // alternation. Each entry needs at least four colon-separated parts or indexing fieldSplit
        // throws, and only "1" counts as true for the show and sort flags.
        String[] fieldArray = QuotationConfigUtils.sOptionalListFieldStr.split("\\|");
        for (String str : fieldArray) {
            String[] fieldSplit = str.split(":");
            mHeadList.add(new TwoWayHeadBean(NumberUtils.parseInt(fieldSplit[0]),
                    "1".equals(fieldSplit[1]), "1".equals(fieldSplit[2]),fieldSplit[3]));
        }
        mAdapter.setNewData(mHeadList);
    }

    @Override
    protected void initViews() {
        mFieldList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter.bindToRecyclerView(mFieldList);
        mFieldList.addItemDecoration(decoration);
    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Binds each bean to a row holding a name label, a show switch and a drag handle, and reports
     * switch and handle events through the single callback set by setClickCallBack.
     */
    private static class ListFieldDragAdapter extends BaseItemDraggableAdapter<TwoWayHeadBean, ListFieldDragAdapter.ListFieldViewHolder> {

        private OnClickCallBack clickCallBack;

        ListFieldDragAdapter(int layoutResId, Context context) {
            super(layoutResId, context);
        }

        @Override
        protected void convert(ListFieldViewHolder viewHolder, TwoWayHeadBean item) {
            viewHolder.mName.setText(item.getHeadName());
            int adapterPosition = viewHolder.getAdapterPosition();
            // The first three rows are locked: their switch is forced on, made uncheckable and
            // drawn at half opacity. Every other row shows the bean's show flag and lets the user
            // change it.
            if (adapterPosition !=0 && adapterPosition != 1 && adapterPosition != 2) {
                viewHolder.mSwitchView.setChecked(item.getNeedShow());
                viewHolder.mSwitchView.setCheckable(true);
                viewHolder.mSwitchView.setAlpha(1f);
            } else {
                viewHolder.mSwitchView.setChecked(true, false);
                viewHolder.mSwitchView.setCheckable(false);
                viewHolder.mSwitchView.setAlpha(0.5f);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        protected ListFieldViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
            ListFieldViewHolder viewHolder = new ListFieldViewHolder(getItemView(layoutResId, parent));

            // The listeners are attached once per created holder. The lambdas read the holder's
            // position only when they fire, so they stay correct after the holder is rebound to
            // another row.
            viewHolder.mImageView.setOnTouchListener((v, event) -> {
                if (null != clickCallBack) {
                    clickCallBack.onDragTouch(viewHolder);
                }
                return true;
            });

            viewHolder.mSwitchView.setOnClickListener(v -> {
                if (null != clickCallBack) {
                    // isOpened is read after the click, so it gives the switch's new state, which
                    // is paired with the current layout position.
                    clickCallBack.onSwitchClick(((SwitchView)v).isOpened(), viewHolder.getLayoutPosition());
                }
            });
            return viewHolder;
        }

        static class ListFieldViewHolder extends BaseViewHolder {

            private TextView mName;
            private SwitchView mSwitchView;
            private View mImageView;

            ListFieldViewHolder(View view) {
                super(view);
                mName = view.findViewById(R.id.fragment_optional_list_field_setting_list_name);
                mSwitchView = view.findViewById(R.id.fragment_optional_list_field_setting_list_switch);
                mImageView = view.findViewById(R.id.fragment_optional_list_field_setting_list_img);
            }
        }

        interface OnClickCallBack {
            void onSwitchClick(boolean isOn, int position);
            boolean onDragTouch(BaseViewHolder holder);
        }

        void setClickCallBack(OnClickCallBack clickCallBack) {
            this.clickCallBack = clickCallBack;
        }
    }
}
