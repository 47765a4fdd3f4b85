/*
 * Robolectric tests of GameActivity. Each test resets shared statics and then starts a fresh
 * activity. The tests check the engine view, the push token, the foreground flag and the
 * DYNotificationService start types sent across the lifecycle. They also check the project string
 * table, resource copying from assets, the launcher shortcut and the arguments passed on for a
 * queued download.
 */
package com.welmerel.snowbros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.evtevel.lib.Cocos2dxActivity;
import org.evtevel.lib.Cocos2dxGLSurfaceView;
import org.evtevel.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<GameActivity> game;

	@Before
	public void startGame() {
		// Cleared so that the later non-empty check passes only if this setup set the token.
		Cocos2dxHelper.remotePushToken = "";
		GameActivity.sNeedCopyAssets = false;
		GameActivity.sNeedCopyList = null;
		// setup runs create, start and resume, so Cocos2dxActivity.onResume has already set
		// sIsForeground when a test begins.
		game = Robolectric.buildActivity(GameActivity.class).setup();
	}

	@Test
	public void startShowsEngineViewBindsPushAndSendsNotices() {
		assertTrue(((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertFalse(Cocos2dxHelper.remotePushToken.isEmpty());
		assertTrue(Cocos2dxActivity.sIsForeground);
		// The activity is paused and destroyed before the queue is read, so notices sent while
		// leaving are counted along with those sent at start.
		game.pause().destroy();
		final List<Integer> startTypes = new ArrayList<Integer>();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			assertEquals(DYNotificationService.class.getName(), i.getComponent().getClassName());
			startTypes.add(i.getIntExtra(GameActivity.SERVICE_START_TYPE, -1));
		}
		// Both order and count matter. An intent without the start-type extra would show up here
		// as -1.
		assertEquals(Arrays.asList(0, 1, 7, 6, 3), startTypes);
	}

	@Test
	public void projectStrings() {
		assertEquals(app.getString(R.string.app_name), GameActivity.getProjectString(0));
		assertEquals(app.getString(R.string.copy_msg), GameActivity.getProjectString(1));
		assertEquals(app.getString(R.string.recover_msg), GameActivity.getProjectString(2));
		// An index past the three known strings is expected to give an empty string.
		assertEquals("", GameActivity.getProjectString(3));
	}

	@Test
	public void missingResourcesAreListedAndCopiedFromAssets() {
		// A fresh app's resource folder holds none of the listed files, so the whole of
		// CopyAssetList.resourceFiles is expected as the copy list.
		assertTrue(GameActivity.checkNeedCopyAssets());
		assertEquals(Arrays.asList(CopyAssetList.resourceFiles), GameActivity.sNeedCopyList);
		final File font = new File(Cocos2dxHelper.sResourcePath, "HelveticaNeue-Bold.ttf");
		final long copied = GameActivity.copyAssetsToDir(Cocos2dxHelper.sResourcePath);
		assertTrue(font.length() > 0);
		// The returned total equals the font's size alone, so no other listed file is expected to
		// add bytes.
		assertEquals(font.length(), copied);
		assertFalse(GameActivity.checkIsMiniApkCoverOfficalApk());
	}

	@Test
	public void withNothingMissingTheWholeListIsCopiedAndTheTotalRestarts() {
		// A stale total of 99 must not survive. The total ends equal to this copy's count, which
		// shows it restarts from zero; copyAssetsToDirInternal on its own would add to it with +=.
		Cocos2dxHelper.sAssetsTotalSize = 99;
		final long copied = GameActivity.copyAssetsToDir(Cocos2dxHelper.sResourcePath);
		assertEquals(new File(Cocos2dxHelper.sResourcePath, "HelveticaNeue-Bold.ttf").length(), copied);
		assertEquals(copied, Cocos2dxHelper.sAssetsTotalSize);
	}

	@Test
	public void shortcutIsCreatedOnce() {
		// There are two calls but only one shortcut broadcast is expected, so the second call must
		// send nothing.
		GameActivity.createShortCut();
		GameActivity.createShortCut();
		int shortcuts = 0;
		for (final Intent i : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				shortcuts++;
				assertEquals(app.getString(R.string.app_name), i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
			}
		}
		assertEquals(1, shortcuts);
	}

	@Test
	public void downloadQueueIsHandedOnWithTheAppIcon() {
		// downloadByQueueBackgroundInternal logs its arguments separated by spaces, with arrays
		// printed through Arrays.toString. The expected text therefore fixes each argument's
		// position, including the R.drawable.icon id inserted after the app name.
		GameActivity.downloadByQueueBackground(new String[] { "http://localhost/a" }, "del", true, "auth", "ua",
				"old", "ext", "Snow", new String[0]);
		assertTrue(ShadowLog.getLogsForTag("Cocos2dxHelper").toString()
				.contains("[http://localhost/a] del true auth ua old ext Snow " + R.drawable.icon + " []"));
	}
}
