package org.evtevel.lib;

import com.welmerel.snowbros.R;

/**
 * The views of the web_browser layout, as the web browser screen names them.
 */
public final class ViewIds {
	public static final int RelativeLayout_bg = R.id.RelativeLayout_bg;
	public static final int MyLayout_top = R.id.MyLayout_top;
	public static final int WebTitle = R.id.WebTitle;
	public static final int webshow = R.id.webshow;
	public static final int MyLayout_bottom = R.id.MyLayout_bottom;
	public static final int BackBtn = R.id.BackBtn;
	public static final int ForwardBtn = R.id.ForwardBtn;
	public static final int RefrashBtn = R.id.RefrashBtn;
	public static final int BrowserBtn = R.id.BrowserBtn;
}
