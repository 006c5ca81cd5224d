/*
 * Checks StorageManager's encrypted saving on disk and in memory. Each value reads back through
 * the encrypted getter, while the plain getter for the same key returns text without the secret. A
 * removed disk key reads as null.
 */
package com.android.thinkive.framework.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: values kept AES-encrypted on disk (the framework database) and in memory. */
@RunWith(RobolectricTestRunner.class)
public class StorageManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Test
    public void encryptedValuesReadBackAndAreNotStoredPlain() {
        StorageManager storage = StorageManager.getInstance();
        storage.encrySaveToDisk("token", "s3cret-value");
        assertEquals("s3cret-value", storage.getDiskEncryData("token"));
        // The plain getter returns the stored form, so the secret's text must not appear in it.
        assertFalse(storage.getDiskData("token").contains("s3cret"));
        storage.removeDiskData("token");
        assertNull(storage.getDiskData("token"));

        storage.encrySaveToMemory("session", "abc123");
        assertEquals("abc123", storage.getMemoryEncryData("session"));
        // The memory store follows the same rule: the plain read shows only the encrypted form.
        assertFalse(storage.getMemoryData("session").contains("abc123"));
    }
}
