/*
 * Checks DYNotificationService against the intents that GameActivity's static calls send. Due
 * messages are shown and later ones wait. Removals and same-tag replacement hold. A background run
 * ends on return to the foreground or after five minutes. The service is created without intents,
 * and deliver feeds it each intent the game started, in order.
 */
package com.welmerel.snowbros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class DYNotificationServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<GameActivity> game;
	private DYNotificationService service;
	private ShadowNotificationManager notifications;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(GameActivity.class).setup();
		service = Robolectric.buildService(DYNotificationService.class).create().get();
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** Hands the service every intent the game sent, as the host does. */
	private void deliver() {
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			// onStartCommand hands each intent to onStart.
			service.onStartCommand(i, 0, 1);
		}
	}

	@Test
	public void addedNotificationIsShownWhenDue() {
		GameActivity.addLocalNotification(0, 0, "Title", "Come back", true, "", 7);
		// Only the message added with 0 is due now; the one added with 3600 waits.
		GameActivity.addLocalNotification(3600, 0, "Later", "Not yet", false, "", 8);
		deliver();
		// The background check shows only tag 7.
		new BackgroundCheckTask(service).run();
		assertEquals(1, notifications.size());
		final Notification shown = notifications.getNotification(7);
		assertEquals("Title", shadowOf(shown).getContentTitle());
		assertEquals("Come back", shadowOf(shown).getContentText());
		assertTrue((shown.defaults & Notification.DEFAULT_SOUND) != 0);
		assertEquals(GameActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		// Integer.MAX_VALUE makes tag 8 due as well; it asked for no sound.
		service.showDueMessages(Integer.MAX_VALUE);
		assertEquals(0, notifications.getNotification(8).defaults & Notification.DEFAULT_SOUND);
	}

	@Test
	public void removedNotificationsAreNotShownAndSameTagReplaces() {
		GameActivity.addLocalNotification(0, 0, "One", "1", false, "", 1);
		GameActivity.addLocalNotification(0, 0, "Two", "2", false, "", 2);
		GameActivity.addLocalNotification(0, 0, "Old", "3", false, "", 3);
		// Same tag 3, so New replaces Old in the kept list.
		GameActivity.addLocalNotification(0, 0, "New", "3", false, "", 3);
		GameActivity.removeLocalNotification(1);
		deliver();
		service.showDueMessages(Integer.MAX_VALUE);
		assertNull(notifications.getNotification(1));
		// Tags 2 and 3 are shown; tag 1 was removed before delivery.
		assertEquals(2, notifications.size());
		assertEquals("New", shadowOf(notifications.getNotification(3)).getContentTitle());
		GameActivity.addLocalNotification(0, 0, "Four", "4", false, "", 4);
		// The remove-all intent arrives after the add for tag 4, so tag 4 is never shown.
		GameActivity.removeAllLocalNotifications();
		deliver();
		service.showDueMessages(Integer.MAX_VALUE);
		assertNull(notifications.getNotification(4));
	}

	@Test
	public void backgroundRunEndsInForegroundOrAfterFiveMinutes() {
		deliver();
		game.pause();
		deliver();
		assertTrue(service.backgroundRunning);
		game.resume();
		deliver();
		assertFalse(service.backgroundRunning);
		game.pause();
		deliver();
		// Moving the start back 290 seconds stays under five minutes; 10 more reach 300 and end
		// the run.
		service.backgroundRunTime -= 290;
		new BackgroundCheckTask(service).run();
		assertTrue(service.backgroundRunning);
		service.backgroundRunTime -= 10;
		new BackgroundCheckTask(service).run();
		assertFalse(service.backgroundRunning);
	}
}
