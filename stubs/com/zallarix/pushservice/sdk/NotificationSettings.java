/*
 * Stand-in for the push SDK: a handler's answer to a common message.
 */
package com.zallarix.pushservice.sdk;

public class NotificationSettings {
	public boolean digested;
}
