/*
 * Client side of a binder interface. Each method writes the interface token and its arguments into
 * a request Parcel and calls transact on the remote binder with its own transaction code from
 * ServiceManagerStub. It then rethrows any remote exception through readException before reading
 * the reply. The write order in each method must match the order the receiving side reads. Both
 * parcels are obtained for each call and recycled in a finally block, so they go back to the pool
 * even when transact or readException throws.
 */
package com.zallarix.speech.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ServiceManagerProxy
  implements IServiceManager
{
  /**
   * Binder for the remote service; every call goes through it, and asBinder returns it unchanged.
   */
  private IBinder remote;

  ServiceManagerProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }

  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }

  @Override
  public MyHashMap getSettings() throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      // The token lets the receiving side check that the call is meant for this interface.
      localParcel1.writeInterfaceToken("com.zallarix.speech.core.IServiceManager");
      // Flags 0 makes this a two-way call, so transact blocks until the reply parcel is filled.
      this.remote.transact(ServiceManagerStub.TRANSACTION_getSettings, localParcel1, localParcel2, 0);
      // readException must come first because the reply starts with an exception header, and the
      // payload follows it on success.
      localParcel2.readException();
      MyHashMap localObject = null;
      // A non-zero marker means a parcelled map follows
      if (0 != localParcel2.readInt())
        localObject = MyHashMap.CREATOR.createFromParcel(localParcel2);
      // A zero marker means the service sent no map, and null is returned.
      return localObject;
    }
    finally
    {
      // The reply is recycled before the request; the returned map has already been read out of
      // it.
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public int[] getSpectrum()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.zallarix.speech.core.IServiceManager");
      this.remote.transact(ServiceManagerStub.TRANSACTION_getSpectrum, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // createIntArray reads a length prefix and then the elements; a negative length yields null.
      return localParcel2.createIntArray();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void startCall(int type, long id, int channel, int bitrate, String tag, int flags, int level, int mode, String name)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.zallarix.speech.core.IServiceManager");
      // Arguments are written as int, long, int, int, String, int, int, int, String, so a change
      // to this signature must be matched by the receiving side's read order.
      localParcel1.writeInt(type);
      localParcel1.writeLong(id);
      localParcel1.writeInt(channel);
      localParcel1.writeInt(bitrate);
      localParcel1.writeString(tag);
      localParcel1.writeInt(flags);
      localParcel1.writeInt(level);
      localParcel1.writeInt(mode);
      localParcel1.writeString(name);
      this.remote.transact(ServiceManagerStub.TRANSACTION_startCall, localParcel1, localParcel2, 0);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void stopCall() throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.zallarix.speech.core.IServiceManager");
      this.remote.transact(ServiceManagerStub.TRANSACTION_stopCall, localParcel1, localParcel2, 0);
      // There is no reply payload; only the exception header is checked.
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void pauseCall(boolean paramBoolean) throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.zallarix.speech.core.IServiceManager");
      // Booleans travel as ints: 1 for true and 0 for false.
      localParcel1.writeInt(paramBoolean ? 1 : 0);
      this.remote.transact(ServiceManagerStub.TRANSACTION_pauseCall, localParcel1, localParcel2, 0);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void resumeCall(int type, long id, int channel, int bitrate, String tag, int flags, int level, int mode, String name)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      // Same argument layout as startCall, but sent with its own transaction code.
      localParcel1.writeInterfaceToken("com.zallarix.speech.core.IServiceManager");
      localParcel1.writeInt(type);
      localParcel1.writeLong(id);
      localParcel1.writeInt(channel);
      localParcel1.writeInt(bitrate);
      localParcel1.writeString(tag);
      localParcel1.writeInt(flags);
      localParcel1.writeInt(level);
      localParcel1.writeInt(mode);
      localParcel1.writeString(name);
      this.remote.transact(ServiceManagerStub.TRANSACTION_resumeCall, localParcel1, localParcel2, 0);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void setVolume(float paramFloat) throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.zallarix.speech.core.IServiceManager");
      // The float is written as it is, with no range check on this side.
      localParcel1.writeFloat(paramFloat);
      this.remote.transact(ServiceManagerStub.TRANSACTION_setVolume, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void setRecordGain(boolean paramBoolean, int paramInt, float paramFloat) throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.zallarix.speech.core.IServiceManager");
      // The flag goes first, then the int, then the float, and the receiver must read them in that
      // order.
      localParcel1.writeInt(paramBoolean ? 1 : 0);
      localParcel1.writeInt(paramInt);
      localParcel1.writeFloat(paramFloat);
      this.remote.transact(ServiceManagerStub.TRANSACTION_setRecordGain, localParcel1, localParcel2, 0);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public float getMusicVolume() throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.zallarix.speech.core.IServiceManager");
      this.remote.transact(ServiceManagerStub.TRANSACTION_getMusicVolume, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // The float is read only after the exception header; reading it earlier would read the
      // header instead.
      return localParcel2.readFloat();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public int getVolumeLevel() throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.zallarix.speech.core.IServiceManager");
      this.remote.transact(ServiceManagerStub.TRANSACTION_getVolumeLevel, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // Returns the int the service wrote after the exception header.
      return localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void setReverb(boolean paramBoolean) throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.zallarix.speech.core.IServiceManager");
      // Sent as 1 or 0 like every boolean here; the call returns once the service replies.
      localParcel1.writeInt(paramBoolean ? 1 : 0);
      this.remote.transact(ServiceManagerStub.TRANSACTION_setReverb, localParcel1, localParcel2, 0);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void setMute(boolean paramBoolean) throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.zallarix.speech.core.IServiceManager");
      // Same boolean encoding; a failure reported by the service surfaces here as an exception
      // from readException.
      localParcel1.writeInt(paramBoolean ? 1 : 0);
      this.remote.transact(ServiceManagerStub.TRANSACTION_setMute, localParcel1, localParcel2, 0);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void setEnabled(boolean paramBoolean) throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.zallarix.speech.core.IServiceManager");
      // The enable flag is encoded as 1 or 0, and no value comes back.
      localParcel1.writeInt(paramBoolean ? 1 : 0);
      this.remote.transact(ServiceManagerStub.TRANSACTION_setEnabled, localParcel1, localParcel2, 0);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public int getStatus()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.zallarix.speech.core.IServiceManager");
      this.remote.transact(ServiceManagerStub.TRANSACTION_getStatus, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // The status is a plain int taken from the reply, and the service defines its meaning.
      return localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void setTarget(String paramString)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.zallarix.speech.core.IServiceManager");
      // writeString also accepts null, which the receiver reads back as null.
      localParcel1.writeString(paramString);
      this.remote.transact(ServiceManagerStub.TRANSACTION_setTarget, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
