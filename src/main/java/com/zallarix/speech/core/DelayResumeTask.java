/*
 * One-shot retry that ClientManager.resumeCall() posts 500 ms after finding the service unbound.
 * It reads the service and the static parameters when it runs, so values set in between are used.
 * It never reposts itself, so a still-unbound service only gets logged.
 */
package com.zallarix.speech.core;

import android.os.RemoteException;
import android.util.Log;

/**
 * Delayed retry of resumeCall. It skips the call unless the service is bound and all key
 * parameters have been set.
 */
class DelayResumeTask implements Runnable{

	final ClientManager manager;

	DelayResumeTask(ClientManager clientmanager)
	{
		super();
		manager = clientmanager;
	}

	@Override
	public void run()
	{
		try
		{
			if(manager.service==null)
				Log.w("ALLTAG", "delay resume but unbound yet");
			else if(ClientManager.paramId!=0 && ClientManager.paramChannel!=0 && ClientManager.paramName!="" && ClientManager.paramTag!="")
			{
				// Mirrors ClientManager.resumeCall(): resume, then reapply the cached volume and
				// gain. A RemoteException from any of the three calls skips the ones after it.
				manager.service.resumeCall(ClientManager.paramType, ClientManager.paramId, ClientManager.paramChannel, ClientManager.paramBitrate, ClientManager.paramName, ClientManager.paramFlags, 
						ClientManager.paramLevel, ClientManager.paramMode, ClientManager.paramTag);
				manager.service.setVolume(manager.musicVolume);
				manager.service.setRecordGain(true,0, manager.recordGain);
			}
			else
				Log.w("ALLTAG", (new StringBuilder()).append("delay resume but null params:").append(ClientManager.paramType).append(",").append(ClientManager.paramId).append(",").
						append(ClientManager.paramChannel).append(",").append(ClientManager.paramBitrate).append(",").append(ClientManager.paramName).append(",").append(ClientManager.paramFlags).append(",").
						append(ClientManager.paramLevel).append(",").append(ClientManager.paramMode).append(",").append(ClientManager.paramTag).toString());
			return;
		}
		catch(RemoteException e)
		{
			e.printStackTrace();
		}
	}
}
