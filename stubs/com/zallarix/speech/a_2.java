/*
 * Stand-in for the native speech engine's entry point: it starts the engine for the activity.
 */
package com.zallarix.speech;

import android.app.Activity;

public class a_2 {
	public static void a(final Activity activity) {
		SimpleSpeechEngineJava.start(activity);
	}
}
