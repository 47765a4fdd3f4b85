/*
 * Parcelable creator that rebuilds MyHashMap objects from a Parcel; the untyped interface methods
 * delegate to the typed ones.
 */
package com.zallarix.speech.core;

import android.os.Parcel;
import android.os.Parcelable;

final class MyHashMapCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return createMapFromParcel(paramParcel);
  }

  @Override
  public Object[] newArray(int paramInt)
  {
    return createMapArray(paramInt);
  }

  public MyHashMap createMapFromParcel(Parcel paramParcel)
  {
    return new MyHashMap(paramParcel);
  }

  public MyHashMap[] createMapArray(int paramInt)
  {
    // The new array holds only null slots for the caller to fill.
    return new MyHashMap[paramInt];
  }
}
