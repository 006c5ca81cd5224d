/*
 * Process-wide singleton that loads home-page menu entries through a MenuPresenter, shapes and
 * caches the result, and reports outcomes to an IMenuStateListener. Calls must run in this order:
 * getInstance, CreatePresenter with a group, setCallBackListener, then getMenuData. getMenuData
 * throws if no presenter was created. The group given to getMenuData, or the client id given to
 * upDateMeunEdit, is kept in menuGroup. When data arrives, menuGroup decides whether the fresh
 * list or the edited cache list is used.
 */
package com.android.jalvirex.zhyw.compoment.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.zhyw.compoment.beens.MenuInfo;
import com.android.thinkive.zhyw.compoment.contracts.IMenuContract;
import com.android.thinkive.zhyw.compoment.contracts.IMenuStateListener;
import com.android.jalvirex.zhyw.compoment.presenters.MenuPresenter;
import com.jalvirex.android.rxandmvplib.cache.CaCheUtil;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class MenuManager implements IMenuContract.IMenuView<List<MenuInfo>>{

    private static MenuManager instance;
    private IMenuStateListener stateListener;
    private MenuPresenter presenter;
    private Context context;
    private String menuGroup;
    public MenuManager(Context context){
        this.context = context;
    }

    /**
     * Only the first call builds the instance, so its context is kept and contexts passed later
     * are ignored.
     */
    public static MenuManager getInstance(Context context){
        if (instance == null){
            synchronized (MenuManager.class){
                if (instance == null){
                    instance = new MenuManager(context);
                }
            }
        }
        return instance;
    }

    public MenuManager CreatePresenter(String group){
        presenter = new MenuPresenter(context,group);
        presenter.attachView(this);
        return this;
    }

    public MenuManager setCallBackListener(IMenuStateListener listener){
        stateListener = listener;
        return this;
    }

    @Override
    public void getMenuData(String group, boolean isForce) {
        if (null == presenter){
            throw new RuntimeException("@@@ = mPresenter不能为空");
        }
        menuGroup = group;
        presenter.requestMenuData(group, isForce);
    }

    @Override
    public void onSuccessMenuData(List<MenuInfo> menuList) {
        List<MenuInfo> cacheList = CaCheUtil.getCacheList("CACHE_MAINPAGE_MENU_EDIT",
                new TypeReference<List<MenuInfo>>() {
                });
        List<MenuInfo> saveList = new ArrayList<MenuInfo>();

        // With a non-empty edited cache and an empty menuGroup, the cached list is used as is.
        // Otherwise the first 15 entries of menuList are taken, since the loop adds while the list
        // holds 14 or fewer, and menuList must not be null. For example, 20 fetched entries give
        // 15, plus the trailing entry below.
        if (cacheList!=null && cacheList.size() > 0) {
            if (!TextUtils.isEmpty(menuGroup)){
                for (MenuInfo menu : menuList) {
                    if (saveList.size() > 14) {
                        break;
                    } else {
                        saveList.add(menu);
                    }
                }
            }else {
                saveList.addAll(cacheList);
            }
        } else {
            for (MenuInfo menu : menuList) {
                if (saveList.size() > 14) {
                    break;
                } else {
                    saveList.add(menu);
                }
            }
        }
        // A trailing entry labelled 全部 and flagged as editable is always appended, so the listener
        // always receives at least one item.
        MenuInfo menuInfo = new MenuInfo();
        menuInfo.setMenu_name("全部");
        menuInfo.setIsedit(true);
        saveList.add(menuInfo);

        ArrayList<MenuInfo> menuInfos = new ArrayList<>();
        // Only lists with real entries are cached, and the copy drops the appended 全部 entry. In
        // the example above, CACHE_MAINPAGE_MENU holds 15 entries while the listener gets 16.
        if(saveList.size() > 1){
            menuInfos.addAll(saveList);
            menuInfos.remove(menuInfos.size()-1);
            CaCheUtil.saveCache("CACHE_MAINPAGE_MENU", menuInfos);
        }

        if (null != stateListener)
            stateListener.onSuccessMenuData(saveList);
    }

    @Override
    public void onFailedMenuData(Exception e) {
        if (null != stateListener)
            stateListener.onFailedMenuData(e);
    }

    @Override
    public void getNewStockNum() {

    }

    @Override
    public void onSuccessGetNewStockNum(int num) {

    }

    @Override
    public void upDateMeunEdit(String client_id,String menu_collect_ids) {
        menuGroup = client_id;
        presenter.upDateMeunEdit(client_id,menu_collect_ids);
    }

    @Override
    public void onSuccessUpDateMenu() {
        if (null != stateListener)
            stateListener.onSuccessUpDateMenu();
    }

    @Override
    public void onFailUpDateMenu(Exception e) {
        if (null != stateListener)
            stateListener.onFailUpDateMenu(e);
    }

    @Override
    public void onFailure(Throwable e) {

    }
}
