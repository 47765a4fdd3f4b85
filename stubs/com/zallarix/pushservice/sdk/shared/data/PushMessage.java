/*
 * Stand-in for the push SDK: a pushed message, custom (payload) or common (notification content).
 */
package com.zallarix.pushservice.sdk.shared.data;

public class PushMessage {
	public byte[] payload;
	public CommonContentMessage commonContentMessage;

	public static class CommonContentMessage {
		public String notificationTitle;
		public String notificationText;
		public boolean silent;
	}
}
