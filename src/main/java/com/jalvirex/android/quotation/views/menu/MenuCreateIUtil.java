/*
 * Builds the menus of a quote detail screen from the shared menu catalogue that
 * QuotationConfigUtils returns, keyed by menu-enum strings. getBottomMenu lays out a 50dp
 * horizontal bar of inflated cells. The popup builders fill a PagerRecyclerView with a horizontal
 * grid. The "more" popup takes its entries from haveMoreMenu, which picks items by stock-type
 * predicates and string config flags. When a popup's entries come in a variable number, they are
 * padded with blank items and reordered column-first so the horizontal grid shows them row by row.
 * Clicks go to a MenuClickCallBack through a per-item listener, or straight to an activity for the
 * diagnosis cell.
 */
package com.jalvirex.android.quotation.views.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.MenuBean;
import com.jalvirex.android.aqf.utils.HQMenuPFUtil;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.views.BadgeImageView;
import com.jalvirex.android.quotation.views.PageIndicatorView;
import com.jalvirex.android.quotation.views.PagerRecyclerView;
import com.jalvirex.android.quotation.views.adapter.manager.WrapHeightGridLayoutManager;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.quotation.views.utils.UnDoubleClickListener;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuCreateIUtil {

    private static final String TAG = "MenuCreateIUtil";

    /**
     * The latest "more" list from haveMoreMenu. Each call replaces it, and createMorePopView pads
     * this same list in place.
     */
    private static ArrayList<MenuBean> mMoreMenuItems;

    /**
     * The menu catalogue as fetched by the last haveMoreMenu call. createMorePopView reads its
     * blank entry from here, so haveMoreMenu must run first.
     */
    private static HashMap<String, MenuBean> mAllMenus;

    private static final boolean isNeedAutoFill = false;

    /**
     * The "more" and share popups use pages of 4 columns by 2 rows, 8 cells each. The fixed popups
     * use the column count with a single row.
     */
    private static final int MORE_MENU_COL_NUM = 4;
    private static final int MORE_MENU_ROW_NUM = 2;

    /**
     * Delegates with isSupShanBuySell fixed to false.
     */
    public static ArrayList<MenuBean> getMenuConfFunBeansNoSupShanBuySell(boolean isOpenCloseAccount, int stockType, String code, boolean isHomePage) {
        return getMenuConfFunBeans(false, isOpenCloseAccount, stockType, code, isHomePage);
    }

    /**
     * Delegates with isSupShanBuySell fixed to true.
     */
    public static ArrayList<MenuBean> getMenuConfFunBeans(boolean isOpenCloseAccount, int stockType, String code, boolean isHomePage) {
        return getMenuConfFunBeans(true, isOpenCloseAccount, stockType, code, isHomePage);
    }

    /**
     * Every argument is ignored. The result is always a new, empty, mutable list, which callers
     * then append to.
     */
    public static ArrayList<MenuBean> getMenuConfFunBeans(boolean isSupShanBuySell, boolean isOpenCloseAccount, int stockType, String code, boolean isHomePage) {
        ArrayList<MenuBean> itemMenuList = new ArrayList<>();
        return itemMenuList;
    }


    public static View getBottomMenu(@NonNull Context mContext, boolean isSupShanBuySell, int stockType, String code, boolean isOpenCloseAccount,
                                     boolean isOptional, boolean isHomePage, boolean isFinancing, MenuClickCallBack clickCallBack) {
        // Catalogue lookups below return null for any key the configuration lacks.
        HashMap<String, MenuBean> menuItemList = QuotationConfigUtils.getMenuItemList();
        // By argument types this resolves to the four-parameter overload. As shown it yields an
        // empty list, so the bar starts with no configured items.
        ArrayList<MenuBean> itemMenuList = getMenuConfFunBeans(isSupShanBuySell, stockType, code, isOpenCloseAccount);

        // For QH types the bar uses the un-add entry whatever isOptional says. Other types toggle
        // between delete and add by isOptional.
        if(StockTypeUtils.isQH(stockType)){
            itemMenuList.add(menuItemList.get("menu_un_add_optional"));
        }else {
            if (isOptional) {
                itemMenuList.add(menuItemList.get("menu_delete_optional"));
            } else {
                itemMenuList.add(menuItemList.get("menu_add_optional"));
            }
        }


        //参数控制更多按钮显示
        if (haveMoreMenu(isFinancing, stockType, isHomePage, isOpenCloseAccount).size() > 0) {
            itemMenuList.add(menuItemList.get("menu_more"));
        }

        // Each child gets weight 1, so the 50dp-high bar is split among the cells by weight.
        LinearLayout layout = new LinearLayout(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ScreenUtils.dp2px(mContext, 50));
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Every cell inflates the same layout, and these ids locate its image, title, divider and
        // inner container.
        int menuLayoutRes;
        int menuTextRes;
        int menuImgRes;
        int menutDivid;
        int menuLayoutpa;

        menuLayoutRes = R.layout.item_detail_bottom_menu_layout;
        menuTextRes = R.id.item_detail_bottom_menu_title;
        menuImgRes = R.id.item_detail_bottom_menu_image;
        menutDivid = R.id.divider_new;
        menuLayoutpa = R.id.ll_new;

        //诊股
        if (stockType == 0 || stockType == 2 || stockType == 9 || stockType == 18)
        {
            MenuBean itemDiagnosi = new MenuBean();
            itemDiagnosi.setMenuEnum("诊股");
            itemDiagnosi.setMenuTitle("诊股");
            itemMenuList.add(0,itemDiagnosi);
        }

        for (MenuBean item : itemMenuList) {
            LinearLayout.LayoutParams params;

            // The optional-stock entries and all other items get identical params: wrap width,
            // full height, weight 1.
            if(item.getMenuEnum().equalsIgnoreCase("menu_delete_optional") || item.getMenuEnum().equalsIgnoreCase("menu_add_optional") || item.getMenuEnum().equalsIgnoreCase("menu_un_add_optional")) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1.0f;
            }else{
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1.0f;
            }
            // Inflated with no parent, so the XML root's layout params are dropped. The params
            // built above are set right after.
            View subView = inflater.inflate(menuLayoutRes, null);
            subView.setLayoutParams(params);
            String menuEnum = item.getMenuEnum();
            // A blank entry is made INVISIBLE, not GONE, so it still takes its weighted slot in
            // the bar.
            if (!menuEnum.equalsIgnoreCase("menu_null")) {
                BadgeImageView image = (BadgeImageView) subView.findViewById(menuImgRes);
                TextView text = (TextView) subView.findViewById(menuTextRes);
                // The match is on the display title, not the enum. These cells hide the icon,
                // stretch the text, hide the divider and remove the container's padding.
                if(item.getMenuTitle().equals("加自选") || item.getMenuTitle().equals("删自选")) {
                    image.setVisibility(View.GONE);

                    LinearLayout.LayoutParams  textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

                    text.setLayoutParams(textParams);

                    subView.findViewById(menutDivid).setVisibility(View.GONE);
                    subView.findViewById(menuLayoutpa).setPadding(0,0,0,0);
                }

                // The diagnosis cell gets the same text-only treatment, with white text on a red
                // background.
                if(menuEnum.equals("诊股")){
                    image.setVisibility(View.GONE);

                    LinearLayout.LayoutParams  textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

                    text.setLayoutParams(textParams);

                    text.setTextColor(Color.parseColor("#FFFFFF"));
                    text.setBackgroundColor(Color.parseColor("#DB4637"));

                    subView.findViewById(menutDivid).setVisibility(View.GONE);
                    subView.findViewById(menuLayoutpa).setPadding(0,0,0,0);
                }

                text.setText(item.getMenuTitle());
                // A color name that resolves supplies a nonzero color, which overrides the colors
                // set above. A result of 0 leaves them unchanged.
                int color = getTextColorByName(mContext, item.getTextColor());
                if (color != 0)
                    text.setTextColor(color);

                // The More cell enlarges its icon and fixes its height at 20dp by editing the
                // existing layout params in place.
                if ("menu_more".equals(item.getMenuEnum())) {
                    image.setMagnification(3);//放大
                    LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) image.getLayoutParams();
                    pa.height = (int) ScreenUtils.dp2px(mContext, 20);
                }

                // The badge shows only when the item asks for a point and the stored preference
                // for this enum is true. When no preference is stored, true is used.
                image.isShowBadge(item.isNeedShowPoint() && HQMenuPFUtil.getBoolean(mContext, menuEnum, true));
                image.setImageDrawable(getDrawableByName(mContext, item.getMenuImage()));
                // Ordinary cells route clicks through the listener wrapper to the caller's
                // callback. The image view is kept as the cell's tag.
                MenuClickLightenerOnly clickLightenerOnly = new MenuClickLightenerOnly(item, clickCallBack);
                subView.setOnClickListener(clickLightenerOnly);
                subView.setTag(image);
            } else {
                subView.setVisibility(View.INVISIBLE);
            }

            // This listener replaces the callback listener set above. A diagnosis tap fires an
            // implicit intent carrying the stock code and starts it from the initializer's
            // context.
            if(menuEnum.equals("诊股")){
                subView.setOnClickListener(v->{
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.diagnosisStockResultActivity");
                    intent.putExtra("code",code);
                    JalvirexInitializer.getInstance().getContext().startActivity(intent);
                });
            }

            layout.addView(subView);
        }

        return layout;
    }

    /**
     * Builds the "more" entries from stock-type predicates tested in order, so a type matching
     * several predicates takes only the first branch. Most flags are switched on only by an exact
     * "true"; USE_SMART_WARN and NEED_DETAIL_ZNZX accept any case. The result is stored in
     * mMoreMenuItems and returned.
     */
    private static ArrayList<MenuBean> haveMoreMenu(boolean isOpenCloseAccount, int stockType, boolean isOpenCloseAccount2, boolean isFinancing) {
        mMoreMenuItems = new ArrayList<>();
        mAllMenus = QuotationConfigUtils.getMenuItemList();
        String strIsShare = QuotationConfigUtils.getConfigValue("IS_SHARE");
        String strIsContrast = QuotationConfigUtils.getConfigValue("IS_CONTRAST");
        //智能预警
        String IS_WARN = QuotationConfigUtils.getConfigValue("IS_WARN");
        String useSmartWarnStr = QuotationConfigUtils.getConfigValue("USE_SMART_WARN");
        // When the warning flag is on, this choice selects the smart-warning entry over the plain
        // warning entry.
        boolean useSmartWarn = false;
        if ("true".equalsIgnoreCase(useSmartWarnStr)){
            useSmartWarn = true;
        }
        //转融转融
        String IS_SMT = QuotationConfigUtils.getConfigValue("IS_SMT");

        //诊股
        String IS_NEED_DIAGNOSE = QuotationConfigUtils.getConfigValue("IS_NEED_DIAGNOSE");

        String NEED_DETAIL_ZNZX = QuotationConfigUtils.getConfigValue("NEED_DETAIL_ZNZX");
        boolean isNeedShowZNZX = false;
        if ("true".equalsIgnoreCase(NEED_DETAIL_ZNZX)){
            isNeedShowZNZX = true;
        }
        // Index types get a warning entry unless they are also HK or third-board, then the
        // edit-optional entry and, if enabled, share.
        if(StockTypeUtils.isIndex(stockType)){
            if(StockTypeUtils.isHK(stockType)||StockTypeUtils.isThird(stockType)){
                //港股，三板 暂不显示提醒功能
            }else{  //风险提示
                if ("true".equals(IS_WARN)) {
                    mMoreMenuItems.add(useSmartWarn?mAllMenus.get("menu_stock_smart_warn"):mAllMenus.get("menu_stock_warn"));
                }
            }
            mMoreMenuItems.add(mAllMenus.get("menu_edit_optional_class"));
            if ("true".equals(strIsShare)) {
                mMoreMenuItems.add(mAllMenus.get("menu_stock_share"));
            }
        }else if(StockTypeUtils.isGGT(stockType)){
            if ("true".equals(IS_WARN)) {
                mMoreMenuItems.add(useSmartWarn?mAllMenus.get("menu_stock_smart_warn"):mAllMenus.get("menu_stock_warn"));
            }
            mMoreMenuItems.add(mAllMenus.get("menu_edit_optional_class"));
            if ("true".equals(strIsShare)) {
                mMoreMenuItems.add(mAllMenus.get("menu_stock_share"));
            }
            if ("true".equals(strIsContrast)) {
                mMoreMenuItems.add(mAllMenus.get("menu_stock_contrast"));
            }
        }else if (StockTypeUtils.isHK(stockType)) {
            mMoreMenuItems.add(mAllMenus.get("menu_edit_optional_class"));
            if ("true".equals(strIsShare)) {
                mMoreMenuItems.add(mAllMenus.get("menu_stock_share"));
            }
            if ("true".equals(strIsContrast)) {
                mMoreMenuItems.add(mAllMenus.get("menu_stock_contrast"));
            }
        }else if (StockTypeUtils.isNDO(stockType)) {
            if ("true".equals(strIsShare)) {
                MenuBean menuBean = mAllMenus.get("menu_stock_share");
                MenuBean bean = null;
                try {
                    bean = (MenuBean) menuBean.clone();
                    bean.setMenuTitle("合约分享");
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                mMoreMenuItems.add(bean == null ? menuBean : bean);
            }
            mMoreMenuItems.add(mAllMenus.get("menu_edit_optional_class"));
        } else if (StockTypeUtils.isQH(stockType)) {
            if ("true".equals(strIsShare)) {
                mMoreMenuItems.add(mAllMenus.get("menu_stock_share"));
            }
        }else if (StockTypeUtils.isfound(stockType)) {
            //风险提示
            if ("true".equals(IS_WARN)) {
                mMoreMenuItems.add(useSmartWarn?mAllMenus.get("menu_stock_smart_warn"):mAllMenus.get("menu_stock_warn"));
            }
            //可转融转融
            if (isOpenCloseAccount2 && "true".equals(IS_SMT)) {
                if (isFinancing) {
                    mMoreMenuItems.add(mAllMenus.get("menu_change_to_financing"));
                } else {
                    mMoreMenuItems.add(mAllMenus.get("menu_change_to_normal"));
                }
            }
            mMoreMenuItems.add(mAllMenus.get("menu_edit_optional_class"));
            if ("true".equals(strIsShare)) {
                mMoreMenuItems.add(mAllMenus.get("menu_stock_share"));
            }
        }else if (StockTypeUtils.isbond(stockType)) {
            //风险提示
            if ("true".equals(IS_WARN)) {
                mMoreMenuItems.add(useSmartWarn?mAllMenus.get("menu_stock_smart_warn"):mAllMenus.get("menu_stock_warn"));
            }
            //可转融转融
            if (isOpenCloseAccount2 && "true".equals(IS_SMT)) {
                if (isFinancing) {
                    mMoreMenuItems.add(mAllMenus.get("menu_change_to_financing"));
                } else {
                    mMoreMenuItems.add(mAllMenus.get("menu_change_to_normal"));
                }
            }
            mMoreMenuItems.add(mAllMenus.get("menu_edit_optional_class"));
            if ("true".equals(strIsShare)) {
                mMoreMenuItems.add(mAllMenus.get("menu_stock_share"));
            }
        } else if (StockTypeUtils.isThird(stockType)) {
            //可转融转融
            if (isOpenCloseAccount2 && "true".equals(IS_SMT)) {
                if (isFinancing) {
                    mMoreMenuItems.add(mAllMenus.get("menu_change_to_financing"));
                } else {
                    mMoreMenuItems.add(mAllMenus.get("menu_change_to_normal"));
                }
            }
            mMoreMenuItems.add(mAllMenus.get("menu_edit_optional_class"));
            if ("true".equals(strIsShare)) {
                mMoreMenuItems.add(mAllMenus.get("menu_stock_share"));
            }
            if ("true".equals(strIsContrast)) {
                mMoreMenuItems.add(mAllMenus.get("menu_stock_contrast"));
            }
            // The three ZNZX entries appear only for A-share types when NEED_DETAIL_ZNZX is on.
            // The fourth is added only with isOpenCloseAccount2.
            if(StockTypeUtils.isA(stockType)&&isNeedShowZNZX){
                mMoreMenuItems.add(mAllMenus.get("menu_stock_ZNZG"));
                mMoreMenuItems.add(mAllMenus.get("menu_stock_XSKX"));
                mMoreMenuItems.add(mAllMenus.get("menu_stock_LSHK"));
                if (isOpenCloseAccount2) {
                    mMoreMenuItems.add(mAllMenus.get("menu_stock_RZZJ"));
                }
            }

            if ("true".equals(IS_NEED_DIAGNOSE)) {
                mMoreMenuItems.add(mAllMenus.get("menu_stock_diagnosis"));
            }
        }else if (StockTypeUtils.isBk(stockType)) {
            mMoreMenuItems.add(mAllMenus.get("menu_edit_optional_class"));
            if ("true".equals(strIsShare)) {
                mMoreMenuItems.add(mAllMenus.get("menu_stock_share"));
            }
        }else {
            //风险提示
            if ("true".equals(IS_WARN)) {
                mMoreMenuItems.add(useSmartWarn?mAllMenus.get("menu_stock_smart_warn"):mAllMenus.get("menu_stock_warn"));
            }

            //可转融转融
            if (isOpenCloseAccount2 && "true".equals(IS_SMT)) {
                if (isFinancing) {
                    mMoreMenuItems.add(mAllMenus.get("menu_change_to_financing"));
                } else {
                    mMoreMenuItems.add(mAllMenus.get("menu_change_to_normal"));
                }
            }
            //编辑自选股
            mMoreMenuItems.add(mAllMenus.get("menu_edit_optional_class"));
            //分享
            if ("true".equals(strIsShare)) {
                mMoreMenuItems.add(mAllMenus.get("menu_stock_share"));
            }
            //对比
            if ("true".equals(strIsContrast) && !isOpenCloseAccount) {
                mMoreMenuItems.add(mAllMenus.get("menu_stock_contrast"));
            }
            if(StockTypeUtils.isA(stockType)&&isNeedShowZNZX){
                mMoreMenuItems.add(mAllMenus.get("menu_stock_ZNZG"));
                mMoreMenuItems.add(mAllMenus.get("menu_stock_XSKX"));
                mMoreMenuItems.add(mAllMenus.get("menu_stock_LSHK"));
                if(isOpenCloseAccount2){
                    mMoreMenuItems.add(mAllMenus.get("menu_stock_RZZJ"));
                }
            }
            //诊股
            if ("true".equals(IS_NEED_DIAGNOSE)) {
                mMoreMenuItems.add(mAllMenus.get("menu_stock_diagnosis"));
            }
        }
        //更多菜单末尾的设置项
        mMoreMenuItems.add(mAllMenus.get("menu_option_detail_set"));

        return mMoreMenuItems;
    }

    /**
     * Lays out the "more" popup as horizontal pages. The target must be a PagerRecyclerView,
     * because it is cast to one below. The page indicator is found by id from the view's root
     * hierarchy.
     */
    public static void createMorePopView(@NonNull RecyclerView recyclerView, int stockType, boolean isOpenCloseAccount, boolean isOpenCloseAccount2, boolean isFinancing, boolean isSupShanBuySell, MenuClickCallBack clickCallBack) {
        int menuLayoutRes;
        int menuTextRes;
        int menuImgRes;
        menuLayoutRes = R.layout.item_detail_pop_menu_layout;
        menuTextRes = R.id.item_detail_pop_menu_title;
        menuImgRes = R.id.item_detail_pop_menu_image;
        Context context = recyclerView.getContext();
        ArrayList<MenuBean> menuItems = haveMoreMenu(isOpenCloseAccount, stockType, isOpenCloseAccount2, isFinancing);
        int columnCount = MORE_MENU_COL_NUM;
        int rowCount = MORE_MENU_ROW_NUM;
        // Example: 5 entries over 8-cell pages gives 1 page with 3 blanks. For 10 entries it gives
        // 2 pages with 6 blanks.
        int pageCount = (int) Math.ceil((menuItems.size() * 1.0 / (columnCount * rowCount)));//所需页数
        int nullCount = pageCount * (columnCount * rowCount) - menuItems.size();//需添加的空view数量
        // With at most 4 entries the grid shrinks to one row. Example: 3 entries give rowCount 1
        // and 1 blank, for a single row of 4.
        if (menuItems.size() <= columnCount) {
            rowCount = (int) Math.ceil(menuItems.size() * 1.0 / columnCount);
            nullCount = columnCount * rowCount - menuItems.size();//需添加的空view数量
        }
        if (nullCount > 0) {
            for (int i = 0; i < nullCount; i++) {
                // The blank entry comes from mAllMenus, which the haveMoreMenu call above has just
                // refreshed. Padding also grows the static mMoreMenuItems, because menuItems is
                // that same list.
                menuItems.add(mAllMenus.get("menu_null"));
            }
        }

        ArrayList<MenuBean> items = new ArrayList<>();
        for (int page = 0; page < pageCount; page++) {
            int pageLength = rowCount * columnCount;
            int pageStart = page * pageLength;
            int pageEnd = pageStart + pageLength;
            ArrayList<MenuBean> subPageItems = new ArrayList<>();
            // Padding makes the list a whole number of pages, so this clamp is only a guard. The
            // inner loop reads exactly rowCount × columnCount items per page.
            if (pageEnd > menuItems.size()) pageEnd = menuItems.size();
            for (int j = pageStart; j < pageEnd; j++) {
                subPageItems.add(menuItems.get(j));
            }

            //按列重新排列，适配横向滚动的网格
            ArrayList<MenuBean> items2 = new ArrayList<>();
            int sourceIndex = 0;
            for (int r = 0; r < rowCount; r++) {
                for (int c = 0; c < columnCount; c++) {
                    final MenuBean item = subPageItems.get(sourceIndex++);
                    // Inserting at (r+1)(c+1)-1 interleaves the rows column by column. With 2×4
                    // and a0..a7 it gives a0,a4,a1,a5,a2,a6,a3,a7, which a 2-span horizontal grid
                    // shows as the rows a0..a3 and a4..a7. With one row the order is unchanged.
                    items2.add(((r + 1) * (c + 1) - 1), item);
                }
            }
            items.addAll(items2);
        }

        // The container receives the reordered list, and the pager receives the column count,
        // rowCount and padded total.
        DetailPopRecycleContainer container = new DetailPopRecycleContainer(context, items, menuLayoutRes, menuImgRes, menuTextRes, MORE_MENU_COL_NUM);
        container.setMenuClickCallBack(clickCallBack);
        RecyclerListAdapter adapter = new RecyclerListAdapter(container);
        WrapHeightGridLayoutManager manager;
        recyclerView.setNestedScrollingEnabled(false);
        PageIndicatorView pageIndicatorView = (PageIndicatorView) recyclerView.getRootView().findViewById(R.id.more_operate_pop_indicator);
        PagerRecyclerView pagerRecyclerView = (PagerRecyclerView) recyclerView;
        pagerRecyclerView.setIndicatorView(pageIndicatorView);
        pagerRecyclerView.setAdapter(adapter, MORE_MENU_COL_NUM, rowCount, items.size());
        // In a horizontal grid the span count is the number of rows, so it must equal the rowCount
        // used for reordering.
        manager = new WrapHeightGridLayoutManager(context, rowCount);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Always four cells — three catalogue entries plus one blank — so one page, one row and no
     * reordering. The caller supplies the cell layout and ids.
     */
    public static void createRongBuyPopView(@NonNull RecyclerView recyclerView, @LayoutRes int itemRootId, @IdRes int itemTitleId, @IdRes int itemImgId, MenuClickCallBack clickCallBack) {
        Context context = recyclerView.getContext();
        ArrayList<MenuBean> items = new ArrayList<>();
        HashMap<String, MenuBean> allMenu = QuotationConfigUtils.getMenuItemList();
        items.add(allMenu.get("menu_guarantee_buy"));
        items.add(allMenu.get("menu_financing_buy"));
        items.add(allMenu.get("menu_coupons_buy"));
        items.add(allMenu.get("menu_null"));
        DetailPopRecycleContainer container = new DetailPopRecycleContainer(context, items, itemRootId, itemImgId, itemTitleId, MORE_MENU_COL_NUM);
        container.setMenuClickCallBack(clickCallBack);
        RecyclerListAdapter adapter = new RecyclerListAdapter(container);
        WrapHeightGridLayoutManager manager;
        recyclerView.setNestedScrollingEnabled(false);
        PageIndicatorView pageIndicatorView = (PageIndicatorView) recyclerView.getRootView().findViewById(R.id.more_operate_pop_indicator);
        PagerRecyclerView pagerRecyclerView = (PagerRecyclerView) recyclerView;
        pagerRecyclerView.setIndicatorView(pageIndicatorView);
        pagerRecyclerView.setAdapter(adapter, MORE_MENU_COL_NUM, 1, items.size());
        manager = new WrapHeightGridLayoutManager(context, 1);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Mirrors the buy popup with the three sell entries and a blank, in one row of four.
     */
    public static void createRongSellPopView(@NonNull RecyclerView recyclerView, @LayoutRes int itemRootId, @IdRes int itemTitleId, @IdRes int itemImgId, MenuClickCallBack clickCallBack) {
        Context context = recyclerView.getContext();
        ArrayList<MenuBean> items = new ArrayList<>();
        HashMap<String, MenuBean> allMenu = QuotationConfigUtils.getMenuItemList();
        items.add(allMenu.get("menu_guarantee_sell"));
        items.add(allMenu.get("menu_securities_sell"));
        items.add(allMenu.get("menu_coupon_payments_sell"));
        items.add(allMenu.get("menu_null"));
        DetailPopRecycleContainer container = new DetailPopRecycleContainer(context, items, itemRootId, itemImgId, itemTitleId, MORE_MENU_COL_NUM);
        container.setMenuClickCallBack(clickCallBack);
        RecyclerListAdapter adapter = new RecyclerListAdapter(container);
        WrapHeightGridLayoutManager manager;
        recyclerView.setNestedScrollingEnabled(false);
        PageIndicatorView pageIndicatorView = (PageIndicatorView) recyclerView.getRootView().findViewById(R.id.more_operate_pop_indicator);
        PagerRecyclerView pagerRecyclerView = (PagerRecyclerView) recyclerView;
        pagerRecyclerView.setIndicatorView(pageIndicatorView);
        pagerRecyclerView.setAdapter(adapter, MORE_MENU_COL_NUM, 1, items.size());
        manager = new WrapHeightGridLayoutManager(context, 1);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }

    public static void createThirdBuyPopView(int stockType,@NonNull RecyclerView recyclerView, @LayoutRes int itemRootId, @IdRes int itemTitleId, @IdRes int itemImgId, MenuClickCallBack clickCallBack) {
        Context context = recyclerView.getContext();
        ArrayList<MenuBean> items = new ArrayList<>();
        HashMap<String, MenuBean> allMenu = QuotationConfigUtils.getMenuItemList();
        // Type 39 shows three specific buy entries and one blank. Any other type shows one
        // limit-buy entry and three blanks, so there are always four cells.
        if(stockType == 39) {
            items.add(allMenu.get("menu_three_pricing_buy"));
            items.add(allMenu.get("menu_three_confirmation_buy"));
            items.add(allMenu.get("menu_three_mutualConfirm_buy"));
            items.add(allMenu.get("menu_null"));
        }else{
            items.add(allMenu.get("menu_three_limit_buy"));
            items.add(allMenu.get("menu_null"));
            items.add(allMenu.get("menu_null"));
            items.add(allMenu.get("menu_null"));
        }
        DetailPopRecycleContainer container = new DetailPopRecycleContainer(context, items, itemRootId, itemImgId, itemTitleId, MORE_MENU_COL_NUM);
        container.setMenuClickCallBack(clickCallBack);
        RecyclerListAdapter adapter = new RecyclerListAdapter(container);
        WrapHeightGridLayoutManager manager;
        recyclerView.setNestedScrollingEnabled(false);
        PageIndicatorView pageIndicatorView = (PageIndicatorView) recyclerView.getRootView().findViewById(R.id.more_operate_pop_indicator);
        PagerRecyclerView pagerRecyclerView = (PagerRecyclerView) recyclerView;
        pagerRecyclerView.setIndicatorView(pageIndicatorView);
        pagerRecyclerView.setAdapter(adapter, MORE_MENU_COL_NUM, 1, items.size());
        manager = new WrapHeightGridLayoutManager(context, 1);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }

    public static void createThirdSellPopView(int stockType,@NonNull RecyclerView recyclerView, @LayoutRes int itemRootId, @IdRes int itemTitleId, @IdRes int itemImgId, MenuClickCallBack clickCallBack) {
        Context context = recyclerView.getContext();
        ArrayList<MenuBean> items = new ArrayList<>();
        HashMap<String, MenuBean> allMenu = QuotationConfigUtils.getMenuItemList();
        // Same split as the buy popup: three entries for type 39, otherwise one entry and three
        // blanks.
        if(stockType == 39) {
            items.add(allMenu.get("menu_three_pricing_sell"));
            items.add(allMenu.get("menu_three_confirmation_sell"));
            items.add(allMenu.get("menu_three_mutualConfirm_sell"));
            items.add(allMenu.get("menu_null"));
        }else{
            items.add(allMenu.get("menu_three_limit_sell"));
            items.add(allMenu.get("menu_null"));
            items.add(allMenu.get("menu_null"));
            items.add(allMenu.get("menu_null"));
        }
        DetailPopRecycleContainer container = new DetailPopRecycleContainer(context, items, itemRootId, itemImgId, itemTitleId, MORE_MENU_COL_NUM);
        container.setMenuClickCallBack(clickCallBack);
        RecyclerListAdapter adapter = new RecyclerListAdapter(container);
        WrapHeightGridLayoutManager manager;
        recyclerView.setNestedScrollingEnabled(false);
        PageIndicatorView pageIndicatorView = (PageIndicatorView) recyclerView.getRootView().findViewById(R.id.more_operate_pop_indicator);
        PagerRecyclerView pagerRecyclerView = (PagerRecyclerView) recyclerView;
        pagerRecyclerView.setIndicatorView(pageIndicatorView);
        pagerRecyclerView.setAdapter(adapter, MORE_MENU_COL_NUM, 1, items.size());
        manager = new WrapHeightGridLayoutManager(context, 1);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }

    public static void createSharePopView(@NonNull RecyclerView recyclerView, @LayoutRes int itemRootId, @IdRes int itemTitleId, @IdRes int itemImgId, MenuClickCallBack clickCallBack) {
        Context context = recyclerView.getContext();
        ArrayList<MenuBean> items = new ArrayList<>();
        HashMap<String, MenuBean> menuItemList = QuotationConfigUtils.getMenuItemList();
        // Adds a share entry for each registered platform that is one of the five handled classes,
        // in the platform list's order. Other platforms are skipped.
        for (Platform platform : ShareSDK.getPlatformList()) {
            if (platform instanceof QQ) {
                items.add(menuItemList.get("shareMenuQQ"));
            } else if (platform instanceof QZone) {
                items.add(menuItemList.get("shareMenuQZone"));
            } else if (platform instanceof Wechat) {
                items.add(menuItemList.get("shareMenuWeChat"));
            } else if (platform instanceof WechatMoments) {
                items.add(menuItemList.get("shareMenuWeZone"));
            } else if (platform instanceof SinaWeibo) {
                items.add(menuItemList.get("shareMenuWeiBo"));
            }
        }
        int columnCount = MORE_MENU_COL_NUM;
        int rowCount = MORE_MENU_ROW_NUM;
        //判断物品个数、
        int pageCount = (int) Math.ceil((items.size() * 1.0 / (columnCount * rowCount)));//所需页数
        int nullCount = pageCount * (columnCount * rowCount) - items.size();//需添加的空view数量
        // Paging, padding and reordering follow createMorePopView. Here blanks come from
        // MenuBean.newNullMune(), so no haveMoreMenu call is needed first.
        if (items.size() <= columnCount) {
            rowCount = (int) Math.ceil(items.size() * 1.0 / columnCount);
            nullCount = columnCount * rowCount - items.size();//需添加的空view数量
        }
        if (nullCount > 0) {
            for (int i = 0; i < nullCount; i++) {
                items.add(MenuBean.newNullMune());
            }
        }

        ArrayList<MenuBean> realItems = new ArrayList<>();
        for (int page = 0; page < pageCount; page++) {
            int pageLength = rowCount * columnCount;
            int pageStart = page * pageLength;
            int pageEnd = pageStart + pageLength;
            ArrayList<MenuBean> subPageItems = new ArrayList<>();
            if (pageEnd > items.size()) pageEnd = items.size();
            for (int j = pageStart; j < pageEnd; j++) {
                subPageItems.add(items.get(j));
            }

            ArrayList<MenuBean> items2 = new ArrayList<>();
            int sourceIndex = 0;
            for (int r = 0; r < rowCount; r++) {
                for (int c = 0; c < columnCount; c++) {
                    final MenuBean item = subPageItems.get(sourceIndex++);
                    items2.add(((r + 1) * (c + 1) - 1), item);
                }
            }
            realItems.addAll(items2);
        }

        DetailPopRecycleContainer container = new DetailPopRecycleContainer(context, realItems, itemRootId, itemImgId, itemTitleId, MORE_MENU_COL_NUM);
        container.setMenuClickCallBack(clickCallBack);
        RecyclerListAdapter adapter = new RecyclerListAdapter(container);
        WrapHeightGridLayoutManager manager;
        recyclerView.setNestedScrollingEnabled(false);
        PageIndicatorView pageIndicatorView = (PageIndicatorView) recyclerView.getRootView().findViewById(R.id.more_operate_pop_indicator);
        PagerRecyclerView pagerRecyclerView = (PagerRecyclerView) recyclerView;
        pagerRecyclerView.setIndicatorView(pageIndicatorView);
        pagerRecyclerView.setAdapter(adapter, MORE_MENU_COL_NUM, rowCount, realItems.size());
        manager = new WrapHeightGridLayoutManager(context, rowCount);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Pads and reorders a list with the same page math as the popups, but never wires a view. The
     * one-row shrink for at most columnCount items applies only when isSupShanBuySell is false;
     * otherwise short lists fill a full page of rows.
     */
    private static ArrayList<MenuBean> changList(boolean isSupShanBuySell,int columnCount, int rowCount, ArrayList<MenuBean> items) {
        int pageCount = (int) Math.ceil((items.size() * 1.0 / (columnCount * rowCount)));//所需页数
        int nullCount = pageCount * (columnCount * rowCount) - items.size();//需添加的空view数量
        if (!isSupShanBuySell&&items.size() <= columnCount) {
            rowCount = (int) Math.ceil(items.size() * 1.0 / columnCount);
            nullCount = columnCount * rowCount - items.size();//需添加的空view数量
        }
        if (nullCount > 0) {
            for (int i = 0; i < nullCount; i++) {
                items.add(MenuBean.newNullMune());
            }
        }

        ArrayList<MenuBean> realItems = new ArrayList<>();
        for (int page = 0; page < pageCount; page++) {
            int pageLength = rowCount * columnCount;
            int pageStart = page * pageLength;
            int pageEnd = pageStart + pageLength;
            ArrayList<MenuBean> subPageItems = new ArrayList<>();
            if (pageEnd > items.size()) pageEnd = items.size();
            for (int j = pageStart; j < pageEnd; j++) {
                subPageItems.add(items.get(j));
            }

            ArrayList<MenuBean> items2 = new ArrayList<>();
            int sourceIndex = 0;
            for (int r = 0; r < rowCount; r++) {
                for (int c = 0; c < columnCount; c++) {
                    final MenuBean item = subPageItems.get(sourceIndex++);
                    items2.add(((r + 1) * (c + 1) - 1), item);
                }
            }
            realItems.addAll(items2);
        }
        return realItems;
    }

    /**
     * Resolves the name as a drawable in the app's own package, then loads it through
     * SkinCompatResources. An empty name or a name that does not resolve (id 0) returns null,
     * which clears the image.
     */
    private static Drawable getDrawableByName(Context context, String drawableName) {
        if (!VerifyUtils.isEmptyStr(drawableName)) {
            int drawableResId = context.getResources().getIdentifier(drawableName,
                    "drawable", context.getPackageName());
            if (drawableResId != 0) {
                return SkinCompatResources.getInstance().getDrawable(drawableResId);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns 0 for an empty or unknown color name. Callers treat 0 as "no color", so a resolved
     * color whose value is 0 cannot be told apart from that case.
     */
    public static int getTextColorByName(Context context, String colorName) {
        if (!VerifyUtils.isEmptyStr(colorName)) {
            int colorResId = context.getResources().getIdentifier(colorName,
                    "color", context.getPackageName());
            if (colorResId != 0) {
                return SkinCompatResources.getInstance().getColor(colorResId);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }


    /**
     * Binds one menu bean to a cell. When the UnDoubleClickListener base calls the hook, it
     * forwards that bean and the clicked view to the callback, and does nothing if no callback was
     * given.
     */
    private static class MenuClickLightenerOnly extends UnDoubleClickListener {
        private MenuClickCallBack callBack;
        private MenuBean mBean;

        MenuClickLightenerOnly(MenuBean bean, MenuClickCallBack callBack) {
            this.mBean = bean;
            this.callBack = callBack;
        }

        @Override
        public void onDoubleClick(View view) {
            if (callBack != null) callBack.onMenuClick(mBean, view);
        }
    }

    /**
     * Implemented by screens to handle a menu tap, receiving the tapped item's bean and its view.
     */
    public interface MenuClickCallBack {
        void onMenuClick(MenuBean bean, View view);
    }
}
