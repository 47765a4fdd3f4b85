/*
 * Stand-in for the push SDK and its server: a bind creates the app's handler and reports a device
 * id made on this device and kept for the next bind.
 */
package com.zallarix.pushservice.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.zallarix.pushservice.sdk.shared.data.BoundApplicationInfo;

import java.util.UUID;

public class ZallarixPushProxy {
	public static void bindPushService(final Class<? extends PushEventHandler> handlerClass, final Context context) {
		final SharedPreferences preferences = context.getSharedPreferences("ZallarixPush", Context.MODE_PRIVATE);
		String deviceId = preferences.getString("deviceId", null);
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			preferences.edit().putString("deviceId", deviceId).commit();
		}
		final BoundApplicationInfo info = new BoundApplicationInfo();
		info.deviceId = deviceId;
		try {
			handlerClass.newInstance().onBindSuccessEvent(info, context);
		} catch (final ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
