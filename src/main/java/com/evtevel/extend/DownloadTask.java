/*
 * Downloads a list of URLs one file at a time into destination plus the matching name, on whatever
 * thread runs it. The constructor sets DYDownloadService.running and run clears it in a finally
 * block, so the flag stays true from creation until run ends, even if run throws. Progress and the
 * final result go as Messages to the service's handler, which draws the notification on the main
 * thread. A failed file is reported to the engine and skipped, and the remaining files still
 * download.
 */
package com.evtevel.extend;

import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.evtevel.lib.Cocos2dxHelper;

/**
 * Downloads each URL to the destination folder under the matching file name, one after the
 * other. A partial file is resumed with a Range request when resuming is allowed. Each failed file
 * and the end are reported to the engine; DYDownloadService.running stays true meanwhile.
 */
class DownloadTask
  implements Runnable
{
  final DYDownloadService service;
  final String[] urls;
  final String progressText;
  final int icon;
  final String[] fileNames;
  final String destination;
  final boolean canResume;
  final String successTitle;
  final String successMsg;
  final String failedTitle;
  final String failedMsg;

  DownloadTask(DYDownloadService service, String[] urls, String progressText, int icon, String[] fileNames, String destination, boolean canResume, String successTitle, String successMsg, String failedTitle, String failedMsg)
  {
    this.service = service;
    this.urls = urls;
    this.progressText = progressText;
    this.icon = icon;
    this.fileNames = fileNames;
    this.destination = destination;
    this.canResume = canResume;
    this.successTitle = successTitle;
    this.successMsg = successMsg;
    this.failedTitle = failedTitle;
    this.failedMsg = failedMsg;
    // Set at construction, so the flag is already true before any thread starts run.
    DYDownloadService.running = true;
  }

  @Override
  public void run()
  {
    boolean failed = false;
    try
    {
      for (int i = 0; i < this.urls.length; i++)
      {
        showProgress(i);
        // A missing name leaves the file path as destination alone. The name is joined by plain
        // string concatenation, so any path separator must already end destination.
        String name = i < this.fileNames.length ? this.fileNames[i] : "";
        try
        {
          download(this.urls[i], new File(this.destination + name));
        }
        catch (IOException localIOException)
        {
          Log.d("System.out", "download failed " + this.urls[i] + ": " + localIOException);
          failed = true;
          // One file's failure is reported by name, and the loop goes on to the next URL.
          Cocos2dxHelper.downloadFailOneCallback(name);
        }
      }
      // A single failure anywhere picks the failed pair. The handler reads index 0 as the title
      // and index 1 as the message.
      String[] result = failed ? new String[] { this.failedTitle, this.failedMsg } : new String[] { this.successTitle, this.successMsg };
      Message.obtain(this.service.handler, DownloadHandler.MSG_FINISHED, this.icon, 0, result).sendToTarget();
      Cocos2dxHelper.downloadAllFinishCallback();
    }
    finally
    {
      DYDownloadService.running = false;
    }
  }

  private void showProgress(int paramInt)
  {
    Message localMessage = Message.obtain(this.service.handler, DownloadHandler.MSG_PROGRESS, this.icon, 0, this.progressText);
    // Counts files started, not finished: with two URLs the bar shows 0/2, then 1/2, and the
    // finished message then replaces it.
    localMessage.getData().putIntArray("progress", new int[] { paramInt, this.urls.length });
    localMessage.sendToTarget();
  }

  private void download(String paramString, File paramFile)
    throws IOException
  {
    // Only an existing regular file is resumed, and only when resuming is allowed; otherwise the
    // download starts from byte 0.
    long existing = this.canResume && paramFile.isFile() ? paramFile.length() : 0L;
    HttpURLConnection connection = (HttpURLConnection)new URL(paramString).openConnection();
    try
    {
      // Asks for the rest of the file from the first missing byte. For example, 5 bytes on disk
      // gives bytes=5-.
      if (existing > 0)
        connection.setRequestProperty("Range", "bytes=" + existing + "-");
      int code = connection.getResponseCode();
      // 416: the partial file is already whole
      if ((existing > 0) && (code == 416))
        return;
      if ((code != HttpURLConnection.HTTP_OK) && (code != HttpURLConnection.HTTP_PARTIAL))
        throw new IOException("HTTP " + code);
      // A 206 means the server honoured the Range, so the tail is appended. A 200 carries the
      // whole file and overwrites any partial copy. Example: 5 of 10 bytes on disk, a 206 with the
      // last 5, appended to make 10.
      boolean append = code == HttpURLConnection.HTTP_PARTIAL;
      try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(paramFile, append))
      {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0)
          out.write(buffer, 0, n);
      }
    }
    finally
    {
      // Runs on every exit, including the early 416 return and thrown IOExceptions.
      connection.disconnect();
    }
  }
}
