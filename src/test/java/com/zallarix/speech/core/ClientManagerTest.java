/*
 * Tests ClientManager and ServiceManagerProxy against MyService.Manager, which keeps each value it
 * receives in public fields. Each test registers one Manager as the binder Robolectric returns for
 * a bind to MyService, so the test can read what arrived. The last test bypasses ClientManager and
 * checks that each proxy call reaches the Manager with its arguments intact.
 */
package com.zallarix.speech.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.RemoteException;

import com.zallarix.mobile.audioclient.MyService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ClientManager client = new ClientManager();
	private MyService.Manager service;

	@Before
	public void registerService() {
		service = (MyService.Manager) Robolectric.buildService(MyService.class).create().get().onBind(null);
		// Robolectric delivers the connection through the main looper, so a bind is complete only
		// after the looper idles.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class), service);
	}

	@Test
	public void callLifecycleReachesTheService() {
		client.bindService(app);
		shadowOf(Looper.getMainLooper()).idle();
		client.startCall(5L, 2, 16000, "tag", 1, 3, 4, "name", 7);
		assertEquals(MyService.STATUS_CALLING, client.getStatus());
		// Pausing only moves a call that is not idle: the Manager changes CALLING to PAUSED and
		// leaves IDLE as it is.
		client.pauseCall(true);
		assertEquals(MyService.STATUS_PAUSED, client.getStatus());
		client.setMusicVolume(0.5f);
		client.setRecordGain(true, 8000, 2f);
		client.resumeCall();
		assertEquals(MyService.STATUS_CALLING, client.getStatus());
		assertEquals("tag", service.tag);
		assertEquals(0.5f, service.volume, 0);
		assertEquals(2f, service.recordGain, 0);
		client.setMute(true);
		client.setTarget("localhost");
		assertTrue(service.mute);
		assertEquals("localhost", service.target);
		// The Manager reports silence: a level of 0 and a spectrum of SPECTRUM_BANDS zeros.
		assertEquals(0, client.getRecordVolume());
		assertArrayEquals(new int[MyService.SPECTRUM_BANDS], client.getSpectrum());
		client.stopCall();
		assertEquals(MyService.STATUS_IDLE, client.getStatus());
	}

	@Test
	public void resumeBeforeTheBindRetriesAfter500ms() {
		// The parameters are stored for a later resume, since no call has started yet.
		client.setParameters(9L, 1, 8000, "tag", 0, 2, 0, "name", 1);
		client.bindService(app);
		// Resuming before the connection arrives is expected to retry after 500 ms. At 400 ms the
		// Manager is still idle. At 500 ms the stored parameters have arrived, together with a
		// music volume of 10.
		client.resumeCall();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(MyService.STATUS_IDLE, service.status);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MyService.STATUS_CALLING, service.status);
		assertEquals(9L, service.id);
		assertEquals("tag", service.tag);
		assertEquals("name", service.name);
		assertEquals(10f, service.volume, 0);
	}

	@Test
	public void delayedResumeWhileStillUnboundIsSkipped() {
		// Because the component is declared unbindable, the bind never connects. When the delayed
		// resume runs at 500 ms it finds no service, and the Manager stays idle.
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, MyService.class));
		client.setParameters(9L, 1, 8000, "tag", 0, 2, 0, "name", 1);
		client.bindService(app);
		client.resumeCall();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(MyService.STATUS_IDLE, service.status);
	}

	@Test
	public void everyCallCrossesTheProxyToTheStubIntact() throws RemoteException {
		// The proxy wraps the Manager directly as its binder, so each call crosses the proxy and
		// ServiceManagerStub within this process.
		final IServiceManager proxy = new ServiceManagerProxy(service);
		proxy.startCall(7, 5L, 2, 16000, "tag", 1, 3, 4, "name");
		assertEquals(MyService.STATUS_CALLING, proxy.getStatus());
		assertEquals(5L, service.id);
		assertEquals("name", service.name);
		// Manager.startCall files the bitrate under key 2 and the mode under key 5, and
		// getSettings returns them as a copied map.
		assertEquals(Integer.valueOf(16000), proxy.getSettings().values.get(2));
		assertEquals(Integer.valueOf(4), proxy.getSettings().values.get(5));
		proxy.pauseCall(true);
		assertEquals(MyService.STATUS_PAUSED, proxy.getStatus());
		// Resuming with new values restarts the call with those values.
		proxy.resumeCall(7, 6L, 2, 16000, "tag2", 1, 3, 4, "name2");
		assertEquals("tag2", service.tag);
		proxy.setVolume(0.25f);
		assertEquals(0.25f, proxy.getMusicVolume(), 0);
		proxy.setRecordGain(true, 8000, 2.5f);
		assertTrue(service.recordGainEnabled);
		assertEquals(8000, service.recordGainBitrate);
		assertEquals(2.5f, service.recordGain, 0);
		proxy.setReverb(true);
		assertTrue(service.reverb);
		assertFalse(service.enabled);
		proxy.setEnabled(true);
		assertTrue(service.enabled);
		proxy.setMute(true);
		assertTrue(service.mute);
		proxy.setTarget("localhost");
		assertEquals("localhost", service.target);
		assertEquals(0, proxy.getVolumeLevel());
		assertArrayEquals(new int[MyService.SPECTRUM_BANDS], proxy.getSpectrum());
		proxy.stopCall();
		assertEquals(MyService.STATUS_IDLE, proxy.getStatus());
	}
}
