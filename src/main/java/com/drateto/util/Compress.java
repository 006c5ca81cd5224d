package com.drateto.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Unpacks the body of a pushed message: gzip or zlib data is inflated, anything else is already
 * plain and comes back as it is. Broken data gives null.
 */
public class Compress {

    public static byte[] getDecompressByByteArray(byte[] data) {
        if (data == null) {
            return null;
        }
        InputStream in;
        if (data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
            try {
                in = new GZIPInputStream(new ByteArrayInputStream(data));
            } catch (Exception e) {
                return null;
            }
        } else if (data.length > 2 && (data[0] & 0xff) == 0x78
                && (((data[0] & 0xff) << 8) | (data[1] & 0xff)) % 31 == 0) {
            in = new InflaterInputStream(new ByteArrayInputStream(data));
        } else {
            return data;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            try {
                in.close();
            } catch (Exception ignored) {
            }
            return null;
        }
    }
}
