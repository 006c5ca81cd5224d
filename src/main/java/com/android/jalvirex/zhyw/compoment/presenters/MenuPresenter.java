/*
 * Presenter for the menu screen that reaches the server through one request module built from the
 * given protocol. getNewStockNum reports a count stored in preferences when it was saved today,
 * then asks the server and reports the length of the "results" array, saving that count and the
 * time for the next call. upDateMeunEdit forwards a menu id and view type and tells the view
 * whether the call succeeded. parsMenuList makes no request; it merges a freshly fetched menu list
 * with the cached home-page menu list stored under "CACHE_MAINPAGE_MENU_EDIT".
 */
package com.android.jalvirex.zhyw.compoment.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.zhyw.compoment.beens.MenuInfo;
import com.android.thinkive.zhyw.compoment.contracts.IMenuContract;
import com.android.jalvirex.zhyw.compoment.modules.IMenuModule;
import com.android.jalvirex.zhyw.compoment.modules.MyNetWorkFactory;
import com.android.jalvirex.zhyw.compoment.utils.JalvirexUtil;
import com.jalvirex.android.rxandmvplib.cache.CaCheUtil;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONObject;

public class MenuPresenter extends BasePresenter<IMenuContract.IMenuView<List<MenuInfo>>>
        implements IMenuContract.IMenuPresenter {
    private IMenuModule menuModule;
    private Context context;


    public MenuPresenter(Context context, String mProtocol) {
        this.context = context;
        menuModule = new NetWorkBuilder().
                setNetFactory(new MyNetWorkFactory(mProtocol)).
                create(IMenuModule.class);
    }

    @Override
    public void getNewStockNum() {
        final int NEW_SCOTK_COUNT = PreferencesUtil.getInt(JalvirexInitializer.getInstance().getContext(), "NEW_SCOTK_COUNT");
        final long time = PreferencesUtil.getLong(JalvirexInitializer.getInstance().getContext(), "NEW_SCOTK_COUNT_DATE");
        // The view can be called twice: first with today's stored value, then with the server
        // result. Example: a count of 3 stored at 9:00 today is shown at once, then replaced when
        // the reply arrives.
        if (JalvirexUtil.isToday(new Date(time)) && getMvpView() != null) {
            getMvpView().onSuccessGetNewStockNum(NEW_SCOTK_COUNT);
        }
        menuModule.getNewStockNum("5").subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MyDisposableSubscriber<JSONObject>() {
                    @Override
                    public void onFailed(NetResultErrorException e) {
                        // On failure the view is not notified, so it keeps whatever stored count
                        // it was given above.
                        Log.e("MenuView","获取新股个数异常 == " + e);
                    }
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray = jsonObject.optJSONArray("results");

                        // The count is the number of entries in "results"; with 4 entries the view
                        // gets 4, and 4 plus the current time are stored so a later call today
                        // shows 4 first.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            if (getMvpView() != null) {
                                getMvpView().onSuccessGetNewStockNum(jsonArray.length());
                            }
                            PreferencesUtil.putInt(JalvirexInitializer.getInstance().getContext(), "NEW_SCOTK_COUNT", jsonArray.length());
                            PreferencesUtil.putLong(JalvirexInitializer.getInstance().getContext(), "NEW_SCOTK_COUNT_DATE", System.currentTimeMillis());
                        } else {
                            if (getMvpView() != null) {
                                getMvpView().onSuccessGetNewStockNum(0);
                            }
                        }
                    }
                });
    }

    @Override
    public void upDateMeunEdit(String menuid, String viewType) {

        // The reply body is not read; a delivered item alone signals success to the view.
        menuModule.upDateMeunEdit(menuid, viewType).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MyDisposableSubscriber<BaseJsonbean>() {
                    @Override
                    public void onFailed(NetResultErrorException e) {
                        if (getMvpView() != null) {
                            getMvpView().onFailUpDateMenu(e);
                        }
                    }

                    @Override
                    public void onNext(BaseJsonbean baseJsonbean) {
                        if (getMvpView() != null) {
                            getMvpView().onSuccessUpDateMenu();
                        }
                    }
                });
    }


    @Override
    public void requestMenuData(String version, boolean isRefresh) {

    }


    /**
     * Outcomes: a cache with no new list gives the cache; a cache with a new list gives the merged
     * home menus, or all of lastList when the merge is empty; no cache gives the "_home" entries
     * of lastList, or null when lastList is null too.
     */
    public List<MenuInfo> parsMenuList(List<MenuInfo> lastList) {//lastList  为重新拉取的 menu数据
        List<MenuInfo> newList = new ArrayList<>();
        List<MenuInfo> cacheList = CaCheUtil.getCacheList("CACHE_MAINPAGE_MENU_EDIT", new TypeReference<List<MenuInfo>>() {
        });
        // Keyed by menu_id, so duplicates collapse, and the result follows HashMap iteration order
        // rather than the order of either list.
        HashMap<String, MenuInfo> twoResauceMap = new HashMap<>();

        if (cacheList != null) {
            if (lastList == null) {
                //没有新数据时返回本地缓存
                return cacheList;
            }
            //缓存中仍存在于新数据的首页菜单
            for (int i = 0; i < cacheList.size(); i++) {
                MenuInfo cacheMenu = cacheList.get(i);
                for (int j = 0; j < lastList.size(); j++) {
                    MenuInfo lastMenu = lastList.get(j);
                    // Cached entries are matched by menu_id and kept only if the server copy is in
                    // group "_home"; the server copy is stored, so its fields replace the cached
                    // ones.
                    if (cacheMenu.getMenu_id().equals(lastMenu.getMenu_id())) {
                        if ("_home".equals(lastMenu.getGroup_no())){

                            twoResauceMap.put(cacheMenu.getMenu_id(),lastMenu);
                        }
                    }
                }
            }
            Map<String, MenuInfo> otherMenus = new HashMap<>();
            for (int k = 0; k < lastList.size(); k++) {
                MenuInfo newServerMeun = lastList.get(k);
                if (TextUtils.isEmpty(newServerMeun.getMenu_id())) {
                    continue;
                } else {
                    Iterator<String> iterator = twoResauceMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        MenuInfo oldMenu = twoResauceMap.get(next);
                        // A collected "_home" menu is added when its id differs from at least one
                        // kept entry. If no cached menu matched, the map is empty, this loop never
                        // runs, and nothing is added. Re-adding a kept id only overwrites it with
                        // a server entry of that id.
                        if (!newServerMeun.getMenu_id().equals(oldMenu.getMenu_id())) {
                            if ("1".equals(newServerMeun.getIs_collected())) {
                                if ("_home".equals(newServerMeun.getGroup_no())){

                                    otherMenus.put(newServerMeun.getMenu_id(), newServerMeun);
                                }
                            }
                        }

                    }
                }

            }

            twoResauceMap.putAll(otherMenus);

            Iterator<String> keyIterator = twoResauceMap.keySet().iterator();

            while (keyIterator.hasNext()) {
                String next = keyIterator.next();
                MenuInfo menuInfo = twoResauceMap.get(next);
                newList.add(menuInfo);
            }



            // When the merge yields nothing, the whole server list is returned, including menus
            // outside "_home".
            if (newList.size() == 0) {
                newList.addAll(lastList);
            }
            return newList;
        } else {
            if (lastList == null) {
                // With neither cache nor new data the caller gets null.
                return null;
            } else {
                //缓存的首页信息为空，那么就直接获取首页数据
                List<MenuInfo> homeList = new ArrayList<>();
                for (MenuInfo menuInfo: lastList) {
                    if ("_home".equals(menuInfo.getGroup_no())){
                        homeList.add(menuInfo);
                    }
                }
                return homeList;
            }
        }
    }


}
