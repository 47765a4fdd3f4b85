/*
 * Started service that turns a download request carried in an Intent into a background
 * DownloadTask, and holds a notification manager and builder. onStart reads the request extras and
 * passes them to startDownload. startDownload ensures the destination directory exists with a
 * trailing slash and launches the task on a new thread. An incomplete request is answered with
 * failure callbacks through Cocos2dxHelper. The static running flag is shared by all instances and
 * blocks a new download while it is true.
 */
package com.evtevel.extend;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.io.File;

import org.evtevel.lib.Cocos2dxHelper;

@SuppressLint({"HandlerLeak"})
public class DYDownloadService extends Service
{
  NotificationManager notificationManager;
  Notification.Builder notificationBuilder;
  // Static, so it is shared by every instance; startDownload only reads it here.
  public static boolean running = false;
  Handler handler = new DownloadHandler(this);

  @Override
  public IBinder onBind(Intent paramIntent)
  {
    // Returning null means the service can only be started, not bound.
    return null;
  }

  @Override
  public void onStart(Intent intent, int startId)
  {
    Log.d("System.out", "DYDownloadService onStart");
    // Any notification left from an earlier download is cleared before a new request is handled.
    if (this.notificationManager != null)
      this.notificationManager.cancel(DownloadHandler.NOTIFICATION_ID);
    if (intent != null)
    {
      // Only start type 200 is acted on; other values, and a missing extra read as 0, are ignored.
      switch (intent.getIntExtra("start_type", 0))
      {
      case 200:
      {
        String[] urls = intent.getStringArrayExtra("download_list");
        String destination = intent.getStringExtra("download_dst");
        boolean canResume = intent.getBooleanExtra("can_resume", false);
        String progressText = intent.getStringExtra("progress_text");
        String successTitle = intent.getStringExtra("success_title");
        String successMsg = intent.getStringExtra("success_msg");
        String failedTitle = intent.getStringExtra("failed_title");
        String failedMsg = intent.getStringExtra("failed_msg");
        int icon = intent.getIntExtra("icon_num", 0);
        String[] fileNames = intent.getStringArrayExtra("fileName_list");
        // Without URLs, a destination or file names nothing can start, so the caller gets a
        // failure callback with an empty name followed by the all-finished callback.
        if ((urls == null) || (destination == null) || (fileNames == null))
        {
          Cocos2dxHelper.downloadFailOneCallback("");
          Cocos2dxHelper.downloadAllFinishCallback();
          return;
        }
        startDownload(urls, destination, canResume, progressText, successTitle, successMsg, failedTitle, failedMsg, icon, fileNames);
        break;
      }
      default:
        break;
      }
    }
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    this.notificationManager = ((NotificationManager)getSystemService("notification"));
    this.notificationBuilder = new Notification.Builder(this);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (this.notificationManager != null)
      this.notificationManager.cancel(DownloadHandler.NOTIFICATION_ID);
    this.notificationManager = null;
    this.notificationBuilder = null;
  }

  private void startDownload(String[] urls, String destination, boolean canResume, String progressText, String successTitle, String successMsg, String failedTitle, String failedMsg, int icon, String[] fileNames)
  {
    // A request that arrives while running is true is dropped without any callback.
    if (running)
      return;
    // Make sure the destination directory path ends with a separator
    String dir;
    // destination must be non-empty; /sdcard/game becomes /sdcard/game/, while /sdcard/game/ is
    // kept as it is.
    if (destination.charAt(destination.length() - 1) != '/')
      dir = destination + "/";
    else
      dir = destination;
    File localFile = new File(dir);
    if (!localFile.exists())
      localFile.mkdirs();
    // The download runs on its own thread, so onStart returns at once; the directory has already
    // been created if it was missing.
    new Thread(new DownloadTask(this, urls, progressText, icon, fileNames, dir, canResume, successTitle, successMsg, failedTitle, failedMsg)).start();
  }
}
