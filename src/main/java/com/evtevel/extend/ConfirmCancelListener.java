/*
 * Resolves a JavaScript confirm dialog as cancelled when the user taps Cancel, so the page's
 * confirm() call returns false.
 */
package com.evtevel.extend;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmCancelListener
  implements DialogInterface.OnClickListener
{
  final BrowserChromeClient owner;
  final JsResult result;

  ConfirmCancelListener(BrowserChromeClient paramBrowserChromeClient, JsResult paramJsResult)
  {
    this.owner = paramBrowserChromeClient;
    this.result = paramJsResult;
  }

  /**
   * The button index is ignored.
   */
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.result.cancel();
  }
}
