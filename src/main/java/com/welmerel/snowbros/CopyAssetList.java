/*
 * Relative resource paths that must exist under the resource path.
 */
package com.welmerel.snowbros;

public class CopyAssetList {
	public static final String[] resourceFiles = {
			"Script/data.fls", "music", "sound", "ini", "paklist.ini",
			"Res.pak", "otherres", "HelveticaNeue-Bold.ttf",
	};
}
