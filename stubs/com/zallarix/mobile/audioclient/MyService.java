/*
 * Stand-in for the voice-call engine's service. It keeps what it is told and answers from it;
 * with no network and no audio device, its level and spectrum are those of silence.
 */
package com.zallarix.mobile.audioclient;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zallarix.speech.core.MyHashMap;
import com.zallarix.speech.core.ServiceManagerStub;

import java.util.HashMap;

public class MyService extends Service {
	public static final int STATUS_IDLE = 0;
	public static final int STATUS_CALLING = 1;
	public static final int STATUS_PAUSED = 2;
	public static final int SPECTRUM_BANDS = 16;

	@Override
	public IBinder onBind(final Intent intent) {
		return new Manager();
	}

	public static class Manager extends ServiceManagerStub {
		public int status = STATUS_IDLE;
		public float volume;
		public boolean recordGainEnabled;
		public int recordGainBitrate;
		public float recordGain;
		public boolean mute;
		public boolean enabled;
		public boolean reverb;
		public String target;
		public long id;
		public String tag;
		public String name;
		final HashMap<Integer, Integer> settings = new HashMap<Integer, Integer>();

		@Override
		public int[] getSpectrum() {
			return new int[SPECTRUM_BANDS];
		}

		@Override
		public void startCall(final int type, final long id, final int channel, final int bitrate, final String tag,
				final int flags, final int level, final int mode, final String name) {
			settings.put(0, type);
			settings.put(1, channel);
			settings.put(2, bitrate);
			settings.put(3, flags);
			settings.put(4, level);
			settings.put(5, mode);
			this.id = id;
			this.tag = tag;
			this.name = name;
			status = STATUS_CALLING;
		}

		@Override
		public void stopCall() {
			status = STATUS_IDLE;
		}

		@Override
		public void pauseCall(final boolean pause) {
			if (status != STATUS_IDLE) {
				status = pause ? STATUS_PAUSED : STATUS_CALLING;
			}
		}

		@Override
		public void resumeCall(final int type, final long id, final int channel, final int bitrate, final String tag,
				final int flags, final int level, final int mode, final String name) {
			startCall(type, id, channel, bitrate, tag, flags, level, mode, name);
		}

		@Override
		public void setVolume(final float volume) {
			this.volume = volume;
		}

		@Override
		public void setRecordGain(final boolean enabled, final int bitrate, final float volume) {
			recordGainEnabled = enabled;
			recordGainBitrate = bitrate;
			recordGain = volume;
		}

		@Override
		public float getMusicVolume() {
			return volume;
		}

		@Override
		public void setMute(final boolean mute) {
			this.mute = mute;
		}

		@Override
		public void setEnabled(final boolean enabled) {
			this.enabled = enabled;
		}

		@Override
		public MyHashMap getSettings() {
			final MyHashMap map = new MyHashMap();
			map.values = new HashMap<Integer, Integer>(settings);
			return map;
		}

		@Override
		public int getVolumeLevel() {
			return 0;
		}

		@Override
		public void setReverb(final boolean reverb) {
			this.reverb = reverb;
		}

		@Override
		public int getStatus() {
			return status;
		}

		@Override
		public void setTarget(final String target) {
			this.target = target;
		}
	}
}
