/*
 * Stand-in for the SDK's plugin layer: it keeps the context and the engine view it is given.
 */
package com.zallarix.plugin;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class PluginWrapper {
	static Context sContext;
	static GLSurfaceView sGLSurfaceView;

	public static void a(final Context context) {
		sContext = context;
	}

	public static void a(final GLSurfaceView view) {
		sGLSurfaceView = view;
	}
}
