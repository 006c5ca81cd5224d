/*
 * The package is turned into a resource path, and every location of that path on the test class
 * loader is scanned for class files lying directly in it. Folder locations are listed from disk
 * and jar locations entry by entry. A set collects the names, so a class found in several
 * locations is listed once.
 */
package com.jalvirex.zhyt.android;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * ARouter.init finds its route classes (com.alibaba.android.arouter.routes.*) by reading the APK's
 * dex files. Under Robolectric there is no dex: this shadow lists the same package from the class
 * path (folders and jars) instead, so ARouter.init registers the same routes and interceptors.
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> classNames = new HashSet<>();
        // For example a.b.c becomes a/b/c, the form that resources and jar entries use.
        String dir = packageName.replace('.', '/');
        Enumeration<URL> urls = ShadowARouterClassUtils.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                // URL paths keep characters such as spaces escaped, so the path is decoded before
                // it becomes a File; listFiles gives null for a folder it cannot read.
                File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.getName().endsWith(".class")) {
                            // Dropping 6 characters removes .class, so Foo.class becomes
                            // packageName.Foo; subfolders are not entered.
                            classNames.add(packageName + "." + f.getName().substring(0, f.getName().length() - 6));
                        }
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // The indexOf check rejects any further slash after dir/, so classes of
                    // subpackages are left out.
                    if (name.startsWith(dir + "/") && name.endsWith(".class") && name.indexOf('/', dir.length() + 1) < 0) {
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        // Empty when no location of the package was found.
        return classNames;
    }
}
