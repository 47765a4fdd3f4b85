/*
 * Stand-in for the push SDK: what a bind reports.
 */
package com.zallarix.pushservice.sdk.shared.data;

public class BoundApplicationInfo {
	public String deviceId;
}
