/*
 * Checks MessageEncoder's two parsers. parsePushMsg turns the JSON content of a TKPushMessage into
 * a TKNotificationMessage, or yields null when the content is not such JSON. parseBusMsg, followed
 * by toIMMessageBean, turns a JSON array from the bus into typed MessageBean objects. Each input
 * is written inline, so every expected value traces straight to a JSON literal.
 */
package com.jalvirex.im.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvirex.im.push.code.data.model.TKMessageBean;
import com.jalvirex.im.push.message.ListTextMessageBean;
import com.jalvirex.im.push.message.MessageBean;
import com.jalvirex.im.push.message.RichtxtMessageBean;
import com.jalvirex.push.TKPushMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Parsing of pushed payloads and of the bus's message lists (jobs 5 and 8). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageEncoderTest {

    /**
     * Wraps the given content in an otherwise empty TKPushMessage.
     */
    private static TKPushMessage pushed(String content) {
        TKPushMessage message = new TKPushMessage();
        message.setContent(content);
        return message;
    }

    @Test
    public void parsesPushedNotificationAndItsActionBody() {
        TKNotificationMessage m = MessageEncoder.parsePushMsg(pushed("{\"msgId\":\"7\",\"msgType\":\"news\",\"noticeTitle\":\"T\","
                + "\"noticeDescription\":\"D\",\"stateActionType\":\"url\",\"stateActionValue\":\"http://127.0.0.1/x\","
                + "\"stateActionBody\":{\"vibrate\":0}}"));
        assertEquals("7", m.getMessageId());
        assertEquals("news", m.getMessageType());
        assertEquals("url", m.getStateActionType());
        // vibrate is read from the body as 0, while sound is absent from the JSON and reads back
        // as 1, so an unset sound defaults to 1.
        assertEquals(0, m.getStateActionBody().getVibrate());
        assertEquals(1, m.getStateActionBody().getSound());
    }

    @Test
    public void dropsPayloadsThatAreNotNotifications() {
        // Content that is not JSON yields null rather than an exception.
        assertNull(MessageEncoder.parsePushMsg(pushed("plain text")));
    }

    @Test
    public void keepsANotificationWithoutActionBody() {
        TKNotificationMessage m = MessageEncoder.parsePushMsg(pushed("{\"msgId\":\"7\",\"noticeTitle\":\"T\"}"));
        assertEquals("T", m.getNoticeTitle());
        // Without stateActionBody, the body stays null rather than becoming an object filled with
        // defaults.
        assertNull(m.getStateActionBody());
    }

    @Test
    public void convertsBusMessagesByType() throws Exception {
        // Each message field is itself a JSON string and is escaped twice here: an array of items
        // for richtxt, a single object for listtxt.
        List<TKMessageBean> beans = MessageEncoder.parseBusMsg("["
                + "{\"message_id\":\"1\",\"message_type\":\"richtxt\",\"timestamp\":\"1000\",\"single_read_state\":1,"
                + "\"message\":\"[{\\\"title\\\":\\\"A\\\",\\\"url\\\":\\\"u\\\"}]\",\"read_status\":\"1\"},"
                + "{\"message_id\":\"2\",\"message_type\":\"listtxt\",\"timestamp\":\"2000\",\"single_read_state\":0,"
                + "\"message\":\"{\\\"title\\\":\\\"L\\\",\\\"desc\\\":\\\"d\\\",\\\"url\\\":\\\"v\\\"}\"}]");
        MessageBean rich = MessageEncoder.toIMMessageBean(beans.get(0));
        // A richtxt entry maps to type singlerichtxt, and getFiristTitle gives the first item's
        // title, A.
        assertEquals(MessageBean.Type.singlerichtxt, rich.getType());
        assertEquals("A", ((RichtxtMessageBean) rich).getFiristTitle());
        // single_read_state 1 reads as read and 0 as unread, and read_status is carried over in
        // the extra attributes.
        assertTrue(rich.isRead());
        assertEquals("1", rich.getExtAttrs().get("read_status"));
        MessageBean list = MessageEncoder.toIMMessageBean(beans.get(1));
        assertEquals("v", ((ListTextMessageBean) list).getUrl());
        assertFalse(list.isRead());
        // The timestamp string 2000 becomes the long 2000, with no unit conversion.
        assertEquals(2000L, list.getTime());
    }
}
