/*
 * Declares the two sides of the message-list screen: a view that is told about loading state,
 * loaded pages, the end of the list and failures, and a presenter that the view calls to page
 * through messages and update conversation and message state.
 */
package jalvirex.com.push_ui_lib.module.chat;

import android.support.annotation.NonNull;

import com.jalvirex.im.push.message.MessageBean;

import java.util.List;

import jalvirex.com.push_ui_lib.core.mvp.MVPPresenter;
import jalvirex.com.push_ui_lib.core.mvp.MVPView;

public interface MessageListContract {

    interface MessageListView extends MVPView {

        void showLoading();

        void hideLoading();

        void hideLoadingMore();

        /**
         * pageIndex is the page the list was loaded for, counting from 1.
         */
        void onLoadMessagePageComplete(List<MessageBean> list, int pageIndex);

        void onNoMoreMessagePage(int pageIndex);

        void onFailure(@NonNull Throwable error);
    }

    interface MessageListPresenter extends MVPPresenter<MessageListView> {

        void loadNextMessagePageList();

        void loadFirstMessagePageList();

        void updateConversationTime(String conversationId);

        void delMessage(String[] messageList);

        void markMessageRead(MessageBean conversationBean);

    }
}
