/*
 * Drives DYWebBrowserActivity under Robolectric, covering the URL it loads and its bar visibility.
 * It also covers back, forward and refresh, the outside-browser and download hand-offs, the title,
 * closing, and how JavaScript alert and confirm dialogs answer. A GameActivity is set up before
 * each test. Closing by button or by back key must finish the activity and pass the origFPS value
 * to the engine.
 */
package com.evtevel.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.welmerel.snowbros.GameActivity;

import org.evtevel.lib.ViewIds;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DYWebBrowserActivityTest {
	private static final String URL = "https://localhost/news/today.html";
	private final Application app = RuntimeEnvironment.getApplication();
	private DYWebBrowserActivity browser;
	private WebView webView;
	private WebChromeClient chrome;

	@Before
	public void startGame() {
		Robolectric.buildActivity(GameActivity.class).setup();
	}

	private void open(final boolean bars) {
		final Intent intent = new Intent(app, DYWebBrowserActivity.class).putExtra("url", URL)
				.putExtra("navBarOn", bars).putExtra("toolBarOn", bars).putExtra("origFPS", 30);
		browser = Robolectric.buildActivity(DYWebBrowserActivity.class, intent).setup().get();
		webView = browser.findViewById(ViewIds.webshow);
		// The chrome client is taken from the shadow so the tests can call its callbacks directly.
		chrome = shadowOf(webView).getWebChromeClient();
	}

	private static JsResult jsResult() {
		// The receiver does nothing, so the result only records confirm or cancel for the test to
		// read.
		return new JsResult(result -> { });
	}

	private static boolean engineTold(final String msg) {
		// Engine calls appear here as log lines under the Cocos2dxHelper tag.
		return ShadowLog.getLogsForTag("Cocos2dxHelper").stream().anyMatch(item -> item.msg.equals(msg));
	}

	@Test
	public void loadsTheUrlAndItsButtonsAct() {
		open(true);
		final ShadowWebView web = shadowOf(webView);
		assertEquals(URL, web.getLastLoadedUrl());
		assertEquals(View.VISIBLE, browser.findViewById(ViewIds.MyLayout_top).getVisibility());
		// Two history entries make both back and forward possible before the clicks.
		web.pushEntryToHistory(URL);
		web.pushEntryToHistory("https://localhost/other");
		browser.findViewById(ViewIds.BackBtn).performClick();
		browser.findViewById(ViewIds.ForwardBtn).performClick();
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(1, web.getGoForwardInvocations());
		webView.loadUrl("https://localhost/other");
		// Refresh loads the starting URL again, not the page currently shown.
		browser.findViewById(ViewIds.RefrashBtn).performClick();
		assertEquals(URL, web.getLastLoadedUrl());
		browser.findViewById(ViewIds.BrowserBtn).performClick();
		// The browser button hands the URL to an outside activity.
		assertEquals(Uri.parse(URL), shadowOf(app).getNextStartedActivity().getData());
		// A download link is handed out the same way, with its own URL.
		web.getDownloadListener().onDownloadStart("https://localhost/f.zip", "ua", "", "application/zip", 10);
		assertEquals(Uri.parse("https://localhost/f.zip"), shadowOf(app).getNextStartedActivity().getData());
		chrome.onReceivedTitle(webView, "Today");
		assertEquals("Today", ((TextView) browser.findViewById(ViewIds.WebTitle)).getText().toString());
		final ViewGroup bg = browser.findViewById(ViewIds.RelativeLayout_bg);
		// The close control is the last child of the background layout.
		bg.getChildAt(bg.getChildCount() - 1).performClick();
		assertTrue(browser.isFinishing());
		// 30 is the origFPS extra passed in open.
		assertTrue(engineTold("nativeWebBrowserCloseClick 30"));
	}

	@Test
	public void barsOffAndBackKeyCloses() {
		open(false);
		assertEquals(View.GONE, browser.findViewById(ViewIds.MyLayout_top).getVisibility());
		// With the bars off, both the top and the bottom bar are gone.
		assertEquals(View.GONE, browser.findViewById(ViewIds.MyLayout_bottom).getVisibility());
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(browser.isFinishing());
		assertTrue(engineTold("nativeWebBrowserCloseClick 30"));
	}

	@Test
	public void alertAndConfirmAnswerFromTheirButtons() {
		open(true);
		final JsResult alert = jsResult();
		assertTrue(chrome.onJsAlert(webView, URL, "Saved", alert));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// For an https page the dialog title is the scheme and host, without the path.
		assertEquals("https://localhost", shadowOf(dialog).getTitle());
		assertEquals("Saved", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dialog button clicks are dispatched through a posted message, so the looper must run
		// before the result is set.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alert.getResult());
		final JsResult confirm = jsResult();
		chrome.onJsConfirm(webView, "file:///android_asset/page.html", "Leave?", confirm);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// For a file URL the dialog title is the path.
		assertEquals("/android_asset/page.html", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(confirm.getResult());
	}

	@Test
	public void fileAlertOpensThePickerAndItsResultReachesThePage() {
		open(true);
		final JsResult result = jsResult();
		chrome.onJsAlert(webView, URL, "android-file;image/*", result);
		assertTrue(result.getResult());
		final ShadowActivity shadow = shadowOf(browser);
		final ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
		// 100 is FileChooser's request code.
		assertEquals(100, picker.requestCode);
		assertEquals("image/*", picker.intent.getType());
		shadow.receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		// A cancelled pick loads nothing into the page.
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
		shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
		assertEquals("javascript:onFileChosen(\"content:\\/\\/media\\/7\")", shadowOf(webView).getLastLoadedUrl());
	}
}
