/*
 * Keeps link navigation inside the browser's own WebView.
 */
package com.evtevel.extend;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserViewClient extends WebViewClient
{
  final DYWebBrowserActivity host;

  BrowserViewClient(DYWebBrowserActivity paramBrowserHost)
  {
    this.host = paramBrowserHost;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    paramWebView.loadUrl(paramString);
    return false;
  }
}
