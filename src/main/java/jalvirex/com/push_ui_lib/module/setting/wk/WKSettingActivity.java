/*
 * Settings screen that lists push topics with per-topic switches, a one-key header switch and a
 * logout button. onCreate builds the views, then a SettingPresenterImpl loads data and calls back
 * onRefreshTopicList. That method flattens each topic and its JSON-encoded children into one list,
 * hands the list to TKPush and to WKTopicListAdapter, and sets the header switch. Each switch
 * change goes through the presenter's changeTopicStatus, and its completion callback reloads the
 * whole list, as a swipe refresh does. Statistics events are sent only when a listener is present.
 */
package jalvirex.com.push_ui_lib.module.setting.wk;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.data.model.TKTopicBean;
import com.jalvirex.im.push.code.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.core.ui.BaseToolBarActivity;
import jalvirex.com.push_ui_lib.core.ui.IToolBar;
import jalvirex.com.push_ui_lib.module.config.ConfigActivity;
import jalvirex.com.push_ui_lib.module.setting.SettingContract;
import jalvirex.com.push_ui_lib.module.setting.SettingPresenterImpl;
import jalvirex.com.push_ui_lib.view.DrawableSwitch;

public class WKSettingActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, SettingContract.SettingView,
        WKTopicListAdapter.OnItemCheckedChangeListener {
    private static final String TAG = "WKSettingActivity";
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private WKTopicListAdapter adapter;
    private TextView logoutButton;
    SettingContract.SettingPresenter presenter;

    private DrawableSwitch oneKeySwitch;
    private RelativeLayout oneKeyView;

    private TextView emptyView;

    // 点击3次后跳转到配置页面
    private int clickCount;
    private View headerView;
    private List<TKTopicBean> topicList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before the presenter is attached and starts loading, since
        // onRefreshTopicList writes to emptyView, headerView, oneKeySwitch and adapter.
        initViews();

        presenter = new SettingPresenterImpl();
        presenter.attachView(this);
        presenter.loadSettingDate();

        logoutButton.setText("退出登录");
        if (statisticListener != null) {
            statisticListener.visitPage(".msg.100040");
        }

    }

    @Override
    protected View createPageContent() {
        return View.inflate(this, R.layout.activity_push_setting_wk, null);
    }


    @Override
    protected void onToolBarReady(IToolBar toolBar) {
        toolBar.setBackground(getResources().getColor(R.color.push_toolBar_BackgroundColor));
        toolBar.setNavigationIcon(R.drawable.tkpus_ic_arrow_back);
        toolBar.setTitle("设置", R.color.push_toolBar_TextColor);
        toolBar.addRightTextMenu(0, "运行信息", getResources().getColor(R.color.push_toolBar_BackgroundColor));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statisticListener != null) {
                    statisticListener.onClick(".msg.100042", ".0.103", null);
                    statisticListener.visitPageFinsh();
                }

                finish();
            }
        });
        toolBar.setOnMenuItemClickListener(new IToolBar.OnMenuItemClickListener() {
            @Override
            public boolean onRightMenuItemClicked(int index) {
                // Only clicks reported with index 1 are counted, and the counter resets after the
                // third: clicks 1 and 2 do nothing, click 3 opens ConfigActivity and sets
                // clickCount back to 0.
                if (index == 1) {
                    clickCount++;
                    if (clickCount >= 3) {
                        startActivity(new Intent(WKSettingActivity.this, ConfigActivity.class));
                        clickCount = 0;
                    }
                }

                return false;
            }


            @Override
            public boolean onLeftMenuItemClicked(int index) {
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sends the same exit events as the toolbar navigation click, so both ways of leaving the
        // page report them.
        if (statisticListener != null) {
            statisticListener.onClick(".msg.100042", ".0.103", null);
            statisticListener.visitPageFinsh();
        }
        super.onBackPressed();
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_push_topic_list);
        listView = (ListView) findViewById(R.id.lv_push_topic_list);
        logoutButton = (TextView) findViewById(R.id.btn_logout);
        emptyView = (TextView) findViewById(R.id.tv_set_noting);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });

        refreshLayout.setEnabled(true);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        adapter = new WKTopicListAdapter(this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);

        adapter.setOnItemCheckedChangeListener(this);
        // The spinner shows at once for the first load started in onCreate; hideLoading or
        // onFailure clears it.
        refreshLayout.setRefreshing(true);
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_push_setting_item_head, listView, false);
        initOneKeyView(headerView);
        // The header holding the one-key switch stays hidden until onRefreshTopicList receives a
        // non-null list.
        headerView.setVisibility(View.GONE);
        listView.addHeaderView(headerView);
    }

    /**
     * 初始化一键开关
     */
    private void initOneKeyView(View root) {
        oneKeySwitch = (DrawableSwitch) (root.findViewById(R.id.item_onekey));
        oneKeyView = (RelativeLayout) (root.findViewById(R.id.item_onkey_view));
        oneKeySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Instead of a real topic, a fresh bean with msg_type_id set to all is passed,
                // together with the switch state read at click time.
                boolean switchState = oneKeySwitch.isSwitchOn();
                LogUtils.d(TAG, "设置界面 一键开关:" + switchState);
                TKTopicBean data = new TKTopicBean();
                data.setMsg_type_id("all");
                presenter.changeTopicStatus(data, switchState);
            }
        });
    }

    public void logout() {
        if (presenter != null) {
            presenter.logout();
        }
    }

    @Override
    public void onRefreshTopicList(List<TKTopicBean> list) {
        // The list is stored even when null. A null list shows the empty view and hides logout and
        // the header, and it leaves the adapter's previous data in place.
        topicList = list;
        if (list == null) {
            emptyView.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
            return;
        } else {
            emptyView.setVisibility(View.GONE);
            logoutButton.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
        }
        // The logout button is only visible in the com.jalvirex.im.pushdemo package.
        if(!getPackageName().equals("com.jalvirex.im.pushdemo")){
            logoutButton.setVisibility(View.GONE);
        }
        if (adapter != null) {
            List<TKTopicBean> dataList = new ArrayList<>();
            int countStatus = 0;
            // Flattens the tree: each parent is added, followed directly by its children, and the
            // state of every added item is summed. For example, parent A (state 1) with children B
            // (0) and C (1) gives [A, B, C] and countStatus 2.
            for (TKTopicBean item : list) {
                item.setIs_child(false);
                countStatus += item.getState();
                dataList.add(item);

                String childMessageTypes = item.getChild_message_types();
                ArrayList<TKTopicBean> children = new ArrayList<>();
                // child_message_types holds a JSON array string, and Gson turns each element into
                // a TKTopicBean. A value that parses but is not an array makes getAsJsonArray
                // throw.
                if (!TextUtils.isEmpty(childMessageTypes)) {
                    Gson gson = new Gson();
                    JsonElement childrenElement = new JsonParser().parse(childMessageTypes);
                    JsonArray childrenArray = childrenElement.getAsJsonArray();
                    for (JsonElement jsonElement : childrenArray) {
                        TKTopicBean childTopic = gson.fromJson(jsonElement, TKTopicBean.class);
                        children.add(childTopic);
                        childTopic.setIs_child(true);
                        dataList.add(childTopic);
                        countStatus += childTopic.getState();
                    }
                } else {
                    LogUtils.d(TAG, "设置 子类类型为空");
                }
                // Every parent gets a child list, which is empty when there are no children; the
                // adapter reads its size when choosing spacers.
                item.setChildMessageList(children);
            }

            // TKPush receives the same flattened list, children included, that the adapter
            // displays.
            TKPush.getInstance().setTopicList(dataList);
            // The one-key switch is on only when the summed state is 0; with the example sum of 2
            // it is off.
            oneKeySwitch.setSwitchOn(countStatus==0);
            adapter.setTopicList(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(@NonNull Throwable e) {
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

    @Override
    public void onChangeTopicStatusComplete(TKTopicBean topic, boolean status) {
        // Rather than patching one row, a finished change reloads the whole list, which also
        // recomputes the one-key switch.
        if (presenter != null) {
            presenter.loadSettingDate();
        }

    }

    @Override
    public void onLogoutComplete(boolean success) {
        // Posts to the UI thread, so clearing activities and starting the login screen happen
        // there whatever thread the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JalvirexInitializer.getInstance().clearActivityStack();
                //特为demo测试
                if (getPackageName().equals("com.jalvirex.im.pushdemo")) {

                    Class loginActivityClass = null;
                    try {
                        // The login screen is looked up by name at run time, so this library
                        // compiles without it. If the class is absent, the stack trace is printed
                        // and no screen opens.
                        loginActivityClass = Class.forName("com.jalvirex.im.push_demo.LoginActivity");
                        Intent intent = new Intent(WKSettingActivity.this, loginActivityClass);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.loadSettingDate();
        }
    }

    @Override
    public void onCheckedChanged(int position, boolean isChecked) {
        //item修改
        TKTopicBean topic = adapter.getItem(position);
        // The position comes from the adapter's own switch listener, so it indexes the flattened
        // list directly. The state is set on the item first; the reload after
        // onChangeTopicStatusComplete replaces it with fresh data.
        topic.setState(isChecked ? 1 : 0);
        presenter.changeTopicStatus(topic, isChecked);
    }
}
