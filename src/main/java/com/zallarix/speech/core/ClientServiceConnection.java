/*
 * Feeds binding callbacks into ClientManager. On connect, the binder is wrapped by
 * ServiceManagerStub.asInterface(). On disconnect, service is cleared, so the manager's next call
 * issues a new bind request.
 */
package com.zallarix.speech.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class ClientServiceConnection implements ServiceConnection{

	final ClientManager manager;

	ClientServiceConnection(ClientManager clientmanager)
	{
		super();
		manager = clientmanager;
	}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		Log.e("ALLTAG", "onServiceConnected");
		manager.service = ServiceManagerStub.asInterface(ibinder);
		manager.bound = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName componentname)
	{
		Log.e("ALLTAG", "onServiceDisconnected");
		manager.service = null;
		manager.bound = false;
	}
}
