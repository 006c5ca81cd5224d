/*
 * Settings screen that lists push topics grouped by category and lets the user switch each one on
 * or off. Two sources feed it in parallel: the topic list that arrives in onRefreshTopicList, and
 * the category tree that loadTopicList fetches from the bus service into settingTypeBean. Both
 * results are posted to NoLeakHandler, which waits until each has arrived and then calls
 * mergeTopicData on the main thread to build the adapter's header and topic rows. A toggle goes to
 * the presenter, and onChangeTopicStatusComplete swaps in the updated row; logout, pull-to-refresh
 * and statistics hooks complete the screen.
 */
package jalvirex.com.push_ui_lib.provider.hualong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.google.gson.Gson;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.TKPushSupportOptions;
import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.TKHttpNetworkRequestEngine;
import com.jalvirex.im.push.code.data.model.TKTopicBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.core.ui.BaseToolBarActivity;
import jalvirex.com.push_ui_lib.core.ui.IToolBar;
import jalvirex.com.push_ui_lib.module.config.ConfigActivity;
import jalvirex.com.push_ui_lib.module.setting.SettingContract;
import jalvirex.com.push_ui_lib.module.setting.SettingPresenterImpl;
import jalvirex.com.push_ui_lib.module.setting.holder.TopicItemHolder2;

/**
 * 订制版本设置页
 */
public class HLPushSettingActivity extends BaseToolBarActivity
        implements SwipeRefreshLayout.OnRefreshListener, SettingContract.SettingView,
        TopicItemHolder2.OnItemCheckedChangeListener {

    //刷新
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Receives the merged rows through setList and reports each toggle back through
     * onCheckedChanged.
     */
    private HLTopicListAdapter topicListAdapter;

    SettingContract.SettingPresenter presenter;
    private Button logoutButton;
    private TextView noSettingTextView;
    /**
     * Assigned in the request callback before message 2 is posted, so it is set by the time the
     * handler merges.
     */
    private HLSettingTypeBean settingTypeBean;
    /**
     * Created first in onCreate, because the request callback and onRefreshTopicList both post to
     * it.
     */
    private NoLeakHandler handler;
    /**
     * Taken just before the first loadTopicList so the handler can log how long the category
     * request took; onRefresh does not reset it.
     */
    private long startTime;
    //点击次数
    private int clickCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the handler must exist before any load posts to it, and the presenter is
        // attached before loadSettingDate so its results have a view to reach.
        handler = new NoLeakHandler(this);
        initViews();

        presenter = new SettingPresenterImpl();
        presenter.attachView(this);

        presenter.loadSettingDate();
        logoutButton.setText("退出登录");
        startTime = System.currentTimeMillis();
        loadTopicList();
        // Paired with visitPageFinsh, which both back paths send to the same listener.
        if (null != statisticListener) {
            statisticListener.visitPage(".msg.100040");
        }
    }

    /**
     * Requests the category tree (funcNo 3000000, all 1); the TreeMap keeps parameters sorted by
     * key, giving all, app_key, funcNo. The request engine is re-initialised with the app key and
     * secret on every call. On error nothing is posted, so a topic flag already set stays set and
     * the merge waits for the next successful category response.
     */
    private void loadTopicList() {
        String servicesUrl = TKPushSupportOptions.createByConfigFile(this).getBusServiceUrl();
        Map<String, String> params = new TreeMap<>();
        params.put("funcNo", "3000000");
        params.put("app_key", TKPush.getInstance().getAppKey());
        params.put("all", "1");
        TKHttpNetworkRequestEngine.getInstance().init(TKPush.getInstance().getAppKey(), TKPush.getInstance().getAppSecret());
        TKHttpNetworkRequestEngine.getInstance().requestJsonData(servicesUrl, params, new ValueCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                Gson gson = new Gson();
                settingTypeBean = gson.fromJson(jsonStr, HLSettingTypeBean.class);
                // Only a signal: the data itself travels through the settingTypeBean field, which
                // is assigned first so the handler finds it.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Throwable throwable) {
                android.util.Log.d("HLSetting", "分类接口错误" + throwable.getMessage());
            }
        });

    }

    @Override
    protected View createPageContent() {
        return View.inflate(this, R.layout.activity_push_hl_setting, null);
    }

    @Override
    protected void onToolBarReady(IToolBar iToolBar) {
        iToolBar.setBackground(getResources().getColor(R.color.push_toolBar_BackgroundColor));//背景色
        iToolBar.setNavigationIcon(R.drawable.tkpus_ic_arrow_back);//返回
        iToolBar.setTitle("设置", R.color.push_toolBar_TextColor);//标题
        //按钮
        int rightMenuId = 0;
        iToolBar.addRightTextMenu(rightMenuId, "运行信息", getResources().getColor(R.color.push_toolBar_BackgroundColor));
        //(可选)调用返回按钮点击回调
        iToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation sends the same click and page-finish statistics as onBackPressed
                // and drops queued handler messages so no pending merge touches the views after
                // finish.
                if (statisticListener != null) {
                    statisticListener.onClick(".msg.100042", ".0.103", null);
                    statisticListener.visitPageFinsh();
                }
                handler.removeCallbacksAndMessages(null);
                finish();
            }
        });
        iToolBar.setOnMenuItemClickListener(new IToolBar.OnMenuItemClickListener() {
            @Override
            public boolean onRightMenuItemClicked(int id) {
                if (id == rightMenuId + 1) {
                    // 连续点击三次进入配置页
                    clickCount++;
                    if (clickCount >= 3) {
                        startActivity(new Intent(HLPushSettingActivity.this, ConfigActivity.class));
                        clickCount = 0;
                    }
                }
                //返回 false 则交给默认控制器来处理事件
                return false;
            }

            //左侧菜单item的监听，（目前其实不用做，使用框架默认处理就可以，避免重复退出界面）
            @Override
            public boolean onLeftMenuItemClicked(int id) {
                //返回 false 则交给默认控制器来处理事件
                return false;
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (statisticListener != null) {
            statisticListener.onClick(".msg.100042", ".0.103", null);
            statisticListener.visitPageFinsh();
        }
        // Cleared before super.onBackPressed so merges already queued do not run while the screen
        // closes.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    /**
     * Only logs, so the garbage collection of a closed screen shows up in the log.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        android.util.Log.d("gc", "====HLSettingActivity has been recycled!");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Looks up the views, wires logout and pull-to-refresh, and makes this activity the adapter's
     * check listener; the spinner starts on and in this class only hideLoading or onFailure turn
     * it off.
     */
    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_push_topic_list);
        listView = (ListView) findViewById(R.id.lv_push_topic_list);

        logoutButton = (Button) findViewById(R.id.btn_logout);
        noSettingTextView = (TextView) findViewById(R.id.tv_set_noting);

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        refreshLayout.setEnabled(true);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        topicListAdapter = new HLTopicListAdapter(this);
        listView.setAdapter(topicListAdapter);
        refreshLayout.setOnRefreshListener(this);
        topicListAdapter.setOnItemCheckedChangeListener(this);
        refreshLayout.setRefreshing(true);
    }

    public void logout() {
        if (presenter != null) {
            presenter.logout();
        }
    }


    /**
     * A null list shows the empty-settings text but is still posted, so the merge runs with no
     * states and no child row gets a "state" entry.
     */
    @Override
    public void onRefreshTopicList(List<TKTopicBean> topicBeanList) {
        if (topicBeanList == null) {
            noSettingTextView.setVisibility(View.VISIBLE);
        } else {
            noSettingTextView.setVisibility(View.GONE);
        }
        Message msg = handler.obtainMessage(1, topicBeanList);
        handler.sendMessage(msg);
    }

    /**
     * 合并两种接口数据
     *
     * @param topicBeanList
     */
    private void mergeTopicData(List<TKTopicBean> topicBeanList) {

        //构造ListView 适配数据
        List<ListViewItem> listViewItemList = new ArrayList<>();
        // Called only from the handler after message 2, so settingTypeBean has been assigned; a
        // null results list yields an empty adapter.
        List<HLSettingTypeBean.ResultsBean> results = settingTypeBean.getResults();
        if (results != null) {
            for (int i = 0; i < results.size(); i++) {
                // Each category adds a type-0 header row {id, title}, followed by its children
                // parsed from the childNode JSON string.
                String groupId = results.get(i).getId();
                HashMap<String, Object> groupData = new HashMap<>();
                groupData.put("id", groupId);
                groupData.put("title", results.get(i).getTitle());
                ListViewItem groupItem = new ListViewItem(0, groupData);
                listViewItemList.add(groupItem);

                //childNode 是一个jSON字符串
                String childNode = results.get(i).getChildNode();
                try {
                    // A childNode that is not a JSON array throws JSONException: that category
                    // keeps its header but gets no children, and the loop goes on to the next
                    // category.
                    JSONArray jsonArray = new JSONArray(childNode);
                    if (jsonArray.length() > 0) {
                        //遍历 Item
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject childJson = (JSONObject) jsonArray.get(j);
                            HashMap<String, Object> childData = new HashMap<>();
                            // optInt returns 0 when id is missing or not a number, so such a child
                            // gets id "0"; for example {"id":12,"parent_id":"3","title":"News"}
                            // becomes id "12".
                            String childId = "" + childJson.optInt("id");
                            childData.put("id", childId);
                            childData.put("parent_id", childJson.optString("parent_id"));
                            childData.put("title", childJson.optString("title"));
                            // Linear scan for the topic whose msg_type_id equals the child id; its
                            // state is stored as a string, so state 1 becomes "1", and the first
                            // match wins. With no match or a null list, no "state" key is set.
                            for (int k = 0; topicBeanList != null && k < topicBeanList.size(); k++) {
                                if (childId.equals(topicBeanList.get(k).getMsg_type_id())) {
                                    childData.put("state", "" + topicBeanList.get(k).getState());
                                    break;
                                }
                            }
                            ListViewItem childItem = new ListViewItem(1, childData);

                            listViewItemList.add(childItem);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The whole list is replaced on each merge, so a refresh rebuilds every row.
        topicListAdapter.setList(listViewItemList);
        topicListAdapter.notifyDataSetChanged();
    }


    /**
     * Only stops the spinner; rows already shown stay as they are.
     */
    @Override
    public void onFailure(@NonNull Throwable error) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);

    }

    /**
     * Finds the row whose id equals the topic's msg_type_id and puts a copy carrying the new state
     * back at the same index k; toggling topic 12 on turns that row's state into "1". With no
     * matching id the list is set back unchanged.
     */
    @Override
    public void onChangeTopicStatusComplete(TKTopicBean topicBean, boolean success) {
        //添加后刷新 listView
        List<ListViewItem> listViewItemList = topicListAdapter.getList();
        String msg_type_id = topicBean.getMsg_type_id();
        for (int k = 0; k < listViewItemList.size(); k++) {
            HashMap<String, Object> data = listViewItemList.get(k).data;
            if (msg_type_id.equals(data.get("id"))) {
                //更新该子项状态
                listViewItemList.remove(k);
                //用这种方式更新适配器，否则ListView 会闪烁
                HashMap<String, Object> newData = new HashMap<>();
                // The copy keeps id, parent_id and title, overwrites only state, and is rebuilt as
                // a type-1 row.
                newData.putAll(data);
                newData.put("state", "" + topicBean.getState());
                ListViewItem replace = new ListViewItem(1, newData);
                listViewItemList.add(k, replace);

                break;
            }
        }
        topicListAdapter.setList(listViewItemList);
        topicListAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the UI thread via runOnUiThread. It clears the activity stack held by
     * JalvirexInitializer and, only when the package name equals the hard-coded one, starts a
     * login activity found by name with Class.forName; if that class is absent the exception is
     * just printed.
     */
    @Override
    public void onLogoutComplete(boolean success) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JalvirexInitializer.getInstance().clearActivityStack();
                if (HLPushSettingActivity.this.getPackageName().equals("com.jalvirex.im.pushdemo")) {
                    try {
                        Class<?> loginActivityClass = Class.forName("com.jalvirex.im.push_demo.LoginActivity");
                        startActivity(new Intent(HLPushSettingActivity.this, loginActivityClass));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }


    /**
     * Adapter row: type 0 is a category header and 1 a topic; data holds string values under id
     * and title, plus parent_id and an optional state for topics.
     */
    class ListViewItem {
        public int type;
        public HashMap<String, Object> data;

        public ListViewItem(int type, HashMap<String, Object> data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Restarts both loads; because each merge clears both flags, the handler merges again only
     * once both new responses have arrived.
     */
    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.loadSettingDate();
        }
        loadTopicList();
    }

    /**
     * Builds a minimal TKTopicBean from the row id and checked state (id 12 checked gives
     * msg_type_id "12", state 1) and leaves the update to the presenter; the row's data changes
     * only in onChangeTopicStatusComplete.
     */
    @Override
    public void onCheckedChanged(int id, boolean isChecked) {
        TKTopicBean topicBean = new TKTopicBean();
        topicBean.setMsg_type_id(String.valueOf(id));
        topicBean.setState(isChecked ? 1 : 0);
        presenter.changeTopicStatus(topicBean, isChecked);
    }


    /**
     * Main-thread handler that joins the two loads: what 1 carries the topic list and what 2 only
     * signals that settingTypeBean is ready. Once both flags are set it merges, logs timings and
     * clears the flags, so the next merge waits for a fresh pair. Messages are ignored once the
     * weakly referenced activity has been collected.
     */
    private class NoLeakHandler extends Handler {
        private WeakReference<Activity> mActivity;
        /**
         * Latest list from message 1, kept across messages so it is still available when message 2
         * arrives later.
         */
        private List<TKTopicBean> topicBeanList;
        boolean hasTopicData = false;
        boolean hasSettingData = false;

        public NoLeakHandler(Activity activity) {
            this.mActivity = new WeakReference<>(activity);//弱引用，在垃圾回收时，被回收
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = this.mActivity.get();
            if (activity != null) {//activity还存活时，进行操作
                if (msg.what == 1) {
                    hasTopicData = true;
                    topicBeanList = (List<TKTopicBean>) msg.obj;
                }

                if (msg.what == 2) {
                    hasSettingData = true;
                    long endTime = System.currentTimeMillis();
                    // Measured from startTime set in onCreate, so after a pull refresh it counts
                    // from screen creation, not from the refresh.
                    Log.d("time,Contoso接口数据", String.valueOf(endTime - startTime));
                }

                // 两个接口的数据都到达后再合并
                if (hasTopicData && hasSettingData) {

                    long mergeStartTime = System.currentTimeMillis();
                    mergeTopicData(topicBeanList);
                    long mergeEndTime = System.currentTimeMillis();
                    Log.d("time,合并数据", String.valueOf(mergeEndTime - mergeStartTime));
                    hasTopicData = false;
                    hasSettingData = false;
                }


            }
        }
    }

}
