package com.evtevel.extend;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception with its stack trace to a file in the app's files folder, then
 * hands it to the handler that was there before.
 */
public class CrashReporter
  implements Thread.UncaughtExceptionHandler
{
  private static final CrashReporter INSTANCE = new CrashReporter();
  /**
   * Set by init and read in uncaughtException, so init must run before any crash reaches this
   * handler.
   */
  private Context context;
  private Thread.UncaughtExceptionHandler previousHandler;

  public static CrashReporter getInstance()
  {
    return INSTANCE;
  }

  public void init(Context paramContext)
  {
    this.context = paramContext;
    Thread.UncaughtExceptionHandler localHandler = Thread.getDefaultUncaughtExceptionHandler();
    // A second init keeps the first one's previous handler instead of handing to itself
    if (localHandler == this)
      return;
    // Kept so the crash still reaches the earlier handler; when it is null, the crash ends after
    // logging.
    this.previousHandler = localHandler;
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread paramThread, Throwable paramThrowable)
  {
    // The millisecond timestamp keeps crash files from overwriting one another.
    File localFile = new File(this.context.getFilesDir(), "crash-" + System.currentTimeMillis() + ".log");
    try (PrintWriter localPrintWriter = new PrintWriter(new FileWriter(localFile)))
    {
      localPrintWriter.println("Thread: " + paramThread.getName());
      paramThrowable.printStackTrace(localPrintWriter);
    }
    catch (IOException localIOException)
    {
      // A failed write is only logged; the crash is still handed on below.
      Log.e("CrashReporter", "cannot write " + localFile, localIOException);
    }
    if (this.previousHandler != null)
      this.previousHandler.uncaughtException(paramThread, paramThrowable);
  }
}
