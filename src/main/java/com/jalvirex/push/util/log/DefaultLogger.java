/*
 * Writes each log call to the Android console and, off the caller's thread, to one append-mode
 * file per day, keeping only the last seven days. Every level method builds the message text,
 * mirrors it to Log when LogUtils.androidLogEnabled is set, then enqueueLog hands an
 * AsyncLogFileTask to a single-thread executor when LogUtils.fileLogEnabled is set. Each task,
 * under a class-wide lock, asks openWriter for the writer of today's file, which swaps files and
 * prunes old ones when the day changes, then writes and flushes one line. The writer and current
 * day string are changed only inside those tasks.
 */
package com.jalvirex.push.util.log;

import android.content.Context;
import android.util.Log;

import com.jalvirex.push.util.FileUtils;
import com.jalvirex.push.util.LogUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultLogger implements ILogger {
    /**
     * Counts today, so seven names are kept: today plus the six days before it.
     */
    public static final int RETENTION_DAYS = 7; // 保留7天的日志
    private static final String LOG_FILE_PREFIX = "tk_push_sdk_";
    private static final String LOG_FILE_SUFFIX = ".log";
    private static final String DATE_PATTERN = "yyyyMMdd";
    private static final String LEVEL_ERROR_TAG = "E";
    private static final String LEVEL_WARN_TAG = "W";
    private static final String LEVEL_INFO_TAG = "I";
    private static final String LEVEL_DEBUG_TAG = "D";
    private static final String LEVEL_VERBOSE_TAG = "V";

    private static final String CLASS_TAG = "DefaultLogger";

    private File logDirectory;
    private Writer writer;
    /**
     * Holds the yyyyMMdd day string rather than the full file name; the empty start value never
     * equals a real day.
     */
    private String currentLogFileName = "";
    private String packageName;

    private final SimpleDateFormat timestampFormat;
    private final ExecutorService executor;

    public DefaultLogger(Context context) {
        packageName = readPackageName(context);
        // Used only inside AsyncLogFileTask.run, under its lock on the executor thread, so this
        // single instance is never formatted concurrently.
        timestampFormat = new SimpleDateFormat("[yy-MM-dd HH:mm:ss.SSS]: ", Locale.getDefault());
        // One worker thread runs the tasks in submission order, so lines reach the file in the
        // order enqueueLog was called.
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void v(String tag, String message) {
        v(tag, message, null);
    }

    @Override
    public void v(String tag, String message, Throwable throwable){
        if (LogUtils.androidLogEnabled) {
            // 输出到控制台
            Log.v(tag, message, throwable);
        }
        // Text is the message, then a newline only when both message and throwable exist, then the
        // stack trace: message x with no throwable gives x, and a null message with a throwable
        // gives just the trace.
        enqueueLog(LEVEL_VERBOSE_TAG, tag, (message != null ? message : "")
                + ((throwable != null && message != null) ? '\n' : "") + getStackTraceString(throwable));
    }

    @Override
    public void d(String tag, String message) {
        d(tag, message, null);
    }

    @Override
    public void d(String tag, String message, Throwable throwable){
        if (LogUtils.androidLogEnabled) {
            Log.d(tag, message, throwable);
        }
        enqueueLog(LEVEL_DEBUG_TAG, tag, (message != null ? message : "")
                + ((throwable != null && message != null) ? '\n' : "") + getStackTraceString(throwable));
    }

    @Override
    public void i(String tag, String message) {
        i(tag, message, null);
    }

    @Override
    public void i(String tag, String message, Throwable throwable){
        if (LogUtils.androidLogEnabled) {
            // 输出到控制台
            Log.i(tag, message, throwable);
        }
        enqueueLog(LEVEL_INFO_TAG, tag, (message != null ? message : "")
                + ((throwable != null && message != null) ? '\n' : "") + getStackTraceString(throwable));
    }

    @Override
    public void w(String tag, String message) {
        w(tag, message, null);
    }

    @Override
    public void w(String tag, String message, Throwable throwable){
        if (LogUtils.androidLogEnabled) {
            // 输出到控制台
            Log.w(tag, message, throwable);
        }
        enqueueLog(LEVEL_WARN_TAG, tag, (message != null ? message : "")
                + ((throwable != null && message != null) ? '\n' : "") + getStackTraceString(throwable));
    }

    @Override
    public void e(String tag, String message) {
        e(tag, message, null);
    }

    @Override
    public void e(String tag, String message, Throwable throwable){
        if (LogUtils.androidLogEnabled) {
            // 输出到控制台
            Log.e(tag, message, throwable);
        }
        enqueueLog(LEVEL_ERROR_TAG, tag, (message != null ? message : "")
                + ((throwable != null && message != null) ? '\n' : "") + getStackTraceString(throwable));
    }

    /**
     * 添加到队列
     *
     * @param level 输出等级tag
     * @param tag tag
     * @param message message
     */
    protected synchronized void enqueueLog(String level, String tag, String message) {
        if (LogUtils.fileLogEnabled) { // 明确为开启才执行log存文件操作
            // The thread id is taken here, on the calling thread, because the task itself runs on
            // the executor's thread.
            executor.execute(new AsyncLogFileTask(Thread.currentThread().getId(), level, tag, message));
        }
    }

    /**
     * 打开writer
     *
     * @return Writer 文件输出流writer
     * @throws IOException
     */
    private Writer openWriter() throws IOException {
        String newLogFileName = getLogFileName();
        // A new writer is opened on the first write, after an IOException cleared it, or when the
        // day string differs from the one in use, as after midnight.
        if (writer == null || !newLogFileName.equals(currentLogFileName)) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            currentLogFileName = newLogFileName;
            File logFile = createLogFile(currentLogFileName);
            // Append mode lets a restart on the same day continue the existing file; the 2048-char
            // buffer is flushed by the task after every line.
            writer = new BufferedWriter(new FileWriter(logFile, true), 2048);

            // clear
            cleanHistoryLog(currentLogFileName);
        }
        return writer;
    }

    public File createLogFile(String logFileName) {
        return new File(getLogDirectory() + File.separator + logFileNameFor(logFileName));
    }

    private String logFileNameFor(String yyyyMMdd) {
        return LOG_FILE_PREFIX + yyyyMMdd + LOG_FILE_SUFFIX;
    }

    /**
     * 删除历史log文件（保留最近7天的）
     *
     * @param currentLogFileName 当前log文件名
     */
    public void cleanHistoryLog(String currentLogFileName) {
        // Called from openWriter each time it opens a new file, so pruning happens once per day
        // change or reopen.
        File logDir = getLogDirectory();
        if (logDir == null || !logDir.exists()) return;

        File[] logFiles = logDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Only files with the SDK prefix and the .log suffix are candidates, so other
                // files in the directory are left alone.
                return (name != null) && (name.startsWith(LOG_FILE_PREFIX)) && (name.endsWith(LOG_FILE_SUFFIX));
            }
        });

        if (logFiles == null || logFiles.length <= 0) return;

        List<String> recentDays = recentLogFileNames(currentLogFileName, RETENTION_DAYS);
        for (File f : logFiles) {
            // A file survives only if its name equals one of the seven generated names; any other
            // day's file, older or later, is deleted.
            if (f.isFile() && f.exists() && !recentDays.contains(f.getName())) {
                f.delete();
                // If this logger is installed and logLevel allows DEBUG, this line becomes another
                // queued task that runs after the current one releases the lock.
                LogUtils.d(CLASS_TAG, "delete log file : " + f.getName());
            }
        }
    }

    /**
     * 当前时间往前推days天获取所有日志文件名
     *
     * @param curTimeLogFileName 当前时间thread的log日志文件名
     * @param reservedDays 保留最近多少天的日志(包括当天在内)
     * @return 文件名列表
     */
    private List<String> recentLogFileNames(String curTimeLogFileName, int reservedDays) {
        List<String> list = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        Date d;
        try {
            // An unparsable day string falls back to the current date, so the list is still built
            // around today.
            d = sdf.parse(curTimeLogFileName);
        } catch (ParseException e) {
            d = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);

        // 当前日期log文件名添加
        list.add(logFileNameFor(curTimeLogFileName));

        // 当前日期前一天计算
        for (int i = 0; i < reservedDays - 1; i++) {
            // Each step moves one day back, with Calendar crossing month and year boundaries; with
            // reservedDays 7 the loop adds six names after today's.
            calendar.add(Calendar.DATE, -1);
            list.add(logFileNameFor(sdf.format(calendar.getTime())));
        }
        return list;
    }

    public String getLogFileName() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        return sdf.format(new Date());
    }

    public File getLogDirectory() {
        if (logDirectory == null) {
            // Copied lazily from FileUtils, retried on each call until it is non-null, then kept
            // even if FileUtils later changes.
            logDirectory = FileUtils.logDirectory;
        }
        return logDirectory;
    }

    /**
     * 获取异常详细信息
     *
     * @param throwable 异常
     * @return 异常堆栈信息
     */
    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) return "";
        // Only the top throwable and its immediate cause are written; a deeper cause chain and
        // suppressed exceptions are not included.
        String trace = throwable.toString();

        StackTraceElement[] stackTraces = throwable.getStackTrace();
        if (stackTraces != null) {
            for (StackTraceElement stackTrace : stackTraces) {
                trace += "\n\t\t\t\t\tat " + stackTrace.toString(); // 缩进准备
            }
        }
        Throwable ourCause = throwable.getCause();
        if (ourCause != null) {
            trace += "\n\t\t\tCaused by: " + ourCause.toString(); // 向左对齐

            StackTraceElement[] preStackTraces = ourCause.getStackTrace();
            if (preStackTraces != null) {
                for (StackTraceElement preStackTrace : preStackTraces) {
                    trace += "\n\t\t\t\t\tat " + preStackTrace.toString(); // 缩进准备
                }
            }
        }
        return trace;
    }

    /**
     * 读取上下文中包名
     *
     * @param context 上下文
     * @return packagename 包名
     */
    private String readPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 异步handle向文件中写数据
     *
     */
    class AsyncLogFileTask implements Runnable {

        private long threadId;
        private String level;
        private String tag;
        private String message;

        public AsyncLogFileTask(long threadId, String level, String tag, String message) {
            this.threadId = threadId;
            this.level = level;
            this.tag = tag;
            this.message = message;
        }

        @Override
        public void run() {
            // The lock is the class object, so tasks of all DefaultLogger instances share one lock
            // even though each instance has its own executor.
            synchronized (AsyncLogFileTask.class) {
                try {
                    openWriter();
                    String log =
                            timestampFormat.format(new Date()) + packageName + " " + level + "/" + tag + "(" + threadId
                                    + ") : " + message + "\n";
                    writer.write(log);
                    writer.flush();
                } catch (IOException e) {
                    // On a write failure the writer is closed and cleared, so the next task's
                    // openWriter opens a fresh one; the failed line is lost.
                    if (writer != null) {
                        try {
                            writer.close();
                            writer = null;
                        } catch (IOException closeException) {
                            closeException.printStackTrace();
                        }
                    }
                }
            }
        }
    }

}
