package com.evtevel.extend;

import java.io.Serializable;

/**
 * One local notification: its message, title, fire time (epoch seconds), icon, whether it plays a
 * sound, launch image and tag.
 */
public class LocalNotificationData
  implements Serializable
{
  /**
   * A fixed version id, since instances travel as Serializable intent extras.
   */
  private static final long serialVersionUID = 1L;
  public String message;
  public String title;
  public long fireTime;
  public int icon;
  public boolean playSound;
  public String launchImage;
  public int tag;
}
