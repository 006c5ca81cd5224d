/*
 * Pages a conversation's messages from the push SDK's conversation manager and reports each result
 * to the attached view. Loads are asynchronous: a load sets the loading flag and asks the manager
 * for a page, and the callback reports to the view, adjusts the page counter and clears the flag.
 * A first-page load resets the counter and the end-of-list flag; next-page loads advance the
 * counter until a short or null page marks the end. The remaining methods pass a time update or
 * read mark to the manager and only log the outcome.
 */
package jalvirex.com.push_ui_lib.module.chat;

import com.jalvirex.im.push.TKConversationManager;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.message.MessageBean;
import com.jalvirex.push.TKCallBack;

import java.util.List;

import jalvirex.com.push_ui_lib.core.mvp.BasePresenter;

public class MessageListPresenterImpl extends BasePresenter<MessageListContract.MessageListView> implements MessageListContract.MessageListPresenter {
    private static final String LOG_TAG = "MessageListPresenterImpl";

    /**
     * Number of the last page asked for, starting at 1; rolled back when a next-page request fails
     * or comes back short or empty.
     */
    private int pageIndex = 1;
    /**
     * True while a request is out; both load methods return at once while it is set, so only one
     * page request runs at a time.
     */
    private boolean loading = false;
    /**
     * Set once a page comes back null or with fewer than 15 messages; cleared only by
     * loadFirstMessagePageList.
     */
    private boolean noMorePages = false;

    private TKConversationManager conversationManager;

    private String conversationId;

    public MessageListPresenterImpl(String conversationId) {
        conversationManager = TKPush.getInstance().getConversationManager();
        this.conversationId = conversationId;
    }

    @Override
    public void loadNextMessagePageList() {
        if (loading) {
            LogUtils.d(LOG_TAG, "loadNext:loading 不加载");
            return;
        }
        loading = true;
        // At the end of the list the view gets page 0 and the loading-more indicator is hidden,
        // and the flag is cleared here because no callback will run.
        if (noMorePages) {
            getView().onNoMoreMessagePage(0);
            getView().hideLoadingMore();
            loading = false;
            LogUtils.d(LOG_TAG, "loadNext:noMorePage 不加载");
            return;
        }
        // The counter is advanced before the request, so the callbacks must roll it back on every
        // path that does not keep the new page.
        conversationManager.getConversationMessageList(conversationId, ++pageIndex,
                new ValueCallback<List<MessageBean>>() {
                    @Override
                    public void onSuccess(List<MessageBean> result) {
                        if (result == null) {
                            pageIndex--;
                            noMorePages = true;
                            getView().onNoMoreMessagePage(pageIndex);
                            getView().hideLoadingMore();
                            LogUtils.d(LOG_TAG, "loadNext:result =null");
                        } else {
                            getView().onLoadMessagePageComplete(result, pageIndex);
                            getView().hideLoadingMore();
                            // A page of fewer than 15 messages is taken as the last. For example,
                            // with pageIndex 1 a next load asks for page 2; if 10 messages arrive
                            // the view gets page 2, then pageIndex drops back to 1 and no further
                            // pages load.
                            if (result.size() < 15) {
                                noMorePages = true;
                                pageIndex--;
                            }
                            LogUtils.d(LOG_TAG, "loadNext:success " + result.size());
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Rolling back lets the next call ask for the same page again: from
                        // pageIndex 3, a failed request for page 4 leaves pageIndex at 3.
                        pageIndex--;
                        loading = false;
                        getView().onFailure(throwable);
                        getView().hideLoadingMore();
                        LogUtils.d(LOG_TAG, "loadNext:" + throwable.getMessage());
                    }
                });

    }

    @Override
    public void loadFirstMessagePageList() {
        if (loading) {
            LogUtils.d(LOG_TAG, "loadFirst:loading 不加载");
            return;
        }
        loading = true;
        // Reset before the request so a refresh starts again from page 1, even after the end of
        // the list was reached.
        pageIndex = 1;
        noMorePages = false;
        conversationManager.getConversationMessageList(conversationId, pageIndex,
                new ValueCallback<List<MessageBean>>() {
                    @Override
                    public void onSuccess(List<MessageBean> result) {
                        if (result == null) {
                            noMorePages = true;
                            getView().onNoMoreMessagePage(1);
                            getView().hideLoading();
                            LogUtils.d(LOG_TAG, "loadFirst:result =null");
                        } else {
                            getView().onLoadMessagePageComplete(result, pageIndex);
                            getView().hideLoading();
                            if (result.size() < 15) {
                                noMorePages = true;
                            }
                            LogUtils.d(LOG_TAG, "loadFirst:success " + result.size());
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loading = false;
                        getView().onFailure(throwable);
                        getView().hideLoading();
                        LogUtils.e(LOG_TAG, "loadFirst:" + throwable.getMessage());
                    }
                });

    }

    @Override
    public void delMessage(String[] messageList) {
        TKPush.getInstance().getUserId();
    }

    @Override
    public void updateConversationTime(String conversationId) {
        conversationManager.updateConversationTime(conversationId,new TKCallBack() {

            @Override
            public void onSuccess() {
                LogUtils.d(LOG_TAG, "更新对话时间成功");
            }

            @Override
            public void onError(int code, String info) {
                LogUtils.e(LOG_TAG, "更新对话时间失败"+info);
            }
        });
    }

    /**
     * 设置消息为已读
     */
    @Override
    public void markMessageRead(final MessageBean bean) {
        conversationManager.markMessageRead(bean.getMsgId(),new TKCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.d(LOG_TAG, "设置消息已读成功 msgId: " + bean.getMsgId());
            }

            @Override
            public void onError(int code, String info) {
                LogUtils.e(LOG_TAG, "设置消息已读失败 msgId: " + bean.getMsgId() + "errorInfo: " + info);
            }
        });
    }

}
