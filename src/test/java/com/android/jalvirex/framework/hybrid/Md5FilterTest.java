package com.android.jalvirex.framework.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.thinkive.framework.util.AESUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Job 4: an AES+Base64 H5MD5 map is read back, and a file passes only while it matches its MD5. */
@RunWith(RobolectricTestRunner.class)
public class Md5FilterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    private static final String KEY = "0123456789abcdef";

    private static final class Filter extends Md5Filter {
        @Override
        public String filter(String url) {
            return url;
        }
    }

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void bundleFileIsCheckedAgainstTheEncryptedMap() throws Exception {
        File page = new File(RuntimeEnvironment.application.getFilesDir(), "index.html");
        write(page, "<html>hello</html>");
        String md5 = EncryptUtil.encryptToMD5(page);
        String plain = new JSONObject().put("index.html", md5).toString();
        String h5md5 = Base64.encodeToString(AESUtil.encrypt(plain.getBytes("UTF-8"), KEY.getBytes()), Base64.DEFAULT);
        File mapFile = new File(RuntimeEnvironment.application.getFilesDir(), "H5MD5.json");
        write(mapFile, h5md5);

        Filter filter = new Filter();
        Map<String, String> map = filter.decryptToMap(filter.readFileToString(mapFile), KEY);
        assertEquals(md5, map.get("index.html"));
        assertTrue(filter.checkFileWithMd5(page.getPath(), "index.html", map));

        write(page, "<html>changed</html>");
        assertFalse(filter.checkFileWithMd5(page.getPath(), "index.html", map));
        assertTrue(filter.decryptToMap(h5md5, "wrong-key-123456").isEmpty());
    }
}
