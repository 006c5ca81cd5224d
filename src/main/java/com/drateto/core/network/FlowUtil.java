package com.drateto.core.network;

import com.drateto.core.disklrucache.L;
import com.drateto.core.model.XmlModel;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the bytes the SDK receives: pushed MQTT payloads and HTTP downloads, each kept in the
 * SDK's preferences.
 */
public class FlowUtil {
    private static final FlowUtil INSTANCE = new FlowUtil();
    private final AtomicLong tcpFlow = new AtomicLong();
    private final AtomicLong httpFlow = new AtomicLong();

    public static FlowUtil getInstance() {
        return INSTANCE;
    }

    /** Bytes of one pushed message. */
    public void addFlow(String bytes) {
        long total = tcpFlow.addAndGet(parse(bytes));
        try {
            XmlModel.getInstance().putTcpFlow(String.valueOf(total));
        } catch (Exception e) {
            L.printStackTrace(e);
        }
    }

    /** Bytes of one HTTP reply. */
    public void countDownloadFlow(String bytes) {
        long total = httpFlow.addAndGet(parse(bytes));
        try {
            XmlModel.getInstance().putHttpFlow(String.valueOf(total));
        } catch (Exception e) {
            L.printStackTrace(e);
        }
    }

    private static long parse(String bytes) {
        try {
            return Long.parseLong(bytes);
        } catch (Exception e) {
            return 0;
        }
    }
}
