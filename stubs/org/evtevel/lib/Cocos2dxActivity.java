/*
 * Stand-in for the native game engine's Java layer (its activity). The real engine renders the
 * game through native code; this keeps only the members the project calls.
 */
package org.evtevel.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	public static boolean sIsForeground = false;

	/** The engine's view, shown as the content of the activity. */
	public abstract Cocos2dxGLSurfaceView a();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		setContentView(a());
	}

	@Override
	protected void onResume() {
		super.onResume();
		sIsForeground = true;
	}

	@Override
	protected void onPause() {
		sIsForeground = false;
		super.onPause();
	}

	/** Asks the launcher to install a shortcut that opens this activity. */
	public void a(final String name, final int icon) {
		final Intent launch = new Intent(this, getClass());
		launch.setAction(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		final Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(this, icon));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra("duplicate", false);
		sendBroadcast(shortcut);
	}
}
