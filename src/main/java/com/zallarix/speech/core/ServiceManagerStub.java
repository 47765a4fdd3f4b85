/*
 * Server-side binder base for IServiceManager: a subclass supplies the methods, and onTransact()
 * turns each transaction code into a call. It reads arguments in the exact order the client proxy
 * writes them and writes a no-exception header before any result. asInterface() returns the local
 * object to callers in the same process and a ServiceManagerProxy to others, so ClientManager uses
 * the same interface either way.
 */
package com.zallarix.speech.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class ServiceManagerStub extends Binder implements IServiceManager {
	/**
	 * Interface token that enforceInterface() checks on every call and queryLocalInterface() looks
	 * up. It must match the token the proxy writes.
	 */
	private static final String DESCRIPTOR = "com.zallarix.speech.core.IServiceManager";

	// IPC constants
	static final int TRANSACTION_getSpectrum= IBinder.FIRST_CALL_TRANSACTION+1;
	static final int TRANSACTION_startCall =  IBinder.FIRST_CALL_TRANSACTION+2;
	static final int TRANSACTION_stopCall = IBinder.FIRST_CALL_TRANSACTION+3;
	static final int TRANSACTION_pauseCall = IBinder.FIRST_CALL_TRANSACTION+4;
	static final int TRANSACTION_resumeCall  = IBinder.FIRST_CALL_TRANSACTION+5;
	static final int TRANSACTION_setVolume  = IBinder.FIRST_CALL_TRANSACTION+6;
	static final int TRANSACTION_setRecordGain  = IBinder.FIRST_CALL_TRANSACTION+7;
	static final int TRANSACTION_getMusicVolume = IBinder.FIRST_CALL_TRANSACTION+8;
	static final int TRANSACTION_setMute   = IBinder.FIRST_CALL_TRANSACTION+11;
	static final int TRANSACTION_setEnabled  = IBinder.FIRST_CALL_TRANSACTION+12;
	static final int TRANSACTION_getSettings = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_getVolumeLevel = IBinder.FIRST_CALL_TRANSACTION+9;
	static final int TRANSACTION_setReverb = IBinder.FIRST_CALL_TRANSACTION+10;
	static final int TRANSACTION_getStatus  = IBinder.FIRST_CALL_TRANSACTION+13;
	static final int TRANSACTION_setTarget = IBinder.FIRST_CALL_TRANSACTION+14;

	/**
	 * Construct the stub and attach it to the interface.
	 */
	public ServiceManagerStub() {
		// Registering the descriptor lets queryLocalInterface() in asInterface() return this
		// object to in-process callers.
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an IServiceManager interface, generating a
	 * proxy if needed.
	 */
	public static IServiceManager asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin != null && iin instanceof IServiceManager) {
			return (IServiceManager) iin;
		}
		// Wraps a remote binder so that each interface call becomes a transaction.
		return new ServiceManagerProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Answered without enforceInterface(), because the framework uses this code to ask a
		// binder for its descriptor.
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_getSpectrum:
		{
			// enforceInterface() throws SecurityException when the caller's token differs from
			// DESCRIPTOR.
			data.enforceInterface(DESCRIPTOR);
			int[] sampleValue = this.getSpectrum();
			reply.writeNoException();
			reply.writeIntArray(sampleValue);
			return true;
		}
		case TRANSACTION_startCall:
		{
			data.enforceInterface(DESCRIPTOR);
			// The read order (type, id, channel, bitrate, tag, flags, level, mode, name) matches
			// the IServiceManager parameter order.
			int type = data.readInt();
			long id =data.readLong();
			int channel = data.readInt();
			int bitrate = data.readInt();
			String tag = data.readString();
			int flags2 = data.readInt();
			int level =data.readInt();
			int mode = data.readInt();
			String name = data.readString();
			this.startCall(type, id, channel, bitrate, tag, flags2, level, mode, name);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_stopCall:
		{
			data.enforceInterface(DESCRIPTOR);
			this.stopCall();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_pauseCall:
		{
			data.enforceInterface(DESCRIPTOR);
			// Booleans travel as ints, and any non-zero value is true.
			this.pauseCall(data.readInt()!=0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_resumeCall:
		{
			data.enforceInterface(DESCRIPTOR);
			int type = data.readInt();
			long id =data.readLong();
			int channel = data.readInt();
			int bitrate = data.readInt();
			String tag = data.readString();
			int flags2 = data.readInt();
			int level =data.readInt();
			int mode = data.readInt();
			String name = data.readString();
			this.resumeCall(type, id, channel, bitrate, tag, flags2, level, mode, name);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setVolume:
		{
			data.enforceInterface(DESCRIPTOR);
			this.setVolume(data.readFloat());
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setRecordGain:
		{
			data.enforceInterface(DESCRIPTOR);
			// Java evaluates arguments left to right, so the flag, bitrate and gain are read in
			// that order. Any rewrite into separate statements must keep that order.
			this.setRecordGain(data.readInt()!=0,data.readInt(),data.readFloat());
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getMusicVolume:
		{
			data.enforceInterface(DESCRIPTOR);
			float volume = this.getMusicVolume();
			reply.writeNoException();
			reply.writeFloat(volume);
			return true;
		}
		case TRANSACTION_getVolumeLevel:
		{
			data.enforceInterface(DESCRIPTOR);
			int level = this.getVolumeLevel();
			reply.writeNoException();
			reply.writeInt(level);
			return true;
		}
		case TRANSACTION_setReverb:
		{
			data.enforceInterface(DESCRIPTOR);
			this.setReverb(data.readInt()!=0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setMute:
		{
			data.enforceInterface(DESCRIPTOR);
			this.setMute(data.readInt()!=0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setEnabled:
		{
			data.enforceInterface(DESCRIPTOR);
			this.setEnabled(data.readInt()!=0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getStatus:
		{
			data.enforceInterface(DESCRIPTOR);
			int status = this.getStatus();
			reply.writeNoException();
			reply.writeInt(status);
			return true;
		}
		case TRANSACTION_setTarget:
		{
			data.enforceInterface(DESCRIPTOR);
			this.setTarget(data.readString());
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getSettings:
		{
			data.enforceInterface(DESCRIPTOR);
			MyHashMap setting = this.getSettings();
			reply.writeNoException();
			// A leading 1 or 0 tells the reader whether a MyHashMap follows, so a null result is
			// sent as just 0.
			if (setting != null) {
				reply.writeInt(1);
				setting.writeToParcel(reply,
						Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		}
		// Unlisted codes fall to Binder.onTransact(), which handles the platform's own codes and
		// returns false for the rest.
		return super.onTransact(code, data, reply, flags);
	}

}
