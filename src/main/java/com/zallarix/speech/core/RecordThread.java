/*
 * Capture loop that AudioRecorder.startRecording() runs on its own thread. It reads 512-byte
 * packets of mono 16-bit PCM until the recording flag is cleared, drops silent packets before the
 * first sound, and both streams and buffers the rest. On stop, the audio is converted to 16-bit 8
 * kHz and handed to an EncodeSaveThread, and only then is the AudioRecord released.
 */
package com.zallarix.speech.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.zallarix.speech.SimpleSpeechEngineJava;
import com.evtevel.extend.PcmBuffer;

class RecordThread extends Thread{
	final AudioRecorder recorder;
	
	RecordThread(AudioRecorder audiorecorder)
	{
		super();
		recorder = audiorecorder;
	}
	
	@Override
	public void run() {
		try {
			recordLoop();
		} catch (Exception e2) {
			Log.d("CCAudioRecorder", "run "+e2.getMessage());
			e2.printStackTrace();
		}
	}

		
		private void recordLoop()
		{
		int bufferSizeInBytes = AudioRecord.getMinBufferSize(recorder.sampleRate,AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
		// Mono 16-bit PCM from the microphone, matching the getMinBufferSize query.
		AudioRecord audiorecord = new AudioRecord(MediaRecorder.AudioSource.MIC, recorder.sampleRate,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
		byte[] packetData = new byte[512];
		PcmBuffer total = new PcmBuffer();
		int recorded = 0;
		recorder.recording = true;
		boolean istart = true;
		try {
			if(audiorecord.getState() == AudioRecord.STATE_INITIALIZED){
				Log.d("CCAudioRecorder", "before startRecording");
				audiorecord.startRecording();
				Log.d("CCAudioRecorder", "after startRecording");
				Log.d("CCAudioRecorder", "_durun "+audiorecord.getState());
			}
		} catch (IllegalStateException localIllegalStateException) {
			localIllegalStateException.printStackTrace();
		}

		while(recorder.recording){
			// A zero or negative result, such as from a recorder that never started, fails the
			// checks below and is skipped.
			int havedDatalen = audiorecord.read(packetData, 0, packetData.length);
			// skip leading silence
			if(istart && havedDatalen >0){
				if(!AudioRecorder.isSilent(packetData, havedDatalen)){
					istart = false;
				}else{
					continue;
				}
			}
			if(havedDatalen>0){
				total.append(packetData, havedDatalen);
				recorded += havedDatalen;
				// The length passed is scaled by the rate: a 512-byte packet is reported as 1024
				// at 16000 Hz and as 512 at 8000 Hz.
				SimpleSpeechEngineJava.getInstance().onRecordData(packetData, havedDatalen*AudioRecorder.sampleRate/8000, null);
			}
		};
		byte[] wavedata = total.toByteArray();
		// An all-silent recording leaves the buffer empty, so nothing is saved and onRecordSave()
		// is not called.
		if(wavedata.length>0){
			//转换到16bit 8Khz格式的wave
			wavedata = AudioRecorder.convert(wavedata, AudioRecorder.sampleRate, 16);
			new EncodeSaveThread(recorder,wavedata,wavedata.length,recorder.savePath).start();
		}
		audiorecord.release();
		}
}
