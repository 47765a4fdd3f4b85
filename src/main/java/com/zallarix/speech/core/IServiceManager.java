/*
 * Contract of the remote call service. ClientManager calls it through a proxy, and
 * ServiceManagerStub unpacks each transaction and invokes the matching method. Each method throws
 * RemoteException when the binder call fails.
 */
package com.zallarix.speech.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface IServiceManager extends IInterface {
	
	int[] getSpectrum() throws RemoteException;
	/**
	 * Here type comes first, whereas ClientManager's startCall and resumeCall take it last; the
	 * stub reads arguments in this order.
	 */
	void startCall(int type,long id,int channel, int bitrate, String tag,
			int flags, int level, int mode, String name) throws RemoteException;
	void stopCall() throws RemoteException;
	void pauseCall(boolean pause) throws RemoteException;
	void resumeCall(int type,long id,int channel, int bitrate, String tag,
			int flags, int level, int mode, String name) throws RemoteException;
	void setVolume(float volume) throws RemoteException;
	void setRecordGain(boolean enabled,int bitrate, float volume) throws RemoteException;
	float getMusicVolume() throws RemoteException;
	
	void setMute(boolean ismute) throws RemoteException;
	void setEnabled(boolean autovolum) throws RemoteException;
	MyHashMap getSettings() throws RemoteException;
	int getVolumeLevel() throws RemoteException;
	
	void setReverb(boolean enableReverb) throws RemoteException;


	int getStatus() throws RemoteException;
	void setTarget(String ipAddr) throws RemoteException;

}
