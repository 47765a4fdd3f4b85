/*
 * Application entry point that installs CrashReporter with the application context once the base
 * setup has run.
 */
package com.evtevel.extend;

import com.zallarix.lib.app.BaseApplication;

public class CrashApplication extends BaseApplication
{
  @Override
  public void onCreate()
  {
    super.onCreate();
    CrashReporter.getInstance().init(getApplicationContext());
  }
}
