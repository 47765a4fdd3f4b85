/*
 * Stand-in for the native speech engine: its callbacks are logged under the tag
 * "SimpleSpeechEngine", and the AMR encoder (a codec no served package has) saves the PCM it is
 * given unencoded.
 */
package com.zallarix.speech;

import android.app.Activity;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class SimpleSpeechEngineJava {
	private static final String TAG = "SimpleSpeechEngine";
	private static SimpleSpeechEngineJava sInstance;
	final Activity activity;

	SimpleSpeechEngineJava(final Activity activity) {
		this.activity = activity;
	}

	public static SimpleSpeechEngineJava getInstance() {
		return sInstance;
	}

	static void start(final Activity activity) {
		sInstance = new SimpleSpeechEngineJava(activity);
		Log.d(TAG, "started");
	}

	public void onRecordData(final byte[] data, final int length, final Object extra) {
		Log.d(TAG, "onRecordData " + length);
	}

	public void onRecordSave(final String path) {
		Log.d(TAG, "onRecordSave " + path);
	}

	public void onPlayComplete() {
		Log.d(TAG, "onPlayComplete");
	}

	public void changePcmDataToEncAmrAndSave(final byte[] pcm, final int length, final String path) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(pcm, 0, length);
		} catch (final IOException e) {
			Log.e(TAG, "save failed " + path, e);
		}
	}

	public static int static_getResumeBackgroundMusicAfterSpeech() {
		return 1;
	}
}
