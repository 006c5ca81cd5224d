/*
 * Checks requests through NetWorkService against the local server. An HTTP request named by
 * TK_HTTP_URL is answered according to its funcNo. A TK socket request completes its handshake
 * with or without a header, and one aimed at the HTTP port fails. SM4Util ECB encryption must
 * round-trip both as bytes and as an ISO-8859-1 string. TradePacketHandler must report a
 * SocketException for a hand-built header with a cut-short body. The send helper turns either
 * callback into one JSONObject and waits for it while running the main looper.
 */
package com.android.thinkive.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.thinkive.framework.network.packet.handler.TradePacketHandler;
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketResponseListener;
import com.android.thinkive.framework.network.socket.SocketType;
import com.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.concurrent.Callable;

/** Jobs 7 and 8: a funcNo request over HTTP and over the TK socket (handshake, signed packets) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * Pairs up alternating key and value arguments: params("funcNo", "1", "group_no", "banner")
     * gives {funcNo=1, group_no=banner}.
     */
    private static HashMap<String, String> params(String... pairs) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /** Sends the request and waits for its answer (the reply, or the failure's message as error_info). */
    private static JSONObject send(RequestBean bean) throws Exception {
        // One-element array so the anonymous listener can store the answer that send waits for and
        // returns.
        final JSONObject[] answer = new JSONObject[1];
        NetWorkService.getInstance().request(bean, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                answer[0] = response;
            }

            @Override
            public void onErrorResponse(Exception exception) {
                // A failure becomes error_no "failed" with the message as error_info, so tests
                // check success and failure the same way; String.valueOf turns a null message into
                // "null".
                try {
                    answer[0] = new JSONObject().put("error_no", "failed").put("error_info", String.valueOf(exception.getMessage()));
                } catch (Exception ignored) {
                }
            }
        });
        // Fails the test if neither callback fires within the Waits limit of about 15 s.
        assertTrue(com.android.thinkive.framework.Waits.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        }));
        return answer[0];
    }

    @Test
    public void httpFuncNoRequestIsAnsweredByItsHandler() throws Exception {
        RequestBean bean = new RequestBean();
        bean.setUrlName("TK_HTTP_URL");
        // For funcNo 1108016 with group_no banner, the reply's first result echoes the group back
        // as ad_group_no.
        bean.setParam(params("funcNo", "1108016", "group_no", "banner"));
        JSONObject reply = send(bean);
        assertEquals("0", reply.getString("error_no"));
        assertEquals("banner", reply.getJSONArray("results").getJSONObject(0).getString("ad_group_no"));

        bean = new RequestBean();
        bean.setUrlName("TK_HTTP_URL");
        bean.setParam(params("funcNo", "1"));
        // funcNo 1 comes back as a reply carrying -999, not as a failure, since a failure would
        // read "failed".
        assertEquals("-999", send(bean).getString("error_no"));
    }

    @Test
    public void tkSocketRequestGoesThroughTheHandshake() throws Exception {
        SocketRequestBean bean = new SocketRequestBean();
        bean.setProtocolType(ProtocolType.SOCKET);
        bean.setUrlName("TK_SOCKET_URL");
        bean.setSocketType(SocketType.TK_SOCKET);
        // The header gives the company and system ids and message type 1 for this request.
        bean.setHeader(params("companyId", "JALVIREX", "systemId", "YDSZHYW", "msgType", "1"));
        bean.setParam(params("funcNo", "1108014", "soft_no", "com.jalvirex.zhyt.android"));
        JSONObject reply = send(bean);
        // The whole reply is the assertion message, so a failed handshake shows exactly what came
        // back.
        assertEquals(reply.toString(), "0", reply.getString("error_no"));
        assertNotNull(reply.getJSONArray("home"));

        // A request with no header (as the quote core sends to HQ_URL_SOCKET) takes its ids from the config.
        SocketRequestBean bare = new SocketRequestBean();
        bare.setProtocolType(ProtocolType.SOCKET);
        bare.setUrlName("HQ_URL_SOCKET");
        bare.setParam(params("funcNo", "1108014", "soft_no", "com.jalvirex.zhyt.android"));
        assertEquals("0", send(bare).getString("error_no"));

        // A peer that does not speak the protocol (the HTTP port) fails the request.
        SocketRequestBean wrong = new SocketRequestBean();
        wrong.setProtocolType(ProtocolType.SOCKET);
        // setUrlAddress gives host and port directly instead of a configured url name, here the
        // HTTP port.
        wrong.setUrlAddress("127.0.0.1:" + StandInServer.HTTP_PORT);
        wrong.setSocketType(SocketType.TK_SOCKET);
        wrong.setHeader(params("companyId", "JALVIREX", "systemId", "YDSZHYW", "msgType", "0"));
        wrong.setParam(params("funcNo", "1108014"));
        // "failed" can only come from send's error branch, so onErrorResponse fired.
        assertEquals("failed", send(wrong).getString("error_no"));
    }

    @Test
    public void sm4BodyDecryptsToTheSameText() throws Exception {
        // Message types 5 to 7 en- and decrypt whole bodies (length 0) with SM4Util.
        com.android.jalvirex.framework.util.SM4Util sm4 = com.android.jalvirex.framework.util.SM4Util.builder("0123456789abcdef");
        // Non-ASCII characters and a line break make the GBK text span several 16-byte SM4 blocks.
        String text = "{\"name\": \"上证 指数\",\n\"code\": \"000001\"}";
        byte[] body = sm4.encryptData_ECB_Bytes(text.getBytes("GBK"));
        assertEquals(text, sm4.decryptData_ECB_Str(body, "GBK"));
    }

    @Test
    public void sm4CipherTextAsAStringDecryptsAgain() throws Exception {
        com.android.jalvirex.framework.util.SM4Util sm4 = com.android.jalvirex.framework.util.SM4Util.builder("0123456789abcdef");
        // this text's ciphertext holds the bytes 0x00 and 0x0b
        String text = "{\"funcNo\":\"1108014\"}";
        String cipherText = sm4.encryptData_ECB_Str(text.getBytes("GBK"), null);
        // ISO-8859-1 maps each char to one byte, so the ciphertext string turns back into the
        // exact cipher bytes, 0x00 and 0x0b included.
        assertEquals(text, new String(sm4.decryptData_ECB_Bytes(cipherText.getBytes("ISO-8859-1")), "GBK"));
    }

    @Test
    public void aSocketBodyThatDoesNotParseIsAnError() throws Exception {
        // a trade packet (message type 0, plain GBK JSON) whose body is cut short
        byte[] body = "{\"error_no\":\"0\",\"results\":[".getBytes("GBK");
        // A 35-byte header written little-endian, with the body length at offset 5 and 1 at offset
        // 19; every other byte stays zero.
        byte[] header = new byte[35];
        ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN).putInt(5, body.length).putInt(19, 1);
        TradePacketHandler handler = new TradePacketHandler();
        // The header is parsed before the body, the order the handler is used in, since the body
        // is read against the stored header.
        handler.parseHeaderData(header);
        final Object[] answer = new Object[1];
        SocketRequestBean bean = new SocketRequestBean();
        bean.setListener(new SocketResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                answer[0] = response;
            }

            @Override
            public void onErrorResponse(SocketException exception) {
                answer[0] = exception;
            }
        });
        // The cut-short JSON cannot parse, so the listener must get a SocketException; if it does
        // not, the assertion message shows what arrived instead.
        handler.parseBodyData(ByteBuffer.wrap(body), bean);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof SocketException);
    }
}
