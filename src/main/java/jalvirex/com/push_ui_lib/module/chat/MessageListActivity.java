/*
 * Lists the push messages of one topic in a pull-to-refresh list and hands loading to a
 * MessageListPresenterImpl built for the topic id. Pulling down asks the presenter for the first
 * page and pulling up asks for the next. The presenter answers through onLoadMessagePageComplete,
 * onNoMoreMessagePage, onFailure and the hide methods. A TKPush listener schedules a reload one
 * second after a message whose type equals the topic id arrives. When the intent carries a url,
 * the screen opens Push_WebViewActivity with that url and title and finishes itself.
 */
package jalvirex.com.push_ui_lib.module.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.im.push.TKMessageListener;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.message.MessageBean;

import java.util.List;

import jalvirex.com.push_ui_lib.PushNotifier;
import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.core.ui.BaseToolBarActivity;
import jalvirex.com.push_ui_lib.core.ui.IToolBar;
import jalvirex.com.push_ui_lib.core.utils.DateUtils;
import jalvirex.com.push_ui_lib.module.Push_WebViewActivity;
import jalvirex.com.push_ui_lib.provider.PushMsgItemViewProvider;
import jalvirex.com.push_ui_lib.view.pulltorefresh.PullToRefreshBase;
import jalvirex.com.push_ui_lib.view.pulltorefresh.PullToRefreshListView;

public class MessageListActivity extends BaseToolBarActivity
        implements AdapterView.OnItemClickListener, MessageListContract.MessageListView, PullToRefreshBase.OnRefreshListener<ListView> {


    private static final String TAG = "MessageList";
    public static final String TOPIC_ID_KEY = "topic_id";
    public static final String TOPIC_NAME_KEY = "topic_name";

    private MessageListContract.MessageListPresenter presenter;
    private MessageListAdapter adapter;
    private PullToRefreshListView refreshListView;
    private IToolBar toolBar;

    private PushMessageListener messageListener;
    ListView listView;
    private String topicId;
    private String topicName;
    private TextView noMoreView;

    /**
     * Created on the UI thread in onCreate, so delayed reloads from the push listener run there.
     */
    private Handler handler;

    private int totalCount;

    private int pageNumber;

    private int pageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider holds this activity until the back key, the toolbar back button or
        // onDestroy clears it.
        PushMsgItemViewProvider.getInstance().setActivity(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.rlv_push_message_list);
        noMoreView = (TextView) findViewById(R.id.noMore);
        handler = new Handler();
        // initViews must run before the presenter is created, since it reads topicId from the
        // intent.
        initViews();
        registerPushListener();
        presenter = new MessageListPresenterImpl(topicId);
        // Called after the presenter exists, so the conversation time update runs with the first
        // refresh; the view is only attached to the presenter later, in onResume.
        showLoading();
        if (statisticListener != null) {
            statisticListener.visitPage(".msg.100020");
        }
        LogUtils.d(TAG, "进入消息列表");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent switches topic: the title is updated and a fresh presenter replaces the old
        // one, to be attached in onResume, which follows onNewIntent.
        topicId = intent.getStringExtra(TOPIC_ID_KEY);
        topicName = intent.getStringExtra(TOPIC_NAME_KEY);
        toolBar.setTitle(topicName, R.color.push_toolBar_TextColor);
        presenter = new MessageListPresenterImpl(topicId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    /**
     * Reports the back click and page exit to the statistics listener when one is set, the same as
     * the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        if (statisticListener != null) {
            statisticListener.onClick(".msg.100024", ".0.103", null);
            statisticListener.visitPageFinsh();
        }
        PushMsgItemViewProvider.getInstance().setActivity(null);
        super.onBackPressed();
    }

    /**
     * Logs when the collector reclaims the instance.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.d("gc","====MsgListActivity has been recycled!");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed reloads so showLoading does not run after destroy, then detaches
        // the push listener.
        handler.removeCallbacksAndMessages(null);
        unregisterPushListener();
        PushMsgItemViewProvider.getInstance().setActivity(null);
    }

    @Override
    protected View createPageContent() {
        return View.inflate(this, R.layout.activity_message_list, null);
    }

    @Override
    protected void onToolBarReady(IToolBar superToolBar) {
        superToolBar.setBackground(getResources().getColor(R.color.push_toolBar_BackgroundColor));
        superToolBar.setTitle("重要消息", R.color.push_toolBar_TextColor);
        superToolBar.setNavigationIcon(R.drawable.tkpus_ic_arrow_back);
        superToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statisticListener != null) {
                    statisticListener.onClick(".msg.100024", ".0.103", null);
                    statisticListener.visitPageFinsh();
                }
                PushMsgItemViewProvider.getInstance().setActivity(null);
                finish();
            }
        });
    }

    private void initViews() {
        topicId = getIntent().getStringExtra(TOPIC_ID_KEY);
        topicName = getIntent().getStringExtra(TOPIC_NAME_KEY);

        // A launch carrying a url forwards to Push_WebViewActivity; finish() is called, and the
        // setup below still runs for this instance.
        String url = getIntent().getStringExtra(Push_WebViewActivity.EXTRA_URL);
        String title = getIntent().getStringExtra(Push_WebViewActivity.EXTRA_TITLE);
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, Push_WebViewActivity.class);
            intent.putExtra(Push_WebViewActivity.EXTRA_URL, url);
            intent.putExtra(Push_WebViewActivity.EXTRA_TITLE, title);
            startActivity(intent);

            finish();
        }
        toolBar = getToolBar();
        toolBar.setTitle(topicName, R.color.push_toolBar_TextColor);
        setupPullToRefresh();
        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        adapter = new MessageListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }


    private void setupPullToRefresh() {
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMessagePageComplete(List<MessageBean> messages, int pageNumber) {
        if (adapter != null) {
            // PushNotifier.reset is called with each message's id. The toolbar title then comes
            // from the first message's target nickname, the page is merged into the adapter, and
            // pull-up loading is turned back on.
            for (int i = 0; i < messages.size(); i++) {
                String read_status = (String) messages.get(i).getExtAttrs().get("read_status");
                PushNotifier.getInstance().reset(messages.get(i).getMsgId());
            }
            topicName = messages.get(0).getMsgTargetNickName();

            toolBar.setTitle(topicName, R.color.push_toolBar_TextColor);

            noMoreView.setVisibility(View.GONE);


            adapter.addMessagePage(messages);
            adapter.notifyDataSetChanged();

        }
        refreshListView.setPullLoadEnabled(true);
    }

    @Override
    public void onNoMoreMessagePage(int statusCode) {
        refreshListView.onPullUpRefreshComplete();
        refreshListView.onPullDownRefreshComplete();
        // Pull-up loading stays off until the next page arrives and turns it back on.
        refreshListView.setPullLoadEnabled(false);
        // A status code other than 1 also shows a no-more-data toast. The empty view then depends
        // only on the list: for example, status 1 with no messages gives no toast and shows the
        // view.
        if (statusCode != 1) {
            noMoreView.setVisibility(View.GONE);
            Toast.makeText(MessageListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
        }
        if (adapter.getMessageList().size() > 0) {
            noMoreView.setVisibility(View.GONE);

        } else {
            noMoreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(@NonNull Throwable e) {
        // Only the empty view changes on failure: it is shown when the adapter holds no messages.
        if (adapter.getMessageList().size() > 0) {
            noMoreView.setVisibility(View.GONE);
        } else {
            noMoreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // Refreshes the conversation time for the topic and starts a pull-down refresh on the
        // list.
        if (presenter != null) {
            presenter.updateConversationTime(topicId);
        }
        if (refreshListView != null) {
            refreshListView.doPullRefreshing(true, 500);
        }
    }

    @Override
    public void hideLoading() {
        if (refreshListView != null) {
            refreshListView.onPullUpRefreshComplete();
            refreshListView.onPullDownRefreshComplete();
            // A full load also stamps the label with the current time as MM/dd HH:mm:ss; loading
            // more only stops the indicators.
            refreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }
    }

    @Override
    public void hideLoadingMore() {
        if (refreshListView != null) {
            refreshListView.onPullUpRefreshComplete();
            refreshListView.onPullDownRefreshComplete();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (presenter != null) {
            presenter.loadFirstMessagePageList();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (presenter != null) {
            presenter.loadNextMessagePageList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click marks the clicked message read through the presenter.
        if (presenter != null) {
            MessageBean message = adapter.getItem(position);
            if (message != null) {
                presenter.markMessageRead(message);
            }
        }
    }

    private void registerPushListener() {
        messageListener = new PushMessageListener();
        TKPush.getInstance().addMessageListener(messageListener);
    }

    private void unregisterPushListener() {
        TKPush.getInstance().removeMessageListener(messageListener);
    }

    /**
     * An inner class, so it holds the activity; onDestroy removes it from TKPush.
     */
    class PushMessageListener implements TKMessageListener {

        @Override
        public void onMessageReceived(final TKNotificationMessage message) {
            // Only messages whose type equals this topic trigger a reload; a null topicId ignores
            // all of them.
            if (topicId != null && topicId.equals(message.getMessageType())) {
                //等待1s拉取数据
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                    }
                }, 1000);
            }
        }
    }
}
