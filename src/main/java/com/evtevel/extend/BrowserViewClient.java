package com.evtevel.extend;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserViewClient extends WebViewClient
{
  final BrowserHost host;

  BrowserViewClient(BrowserHost paramBrowserHost)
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
