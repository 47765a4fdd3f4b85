/*
 * Client side of a bound call service. Each public method first calls bindService() and then
 * forwards to the IServiceManager binder once ClientServiceConnection has set it. Until then, a
 * request is dropped or a default is returned (null spectrum, status 0, volume 0), and every call
 * issues another bind request. bindService(Context) must be called first with a real context,
 * because later calls reuse the static appContext. The last call parameters are kept in static
 * fields so that resumeCall() and DelayResumeTask can replay them.
 */
package com.zallarix.speech.core;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.zallarix.mobile.audioclient.MyService;

import org.evtevel.lib.Cocos2dxHelper;

public class ClientManager {
	
	IServiceManager service;
	boolean bound = false;
	float musicVolume = 10.0f;
	float recordGain = 10.0f;
	private static Context appContext;
	/**
	 * new Handler() binds to the Looper of the constructing thread, so the manager must be built
	 * on a thread that has one; resumeTask runs there.
	 */
	private Handler handler = new Handler();
	static long paramId = 0;
	static int paramChannel = 0;
	static int paramBitrate;
	static String paramName = "";
	static int paramFlags;
	static int paramLevel;
	static int paramMode;
	static String paramTag = "";
	static int paramType;
	
	public void bindService(Context context){
		if(service==null){
			appContext = context;
			Log.d("ALLTAG", "try bind service");
			Intent intent = new Intent(appContext, MyService.class);
	        boolean ret = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	        if(!ret){
	        	Log.e("ALLTAG", "bind service failed!");
	        }
		}
	}
	
	public synchronized void unbindService(){
		if(bound){
			Log.d("ALLTAG", "try unbind service");
	        appContext.unbindService(connection);
	        bound = false;
	        service = null;
		}
	}
	
    public int[] getSpectrum(){
    	int[] spectrum=null;
    	this.bindService(appContext);
    	if(service!=null){
    		try {
				spectrum = service.getSpectrum();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
    	}
    	return spectrum;
    }
	
	public void setParameters(long id,int channel, int bitrate,
			String tag, int flags, int level, int mode, String name, int type) {
		// logs the previous values before overwriting them
		Cocos2dxHelper
		.LogToEngine("ClientManager.setParamter " + paramId + ","
				+ paramChannel + "," + paramBitrate + ","
				+ paramName + "," + paramFlags + ","
				+ paramLevel + "," + paramMode + ","
				+ paramTag);
		// paramName takes tag and paramTag takes name. resumeCall() passes paramName in the tag
		// slot and paramTag in the name slot, so the service gets the values back in their first
		// order.
		paramType = type;
		paramId = id;
		paramChannel = channel;
		paramBitrate = bitrate;
		paramName = tag;
		paramFlags = flags;
		paramLevel = level;
		paramMode = mode;
		paramTag = name;
}
	
	
	public void startCall(long id,int channel, int bitrate,
			String tag, int flags, int level, int mode, String name, int type) {
      this.bindService(appContext);
      if(service==null){
      	Log.e("ALLTAG", "service not bound yet");
      }else{
      	try {
				service.startCall(type, id, channel, bitrate, tag, flags, level, mode, name);
				// Stored only after the remote call returns, so a failed start keeps the earlier
				// values for a later resume.
				paramType = type;
				paramId = id;
				paramChannel = channel;
				paramBitrate = bitrate;
				paramName = tag;
				paramFlags = flags;
				paramLevel = level;
				paramMode = mode;
				paramTag = name;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
      }
	}

	public void stopCall() {
        this.bindService(appContext);
        // Cancels a pending delayed resume so it cannot restart the call after this stop.
        this.handler.removeCallbacks(resumeTask);
        if(service!=null){
        	try {
				service.stopCall();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
    }
    
    public void pauseCall(boolean ispause){
        this.bindService(appContext);
        // As in stopCall(), a queued retry must not resume a call that is being paused.
        this.handler.removeCallbacks(resumeTask);
        if(service==null){
        	Log.w("ALLTAG", "pauseCall but unbound yet");
        }else{
        	try {
				service.pauseCall(ispause);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
    }
    
    public void resumeCall(){
        this.bindService(appContext);
        if(service==null){
        	Log.w("ALLTAG", "resumeCall but unbound yet");
        	// retry once the service had time to bind
        	this.handler.postDelayed(resumeTask , 500);
        }else{
        	try {
				service.resumeCall(paramType, paramId, paramChannel,
						paramBitrate, paramName, paramFlags, paramLevel,
						paramMode, paramTag);
				// Reapplies the last volume and gain that were set successfully, or 10.0 each if
				// none were.
				service.setVolume(musicVolume);
				service.setRecordGain(true, 0, recordGain);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
    }
    
    public void setMusicVolume(float volume){

        this.bindService(appContext);
        if(service!=null){
        	try {
				service.setVolume(volume);
				// Cached only after the service accepts it, so that resume replays it.
				this.musicVolume = volume;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
    }
    
    public void setRecordGain(boolean enabled,int bitrate,float volume){

        this.bindService(appContext);
        if(service!=null){
        	try {
				service.setRecordGain(enabled, bitrate, volume);
				this.recordGain = volume;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
    }
    
    public void setMute(boolean ismute) {
        this.bindService(appContext);
        if(service!=null){
        	try {
				service.setMute(ismute);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
	}

	public int getStatus() {
        this.bindService(appContext);
		int status = 0;
		if(service!=null){
			try {
				status = service.getStatus();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return status;
	}

	public int getRecordVolume() {
        this.bindService(appContext);
		int rvolume = 0;
		if(service==null){
			Log.w("ALLTAG", "getRecordVolume mService is no null");
		}else{
			try {
				// The level is divided by 6.4 and truncated, so 64 gives 10 and 63 gives 9.
				rvolume = (int) (service.getVolumeLevel()/6.4);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return rvolume;
	}
	


	/**
	 * Field initializers run at construction, before any method, so connection and resumeTask are
	 * ready even though they are declared below the methods that use them.
	 */
	private ServiceConnection connection = new ClientServiceConnection(this);
	public void setTarget(String ipAddress) {
        this.bindService(appContext);
        if(service!=null){
        	try {
				service.setTarget(ipAddress);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
	}
	private Runnable resumeTask = new DelayResumeTask(this);
}
