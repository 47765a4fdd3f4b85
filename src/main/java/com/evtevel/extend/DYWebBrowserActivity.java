/*
 * Full-screen in-app browser configured from its launching Intent extras: the URL, which bars
 * show, whether the close button is visible, the frame rate to restore, and cache use. onCreate
 * inflates the layout, binds and styles the toolbar buttons, overlays a close button, then
 * configures and loads the WebView. BrowserChromeClient writes back into titleView and
 * fileChooser. Closing by button or back key finishes the activity and reports origFps to native
 * code.
 */
package com.evtevel.extend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.evtevel.lib.Cocos2dxHelper;
import org.evtevel.lib.LayoutIds;
import org.evtevel.lib.ViewIds;

public class DYWebBrowserActivity extends Activity
  implements View.OnClickListener
{
  private String url;
  private WebView webView;
  private Button backButton;
  private Button forwardButton;
  private Button refreshButton;
  private Button browserButton;
  TextView titleView;
  private boolean navBarOn;
  private boolean toolBarOn;
  private boolean hideCloseBtn;
  private boolean useCache;
  private RelativeLayout topLayout = null;
  private RelativeLayout bottomLayout = null;
  private RelativeLayout bgLayout = null;
  /**
   * Frame rate handed back to native code on close; 60 unless the Intent supplies origFPS.
   */
  private int origFps = 60;
  /**
   * Created by BrowserChromeClient when a page asks for a file, and fed the picker's result in
   * onActivityResult.
   */
  FileChooser fileChooser;
  /**
   * Lets the chrome client reach this activity as the dialog and chooser context without holding
   * it strongly.
   */
  final WeakReference<DYWebBrowserActivity> activityRef = new WeakReference<DYWebBrowserActivity>(this);

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setTheme(android.R.style.Theme_Translucent_NoTitleBar);
    // The launching Intent must carry extras; a missing boolean reads as false, which hides both
    // bars and shows the close button.
    Bundle localBundle = getIntent().getExtras();
    this.url = localBundle.getString("url");
    this.navBarOn = localBundle.getBoolean("navBarOn");
    this.toolBarOn = localBundle.getBoolean("toolBarOn");
    this.hideCloseBtn = localBundle.getBoolean("hideCloseBtn");
    this.origFps = localBundle.getInt("origFPS", 60);
    this.useCache = localBundle.getBoolean("useCache");
    // The layout must be set before bindViews, bgLayout must be bound before addCloseButton, and
    // the WebView is configured last because that step starts the load.
    setContentView(LayoutIds.web_browser);
    bindViews();
    addCloseButton();
    configureWebView();
  }

  private void bindViews()
  {
    this.webView = findViewById(ViewIds.webshow);
    this.backButton = findViewById(ViewIds.BackBtn);
    this.forwardButton = findViewById(ViewIds.ForwardBtn);
    this.refreshButton = findViewById(ViewIds.RefrashBtn);
    this.browserButton = findViewById(ViewIds.BrowserBtn);
    this.titleView = findViewById(ViewIds.WebTitle);
    this.topLayout = findViewById(ViewIds.MyLayout_top);
    this.bottomLayout = findViewById(ViewIds.MyLayout_bottom);
    this.bgLayout = findViewById(ViewIds.RelativeLayout_bg);
    // Each toolbar button uses a built-in platform drawable as its icon and routes clicks to this
    // activity's onClick.
    this.backButton.setBackgroundResource(android.R.drawable.ic_media_rew);
    this.backButton.setOnClickListener(this);
    this.forwardButton.setBackgroundResource(android.R.drawable.ic_media_ff);
    this.forwardButton.setOnClickListener(this);
    this.refreshButton.setBackgroundResource(android.R.drawable.ic_popup_sync);
    this.refreshButton.setOnClickListener(this);
    this.browserButton.setBackgroundResource(android.R.drawable.ic_menu_set_as);
    this.browserButton.setOnClickListener(this);
    if (!this.navBarOn)
      this.topLayout.setVisibility(View.GONE);
    if (!this.toolBarOn)
      this.bottomLayout.setVisibility(View.GONE);
  }

  private void configureWebView()
  {
    WebSettings localWebSettings = this.webView.getSettings();
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setAllowFileAccess(true);
    localWebSettings.setDomStorageEnabled(true);
    // With the cache on, cached copies are preferred even when stale; with it off, every load goes
    // to the network and the cache is also wiped below.
    if (this.useCache)
      localWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    else
      localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    localWebSettings.setUseWideViewPort(true);
    localWebSettings.setSupportZoom(true);
    // Optional settings are applied reflectively since they vary across API levels
    ReflectUtil.invokeMethod(this, "removeJavascriptInterface", new Class[] { String.class }, new Object[] { Boolean.valueOf(true) });
    ReflectUtil.invokeMethod(localWebSettings, "setLoadWithOverviewMode", new Class[] { Boolean.TYPE }, new Object[] { Boolean.valueOf(true) });
    ReflectUtil.invokeMethod(localWebSettings, "setPluginsEnabled", new Class[] { Boolean.TYPE }, new Object[] { Boolean.valueOf(true) });
    ReflectUtil.invokeMethod(localWebSettings, "setPluginState", new Class[] { WebSettings.PluginState.class }, new Object[] { WebSettings.PluginState.ON });
    ReflectUtil.invokeMethod(localWebSettings, "setPluginsEnabled", new Class[] { Boolean.TYPE }, new Object[] { Boolean.valueOf(true) });
    ReflectUtil.invokeMethod(localWebSettings, "setAllowUniversalAccessFromFileURLs", new Class[] { Boolean.TYPE }, new Object[] { Boolean.valueOf(false) });
    ReflectUtil.invokeMethod(localWebSettings, "setAllowFileAccessFromFileURLs", new Class[] { Boolean.TYPE }, new Object[] { Boolean.valueOf(false) });
    this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    // Each browser session starts with no earlier history or form data.
    this.webView.clearHistory();
    this.webView.clearFormData();
    if (!this.useCache)
      this.webView.clearCache(true);
    this.webView.requestFocus();
    // The listener and clients are attached before loadUrl, so the first page's dialogs, title and
    // downloads already go through them.
    this.webView.setDownloadListener(new BrowserDownloadListener(this));
    this.webView.setWebChromeClient(new BrowserChromeClient(this));
    this.webView.setWebViewClient(new BrowserViewClient(this));
    this.webView.loadUrl(this.url);
  }

  private void addCloseButton()
  {
    Button localButton = new Button(this);
    // These sizes and the margins below are raw pixels.
    localButton.setWidth(60);
    localButton.setHeight(60);
    // The button is added first so that bgLayout gives it layout params, which the margin copy
    // below reads.
    this.bgLayout.addView(localButton);
    this.bgLayout.requestLayout();
    // hideCloseBtn only makes the button invisible; it stays in place and still closes the browser
    // when tapped.
    if (this.hideCloseBtn)
      localButton.setBackgroundColor(Color.TRANSPARENT);
    else
      localButton.setBackgroundResource(android.R.drawable.ic_menu_close_clear_cancel);
    localButton.setOnClickListener(new BrowserCloseListener(this));
    // Place the close button in the top-right corner
    ViewGroup.MarginLayoutParams localMarginLayoutParams = new ViewGroup.MarginLayoutParams(localButton.getLayoutParams());
    // Places the 60-pixel button 16 pixels from the right edge; on a display 1080 pixels wide,
    // leftMargin is 1080 - 60 - 16 = 1004.
    localMarginLayoutParams.leftMargin = (getWindowManager().getDefaultDisplay().getWidth() - 60 - 16);
    localMarginLayoutParams.topMargin = 8;
    // Wrapped in RelativeLayout params because bgLayout is a RelativeLayout.
    localButton.setLayoutParams(new RelativeLayout.LayoutParams(localMarginLayoutParams));
    localButton.requestLayout();
  }

  @Override
  public void onClick(View paramView)
  {
    // Refresh reloads the original URL rather than the current page, and the browser button hands
    // that same original URL to Cocos2dxHelper.openURL.
    int i = paramView.getId();
    if (i == ViewIds.BackBtn)
      this.webView.goBack();
    else if (i == ViewIds.ForwardBtn)
      this.webView.goForward();
    else if (i == ViewIds.RefrashBtn)
      this.webView.loadUrl(this.url);
    else if (i == ViewIds.BrowserBtn)
      Cocos2dxHelper.openURL(this.url);
  }

  protected void closeBrowser()
  {
    // The activity is finished before native code is told, and the call passes the frame rate to
    // restore.
    finish();
    Cocos2dxHelper.nativeWebBrowserCloseClick(this.origFps);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back closes the whole browser instead of stepping back in page history; the event still goes
    // on to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK)
      closeBrowser();
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // A result is forwarded only when it carries the chooser's request code and a chooser exists.
    if ((requestCode == FileChooser.REQUEST_CODE) && (this.fileChooser != null))
      this.fileChooser.handleResult(resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }
}
