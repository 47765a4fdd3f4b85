/*
 * Stand-in for the push SDK (the push service and its server): the callbacks an app's handler
 * overrides.
 */
package com.zallarix.pushservice.sdk;

import android.content.Context;

import com.zallarix.pushservice.sdk.shared.data.BoundApplicationInfo;
import com.zallarix.pushservice.sdk.shared.data.PushMessage;

public abstract class PushEventHandler {
	public abstract void onBindSuccessEvent(BoundApplicationInfo boundInfo, Context context);

	public abstract NotificationSettings onReceiveCommonMessageEvent(PushMessage msg, Context context);

	public abstract void onReceiveCustomMessageEvent(PushMessage msg, Context context);
}
