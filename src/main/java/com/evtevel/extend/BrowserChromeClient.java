package com.evtevel.extend;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.net.URL;

class BrowserChromeClient extends WebChromeClient
{
  final DYWebBrowserActivity host;

  public BrowserChromeClient(DYWebBrowserActivity paramBrowserHost)
  {
    this.host = paramBrowserHost;
  }

  // Reduces a URL to protocol://host, or to its file part for file: URLs
  private String simplifyUrl(String paramString)
  {
    try
    {
      URL localURL = new URL(paramString);
      String str1 = localURL.getHost();
      if ((str1 == null) || (TextUtils.isEmpty(str1)))
      {
        if (paramString.startsWith("file:"))
        {
          String str2 = localURL.getFile();
          if ((str2 != null) && (!TextUtils.isEmpty(str2)))
            paramString = str2;
        }
        return paramString;
      }
      return localURL.getProtocol() + "://" + str1;
    }
    catch (Exception localException)
    {
    }
    return paramString;
  }

  @Override
  public boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    if (paramString2.startsWith("android-file"))
    {
      String str2 = paramString2.substring(1 + paramString2.indexOf(";"));
      this.host.fileChooser = new FileChooser(this.host.activityRef.get(), paramWebView);
      this.host.fileChooser.showChooser(str2);
      paramJsResult.confirm();
    }
    else
    {
      String str1 = simplifyUrl(paramString1);
      new AlertDialog.Builder(this.host.activityRef.get()).setTitle(str1).setMessage(paramString2).setPositiveButton(android.R.string.ok, new AlertOkListener(this, paramJsResult)).setCancelable(false).create().show();
    }
    return true;
  }

  @Override
  public boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    String str = simplifyUrl(paramString1);
    new AlertDialog.Builder(this.host.activityRef.get()).setTitle(str).setMessage(paramString2).setPositiveButton(android.R.string.ok, new ConfirmOkListener(this, paramJsResult)).setNegativeButton(android.R.string.cancel, new ConfirmCancelListener(this, paramJsResult)).setCancelable(false).create().show();
    return true;
  }

  @Override
  public void onReceivedTitle(WebView paramWebView, String paramString)
  {
    this.host.titleView.setText(paramString);
    super.onReceivedTitle(paramWebView, paramString);
  }
}
