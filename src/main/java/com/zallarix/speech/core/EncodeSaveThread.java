/*
 * Runs after a recording: passes the PCM buffer, with its array length, to the engine to encode
 * and save at savePath. It then reports that path through onRecordSave(), which fires only after
 * the save call returns. A null buffer does nothing.
 */
package com.zallarix.speech.core;

import com.zallarix.speech.SimpleSpeechEngineJava;

class EncodeSaveThread extends Thread{

	byte[] pcmData;
	int dataLength;
	String savePath;
	final AudioRecorder recorder;
	public EncodeSaveThread(AudioRecorder audiorecorder,byte[] pcmData,
			int dataLength,String savePath) {
		super();
		recorder = audiorecorder;
		this.pcmData = pcmData;
		this.dataLength = dataLength;
		this.savePath = savePath;
	}

	@Override
	public void run() {
		if(pcmData != null ){
			SimpleSpeechEngineJava.getInstance().changePcmDataToEncAmrAndSave(pcmData, pcmData.length, savePath);
			SimpleSpeechEngineJava.getInstance().onRecordSave(savePath);
		}
	}
}
