package org.evtevel.lib;

import com.welmerel.snowbros.R;

/**
 * The project's layouts, as the web browser screen names them.
 */
public final class LayoutIds {
	public static final int web_browser = R.layout.web_browser;
}
