/*
 * Handles JavaScript dialogs and title changes for the in-app browser, writing into the host
 * activity's views and file chooser. An alert whose message starts with android-file opens a file
 * chooser instead of a dialog. Other alerts and all confirms show a native dialog titled with a
 * shortened page URL, and its buttons resolve the JsResult through the small listener classes.
 */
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
  private String simplifyUrl(String url)
  {
    try
    {
      URL localURL = new URL(url);
      String hostName = localURL.getHost();
      if ((hostName == null) || (TextUtils.isEmpty(hostName)))
      {
        if (url.startsWith("file:"))
        {
          String file = localURL.getFile();
          if ((file != null) && (!TextUtils.isEmpty(file)))
            url = file;
        }
        return url;
      }
      return localURL.getProtocol() + "://" + hostName;
    }
    catch (Exception localException)
    {
    }
    return url;
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    if (message.startsWith("android-file"))
    {
      String acceptType = message.substring(1 + message.indexOf(";"));
      this.host.fileChooser = new FileChooser(this.host.activityRef.get(), view);
      this.host.fileChooser.showChooser(acceptType);
      // The alert is confirmed at once, so the page is not left waiting while the chooser is open.
      result.confirm();
    }
    else
    {
      String title = simplifyUrl(url);
      // Because the dialog is not cancelable, only the OK button closes it, and that button
      // resolves result.
      new AlertDialog.Builder(this.host.activityRef.get()).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, new AlertOkListener(this, result)).setCancelable(false).create().show();
    }
    return true;
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
  {
    String title = simplifyUrl(url);
    // OK confirms and Cancel cancels, so the page's confirm() gets true or false; returning true
    // keeps the WebView from showing its own dialog.
    new AlertDialog.Builder(this.host.activityRef.get()).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, new ConfirmOkListener(this, result)).setNegativeButton(android.R.string.cancel, new ConfirmCancelListener(this, result)).setCancelable(false).create().show();
    return true;
  }

  @Override
  public void onReceivedTitle(WebView view, String title)
  {
    // titleView is bound in bindViews, which runs before the activity loads any page.
    this.host.titleView.setText(title);
    super.onReceivedTitle(view, title);
  }
}
