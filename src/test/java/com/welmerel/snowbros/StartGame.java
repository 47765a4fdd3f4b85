/*
 * A runnable start rather than an assertion test. It starts GameActivity under Robolectric and
 * prints the view it shows and the push token. It then takes the activity through pause, stop and
 * destroy, and prints each started service intent with its start type.
 */
package com.welmerel.snowbros;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.evtevel.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start command (README): runs GameActivity and prints what it shows and the notices it sent. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		final ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		final GameActivity activity = game.get();
		System.out.println("GameActivity shows: " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		System.out.println("push token: " + Cocos2dxHelper.remotePushToken);
		game.pause().stop().destroy();
		// The queue is read after destroy so that notices sent while leaving are printed too; an
		// intent without the start-type extra prints -1.
		for (Intent i; (i = shadowOf(activity).getNextStartedService()) != null;) {
			System.out.println("service intent: " + i.getComponent().getClassName() + " "
					+ GameActivity.SERVICE_START_TYPE + "=" + i.getIntExtra(GameActivity.SERVICE_START_TYPE, -1));
		}
	}
}
