package com.drateto.core.bean.log;

import com.drateto.core.disklrucache.L;

/**
 * Log lines of the MQTT push: a step name followed by its client, address, topics and payload.
 */
public class SseMqttLog {

    public static void info(String tag, Object... parts) {
        L.i(tag, join(parts));
    }

    public static void error(String tag, Object... parts) {
        L.e(tag, join(parts));
    }

    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (part instanceof byte[]) {
                part = new String((byte[]) part);
            } else if (part instanceof Throwable) {
                part = part.toString();
            }
            sb.append(part).append(' ');
        }
        return sb.toString().trim();
    }
}
