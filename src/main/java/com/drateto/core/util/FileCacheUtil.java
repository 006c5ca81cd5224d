/*
 * Writes the given lines, each followed by '\n', to a named UTF-8 file in cacheDir/drateto,
 * creating the folder when needed, and reports success as a boolean.
 */
package com.drateto.core.util;

import com.drateto.core.disklrucache.L;
import com.drateto.core.network.Network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * Writes lines to a named file of the SDK's cache folder (cacheDir/drateto/NAME), one per line.
 */
public class FileCacheUtil {

    public static boolean write(String[] lines, String name) {
        if (lines == null || name == null || Network.context == null) {
            return false;
        }
        File dir = new File(Network.context.getCacheDir(), "drateto");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The stream opens without append, so any earlier content of the file is replaced.
        try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(new File(dir, name)), "UTF-8")) {
            for (String line : lines) {
                // A null line is written as an empty line, so the line count still matches the
                // array.
                out.write(line == null ? "" : line);
                out.write('\n');
            }
            return true;
        } catch (Exception e) {
            L.printStackTrace(e);
            // On failure the file may be left partly written.
            return false;
        }
    }
}
