/*
 * Stand-in for the native game engine's Java helper: only the members the project calls. The
 * calls that the real helper hands to native code are logged under the tag "Cocos2dxHelper".
 */
package org.evtevel.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class Cocos2dxHelper {
	private static final String TAG = "Cocos2dxHelper";
	private static Activity sActivity;

	public static String sResourcePath = "";
	public static long sAssetsTotalSize = 0;
	public static String remotePushToken = "";

	static void init(final Activity activity) {
		sActivity = activity;
	}

	public static void retrieveAppWorkPath(final String packageName) {
		sResourcePath = sActivity.getFilesDir().getAbsolutePath() + "/";
	}

	/** Copies each named file or folder from assets dir/ into path; returns the bytes copied. */
	public static long copyAssetsToDirInternal(final String path, final String dir, final String[] names) {
		long copied = 0;
		for (final String name : names) {
			try {
				copied += copyAsset(dir + "/" + name, new File(path, name));
			} catch (final IOException e) {
				Log.d(TAG, "no asset " + dir + "/" + name);
			}
		}
		sAssetsTotalSize += copied;
		return copied;
	}

	private static long copyAsset(final String asset, final File target) throws IOException {
		final String[] children = sActivity.getAssets().list(asset);
		if (children != null && children.length > 0) {
			long copied = 0;
			for (final String child : children) {
				copied += copyAsset(asset + "/" + child, new File(target, child));
			}
			return copied;
		}
		long copied = 0;
		try (InputStream in = sActivity.getAssets().open(asset)) {
			target.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(target)) {
				final byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					copied += n;
				}
			}
		}
		return copied;
	}

	private static SharedPreferences preferences() {
		return sActivity.getSharedPreferences(TAG, Activity.MODE_PRIVATE);
	}

	public static String getStringForKey(final String key, final String defaultValue) {
		return preferences().getString(key, defaultValue);
	}

	public static void setStringForKey(final String key, final String value) {
		preferences().edit().putString(key, value).commit();
	}

	public static void openURL(final String url) {
		sActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void setGameActivityFullName(final String name) {
		Log.d(TAG, "setGameActivityFullName " + name);
	}

	public static void LogToEngine(final String message) {
		Log.d(TAG, "LogToEngine " + message);
	}

	public static void nativeWebBrowserCloseClick(final int fps) {
		Log.d(TAG, "nativeWebBrowserCloseClick " + fps);
	}

	public static void downloadFailOneCallback(final String name) {
		Log.d(TAG, "downloadFailOneCallback " + name);
	}

	public static void downloadAllFinishCallback() {
		Log.d(TAG, "downloadAllFinishCallback");
	}

	public static void downloadByQueueBackgroundInternal(final String[] uri, final String deleteDir,
			final boolean isDeleteExisting, final String authHeader, final String userAgent,
			final String localFileReferOldPath, final String extStoPath, final String appName,
			final int icon, final String[] uriNoCheckExist) {
		Log.d(TAG, "downloadByQueueBackgroundInternal " + Arrays.toString(uri) + " " + deleteDir + " "
				+ isDeleteExisting + " " + authHeader + " " + userAgent + " " + localFileReferOldPath + " "
				+ extStoPath + " " + appName + " " + icon + " " + Arrays.toString(uriNoCheckExist));
	}
}
