/*
 * Holds pending local notifications in a locked list and shows each one once it is due. Intents
 * from GameActivity drive it, and their SERVICE_START_TYPE extra picks the action. A start from
 * init or from the game schedules a single daemon Timer that runs BackgroundCheckTask every
 * CHECK_PERIOD. Add and remove intents edit the list, and the background and foreground intents
 * set and clear backgroundRunning. The timer lives until onDestroy cancels it.
 */
package com.welmerel.snowbros;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.evtevel.extend.LocalNotificationData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Keeps the game's local notifications and shows each one once its time has come. GameActivity
 * tells it what happens through the SERVICE_START_TYPE numbers.
 */
public class DYNotificationService extends Service {
	// How often BackgroundCheckTask runs, in milliseconds.
	static final long CHECK_PERIOD = 10 * 1000;

	// Read and written by BackgroundCheckTask, all in epoch seconds.
	boolean backgroundRunning = false;
	int backgroundRunTime = 0;
	int lastCheckTime = 0;
	int lastTickTime = 0;

	/**
	 * Guarded by its own monitor, because onStart runs on the main thread while the timer thread
	 * reaches showDueMessages.
	 */
	private final List<LocalNotificationData> messages = new ArrayList<LocalNotificationData>();
	private Timer timer = null;

	@Override
	public IBinder onBind(final Intent intent) {
		// Not bindable; the service only works through started intents.
		return null;
	}

	@Override
	public void onStart(final Intent intent, final int startId) {
		// A null intent carries no action, so it is ignored.
		if (intent == null) {
			return;
		}
		switch (intent.getIntExtra(GameActivity.SERVICE_START_TYPE, -1)) {
		case GameActivity.SERVICE_START_FROM_INIT:
		case GameActivity.SERVICE_START_FROM_GAME:
			// Repeated starts keep the one timer instead of scheduling a second task.
			if (timer == null) {
				// A daemon thread, so it does not keep the process alive. The first run comes one
				// period after scheduling.
				timer = new Timer(true);
				timer.schedule(new BackgroundCheckTask(this), CHECK_PERIOD, CHECK_PERIOD);
			}
			break;
		case GameActivity.SERVICE_ADD_MSG_FROM_GAME:
			addMessage((LocalNotificationData) intent.getSerializableExtra(GameActivity.MAIN_ACTIVITY_NAME));
			break;
		case GameActivity.SERVICE_REMOVE_NOTIF_MSG:
			final int tag = intent.getIntExtra(GameActivity.SERVICE_REMOVE_TAG, -1);
			// The message is dropped from the list, and any shown notification with that tag is
			// cancelled, because shown notifications use the tag as their id.
			removeMessage(tag);
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(tag);
			break;
		case GameActivity.SERVICE_REMOVE_ALL_NOTIFS_MSG:
			synchronized (messages) {
				// Only the kept list is emptied; notifications already shown stay on screen.
				messages.clear();
			}
			break;
		case GameActivity.SERVICE_ACTIVITY_BACKGROUND:
			backgroundRunning = true;
			// Records in epoch seconds when the game went to the background, as an int like the
			// other time fields.
			backgroundRunTime = (int) (System.currentTimeMillis() / 1000);
			break;
		case GameActivity.SERVICE_ACTIVITY_FOREGROUND:
			backgroundRunning = false;
			break;
		case GameActivity.SERVICE_DESTORY_ACTIVITY:
			Log.d("System.out", "Game activity destroyed");
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	private void addMessage(final LocalNotificationData msg) {
		// A message with the same tag replaces the earlier one.
		removeMessage(msg.tag);
		synchronized (messages) {
			messages.add(msg);
		}
	}

	/**
	 * Drops every kept message with the tag. Because addMessage calls this first, a tag appears at
	 * most once.
	 */
	private void removeMessage(final int tag) {
		synchronized (messages) {
			for (final Iterator<LocalNotificationData> it = messages.iterator(); it.hasNext();) {
				if (it.next().tag == tag) {
					it.remove();
				}
			}
		}
	}

	/** Shows and drops every kept message whose time has come by time (epoch seconds). */
	void showDueMessages(final int time) {
		final List<LocalNotificationData> due = new ArrayList<LocalNotificationData>();
		// Due messages are moved out under the lock and shown after it is released, so notify
		// never runs while onStart waits on the list.
		synchronized (messages) {
			for (final Iterator<LocalNotificationData> it = messages.iterator(); it.hasNext();) {
				final LocalNotificationData msg = it.next();
				// Both values are epoch seconds, and equal counts as due. Integer.MAX_VALUE makes
				// every message due.
				if (msg.fireTime <= time) {
					due.add(msg);
					it.remove();
				}
			}
		}
		final NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		for (final LocalNotificationData msg : due) {
			final Intent intent = new Intent(this, GameActivity.class);
			// A new task is needed to start an activity from a service context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			final Notification.Builder builder = new Notification.Builder(this);
			builder.setSmallIcon(R.drawable.icon);
			builder.setWhen(System.currentTimeMillis());
			builder.setTicker(msg.message);
			builder.setContentTitle(msg.title);
			builder.setContentText(msg.message);
			builder.setAutoCancel(true);
			// Using the tag as the request code keeps each message's PendingIntent separate, since
			// the intents themselves are all equal.
			builder.setContentIntent(PendingIntent.getActivity(this, msg.tag, intent, 0));
			if (msg.playSound) {
				builder.setDefaults(Notification.DEFAULT_SOUND);
			}
			// Using the tag as the id means a later message with the same tag replaces the one
			// already shown.
			notificationManager.notify(msg.tag, builder.getNotification());
		}
	}
}
