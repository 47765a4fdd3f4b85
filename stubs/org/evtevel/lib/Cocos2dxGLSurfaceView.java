/*
 * Stand-in for the native game engine's GL view. The engine's renderer is not rebuilt: the view
 * is a plain GLSurfaceView with no renderer attached.
 */
package org.evtevel.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(final Context context) {
		super(context);
	}
}
