/*
 * Resolves a pending JavaScript alert when the user taps OK in the alert dialog built by
 * BrowserChromeClient.
 */
package com.evtevel.extend;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertOkListener
  implements DialogInterface.OnClickListener
{
  final BrowserChromeClient owner;
  final JsResult result;

  AlertOkListener(BrowserChromeClient paramBrowserChromeClient, JsResult paramJsResult)
  {
    this.owner = paramBrowserChromeClient;
    this.result = paramJsResult;
  }

  /**
   * Confirming unblocks the page's alert() call; the button index is ignored.
   */
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.result.confirm();
  }
}
