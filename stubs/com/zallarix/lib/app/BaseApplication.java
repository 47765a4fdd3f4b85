/*
 * Stand-in for the SDK's base application class.
 */
package com.zallarix.lib.app;

import android.app.Application;

public class BaseApplication extends Application {
}
