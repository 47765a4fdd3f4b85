/*
 * Closes the in-app browser through DYWebBrowserActivity.closeBrowser when its overlaid close
 * button is tapped.
 */
package com.evtevel.extend;

import android.view.View;

class BrowserCloseListener
  implements View.OnClickListener
{
  final DYWebBrowserActivity host;

  BrowserCloseListener(DYWebBrowserActivity paramBrowserHost)
  {
    this.host = paramBrowserHost;
  }

  @Override
  public void onClick(View paramView)
  {
    this.host.closeBrowser();
  }
}
