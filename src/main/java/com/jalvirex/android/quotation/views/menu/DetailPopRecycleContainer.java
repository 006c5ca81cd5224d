/*
 * Adapter container that fills a menu grid of icon-and-title cells from MenuBean entries.
 * newHolder inflates the given layout and finds the title and icon views by the ids passed to the
 * constructor; bindView resolves each bean's image, badge icon and text color by resource name;
 * onItemClickListener hands the clicked bean and view to the registered callback. When a positive
 * column count is given, each cell is forced to an equal share of the screen width.
 */
package com.jalvirex.android.quotation.views.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.bean.MenuBean;
import com.jalvirex.android.aqf.utils.HQMenuPFUtil;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.views.BadgeImageView;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.List;

public class DetailPopRecycleContainer extends RecyclerListAdapter.RecyclerGeneralContainer {
    /**
     * 菜单数据
     */
    private List<MenuBean> menuBeanList;
    /**
     * Item的布局ID
     */
    private int mItemLayoutID;
    private int mItemTitleID;
    private int mItemImageID;

    private Context mContext;
    /**
     * Item点击监听
     */
    private MenuCreateIUtil.MenuClickCallBack mMenuClickCallBack;

    /**
     * Cell width in pixels when colNum is positive; stays -1 otherwise.
     */
    private int itemWidth = -1;
    /**
     * Left at -1 by the first constructor, which means cell widths come from the layout.
     */
    private int colNum = -1;

    /**
     * 构造函数
     *
     * @param context
     * @param data       数据
     * @param layoutID
     * @param imageID
     * @param titleID
     */
    public DetailPopRecycleContainer(Context context, List<MenuBean> data,
                                     @LayoutRes  int layoutID, @IdRes int imageID, @IdRes int titleID) {
        this.menuBeanList = data;
        this.mContext = context;
        this.mItemLayoutID = layoutID;
        this.mItemImageID = imageID;
        this.mItemTitleID = titleID;

    }

    /**
     * 自定义列数构造函数
     * @param context
     * @param data
     * @param layoutID
     * @param imageID
     * @param titledID
     * @param colNum
     */
    public DetailPopRecycleContainer(Context context, List<MenuBean> data,
                                     @LayoutRes  int layoutID, @IdRes int imageID, @IdRes int titledID, int colNum) {
        this.menuBeanList = data;
        this.mContext = context;
        this.colNum=colNum;
        this.mItemLayoutID = layoutID;
        this.mItemImageID = imageID;
        this.mItemTitleID = titledID;
        if(colNum>0&&itemWidth==-1){
            // E.g. a 1080 px screen with 4 columns gives 270 px per cell; integer division drops
            // any remainder.
            itemWidth= (int) (ScreenUtil.getScreenWidth(context)/colNum);
        }
    }
    /**
     * 设置Item点击监听
     *
     * @param clickCallBack
     */
    public void setMenuClickCallBack(MenuCreateIUtil.MenuClickCallBack clickCallBack) {
        mMenuClickCallBack = clickCallBack;
    }

    /**
     * 设置数据
     *
     * @param data
     */
    @Override
    public void setData(List data) {
        // null keeps the current list; the elements are used as MenuBean in bindView and
        // onItemClickListener.
        if (data != null) {
            menuBeanList = data;
        }
    }

    @Override
    public void bindView(RecyclerListAdapter.RecyclerGeneralHolder holder, int location) {
        //子条目菜单导航元素赋值
        if (menuBeanList.size() > location) {
            // Positions past the end of the list are skipped, leaving the holder's views as they
            // were.
            MenuBean detailPopMenuBean = menuBeanList.get(location);
            // The cast relies on every holder coming from newHolder.
            DetailPopItemRecycleHolder itemHolder = ((DetailPopItemRecycleHolder) holder);
            // Setting the icon's parent width to the shared cell width makes colNum cells fill one
            // screen row.
            if(colNum>0) {
                ((View) itemHolder.getIconImage().getParent()).getLayoutParams().width = itemWidth;
            }
            int txColor=getTextColorByName(detailPopMenuBean.getTextColor());
            itemHolder.getTitleTv().setText(detailPopMenuBean.getMenuTitle());
            // 0 means the name was empty or matched no color resource, so the view gets its
            // default color from the layout. A color resource whose value is 0 is treated the same way.
            if(txColor!=0){
                itemHolder.getTitleTv().setTextColor(txColor);
            }else if(itemHolder.defaultTextColors!=null){
                // A reused holder can still carry another item's color, so the color captured at
                // inflation is put back.
                itemHolder.getTitleTv().setTextColor(itemHolder.defaultTextColors);
            }
            // The badge shows only when the bean asks for it and the stored flag for its menu key
            // is true, with true passed as the fallback.
            itemHolder.getIconImage().isShowBadge(detailPopMenuBean.isNeedShowPoint()&& HQMenuPFUtil.getBoolean(mContext,detailPopMenuBean.getMenuEnum(),true));
            // A blank or unknown image name yields null, which clears the icon.
            itemHolder.getIconImage().setImageDrawable(getDrawableByName(detailPopMenuBean.getMenuImage()));
            itemHolder.getIconImage().setIconBadgeDrawable(getDrawableByName(detailPopMenuBean.getPointIconName()));
        }


    }

    @Override
    public int getCount() {
        return menuBeanList == null ? 0 : menuBeanList.size();
    }

    @Override
    public RecyclerListAdapter.RecyclerGeneralHolder newHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutID, parent, false);
        return new DetailPopItemRecycleHolder(convertView,mItemTitleID,mItemImageID);
    }


    @Override
    public void onItemClickListener(View clickView,int position) {
        // Clicks are ignored while no list is set.
        if(menuBeanList!=null) {
            MenuBean detailPopMenuBean = menuBeanList.get(position);
            if (mMenuClickCallBack != null) {
                mMenuClickCallBack.onMenuClick(detailPopMenuBean, clickView);
            }
        }
    }
    /**
     * Looks a drawable up by name in the app package and loads it through SkinCompatResources;
     * returns null for an empty name or a name with no matching resource.
     */
    private Drawable getDrawableByName(String name){
        Drawable drawable = null;
        if(!VerifyUtils.isEmptyStr(name)){
            int id = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
            if(id!=0){
                drawable = SkinCompatResources.getInstance().getDrawable(id);
            }
        }
        return drawable;
    }

    /**
     * Same lookup for colors, returning 0 when nothing is found.
     */
    private int getTextColorByName(String colorName){
        int color=0;
        if(!VerifyUtils.isEmptyStr(colorName)){
            int id = mContext.getResources().getIdentifier(colorName, "color", mContext.getPackageName());
            if(id!=0){
                color = SkinCompatResources.getInstance().getColor(id);
            }
        }
        return color;

    }

    public static final class DetailPopItemRecycleHolder extends RecyclerListAdapter.RecyclerGeneralHolder {
        TextView titleTv;
        BadgeImageView iconImage;
        /**
         * Colors from the freshly inflated layout, kept so bindView can restore them when the
         * holder is reused.
         */
        ColorStateList defaultTextColors;
        public DetailPopItemRecycleHolder(View convertView, @IdRes int txID, @IdRes int imgID) {
            super(convertView);
            titleTv = (TextView) convertView.findViewById(txID);
            iconImage = (BadgeImageView)convertView.findViewById(imgID);
            defaultTextColors = titleTv != null ? titleTv.getTextColors() : null;
            convertView.setTag(iconImage);
        }
        public BadgeImageView getIconImage() {
            return iconImage;
        }
        public TextView getTitleTv() {
            return titleTv;
        }
    }
}
