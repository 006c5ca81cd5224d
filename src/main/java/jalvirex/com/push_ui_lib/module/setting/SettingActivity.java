/*
 * Shows the push topic subscription list with pull-to-refresh, lets the user toggle each topic,
 * and offers logout plus a hidden route to the config screen. onCreate builds the views, creates
 * the presenter, attaches this view and asks for the topic list. Results arrive through the
 * SettingView callbacks, which drive the refresh spinner, the empty view and the adapter. A toggle
 * flows from a row holder to onCheckedChanged, into the presenter, and back through
 * onChangeTopicStatusComplete. Page visits and clicks are reported to statisticListener when it is
 * set.
 */
package jalvirex.com.push_ui_lib.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.im.push.code.data.model.TKTopicBean;
import com.jalvirex.im.push.code.utils.LogUtils;

import java.util.List;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.core.ui.BaseToolBarActivity;
import jalvirex.com.push_ui_lib.core.ui.IToolBar;
import jalvirex.com.push_ui_lib.module.config.ConfigActivity;
import jalvirex.com.push_ui_lib.module.setting.holder.TopicItemHolder2;

public class SettingActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, SettingContract.SettingView, TopicItemHolder2.OnItemCheckedChangeListener {
    private TopicListAdapter2 topicAdapter;
    private SwipeRefreshLayout refreshLayout;
    private ListView topicListView;
    private TextView logoutButton;
    SettingContract.SettingPresenter presenter;
    private TextView emptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The view must be attached before loadSettingDate, because the presenter's callbacks
        // reach the activity through getView().
        presenter = new SettingPresenterImpl();
        presenter.attachView(this);
        presenter.loadSettingDate();
        logoutButton.setText("退出登录");
        // statisticListener may be null, so every report is guarded; the visit recorded here is
        // closed by visitPageFinsh on the back arrow or the back key.
        if (null != statisticListener) {
            statisticListener.visitPage(".msg.100040");
        }
    }

    @Override
    protected View createPageContent() {
        return View.inflate(this, R.layout.activity_push_setting, null);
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
                if (null != statisticListener) {
                    statisticListener.onClick(".msg.100042", ".0.103", null);
                    statisticListener.visitPageFinsh();
                }
                finish();
            }
        });
        toolBar.setOnMenuItemClickListener(new IToolBar.OnMenuItemClickListener() {
            @Override
            public boolean onRightMenuItemClicked(int id) {
                LogUtils.d("pushdebug" , "onRightMenuItemClicked:index:" + id);
                if(id == 1){
                    // Only the menu item at position 0 (id 1) opens ConfigActivity, on every third
                    // tap. The counter lives as long as the activity, so the taps need not be
                    // consecutive.
                    clickCount++;
                    if(clickCount >=3){
                        startActivity(new Intent(SettingActivity.this , ConfigActivity.class));
                        clickCount = 0;
                    }
                }
                return false;
            }
            @Override
            public boolean onLeftMenuItemClicked(int id) {
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sends the same statistics as the toolbar back arrow, so both ways out of the page end
        // the visit.
        if (null != statisticListener) {
            statisticListener.onClick(".msg.100042", ".0.103", null);
            statisticListener.visitPageFinsh();
        }
        super.onBackPressed();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        //相关组件实例化
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_push_topic_list);
        topicListView = (ListView) findViewById(R.id.lv_push_topic_list);
        logoutButton = (TextView) findViewById(R.id.btn_logout);
        emptyView = (TextView) findViewById(R.id.tv_set_noting);

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        refreshLayout.setEnabled(true);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        topicAdapter = new TopicListAdapter2(this);
        topicListView.setAdapter(topicAdapter);


        refreshLayout.setOnRefreshListener(this);
        topicAdapter.setOnItemCheckedChangeListener(this);
        // The spinner starts before any data arrives and stops only when the presenter calls
        // hideLoading or onFailure.
        refreshLayout.setRefreshing(true);
    }

    /**
     * 注销
     */
    public void logout() {
        if (presenter != null) {
            presenter.logout();
        }
    }


  @Override
    public void onRefreshTopicList(List<TKTopicBean> topics) {
        // Only a null list shows the empty view; an empty non-null list hides it and leaves an
        // empty ListView instead.
        if (topics == null) {
            emptyView.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            logoutButton.setVisibility(View.VISIBLE);
        }
        // This check runs after the null check, so outside the demo package the logout button
        // stays hidden whatever the result.
        if (!getPackageName().equals("com.jalvirex.im.pushdemo")) {
            logoutButton.setVisibility(View.GONE);
        }
        if (topicAdapter != null) {
            // The adapter keeps this same list reference, so onCheckedChanged later edits the very
            // beans shown here.
            topicAdapter.setTopicList(topics);
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(@NonNull Throwable throwable) {
        // Clears the spinner only; the current list and the empty view stay as they were.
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
    public void onRefresh() {
        // A swipe starts the layout's own spinner, and the same load path used by onCreate ends
        // it.
        if (presenter != null) {
            presenter.loadSettingDate();
        }
    }

    /**
     * Counts taps on the right menu item since the last ConfigActivity launch; it is reset to 0
     * after each launch.
     */
    private int clickCount;

    @Override
    public void onCheckedChanged(int position, boolean isChecked) {


        // The position indexes the adapter's current list, so this assumes the list has not been
        // replaced since the row was bound.
        TKTopicBean bean = topicAdapter.getTopicList().get(position);
        // The bean changes before the server call. If the call fails, the presenter flips it back:
        // a check sets state 1, and a failed subscribe returns it to 0.
        bean.setState(isChecked ? 1 : 0);
        presenter.changeTopicStatus(bean, isChecked);

    }

    @Override
    public void onChangeTopicStatusComplete(TKTopicBean bean, boolean success) {
        // Called both on success and after a revert on failure, so redrawing makes each switch
        // match its bean's state either way.
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLogoutComplete(boolean success) {
        // Posted to the UI thread because the logout callback's thread is not known here;
        // runOnUiThread runs at once if already on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //先调用关闭所有activity，再打开登录页面
                JalvirexInitializer.getInstance().clearActivityStack();
                //仅演示应用跳转到登录页面
                if (getPackageName().equals("com.jalvirex.im.pushdemo")) {
                    try {
                        // Looked up by name at run time, so the library needs no compile-time link
                        // to the demo class; if the class is absent, the error is printed and no
                        // page opens.
                        Class loginActivityClass= Class.forName("com.jalvirex.im.push_demo.LoginActivity");
                        startActivity(new Intent(SettingActivity.this, loginActivityClass));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
