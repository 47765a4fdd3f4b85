package com.evtevel.extend;

import java.io.Serializable;

/**
 * One local notification: a message, b title, c fire time (epoch seconds), d icon, e play sound,
 * f launch image, g tag.
 */
public class p
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public String a;
  public String b;
  public long c;
  public int d;
  public boolean e;
  public String f;
  public int g;
}
