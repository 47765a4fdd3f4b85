/*
 * Timer task that, in epoch seconds, clears the service's background-running flag once 300 seconds
 * have passed since backgroundRunTime and makes the service show due messages at most once every
 * 180 seconds.
 */
package com.welmerel.snowbros;

import android.util.Log;

import java.util.TimerTask;

class BackgroundCheckTask extends TimerTask
{
	final DYNotificationService service;

	BackgroundCheckTask(DYNotificationService service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		int time = (int) (System.currentTimeMillis() / 1000);
		if (this.service.backgroundRunning && this.service.backgroundRunTime + 300 <= time)
		{
			this.service.backgroundRunning = false;
			Log.d("System.out", "Background Run stop!");
			this.service.backgroundRunTime = time;
		}
		if ((this.service.lastCheckTime + 180 <= time))
		{
			// The same seconds value is passed in and then stored as lastCheckTime.
			this.service.showDueMessages(time);
			this.service.lastCheckTime = time;
		}
		if (this.service.lastTickTime + 60 <= time)
		{
		}
	}
}
