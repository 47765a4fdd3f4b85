/*
 * Activity that hosts the game's GL surface and exposes static helpers that reach the app through
 * the sActivity field set in onCreate. Lifecycle changes and local-notification requests are sent
 * to DYNotificationService as startService intents, each tagged with one startType code, so the
 * service tells them apart by that extra. Asset copying is a two-step sequence:
 * checkNeedCopyAssets records which listed files are missing, and copyAssetsToDir then copies only
 * those or, if none were recorded, the full list. Shortcut creation and background downloads are
 * handed to the helper or to the UI thread.
 */
package com.welmerel.snowbros;

import android.content.Intent;
import android.os.Bundle;

import com.zallarix.plugin.PluginWrapper;
import com.zallarix.pushservice.sdk.ZallarixPushProxy;
import com.evtevel.extend.LocalNotificationData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.evtevel.lib.Cocos2dxGLSurfaceView;
import org.evtevel.lib.Cocos2dxHelper;
import org.evtevel.lib.GameControllerActivity;

public class GameActivity extends GameControllerActivity {
	@SuppressWarnings("unused")
	private final boolean unusedFlagN = false;
	@SuppressWarnings("unused")
	private final boolean unusedFlagO = false;

	// ===========================================================
	// Constants
	// ===========================================================
	public static final String MAIN_ACTIVITY_NAME = "com.welmerel.snowbros.GameActivity";

	/**
	 * Values of the startType extra; every intent built below carries exactly one of these under
	 * SERVICE_START_TYPE.
	 */
	public static final int SERVICE_START_FROM_INIT = 0;
	public static final int SERVICE_START_FROM_GAME = 1;
	public static final int SERVICE_ADD_MSG_FROM_GAME = 2;
	public static final int SERVICE_DESTORY_ACTIVITY = 3;
	public static final int SERVICE_REMOVE_NOTIF_MSG = 4;
	public static final int SERVICE_REMOVE_ALL_NOTIFS_MSG = 5;
	public static final int SERVICE_ACTIVITY_BACKGROUND = 6;
	public static final int SERVICE_ACTIVITY_FOREGROUND = 7;

	public static final String SERVICE_START_TYPE = "startType";
	public static final String SERVICE_REMOVE_TAG = "removeTag";

	// ===========================================================
	// Fields
	// ===========================================================
	static GameActivity sActivity = null;
	/**
	 * Set by checkNeedCopyAssets; the list stays null until some file is found missing, and then
	 * the flag is true too.
	 */
	public static boolean sNeedCopyAssets = false;
	public static List<String> sNeedCopyList = null;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The helper receives the slash-separated class name, here
		// com/welmerel/snowbros/GameActivity.
		Cocos2dxHelper.setGameActivityFullName(MAIN_ACTIVITY_NAME
				.replace(".", "/"));
		
		// Assigned before super.onCreate so they already hold these values while the base class
		// runs its own creation.
		this.c = false;
		d = false;

		super.onCreate(savedInstanceState);
		// Every static method below dereferences sActivity, so calling one before this line throws
		// NullPointerException.
		sActivity = this;
		Cocos2dxHelper.retrieveAppWorkPath("com.welmerel.snowbros");
		// init speech
		com.zallarix.speech.a_2.a(this);

		// Two start intents in a row, first with code 0 and then with code 1.
		startNotificationService(SERVICE_START_FROM_INIT);
		startNotificationServiceFromGame();

		ZallarixPushProxy.bindPushService(RemotePushHandler.class, this);
	}

	@Override
	protected void onResume() {
		// Foreground is reported before super.onResume, while background is reported after
		// super.onPause.
		notifyActivityForeground();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		notifyActivityBackground();
	}

	@Override
	protected void onDestroy() {
		// Destruction is reported by starting the service with code 3, not by stopping it.
		destroyNotificationService();
		super.onDestroy();
	}

	@Override
	public Cocos2dxGLSurfaceView a() {
		final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(
				this);
		// Arguments are red, green, blue, alpha, depth and stencil bits: RGB 5/6/5, no alpha,
		// 16-bit depth, 8-bit stencil.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		PluginWrapper.a(this);
		PluginWrapper.a(glSurfaceView);
		return glSurfaceView;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	
	public static String getProjectString(final int strType) {
		// Type 0 gives the app name, 1 the copy message, 2 the recover message; any other value
		// returns an empty string.
		String result = "";
		switch (strType) {
		case 0:
			result = sActivity.getResources().getString(R.string.app_name);
			break;
		case 1:
			result = sActivity.getResources().getString(R.string.copy_msg);
			break;
		case 2:
			result = sActivity.getResources().getString(R.string.recover_msg);
			break;
		default:
			break;
		}
		return result;
	}

	public static boolean checkIsMiniApkCoverOfficalApk() {
		final String cfgFile = "";
		if (cfgFile.length() != 0 && "".length() != 0
				&& cfgFile.contains(".")
				&& "".contains(".")) {
			String fileName = "";
			final File f1 = new File(Cocos2dxHelper.sResourcePath + fileName);
			fileName = cfgFile;
			final File f2 = new File(Cocos2dxHelper.sResourcePath + fileName);
			if (f1.exists() && !f2.exists()) {
				// Check config file from assets if exists.
				try {
					sActivity.getResources().getAssets().open(cfgFile).close();
					return true;
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	public static boolean checkNeedCopyAssets() {
		// Each resource entry missing under sResourcePath is appended; the flag and list are not
		// reset, so a repeated call appends the same names again.
		for (int i = 0; i < CopyAssetList.resourceFiles.length; i++) {
			final String strPath = Cocos2dxHelper.sResourcePath
					+ CopyAssetList.resourceFiles[i];
			final File file = new File(strPath);
			if (!file.exists()) {
				sNeedCopyAssets = true;
				if (sNeedCopyList == null) {
					sNeedCopyList = new ArrayList<String>();
				}
				sNeedCopyList.add(CopyAssetList.resourceFiles[i]);
			}
		}
		return sNeedCopyAssets;
	}

	public static long copyAssetsToDir(final String path) {
		long totalSize = 0;
		// The missing set is used only when checkNeedCopyAssets found something; otherwise
		// sAssetsTotalSize is zeroed and every listed resource is copied, with "Resources" as the
		// source folder name.
		if (sNeedCopyAssets) {
			// sNeedCopyList is non-null here because the flag is only set together with the list.
			final int nSize = sNeedCopyList.size();
			final String[] needCopyArray = new String[nSize];
			for (int i = 0; i < nSize; i++) {
				needCopyArray[i] = sNeedCopyList.get(i);
			}
			totalSize = Cocos2dxHelper.copyAssetsToDirInternal(path, "Resources", needCopyArray);
		} else {
			Cocos2dxHelper.sAssetsTotalSize = 0;
			totalSize = Cocos2dxHelper.copyAssetsToDirInternal(path, "Resources", CopyAssetList.resourceFiles);
		}
		return totalSize;
	}

	public static void createShortCut() {
		// Makes the request one-time: the key is written as "true" before the UI-thread post, so
		// later calls return at once.
		final String scFlag = Cocos2dxHelper.getStringForKey("short_cut_snowbros", "");
		if (scFlag.equals("true")) {
			return;
		} else {
			Cocos2dxHelper.setStringForKey("short_cut_snowbros", "true");
			sActivity.runOnUiThread(new ShortcutCreator());
		}
		return;
	}

	// Notification
	// //////////////////////////////////////////////////////////////////////

	private void startNotificationService(final int startType) {
		// Every service message has this shape: an explicit intent to DYNotificationService
		// carrying a startType code.
		final Intent i = new Intent();
		i.setClass(sActivity, DYNotificationService.class);
		i.putExtra(SERVICE_START_TYPE, startType);
		sActivity.startService(i);
	}

	private void startNotificationServiceFromGame() {
		final Intent i = new Intent();
		i.setClass(sActivity, DYNotificationService.class);
		i.putExtra(SERVICE_START_TYPE, SERVICE_START_FROM_GAME);
		sActivity.startService(i);
	}

	private void destroyNotificationService() {
		final Intent i = new Intent();
		i.setClass(sActivity, DYNotificationService.class);
		i.putExtra(SERVICE_START_TYPE, SERVICE_DESTORY_ACTIVITY);
		sActivity.startService(i);
	}

	private void notifyActivityBackground() {
		final Intent i = new Intent();
		i.setClass(sActivity, DYNotificationService.class);
		i.putExtra(SERVICE_START_TYPE, SERVICE_ACTIVITY_BACKGROUND);
		sActivity.startService(i);
	}

	private void notifyActivityForeground() {
		final Intent i = new Intent();
		i.setClass(sActivity, DYNotificationService.class);
		i.putExtra(SERVICE_START_TYPE, SERVICE_ACTIVITY_FOREGROUND);
		sActivity.startService(i);
	}

	public static void addLocalNotification(final int wait, final int icon,
			final String title, final String message, final boolean playSound,
			final String launchImage, final int tag) {
		final LocalNotificationData lnData = new LocalNotificationData();
		lnData.tag = tag;
		lnData.title = title;
		lnData.message = message;
		// fireTime is an absolute epoch second, e.g. wait 600 at 1,000,000 s gives 1,000,600.
		lnData.fireTime = System.currentTimeMillis() / 1000 + wait;
		lnData.icon = icon;
		lnData.playSound = playSound;
		lnData.launchImage = launchImage;

		final Intent i = new Intent();
		i.setClass(sActivity, DYNotificationService.class);

		// The notification data travels under MAIN_ACTIVITY_NAME as its extra key, next to code 2.
		i.putExtra(MAIN_ACTIVITY_NAME, lnData);
		i.putExtra(SERVICE_START_TYPE, SERVICE_ADD_MSG_FROM_GAME);

		sActivity.startService(i);
	}

	public static void removeLocalNotification(final int tag) {
		final Intent i = new Intent();
		i.setClass(sActivity, DYNotificationService.class);
		i.putExtra(SERVICE_START_TYPE, SERVICE_REMOVE_NOTIF_MSG);
		// The tag goes under SERVICE_REMOVE_TAG next to code 4.
		i.putExtra(SERVICE_REMOVE_TAG, tag);
		sActivity.startService(i);
	}

	public static void removeAllLocalNotifications() {
		final Intent i = new Intent();
		i.setClass(sActivity, DYNotificationService.class);
		i.putExtra(SERVICE_START_TYPE, SERVICE_REMOVE_ALL_NOTIFS_MSG);
		sActivity.startService(i);
	}

	public static void downloadByQueueBackground(final String[] uri, final String deleteDir,
			final boolean isDeleteExisting, final String authHeader, final String userAgent,
			final String localFileReferOldPath, final String extStoPath,
			final String appName, final String[] uriNoCheckExist) {
		// Passes every argument through unchanged and adds the app icon resource.
		Cocos2dxHelper.downloadByQueueBackgroundInternal(uri, deleteDir, isDeleteExisting, authHeader,
				userAgent, localFileReferOldPath, extStoPath, appName,
				R.drawable.icon, uriNoCheckExist);
	}

}
