/*
 * Shows a paged grid of menu entries with a row of page dots. A presenter fetches the menu and
 * calls back into this view. init must run first: it takes the hosting FragmentActivity, inflates
 * the layout and subscribes four RxBus event streams, and only then builds the presenter and
 * requests data, so callbacks land on a ready view. Each successful load appends a synthetic "全部"
 * entry, rebuilds the pager adapter and indicator, and caches the real entries under
 * "CACHE_MAINPAGE_MENU_EDIT". The click handler later reads that cache to decide whether the edit
 * screen can open, and detaching disposes the subscriptions and detaches the presenter.
 */
package com.android.thinkive.zhyw.compoment.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.zhyw.compoment.R;
import com.android.thinkive.zhyw.compoment.activity.MenuEditActivity;
import com.android.thinkive.zhyw.compoment.adapters.MenuPageAdapter;
import com.android.thinkive.zhyw.compoment.adapters.MenuRcvAdapter;
import com.android.jalvirex.zhyw.compoment.beens.MenuInfo;
import com.android.thinkive.zhyw.compoment.contracts.IMenuContract;
import com.android.thinkive.zhyw.compoment.events.CachedMenuEvent;
import com.android.thinkive.zhyw.compoment.events.EventSubscribe;
import com.android.thinkive.zhyw.compoment.events.MenuEditItemEvent;
import com.android.thinkive.zhyw.compoment.events.MenuItemEvent;
import com.android.thinkive.zhyw.compoment.events.MeunDataChageEdit;
import com.android.thinkive.zhyw.compoment.events.UpdateMenuEnvent;
import com.android.jalvirex.zhyw.compoment.presenters.MenuPresenter;
import com.android.thinkive.zhyw.compoment.utils.AntiShake;
import com.jalvirex.android.rxandmvplib.cache.CaCheUtil;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class MenuView extends LinearLayout implements IMenuContract.IMenuView<List<MenuInfo>> {

    private LayoutInflater inflater;
    /**
     * viewPager 对象
     */
    private ViewPager viewPager;
    /**
     * 页码指示器
     */
    private LinearLayout pointGroup;
    /**
     * RdioButton数组{页码指示器用到}
     */
    private View[] radioDots;

    private MenuPageAdapter pageAdapter;

    /**
     * Receives plain item clicks and edit-item clicks relayed from RxBus; while it is null those
     * events are dropped, except taps on the "全部" entry, which this view handles itself.
     */
    private IMenuItemClickListener itemClickListener;

    private EventSubscribe<MenuItemEvent> menuItemSubscriber;

    private EventSubscribe<MenuEditItemEvent> editItemSubscriber;

    private EventSubscribe<CachedMenuEvent> cachedMenuSubscriber;

    private EventSubscribe<MeunDataChageEdit> dataChangeSubscriber;

    private FragmentActivity activity;

    private MenuPresenter presenter;

    /**
     * 防抖
     */
    private AntiShake antiShake;

    /**
     * Package-private and not assigned in this class; onSuccessGetNewStockNum refreshes it only
     * once something has set it.
     */
    MenuRcvAdapter rcvAdapter;

    private View rootView;

    /**
     * Last list received from a MeunDataChageEdit event; the cached-menu handler re-renders a copy
     * of it and does nothing until such an event has arrived.
     */
    private List<MenuInfo> menuList;

    private String menuKey;

    public MenuView(Context context) {
        super(context, null);
    }


    public MenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 初始化
     *
     * @param key  菜单的key
     * @param isNeedRefresh  数据是否需要刷新
     */
    public void init(Context context, String key, String modFlag, boolean isNeedRefresh) {
        // The cast throws ClassCastException unless the context is a FragmentActivity, whose
        // support FragmentManager onSuccessMenuData needs for the pager adapter.
        activity = (FragmentActivity) context;
        // Views come first because setupListeners attaches a page listener to viewPager, and the
        // data load comes last so the presenter's callbacks find the pager, indicator and
        // subscriptions in place.
        initViews();
        setupListeners();
        loadMenu(key, modFlag, isNeedRefresh);
    }

    private void loadMenu(String key, String modFlag, boolean isNeedRefresh) {
        menuKey = key;
        // A new presenter is built per call and attached before the request, so its success or
        // failure reaches this view's callbacks.
        presenter = new MenuPresenter(activity, modFlag);
        presenter.attachView(this);
        getMenuData(key, isNeedRefresh);
    }

    /**
     * 初始化监听器
     */
    private void setupListeners() {
        subscribeDataChange();
        subscribeMenuItem();
        subscribeEditItem();
        subscribeCachedMenu();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 当页面发生改变时回调的方法
             */
            @Override
            public void onPageSelected(int position) {
                // radioDots stays null until a load produces more than one page, so page changes
                // before that do nothing.
                if (radioDots == null) {
                    return;
                }
                // Exactly one dot is lit, the one whose index equals the selected page; e.g. page
                // 1 of 3 lights dot 1 and greys dots 0 and 2.
                for (int i = 0; i < radioDots.length; i++) {
                    if (position == i) {
                        //高亮
                        radioDots[i].setBackgroundResource(R.drawable.menu_radio_light);
                    } else {
                        //灰色
                        radioDots[i].setBackgroundResource(R.drawable.menu_radio_drak);
                    }
                }
            }

            /**
             * 当页面滑动状态改变时回调的方法
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    private void subscribeCachedMenu() {
        cachedMenuSubscriber = RxBus.get().toFlowable(CachedMenuEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new EventSubscribe<CachedMenuEvent>() {
                    @Override
                    public void onNext(CachedMenuEvent cachedMenuEvent) {
                        // A copy is passed because onSuccessMenuData appends the "全部" entry to the
                        // list it receives; passing menuList itself would grow it by one entry per
                        // event.
                        if (menuList != null) {
                            onSuccessMenuData(new ArrayList<>(menuList));
                        }
                    }
                });
    }

    private void initViews() {
        antiShake = new AntiShake();
        inflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false and added by addView below, so the root's layout params
        // from menu_view are applied under this LinearLayout.
        rootView = inflater.inflate(R.layout.menu_view, this, false );
        //拿到控件
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_menu);
        pointGroup = (LinearLayout) rootView.findViewById(R.id.ll_point_group_menu);
        addView(rootView);
    }

    @Override
    public void getMenuData(String key, boolean isNeedRefresh) {
        // Requires init to have run, since presenter is created in loadMenu.
        this.menuKey = key;
        presenter.requestMenuData(key, isNeedRefresh);
    }

    @Override
    public void getNewStockNum() {
        // Also depends on the presenter from init; the result comes back through
        // onSuccessGetNewStockNum.
        presenter.getNewStockNum();
    }

    /**
     * 数据更改
     */
    private void subscribeDataChange() {
        dataChangeSubscriber = RxBus.get().toFlowable(MeunDataChageEdit.class)
                .subscribeWith(new EventSubscribe<MeunDataChageEdit>() {
                    @Override
                    public void onNext(MeunDataChageEdit meunDataChageEdit) {
                        // Replaces the stored list without redrawing the pager; a redraw happens
                        // only when a CachedMenuEvent arrives later.
                        menuList = meunDataChageEdit.getData();
                        // Posts the success code of UpdateMenuEnvent for every data-change event,
                        // with no request made in between.
                        onSuccessUpDateMenu();
                    }
                });
    }

    public void setOnMenuItemClichedListener(IMenuItemClickListener listener) {
        itemClickListener = listener;
    }
    /**
     * 订阅菜单编辑点击事件
     */
    private void subscribeEditItem() {
        editItemSubscriber = RxBus.get().toFlowable(MenuEditItemEvent.class)
                .subscribeWith(new EventSubscribe<MenuEditItemEvent>() {
                    @Override
                    public void onNext(MenuEditItemEvent adapterEvent) {
                        // Without a registered listener, edit-item clicks are ignored.
                        if (itemClickListener != null) {
                            itemClickListener.onMenuEditItemClick(adapterEvent.getContext(), adapterEvent.getMenuInfo());
                        }
                    }
                });
    }

    /**
     * 订阅菜单点击事件
     */
    private void subscribeMenuItem() {
        menuItemSubscriber = RxBus.get().toFlowable(MenuItemEvent.class)
                .subscribeWith(new EventSubscribe<MenuItemEvent>() {
                    @Override
                    public void onNext(MenuItemEvent adapterEvent) {
                        MenuInfo menuItemBeen = adapterEvent.getMenuItemBeen();
                        View view = adapterEvent.getView();
                        // A tap is dropped before any navigation when antiShake.check returns true
                        // for that view's id.
                        if (antiShake.check(view.getId())) {
                            return;
                        }
                        // The entry appended by onSuccessMenuData has isedit set, so its tap lands
                        // here; the edit screen opens only when the cache written by the last load
                        // holds at least one entry, otherwise a toast is shown.
                        if (menuItemBeen.isIsedit()) { //点击的“全部”菜单
                            List<MenuInfo> list = CaCheUtil.getCacheList(
                                    "CACHE_MAINPAGE_MENU_EDIT",
                                    new TypeReference<List<MenuInfo>>() {});
                            if (list != null && list.size() > 0) {
                                Intent intent = new Intent(activity, MenuEditActivity.class);
                                activity.startActivity(intent);
                            } else {
                                Toast.makeText(activity, "暂无更多菜单信息!", Toast.LENGTH_SHORT).show();
                            }
                        } else if (itemClickListener != null) { //其它菜单的点击
                            itemClickListener.onMenuItemClick(activity, adapterEvent.getMenuItemBeen());
                        }
                    }
                });
    }

    @Override
    public void onSuccessMenuData(List<MenuInfo> mList) {
        // The entry is appended to the caller's list itself, so callers that keep their list must
        // pass a copy; e.g. a load of 8 entries becomes 9, which gives two pages.
        MenuInfo more = new MenuInfo();
        more.setMenu_name("全部");
        more.setIsedit(true);
        mList.add(more);
        setupIndicator(mList.size());
        pageAdapter = new MenuPageAdapter(activity.getSupportFragmentManager());
        // The cast requires the presenter to deliver an ArrayList; another List type would throw
        // ClassCastException.
        pageAdapter.setList((ArrayList<MenuInfo>) mList);
        viewPager.setAdapter(pageAdapter);
        //缓存菜单，便于更多菜单编辑
        ArrayList<MenuInfo> cacheList = new ArrayList<>();
        // A size above 1 means at least one real entry besides "全部"; with only that entry nothing
        // is saved and the previous cache stays, and the trailing entry removed is the one just
        // appended.
        if (mList != null && mList.size() > 1){
            cacheList.addAll(mList);
            cacheList.remove(cacheList.size() - 1); //去除“全部”
            CaCheUtil.saveCache("CACHE_MAINPAGE_MENU_EDIT", cacheList);
        }
    }

    @Override
    public void onSuccessGetNewStockNum(int num) {
        // Does nothing until rcvAdapter is set; then it redraws all of that adapter's items.
        if (rcvAdapter != null) {
            rcvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新菜单编辑
     *
     * @param menuIds 菜单id
     * @param json 菜单Json
     */
    @Override
    public void upDateMeunEdit(String menuIds, String json) {
        presenter.upDateMeunEdit(menuIds, json);
    }

    @Override
    public void onSuccessUpDateMenu() {
        // Listeners of UpdateMenuEnvent tell the outcomes apart by the code: 1 here, 2 from
        // onFailUpDateMenu.
        RxBus.get().post(new UpdateMenuEnvent(1));
    }

    @Override
    public void onFailUpDateMenu(Exception exception) {
        RxBus.get().post(new UpdateMenuEnvent(2));
    }

    @Override
    public void onFailedMenuData(Exception exception) {

    }

    @Override
    public void onFailure(Throwable result) {

    }

    /**
     * 设置页码指示器数目
     *
     * @param size 个数
     */
    private void setupIndicator(int size) {
        // With more than 4 entries the pager is made two item-rows tall, else one; e.g. 5 entries
        // give twice the measured height of item_mainpage_meun.
        int scale = 1;
        if (size > 4) {
            scale = 2;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.item_mainpage_meun, null);
        ViewGroup.LayoutParams p = viewPager.getLayoutParams();
        // Measuring with UNSPECIFIED specs yields the item layout's natural height, independent of
        // this view's size.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        p.height = scale * view.getMeasuredHeight();
        viewPager.setLayoutParams(p);
        //创建指示器
        //创建总页数
        int pagerSize = (size - 1) / 8 + 1;
        if (pagerSize > 1) {
            pointGroup.setVisibility(VISIBLE);
            // The dot array and its views are rebuilt on each load so their count matches the new
            // page count.
            radioDots = new View[pagerSize];
            //移除所有视图
            pointGroup.removeAllViews();
            //需要显示指示器，循环添加View对象到线性布局中
            for (int i = 0; i < pagerSize; i++) {
                //创建LayoutParams
                LinearLayout.LayoutParams rDotParams = new LinearLayout.LayoutParams(18, 18);
                //设置每个指示器四周的间距
                rDotParams.setMargins(10, 0, 10, 0);
                //创建每个textView对象
                TextView textView = new TextView(activity);
                // Each dot is 18 by 18 with 10 on each side, in raw pixels as LayoutParams take
                // them.
                textView.setLayoutParams(rDotParams);

                //将每个view添加到数组中
                radioDots[i] = textView;
                //设置第一个为高亮
                if (i == 0) {
                    radioDots[i].setBackgroundResource(R.drawable.menu_radio_light);
                } else {
                    radioDots[i].setBackgroundResource(R.drawable.menu_radio_drak);
                }
                //每个view相当于一个指示器，添加到线性布局中
                pointGroup.addView(radioDots[i]);
            }
        } else {
            // With a single page the indicator is hidden and radioDots is left as it was.
            pointGroup.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Relies on init having run, because presenter and the four subscribers are only set
        // there.
        presenter.detachView();
        menuItemSubscriber.dispose();
        editItemSubscriber.dispose();
        cachedMenuSubscriber.dispose();
        dataChangeSubscriber.dispose();
        // Removes the inflated layout; the view shows nothing again until init inflates a new one.
        removeAllViews();
    }

    /**
     * Callbacks registered through setOnMenuItemClichedListener: onMenuItemClick gets regular
     * entries with the activity as context, onMenuEditItemClick gets MenuEditItemEvent payloads
     * with the event's own context.
     */
    public interface IMenuItemClickListener {
        void onMenuItemClick(Context context, MenuInfo menuInfo);

        void onMenuEditItemClick(Context context, MenuInfo menuInfo);
    }
}
