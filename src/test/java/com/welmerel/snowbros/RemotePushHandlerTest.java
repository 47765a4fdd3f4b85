/*
 * Checks how RemotePushHandler turns pushed messages into system notifications, reading what was
 * posted through Robolectric's NotificationManager shadow. Each test starts with the static
 * notification index at zero and the game in the background, because the handler reads both
 * statics to decide what to post.
 */
package com.welmerel.snowbros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zallarix.pushservice.sdk.shared.data.PushMessage;

import org.evtevel.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class RemotePushHandlerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final RemotePushHandler handler = new RemotePushHandler();
	private ShadowNotificationManager notifications;

	@Before
	public void inBackground() {
		RemotePushHandler.notificationIndex = 0;
		Cocos2dxActivity.sIsForeground = false;
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Builds a common message with notification content only; its payload stays null.
	 */
	private static PushMessage common(final String title, final String text, final boolean silent) {
		final PushMessage msg = new PushMessage();
		msg.commonContentMessage = new PushMessage.CommonContentMessage();
		msg.commonContentMessage.notificationTitle = title;
		msg.commonContentMessage.notificationText = text;
		msg.commonContentMessage.silent = silent;
		return msg;
	}

	/**
	 * Builds a custom message that carries only a UTF-8 JSON payload and no common content.
	 */
	private static PushMessage custom(final String payload) throws Exception {
		final PushMessage msg = new PushMessage();
		msg.payload = payload.getBytes("UTF-8");
		return msg;
	}

	@Test
	public void commonMessageIsShownOnlyOutOfTheGame() {
		// While in the game, the message is still reported as digested, but nothing is posted.
		Cocos2dxActivity.sIsForeground = true;
		assertTrue(handler.onReceiveCommonMessageEvent(common("T", "in game", false), app).digested);
		assertEquals(0, notifications.size());
		Cocos2dxActivity.sIsForeground = false;
		// An empty title is expected to be replaced by the app name. A silent message is expected
		// to vibrate only, while a non-silent one gets DEFAULT_SOUND.
		assertTrue(handler.onReceiveCommonMessageEvent(common("", "quiet", true), app).digested);
		final Notification shown = notifications.getNotification(0);
		assertEquals(app.getString(R.string.app_name), shadowOf(shown).getContentTitle());
		assertEquals("quiet", shadowOf(shown).getContentText());
		assertEquals(Notification.DEFAULT_VIBRATE, shown.defaults);
	}

	@Test
	public void notificationIdsCycleThroughFive() {
		// Six messages go into five slots. Ids 0 to 4 fill first, then the sixth wraps to id 0 and
		// replaces m0. Five notifications remain, slot 0 shows m5, and the index stands at 6 mod 5
		// = 1.
		for (int i = 0; i < 6; i++) {
			handler.onReceiveCommonMessageEvent(common("T", "m" + i, false), app);
		}
		assertEquals(5, notifications.size());
		assertEquals("m5", shadowOf(notifications.getNotification(0)).getContentText());
		assertEquals(Notification.DEFAULT_SOUND, notifications.getNotification(4).defaults);
		assertEquals(1, RemotePushHandler.notificationIndex);
	}

	@Test
	public void customMessageFillsTheStringItNamesOrKeepsThePayload() throws Exception {
		// loc-key names a string resource whose text becomes the notification text; the loc-args
		// value is not expected to appear in it.
		handler.onReceiveCustomMessageEvent(custom("{\"loc-key\":\"app_name\",\"loc-args\":[\"x\"]}"), app);
		assertEquals(app.getString(R.string.app_name), shadowOf(notifications.getNotification(0)).getContentText());
		final String unknown = "{\"loc-key\":\"no_such_string\",\"loc-args\":[]}";
		// An unknown key falls back to the raw payload as the text, posted under the next id, 1.
		handler.onReceiveCustomMessageEvent(custom(unknown), app);
		assertEquals(unknown, shadowOf(notifications.getNotification(1)).getContentText());
	}
}
