/*
 * Handles uncaught exceptions by printing the stack trace. On a new thread it then writes a dated
 * report to myCrash.txt in the app's external files directory and asks JalvirexInitializer to
 * exit.
 */
package com.jalvirex.android.loginlib;

import android.content.Context;
import android.os.Looper;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.util.FileUtil;

import java.io.PrintWriter;
import java.io.StringBufferInputStream;
import java.io.StringWriter;
import java.util.Date;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler{

    @Override
    public void uncaughtException (final Thread t, final Throwable e) {
        e.printStackTrace();
        new Thread(){

            @Override
            public void run () {
                super.run();
                // prepare must run before loop on this thread, and the closing loop keeps the
                // thread handling messages after exit is requested.
                Looper.prepare();
                StringBuffer buffer = new StringBuffer();
                buffer.append("\n\n\n");
                buffer.append("==============================================");
                buffer.append("Date："+new Date());
                buffer.append(stackTraceToString(e));
                Context context = JalvirexInitializer.getInstance().getContext();
                StringBufferInputStream stringBufferInputStream = new StringBufferInputStream(buffer.toString());
                FileUtil.writeFile(context.getExternalFilesDir(null)+"/myCrash.txt", stringBufferInputStream, true);
                JalvirexInitializer.getInstance().exit();
                Looper.loop();
            }
        }.start();
    }

    /**
     * Closing the PrintWriter flushes it into the StringWriter before the text is read.
     */
    private String stackTraceToString(Throwable throwable) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.close();
        return sw.toString();
    }
}
