/*
 * Writes every log call at one of five levels to Android logcat when LogUtils.loggable is set,
 * and, when LogUtils.traceEnabled is set, also appends a formatted line to a daily file. File
 * writes become tasks on one single-thread executor, so lines are written in call order and off
 * the caller's thread. Each task calls getWriter, which opens today's yyyyMMdd file under
 * FileUtils.logDirectory in append mode. When the date changes, getWriter closes the old writer
 * and deletes prefixed log files older than the latest seven days. The writer and currentDate are
 * touched only by getWriter and the tasks, which run under one class-wide lock.
 */
package com.jalvirex.im.push.code.log;

import android.content.Context;
import android.util.Log;

import com.jalvirex.im.push.code.utils.FileUtils;
import com.jalvirex.im.push.code.utils.LogUtils;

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

/**
 *  默认的日志打印器
 */
public class DefaultLogger implements ILogger {

  /**
   * Number of daily files kept, today's included; cleanHistoryLog deletes every other file that
   * has the prefix and suffix.
   */
  public static final int LOG_KEEP_DAYS = 7;

  private static final String LOG_FILE_PREFIX = "tk_push_sdk_";

  private static final String LOG_FILE_SUFFIX = ".log";

  /**
   * Date part of each file name, which builds LOG_FILE_PREFIX + date + LOG_FILE_SUFFIX; the same
   * pattern is used to step back through days in recentLogFileNames.
   */
  private static final String DATE_PATTERN = "yyyyMMdd";

  private static final String LEVEL_ERROR = "E";
  private static final String LEVEL_WARN = "W";
  private static final String LEVEL_INFO = "I";
  private static final String LEVEL_DEBUG = "D";
  private static final String LEVEL_VERBOSE = "V";

  private static final String TAG = DefaultLogger.class.getSimpleName();

  /**
   * Copied from FileUtils.logDirectory on first use; while that value is null, each call tries
   * again.
   */
  private File logDirectory;

  /**
   * Holds the yyyyMMdd string of the file the writer points to; it starts empty, so the first task
   * always opens a file.
   */
  private String currentDate = "";

  /**
   * Shared by all tasks; set back to null after a failed write, so the next task reopens it.
   */
  private Writer writer;

  /**
   * Prefixes each file line; SimpleDateFormat is not thread-safe, so it is used only inside the
   * locked task.
   */
  private final SimpleDateFormat timeFormat;

  private String packageName;

  /**
   * One worker thread runs the queued file tasks one at a time, in the order they were submitted.
   */
  private final ExecutorService executor;

  public DefaultLogger(Context context) {
    this.packageName = readPackageName(context);
    this.timeFormat = new SimpleDateFormat("[yy-MM-dd HH:mm:ss.SSS]: ", Locale.getDefault());
    this.executor = Executors.newSingleThreadExecutor();
  }

  @Override
  public void v(String tag, String msg) {
    v(tag, msg, null);
  }

  @Override
  public void v(String tag, String msg, Throwable tr) {
    if (LogUtils.loggable) {
      Log.v(tag, msg, tr);
    }

    // Message, then a newline only when both message and throwable exist, then the trace; for
    // example msg "x" with no throwable gives "x", and a null msg gives just the trace. The other
    // levels build content the same way.
    writeLog(LEVEL_VERBOSE, tag,
            (msg != null ? msg : "") + (tr != null && msg != null ? "\n" : "") + getStackTraceString(tr));
  }

  @Override
  public void d(String tag, String msg) {
    d(tag, msg, null);
  }

  @Override
  public void d(String tag, String msg, Throwable tr) {
    if (LogUtils.loggable) {
      Log.d(tag, msg, tr);
    }

    writeLog(LEVEL_DEBUG, tag,
            (msg != null ? msg : "") + (tr != null && msg != null ? "\n" : "") + getStackTraceString(tr));
  }

  @Override
  public void i(String tag, String msg) {
    i(tag, msg, null);
  }

  @Override
  public void i(String tag, String msg, Throwable tr) {
    if (LogUtils.loggable) {
      Log.i(tag, msg, tr);
    }

    writeLog(LEVEL_INFO, tag,
            (msg != null ? msg : "") + (tr != null && msg != null ? "\n" : "") + getStackTraceString(tr));
  }

  @Override
  public void w(String tag, String msg) {
    w(tag, msg, null);
  }

  @Override
  public void w(String tag, String msg, Throwable tr) {
    if (LogUtils.loggable) {
      Log.w(tag, msg, tr);
    }

    writeLog(LEVEL_WARN, tag,
            (msg != null ? msg : "") + (tr != null && msg != null ? "\n" : "") + getStackTraceString(tr));
  }

  @Override
  public void e(String tag, String msg) {
    e(tag, msg, null);
  }

  @Override
  public void e(String tag, String msg, Throwable tr) {
    if (LogUtils.loggable) {
      Log.e(tag, msg, tr);
    }

    writeLog(LEVEL_ERROR, tag,
            (msg != null ? msg : "") + (tr != null && msg != null ? "\n" : "") + getStackTraceString(tr));
  }

  /**
   * Returns at once when file tracing is off, so logcat output still happens without disk work;
   * the caller's thread id is captured here because the task later runs on the executor thread.
   */
  protected synchronized void writeLog(String level, String tag, String content) {
    if (!LogUtils.traceEnabled) {
      return;
    }

    executor.execute(new AsyncLogFileTask(Thread.currentThread().getId(), level, tag, content));
  }

  /**
   * Reopens when there is no writer yet or the date string differs. For example, the first task
   * after midnight finds the old date in currentDate, closes that writer, opens the new day's file
   * and prunes old files. A failed close is printed and ignored.
   */
  private Writer getWriter() throws IOException {
    String logFileName = getLogFileName();
    if (writer == null || !logFileName.equals(currentDate)) {
      currentDate = logFileName;
      if (writer != null) {
        try {
          writer.close();
        } catch (IOException ex) {
          ex.printStackTrace();
        }
      }
      File file = createLogFile(currentDate);
      // Append mode keeps lines written earlier the same day, for example by an earlier process;
      // the 2048-char buffer is flushed after every line anyway.
      writer = new BufferedWriter(new FileWriter(file, true), 2048);
      // Pruning runs only when a writer is opened, so it runs once per date change or after a
      // write failure, not on every line.
      cleanHistoryLog(currentDate);
    }
    return writer;
  }

  /**
   * 获取指定日期的日志文件对象
   * @return a file object
   */
  public File createLogFile(String date) {
    return new File(getLogDirectory() + File.separator + buildLogFileName(date));
  }

  private String buildLogFileName(String date) {
    return LOG_FILE_PREFIX + date + LOG_FILE_SUFFIX;
  }

  /**
   * 清除所有旧的日志文件，只保留最新的 LOG_KEEP_DAYS 天的日志
   */
  public void cleanHistoryLog(String date) {
    // Only files whose names have the prefix and suffix are candidates; anything else in the
    // directory is left alone.
    File dir = getLogDirectory();
    if (dir != null && dir.exists()) {
      File[] logFiles = dir.listFiles(new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
          return (name != null) && name.startsWith(LOG_FILE_PREFIX) && name.endsWith(LOG_FILE_SUFFIX);
        }
      });
      if (logFiles != null && logFiles.length > 0) {

        // With LOG_KEEP_DAYS = 7 this holds the given date's name plus the six days before it.
        List<String> latestFileNames = recentLogFileNames(date, LOG_KEEP_DAYS);

        for (File f : logFiles) {
          if (f.isFile() && f.exists() && !latestFileNames.contains(f.getName())) {
            f.delete();

            LogUtils.d(TAG, "delete log file : " + f.getName());
          }
        }
      }
    }
  }

  /**
   * 计算最新日志 N 天日志文件名称
   * @param latestDateStr 最新的日志日期
   * @param latestFileNum 最新的日志天数
   * @return 最新的日志
   */
  private List<String> recentLogFileNames(String latestDateStr, int latestFileNum) {
    // Builds the given date's name first, then steps back one day per loop with Calendar, which
    // handles month and year boundaries. For latestFileNum 7 the loop runs 6 times, giving 7
    // names; for 1 or less, only the given date's name is returned. If the date can't be parsed,
    // earlier days count back from now, while the first name still uses the raw string.
    List<String> fileNames = new ArrayList<String>();
    // 最新文件日期
    SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);

    Date logFileLatestDate;
    try {
      logFileLatestDate = format.parse(latestDateStr);
    } catch (ParseException ex) {
      logFileLatestDate = new Date();
    }

    Calendar c = Calendar.getInstance();
    c.setTime(logFileLatestDate);
    // 当前日志文件名称
    fileNames.add(buildLogFileName(latestDateStr));
    // 计算之前每一天的日志文件
    for (int i = 0, len = latestFileNum - 1; i < len; i++) {
      c.add(Calendar.DAY_OF_MONTH, -1);
      String dateStr = format.format(c.getTime());
      fileNames.add(buildLogFileName(dateStr));
    }

    return fileNames;
  }

  /**
   * Returns only today's date string, not a full file name; a new formatter is made on each call,
   * so callers from any thread don't share one.
   */
  public String getLogFileName() {
    return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date());
  }

  /**
   * @return the log directory
   */
  public File getLogDirectory() {
    // Cached once FileUtils supplies a non-null directory.
    if (logDirectory == null) {
      logDirectory = FileUtils.logDirectory;
    }
    return logDirectory;
  }

  /**
   * 获取调用栈信息
   * @param throwable throwable
   * @return 调用栈信息
   */
  public static String getStackTraceString(Throwable throwable) {
    // A null throwable yields an empty string, so callers can append the result without checks.
    if (throwable == null) {

      return "";
    }
    String str = throwable.toString();
    StackTraceElement[] elements = throwable.getStackTrace();
    if (elements != null && elements.length > 0) {
      for (StackTraceElement e : elements) {
        str += "\n\t\t\t\t\tat " + e.toString();
      }
    }

    // Only one level of cause is added; causes of the cause are not printed.
    Throwable cause = throwable.getCause();
    if (cause != null) {
      str += "\n\t\t\tCaused by: " + cause.toString();
      elements = cause.getStackTrace();
      if (elements != null && elements.length > 0) {
        for (StackTraceElement e : elements) {
          str += "\n\t\t\t\t\tat " + e.toString();
        }
      }
    }

    return str;
  }

  private String readPackageName(Context context) {
    return context.getPackageName();
  }

  /**
   * Inner class, so each task writes through the outer instance's writer, timeFormat and
   * packageName.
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
      // Locks the class object, so tasks from every DefaultLogger instance are serialized against
      // one another, not only those of one executor.
      synchronized (AsyncLogFileTask.class) {
        try {

          // Called for its side effect: it sets the writer field and rotates the file when the day
          // has changed.
          getWriter();

          // Produces a line such as "[<time>]: <package> I/Push(1) : hello", where 1 is the
          // caller's thread id.
          String log = (timeFormat.format(new Date()) +
                  packageName + " " + level + "/" + tag + "(" + threadId + ") : " + message + "\n");
          writer.write(log);

          // Flushing each line puts it on disk before the next task; the buffer only gathers the
          // pieces of one line.
          writer.flush();
        } catch (IOException ex) {
          // After a failed write, that line is lost and the writer is dropped so the next task
          // opens a fresh one; if close also fails, the writer stays set.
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
