package com.evtevel.extend;

import android.webkit.DownloadListener;

import org.evtevel.lib.Cocos2dxHelper;

/**
 * A download link is handed to an outside viewer, as the browser button does.
 */
class BrowserDownloadListener
  implements DownloadListener
{
  final DYWebBrowserActivity host;

  BrowserDownloadListener(DYWebBrowserActivity paramDYWebBrowserActivity)
  {
    this.host = paramDYWebBrowserActivity;
  }

  @Override
  public void onDownloadStart(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong)
  {
    // Only the link is passed on; the user agent, content disposition, MIME type and length go
    // unused.
    Cocos2dxHelper.openURL(paramString1);
  }
}
