package com.evtevel.extend;

import android.app.Notification;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the download notification (id 10624) on the main thread: the progress while files are
 * fetched, then the success or failed title and message.
 */
class DownloadHandler extends Handler
{
  static final int NOTIFICATION_ID = 10624;
  static final int MSG_PROGRESS = 1;
  static final int MSG_FINISHED = 2;
  final DYDownloadService service;

  DownloadHandler(DYDownloadService paramDYDownloadService)
  {
    // Bound to the main looper, so the download thread can post here while notifications are
    // updated on the UI thread.
    super(Looper.getMainLooper());
    this.service = paramDYDownloadService;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    Notification.Builder localBuilder = this.service.notificationBuilder;
    // Messages that arrive before the service has built its notification objects are dropped.
    if ((localBuilder == null) || (this.service.notificationManager == null))
      return;
    // arg1 is the icon; obj is the text (progress) or the title and message (finished)
    localBuilder.setSmallIcon(paramMessage.arg1).setWhen(System.currentTimeMillis());
    if (paramMessage.what == MSG_PROGRESS)
    {
      // The progress array is [done, total]; e.g. {1, 3} shows "1/3" and a bar one third full.
      int[] arrayOfInt = paramMessage.getData().getIntArray("progress");
      localBuilder.setContentTitle((String)paramMessage.obj).setContentText(arrayOfInt[0] + "/" + arrayOfInt[1])
        .setProgress(arrayOfInt[1], arrayOfInt[0], false).setOngoing(true).setAutoCancel(false);
    }
    else
    {
      String[] arrayOfString = (String[])paramMessage.obj;
      // When finished, the bar is removed and the notification is no longer ongoing, so it can be
      // dismissed.
      localBuilder.setContentTitle(arrayOfString[0]).setContentText(arrayOfString[1])
        .setProgress(0, 0, false).setOngoing(false).setAutoCancel(true);
    }
    this.service.notificationManager.notify(NOTIFICATION_ID, localBuilder.getNotification());
  }
}
