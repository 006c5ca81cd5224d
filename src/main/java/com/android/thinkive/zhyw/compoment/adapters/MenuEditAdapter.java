/*
 * Backs the menu-editing grid: the user's own menus come first, followed by the remaining
 * catalogue rows, which include section headers. Long-pressing a menu cell enters edit mode, which
 * posts an RxBus event, restyles the visible cells and makes taps remove own menus or add
 * catalogue ones; own menus can then be dragged, with the touch helper calling onItemMove. Both
 * lists hold the same MenuInfo objects, whose is_collected flag marks which catalogue entries are
 * already owned, and edited records whether anything changed.
 */
package com.android.thinkive.zhyw.compoment.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.zhyw.compoment.R;
import com.android.jalvirex.zhyw.compoment.beens.MenuInfo;
import com.android.thinkive.zhyw.compoment.dialog.MenuRemoveTipDialog;
import com.android.thinkive.zhyw.compoment.events.EditFinshEvent;
import com.android.thinkive.zhyw.compoment.events.MeunEtidtModelEvent;
import com.android.jalvirex.zhyw.compoment.helper.OnDragVHListener;
import com.android.jalvirex.zhyw.compoment.helper.OnItemMoveListener;
import com.android.thinkive.zhyw.compoment.utils.AntiShake;
import com.bumptech.glide.Glide;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;
import java.util.List;

public class MenuEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        OnItemMoveListener {

    /**
     * Equal to TYPE_MY_ITEM (1), which is the case onCreateViewHolder matches to build
     * MyViewHolder rows.
     */
    private static final int TYPE_MY_CHANNEL_ITEM = 1;   //频道Item
    /**
     * In edit mode, a MOVE arriving more than this many milliseconds after DOWN starts a drag
     * without a long press.
     */
    private static final long DRAG_START_DELAY = 100;    //长按拖动延时
    private static final long ANIMATION_DURATION = 360;   //动画时长

    private FragmentActivity activity;

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_MY_ITEM = 1;
    public static final int TYPE_OTHER_HEADER = 2;
    public static final int TYPE_OTHER_ITEM = 3;

    private int defaultViewType = TYPE_MY_ITEM;

    private ItemTouchHelper itemTouchHelper;
    private LayoutInflater inflater;

    /**
     * Occupies adapter positions 0 to size-1 in its current order; drags reorder it and taps add
     * or remove entries.
     */
    private List<MenuInfo> myChannelItems; //我的频道
    /**
     * Kept as the very list passed in; entries are only flagged through is_collected, not added or
     * removed here.
     */
    private List<MenuInfo> otherChannelItems; //推荐频道

    private OnMyChannelItemClickListener itemClickListener;

    private boolean editMode;
    /**
     * Time of the last DOWN in edit mode, reset to 0 on UP or CANCEL.
     */
    private long lastTouchTime;

    /**
     * Set by any reorder, add or remove, and read back through isEdited.
     */
    private boolean edited = false;   //是否已编辑

    /**
     * Subtracted from the own-menu count when mapping positions past the own menus into the
     * catalogue list, so indexing starts at catalogue entry homeCount; see getItemViewType.
     */
    private int homeCount;               //首页个数
    private MenuRemoveTipDialog removeTipDialog;

    private final AntiShake antiShake;

    /**
     * Callers pass the ItemTouchHelper whose startDrag the own-menu rows call; originOtherList is
     * iterated directly, while a null originMyList becomes an empty list.
     */
    public MenuEditAdapter(FragmentActivity activity, ItemTouchHelper helper,
                           List<MenuInfo> originMyList, List<MenuInfo> originOtherList) {
        this.activity = activity;
        antiShake = new AntiShake();
        itemTouchHelper = helper;

        myChannelItems = originMyList == null ? new ArrayList<MenuInfo>() : originMyList;
        inflater = LayoutInflater.from(activity);

        // Only the size of this list is used, counting catalogue entries whose group_no is
        // "_home".
        List<MenuInfo> homeList = new ArrayList<>();
        for (MenuInfo item : originOtherList) {
            if ("_home".equals(item.getGroup_no())) {
                homeList.add(item);
            }
        }
        homeCount = homeList.size();

        // Marks every catalogue entry sharing a menu_id with an own menu as collected, so it binds
        // with the selected icon and addCollectedItem refuses to add it again.
        for (int i = 0; i < myChannelItems.size(); i++) {
            for (int j = 0; j < originOtherList.size(); j++) {
                if (myChannelItems.get(i).getMenu_id().equals(originOtherList.get(j).getMenu_id())) {
                    originOtherList.get(j).setIs_collected("1");
                }
            }
        }

        otherChannelItems = originOtherList;
    }

    /**
     * Example with 5 own menus and homeCount 2: positions 0–4 are own menus, and position 5 reads
     * catalogue index 5-(5-2)=2, a header when its viewType is 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < myChannelItems.size()) {  //本地频道Item
            return TYPE_MY_CHANNEL_ITEM;
        } else if (otherChannelItems.get(position - (myChannelItems.size() - homeCount)).getViewType() == 1) {     //本地栏目分项头部
            return TYPE_OTHER_HEADER;
        } else {  //推荐频道Item
            return TYPE_OTHER_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_MY_ITEM:
                View myChannelView = inflater.inflate(R.layout.item_meun_my, parent, false);

                final MyViewHolder myHolder = new MyViewHolder(myChannelView);
                // A long press both switches the whole grid into edit mode and starts dragging
                // this row at once.
                myHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //判定为拖动
                        if (!editMode) {
                            startEditMode((RecyclerView) parent);
                        }

                        //获得拖拽权限
                        itemTouchHelper.startDrag(myHolder);
                        return true;
                    }
                });

                // Once in edit mode a drag can start from a plain touch-and-move instead of
                // waiting for another long press.
                myHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (editMode) {
                            int action = MotionEventCompat.getActionMasked(event);
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    lastTouchTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    if (System.currentTimeMillis() - lastTouchTime > DRAG_START_DELAY) {
                                        itemTouchHelper.startDrag(myHolder);
                                    }
                                    break;
                                case MotionEvent.ACTION_UP:
                                    lastTouchTime = 0;
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                    lastTouchTime = 0;
                                    break;
                            }
                        }
                        // Returning false leaves the event unconsumed so the click and long-click
                        // listeners still fire.
                        return false;
                    }
                });

                viewHolder = myHolder;
                break;

            case TYPE_OTHER_HEADER:
                View header = inflater.inflate(R.layout.item_meun_other_channel_header, parent, false);
                viewHolder = new OtherChannelHeaderViewHolder(header);
                break;
            case TYPE_OTHER_ITEM:
                View view = inflater.inflate(R.layout.item_meun_other, parent, false);
                final OtherViewHolder otherHolder = new OtherViewHolder(view);
                // Catalogue rows only enter edit mode; they get no startDrag call here.
                otherHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!editMode) {
                            startEditMode((RecyclerView) parent);
                        }
                        return true;
                    }
                });
                viewHolder = otherHolder;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Own-menu positions equal list indices, so no offset applies here.
            final MenuInfo menuInfo = myChannelItems.get(position);
            myViewHolder.nameView.setText(menuInfo.getMenu_name());
            String image_url = menuInfo.getImage_url();
            // Icon URL is the ZHYW_FILE_URL config address followed by the entry's image_url path.
            String filePrefix = ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL");
            String realUrl = filePrefix + image_url;
            Glide.with(activity).load(realUrl).into(myViewHolder.iconView);

            if (editMode) {
                myViewHolder.editBackground.setBackgroundResource(R.drawable.bg_meun_edit);
                myViewHolder.editIcon.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.editBackground.setBackgroundResource(R.color.transparent);
                myViewHolder.editIcon.setVisibility(View.INVISIBLE);
            }
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When AntiShake.check reports a repeat for this view id, the tap is dropped.
                    if (antiShake.check(v.getId()))
                        return;
                    if (editMode) {
                        // With 3 or fewer own menus a removal is refused and a reusable tip dialog
                        // is shown instead, so taps cannot bring the list below 3.
                        if (myChannelItems.size() < 4) {
                            if (removeTipDialog == null) {
                                removeTipDialog = new MenuRemoveTipDialog(activity, "温馨提示", "请至少保留3个应用", "知道了");
                            }
                            removeTipDialog.show();
                            return;
                        }
                        removeItem(myViewHolder);
                    } else {
                        // Outside edit mode the tap goes to the listener, which must have been set
                        // through setOnMyChannelItemClickListener.
                        itemClickListener.onItemClick(v, menuInfo);
                    }
                }
            });
        } else if (holder instanceof OtherViewHolder) {
            final OtherViewHolder otherHolder = (OtherViewHolder) holder;
            // The same offset as getItemViewType turns the adapter position into a catalogue
            // index.
            otherHolder.nameView.setText(otherChannelItems.get(position - (myChannelItems.size() - homeCount))
                    .getMenu_name());
            final MenuInfo menuInfo = otherChannelItems.get(position - (myChannelItems.size() - homeCount));

            String image_url = menuInfo.getImage_url();
            String filePrefix = ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL");
            String realUrl = filePrefix + image_url;
            Glide.with(activity).load(realUrl).into(otherHolder.iconView);

            // The collected flag picks the checked icon, otherwise the add icon; either only shows
            // in edit mode.
            if ("1".equals(menuInfo.getIs_collected())) {
                otherHolder.editIcon.setImageResource(R.mipmap.ic_meun_isselect);
            } else {
                otherHolder.editIcon.setImageResource(R.mipmap.ic_meun_add);
            }

            if (editMode) {
                otherHolder.editBackground.setBackgroundResource(R.drawable.bg_meun_edit);
                otherHolder.editIcon.setVisibility(View.VISIBLE);
            } else {
                otherHolder.editBackground.setBackgroundResource(R.color.transparent);
                otherHolder.editIcon.setVisibility(View.INVISIBLE);
            }
            otherHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        // In edit mode tapping a catalogue entry appends that same entry to the
                        // own menus; outside it, the tap goes to the listener.
                        addItem(otherHolder);
                    } else {
                        itemClickListener.onItemClick(v, menuInfo);
                    }
                }
            });
        } else if (holder instanceof OtherChannelHeaderViewHolder) {
            MenuInfo menuInfo = otherChannelItems.get(position - (myChannelItems.size() - homeCount));
            ((OtherChannelHeaderViewHolder) holder).titleView.setText(menuInfo.getMenu_name());
        } else if (holder instanceof MyChannelHeaderViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        // An empty own list shows nothing at all; otherwise e.g. 5 own, homeCount 2 and 10
        // catalogue entries give (5-2)+10=13 rows.
        return myChannelItems.size() == 0 ? 0 : (myChannelItems.size() - homeCount) + otherChannelItems.size();
    }

    public boolean isEdited() {
        return edited;
    }

    /**
     * Returns a new list so callers can't reorder the adapter's own, though the MenuInfo objects
     * are shared.
     */
    public List<MenuInfo> getmMyChannelItems() {
        List<MenuInfo> menuInfos = new ArrayList<>();
        menuInfos.addAll(myChannelItems);
        return menuInfos;
    }


    /**
     * Returns the live catalogue list, including the is_collected flags changed by edits.
     */
    public List<MenuInfo> getmOtherChannelItems() {
        return otherChannelItems;
    }

    /**
     * Called by the drag helper for own-menu moves; removing then reinserting at toPosition keeps
     * the list order matching what notifyItemMoved reports.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        MenuInfo menuInfo = myChannelItems.get(fromPosition);
        myChannelItems.remove(fromPosition);
        myChannelItems.add(toPosition, menuInfo);
        edited = true;
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        itemClickListener = listener;
    }

    private void addItem(OtherViewHolder oldViewHolder) {
        // Adds stop silently once 15 own menus exist.
        if (myChannelItems.size() >= 15) {
            return;
        }
        int newPosition = addCollectedItem(oldViewHolder);
        if (newPosition == -1)
            return;
        // The new entry is last among own menus, and every catalogue row after it shifts down one
        // position, so those are rebound. Example: own 5→6, 14 rows: insert at 5, range from 6
        // covering 14-6=8 rows.
        notifyItemInserted(myChannelItems.size() - 1);
        notifyItemRangeChanged(myChannelItems.size() - 1 + 1, getItemCount() - myChannelItems.size());
        edited = true;
    }

    /**
     * 添加收藏项
     */
    private int addCollectedItem(OtherViewHolder oldViewHolder) {
        // The index is computed with the own-menu size from before the append, matching the
        // mapping the row was bound with.
        int oldPosition = oldViewHolder.getAdapterPosition();
        int positionTemp = oldPosition - (myChannelItems.size() - homeCount);

        // Returns -1, meaning nothing was added, for a position past the catalogue or an entry
        // already collected.
        if (positionTemp > otherChannelItems.size() - 1) {
            return -1;
        }
        MenuInfo menuInfo = otherChannelItems.get(positionTemp);
        if ("1".equals(menuInfo.getIs_collected())) {
            return -1;
        }
        menuInfo.setIs_collected("1");  //收藏点
        // The same object goes into both lists, so the flag just set is seen from either.
        myChannelItems.add(menuInfo);

        Log.e("MenuAdapter", "mOtherList == " + otherChannelItems);
        // Callers only compare the result with -1.
        return oldPosition;
    }


    private void removeItem(MyViewHolder viewHolder) {

        // Positions beyond the own menus are ignored.
        int currentPosition = viewHolder.getAdapterPosition();
        if (currentPosition > myChannelItems.size() - 1) {
            return;
        }

        notifyItemRemoved(currentPosition);
        // Catalogue entries with the removed menu's id are set back to "0" so they show the add
        // icon again and can be re-added.
        for (MenuInfo source : otherChannelItems) {
            if (myChannelItems.get(currentPosition).getMenu_id().equals(source.getMenu_id())) {
                source.setIs_collected("0");
            }
        }
        myChannelItems.remove(currentPosition);
        // Rows from the removed position to the end shift up one and are rebound.
        notifyItemRangeChanged(currentPosition, getItemCount() - currentPosition);
        edited = true;
    }

    public static interface OnMyChannelItemClickListener {
        public void onItemClick(View v, MenuInfo menuInfo);
    }

    class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {
        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class OtherChannelHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public OtherChannelHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.textview_title);
        }
    }

    class OtherViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private ImageView editIcon;
        private View editBackground;

        public OtherViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.textView);
            editIcon = (ImageView) itemView.findViewById(R.id.img_edit);
            iconView = (ImageView) itemView.findViewById(R.id.imageView);
            editBackground = itemView.findViewById(R.id.fr_menu_edit);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        private ImageView iconView;
        private TextView nameView;
        private ImageView editIcon;
        private View editBackground;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.textView);
            editIcon = (ImageView) itemView.findViewById(R.id.img_edit);
            iconView = (ImageView) itemView.findViewById(R.id.imageView);
            editBackground = itemView.findViewById(R.id.fr_menu_edit);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemFinish() {

        }
    }

    /*******************************edit mode**********************************************/

    /**
     * 开启编辑模式
     */
    public void startEditMode(RecyclerView parent) {
        editMode = true;
        // Announces the mode change on RxBus as a MeunEtidtModelEvent.
        RxBus.get().post(new MeunEtidtModelEvent(editMode));
        // Only the children currently attached to the RecyclerView are restyled directly; rows
        // bound later pick up editMode in onBindViewHolder.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = parent.getChildAt(i);

            ImageView editIcon = (ImageView) childView.findViewById(R.id.img_edit);
            View editBackground = childView.findViewById(R.id.fr_menu_edit);
            if (editIcon != null) {
                editIcon.setVisibility(View.VISIBLE);
            }
            if (editBackground != null) {
                editBackground.setBackgroundResource(R.drawable.bg_meun_edit);
            }
        }
    }

    /**
     * 完成编辑并关闭编辑模式
     */
    public void cancelEditMode(RecyclerView parent) {
        editMode = false;
        RxBus.get().post(new MeunEtidtModelEvent(editMode));
        // Besides the mode event, an EditFinshEvent signals that editing is done.
        RxBus.get().post(new EditFinshEvent());
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = parent.getChildAt(i);

            ImageView editIcon = (ImageView) childView.findViewById(R.id.img_edit);
            View editBackground = childView.findViewById(R.id.fr_menu_edit);
            if (editIcon != null) {
                editIcon.setVisibility(View.INVISIBLE);
            }
            if (editBackground != null) {
                editBackground.setBackgroundResource(R.color.transparent);
            }
        }
    }

    /**
     * Dispatches to startEditMode or cancelEditMode, which both post their events and restyle the
     * visible rows.
     */
    public void changeEditModle(boolean editModle, RecyclerView recyclerView) {
        editMode = editModle;
        if (editModle) {
            startEditMode(recyclerView);
        } else {
            cancelEditMode(recyclerView);
        }
    }
}
