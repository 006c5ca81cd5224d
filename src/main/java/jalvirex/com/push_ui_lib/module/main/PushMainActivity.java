package jalvirex.com.push_ui_lib.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.im.push.TKMessageListener;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.model.TKConversationBean;
import com.jalvirex.im.push.code.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.core.ui.BaseToolBarActivity;
import jalvirex.com.push_ui_lib.core.ui.IToolBar;
import jalvirex.com.push_ui_lib.module.Push_WebViewActivity;
import jalvirex.com.push_ui_lib.module.chat.MessageListActivity;
import jalvirex.com.push_ui_lib.module.main.holder.ConversationItemHolder;
import jalvirex.com.push_ui_lib.module.setting.SettingActivity;
import jalvirex.com.push_ui_lib.provider.PushMsgItemViewProvider;
import jalvirex.com.push_ui_lib.provider.lisenter.OnPushConverstionItemCilckLisenter;

/**
 * 消息盒子首页: 会话列表(每个消息类型一个会话), 下拉刷新, 新消息到达时重新加载; 右上角进入推送设置
 */
public class PushMainActivity extends BaseToolBarActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "PushMain";

    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;
    private final ConversationAdapter adapter = new ConversationAdapter();
    private final TKMessageListener messageListener = new TKMessageListener() {
        @Override
        public void onMessageReceived(TKNotificationMessage message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadConversations();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_push_conversation_list);
        emptyView = (TextView) findViewById(R.id.tv_no_conversation);
        ListView listView = (ListView) findViewById(R.id.lv_push_conversation_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadConversations();
            }
        });
        TKPush.getInstance().addMessageListener(messageListener);
    }

    @Override
    protected View createPageContent() {
        return View.inflate(this, R.layout.activity_push_main, null);
    }

    @Override
    protected void onToolBarReady(IToolBar toolBar) {
        toolBar.setBackground(getResources().getColor(R.color.push_toolBar_BackgroundColor));
        toolBar.setNavigationIcon(R.drawable.tkpus_ic_arrow_back);
        toolBar.setTitle("消息中心", R.color.push_toolBar_TextColor);
        toolBar.addRightTextMenu(0, "设置", getResources().getColor(R.color.push_toolBar_TextColor));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setOnMenuItemClickListener(new IToolBar.OnMenuItemClickListener() {
            @Override
            public boolean onRightMenuItemClicked(int id) {
                Class settingClass = PushMsgItemViewProvider.getInstance().getSettingActivityClass();
                startActivity(new Intent(PushMainActivity.this, settingClass != null ? settingClass : SettingActivity.class));
                return true;
            }

            @Override
            public boolean onLeftMenuItemClicked(int id) {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadConversations();
    }

    @Override
    protected void onDestroy() {
        TKPush.getInstance().removeMessageListener(messageListener);
        super.onDestroy();
    }

    /**
     * 取全部会话并刷新未读总数
     */
    void loadConversations() {
        refreshLayout.setRefreshing(true);
        TKPush.getInstance().getConversationManager().getAllConversations(new ValueCallback<List<TKConversationBean>>() {
            @Override
            public void onSuccess(final List<TKConversationBean> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                        adapter.setConversations(result);
                        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onError(final Throwable error) {
                LogUtils.e(TAG, error, "load conversations failed");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
        TKPush.getInstance().getUnredaNum("PushMain");
    }

    /**
     * 先交给外部的会话点击监听; 未被拦截时打开该会话的消息列表, 会话扩展参数带 url 时打开网页
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TKConversationBean bean = adapter.getItem(position);
        OnPushConverstionItemCilckLisenter listener = PushMsgItemViewProvider.getInstance().getOnPushConverstionItemCilckLisenter();
        if (listener != null && listener.onItemCilck(bean)) {
            return;
        }
        Intent intent = new Intent(this, MessageListActivity.class);
        intent.putExtra(MessageListActivity.TOPIC_ID_KEY, bean.getMsg_type_id());
        intent.putExtra(MessageListActivity.TOPIC_NAME_KEY, bean.getName());
        if (!TextUtils.isEmpty(bean.getExtras())) {
            try {
                String url = new JSONObject(bean.getExtras()).optString("url");
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra(Push_WebViewActivity.EXTRA_URL, url);
                    intent.putExtra(Push_WebViewActivity.EXTRA_TITLE, bean.getName());
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            }
        }
        startActivity(intent);
    }

    private class ConversationAdapter extends BaseAdapter {

        private final List<TKConversationBean> conversations = new ArrayList<>();

        void setConversations(List<TKConversationBean> list) {
            conversations.clear();
            if (list != null) {
                conversations.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public TKConversationBean getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ConversationItemHolder holder = convertView == null
                    ? new ConversationItemHolder(PushMainActivity.this)
                    : (ConversationItemHolder) convertView.getTag();
            holder.setData(getItem(position), position);
            holder.dividerView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            return holder.getContentView();
        }
    }
}
