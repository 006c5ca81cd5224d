package com.jalvirex.im.push.code.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.data.model.TKTopicBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The topic switches of the settings screens decide which pushed messages are shown (job 5 rests on it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotifyFilterTest {

    @After
    public void clearTopics() {
        TKPush.getInstance().setTopicList(null);
    }

    private static TKTopicBean topic(String key, int state) {
        TKTopicBean bean = new TKTopicBean();
        bean.setMsg_type_key(key);
        bean.setState(state);
        return bean;
    }

    private static TKNotificationMessage message(String type, String subType) {
        TKNotificationMessage message = new TKNotificationMessage();
        message.setMessageType(type);
        message.setSubMessageType(subType);
        return message;
    }

    @Test
    public void switchedOffTopicsAreNotShown() {
        List<TKTopicBean> topics = new ArrayList<>();
        topics.add(topic("1001", 1));
        topics.add(topic("1002", 0));
        topics.add(topic("2001", 0));
        TKPush.getInstance().setTopicList(topics);
        assertTrue(TKNotifierUtils.isShowNotify(message("1001", "")));
        assertFalse(TKNotifierUtils.isShowNotify(message("1002", "")));
        // a switched-off sub type under a switched-on type is not shown
        assertFalse(TKNotifierUtils.isShowNotify(message("1001", "2001")));
        // types the list does not know are shown
        assertTrue(TKNotifierUtils.isShowNotify(message("9999", "")));
        // the settings switch of row 1 turns its topic on
        TKPush.getInstance().setTopListStatus(1, true);
        assertTrue(TKNotifierUtils.isShowNotify(message("1002", "")));
    }
}
