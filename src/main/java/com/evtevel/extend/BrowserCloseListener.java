package com.evtevel.extend;

import android.view.View;

class BrowserCloseListener
  implements View.OnClickListener
{
  final BrowserHost host;

  BrowserCloseListener(BrowserHost paramBrowserHost)
  {
    this.host = paramBrowserHost;
  }

  @Override
  public void onClick(View paramView)
  {
    this.host.closeBrowser();
  }
}
