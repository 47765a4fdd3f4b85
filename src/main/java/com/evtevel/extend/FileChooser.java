package com.evtevel.extend;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Lets a page pick a file: the picker runs with request code 100, and the chosen content URI goes
 * back to the page's onFileChosen function.
 */
class FileChooser
{
  /**
   * handleResult must only be given results that came back with this code.
   */
  static final int REQUEST_CODE = 100;
  final Activity activity;
  final WebView webView;

  FileChooser(Activity paramActivity, WebView paramWebView)
  {
    this.activity = paramActivity;
    this.webView = paramWebView;
  }

  void showChooser(String paramString)
  {
    Intent localIntent = new Intent(Intent.ACTION_GET_CONTENT);
    localIntent.addCategory(Intent.CATEGORY_OPENABLE);
    localIntent.setType(paramString);
    this.activity.startActivityForResult(localIntent, REQUEST_CODE);
  }

  void handleResult(int paramInt, Intent paramIntent)
  {
    // A cancel or an empty result leaves the page untouched; onFileChosen is not called.
    if ((paramInt != Activity.RESULT_OK) || (paramIntent == null))
      return;
    Uri localUri = paramIntent.getData();
    if (localUri != null)
      this.webView.loadUrl("javascript:onFileChosen(" + JSONObject.quote(localUri.toString()) + ")");
  }
}
