/*
 * UI-thread runnable passing the app name and icon to the activity's a.
 */
package com.welmerel.snowbros;

final class ShortcutCreator
	implements Runnable
{
	@Override
	public void run()
	{
		GameActivity.sActivity.a(GameActivity.sActivity
				.getString(R.string.app_name), R.drawable.icon);
	}
}
