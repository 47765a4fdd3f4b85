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
  public static boolean running = false;
  Handler handler = new DownloadHandler(this);

  @Override
  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }

  @Override
  public void onStart(Intent paramIntent, int paramInt)
  {
    Log.d("System.out", "DYDownloadService onStart");
    if (this.notificationManager != null)
      this.notificationManager.cancel(DownloadHandler.NOTIFICATION_ID);
    if (paramIntent != null)
    {
      switch (paramIntent.getIntExtra("start_type", 0))
      {
      case 200:
      {
        String[] arrayOfString1 = paramIntent.getStringArrayExtra("download_list");
        String str1 = paramIntent.getStringExtra("download_dst");
        boolean bool = paramIntent.getBooleanExtra("can_resume", false);
        String str2 = paramIntent.getStringExtra("progress_text");
        String str3 = paramIntent.getStringExtra("success_title");
        String str4 = paramIntent.getStringExtra("success_msg");
        String str5 = paramIntent.getStringExtra("failed_title");
        String str6 = paramIntent.getStringExtra("failed_msg");
        int i = paramIntent.getIntExtra("icon_num", 0);
        String[] arrayOfString2 = paramIntent.getStringArrayExtra("fileName_list");
        if ((arrayOfString1 == null) || (str1 == null) || (arrayOfString2 == null))
        {
          Cocos2dxHelper.downloadFailOneCallback("");
          Cocos2dxHelper.downloadAllFinishCallback();
          return;
        }
        startDownload(arrayOfString1, str1, bool, str2, str3, str4, str5, str6, i, arrayOfString2);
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

  private void startDownload(String[] paramArrayOfString1, String paramString1, boolean paramBoolean, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, int paramInt, String[] paramArrayOfString2)
  {
    if (running)
      return;
    // Make sure the destination directory path ends with a separator
    String str;
    if (paramString1.charAt(paramString1.length() - 1) != '/')
      str = paramString1 + "/";
    else
      str = paramString1;
    File localFile = new File(str);
    if (!localFile.exists())
      localFile.mkdirs();
    new Thread(new DownloadTask(this, paramArrayOfString1, paramString2, paramInt, paramArrayOfString2, str, paramBoolean, paramString3, paramString4, paramString5, paramString6)).start();
  }
}
