/*
 * Accumulates recorded PCM chunks, in arrival order, in a growing in-memory buffer.
 */
package com.evtevel.extend;

import java.io.ByteArrayOutputStream;

/**
 * Collects recorded PCM chunks in order.
 */
public class PcmBuffer
{
  private final ByteArrayOutputStream data = new ByteArrayOutputStream();

  public void append(byte[] paramArrayOfByte, int paramInt)
  {
    // Only the first paramInt bytes are kept, so a reused read buffer can be passed in.
    this.data.write(paramArrayOfByte, 0, paramInt);
  }

  public byte[] toByteArray()
  {
    return this.data.toByteArray();
  }
}
