package com.android.thinkive.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream conversion.
 */
public class ConvertUtils {

    /** The whole stream as text in the given charset; null on a read error. */
    public static String inputStream2String(InputStream in, String charsetName) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), charsetName);
        } catch (IOException e) {
            Log.e("read stream failed", e);
            return null;
        }
    }
}
