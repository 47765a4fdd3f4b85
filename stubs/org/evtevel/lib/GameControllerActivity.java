/*
 * Stand-in for the native game engine's game-controller activity: only the fields the project
 * sets.
 */
package org.evtevel.lib;

public abstract class GameControllerActivity extends Cocos2dxActivity {
	protected boolean c;
	protected boolean d;
}
