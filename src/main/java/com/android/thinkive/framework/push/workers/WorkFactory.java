package com.android.thinkive.framework.push.workers;

import com.android.jalvirex.framework.push.interfaces.IPriceProtocolMsg;
import com.android.thinkive.framework.push.utils.manger.PushMangerHelper;
import com.android.thinkive.framework.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Works one packet of the quote push channel by its message type: the real-time quote types
 * (10000, 10003, 10004, 10005, and 1001, a Hong Kong stock's, which the watchlist and the detail
 * take, with 1002, its order book side, which the detail takes) carry a JSON quote that goes to the
 * subscribers; the answers
 * (99, 102, 103) are only logged.
 */
public class WorkFactory {

    public static void getWorkerProcess(final int msgType, ByteBuffer body) {
        byte[] data = new byte[body.remaining()];
        body.get(data);
        final String text = new String(data, StandardCharsets.UTF_8).trim();
        IPriceProtocolMsg worker;
        switch (msgType) {
            case IPriceProtocolMsg.CODE_10000:
            case IPriceProtocolMsg.CODE_10003:
            case IPriceProtocolMsg.CODE_10004:
            case IPriceProtocolMsg.CODE_10005:
            case 1001:
            case 1002:
                worker = new IPriceProtocolMsg() {
                    @Override
                    public void work() {
                        try {
                            PushMangerHelper.getInstance().push(msgType, new JSONObject(text));
                        } catch (JSONException e) {
                            Log.w("push " + msgType + " is not a JSON quote: " + text);
                        }
                    }
                };
                break;
            default:
                worker = new IPriceProtocolMsg() {
                    @Override
                    public void work() {
                        Log.d("push answer " + msgType + ": " + text);
                    }
                };
                break;
        }
        worker.work();
    }
}
