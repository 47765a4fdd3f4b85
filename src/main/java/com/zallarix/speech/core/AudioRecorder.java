/*
 * Starts microphone capture on a RecordThread and holds the state that thread reads: the save
 * path, the static sample rate, and the recording flag that stopRecording() clears to end the
 * loop. The static helpers turn raw PCM into 16-bit little-endian 8 kHz data, first widening 8-bit
 * samples, then dropping or doubling samples. handleMessage() forwards a data message to the
 * engine.
 */
package com.zallarix.speech.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zallarix.speech.SimpleSpeechEngineJava;

public class AudioRecorder implements Handler.Callback {
	String savePath = "";
	boolean recording = false;

	int channels = 1;
	static int sampleRate = 8000;
	private static int[] sampleRateOptions = new int[] { 8000, 16000,4000 };
	private static int[] bitDepthOptions = new int[] { 16, 8 };
	private Handler handler;

	public AudioRecorder() {
		super();
		// Looper.prepare() throws if the calling thread already has a Looper, so at most one
		// AudioRecorder can be built per thread, and the Handler is tied to that thread.
		Looper.prepare();
		this.handler = new Handler(this);
	}

	public void setChannels(int channels){
		this.channels = channels;
	}
	/***
	 * 停止录音
	 * 
	 * @return int
	 */
	public int stopRecording() {
		this.recording = false;
		return 0;
	}
	/**
	 * 16 bit, 16KHz or 4KHz, to 16 bit 8KHz
	 */
	public static byte[] resample(byte[] recordPacketData, int sampleRate) {
		byte[] resamplePacketData = null;
		// 如果录制数据不为空且长度大于0
		if (recordPacketData != null && recordPacketData.length > 0) {
			// 判断音频重采样率
			switch (sampleRate) {
			// 8k
			case 8000: {
				// 数据不需要修改
				resamplePacketData = recordPacketData;
				break;
			}
			// 16k
			case 16000: {
				// 申请新空间
				resamplePacketData = new byte[recordPacketData.length / 2];
				// Keeps every other 16-bit sample, taking bytes i and i+1 of each four-byte group.
				// For example, 8 bytes holding samples s0 to s3 give 4 bytes holding s0 and s2.
				// The input length should be a multiple of four.
				for (int i = 0; i < recordPacketData.length; i += 4) {
					resamplePacketData[i / 2] = recordPacketData[i];
					resamplePacketData[i / 2 + 1] = recordPacketData[i + 1];
				}
				break;
			}
			// 4k
			case 4000: {
				// 申请新空间
				resamplePacketData = new byte[recordPacketData.length * 2];
				// Writes each two-byte sample twice, so [a,b] becomes [a,b,a,b].
				for (int i = 0; i < recordPacketData.length; i += 2) {
					resamplePacketData[i * 2] = recordPacketData[i];
					resamplePacketData[i * 2 + 1] = recordPacketData[i + 1];
					// 复制一份
					resamplePacketData[i * 2 + 2] = recordPacketData[i];
					resamplePacketData[i * 2 + 3] = recordPacketData[i + 1];
				}
				break;
			}
			default: {
				// 不符合要求直接抛弃数据
				resamplePacketData = null;
				break;
			}
			}
		}

		return resamplePacketData;
	}
	
	public static byte[] convert8To16(byte[] input){
		byte[] out = null;
		if(input != null && input.length>0){
			out = new byte[input.length*2];
			for(int i=0;i<input.length;i++){
				short lowerValue = (short) (input[i]&0xFF);
				// Converts unsigned 8-bit to signed 16-bit, stored low byte first. An input of 255
				// gives 0x7F00, stored as 0x00,0x7F. An input of 0 gives -32768, stored as
				// 0x00,0x80.
				short moreval = (short) ((lowerValue-128)<<8);
				out[i*2] = (byte) (moreval & 0x00FF);
				out[i*2+1] = (byte) ((moreval&0xFF00)>>8);
			}
		}
		return out;
	}
	
	/**
	 * 音频原生格式转换到16bit 8KHz
	 */
	public static byte[] convert(byte[] input,int sampleRate,int bitDepth){
		byte[] out = null;
		if(bitDepth==16){
			out = resample(input,sampleRate);
		}else if(bitDepth==8){
			out = resample(convert8To16(input), sampleRate);
		}
		return out;
	}

	public static boolean isSilent(byte[] data,int length){
		boolean issilent = false;
		// Returns true only when every checked byte is zero. A length of zero or less checks
		// nothing and returns true.
		if(length> data.length){
			length = data.length;
		}
		for (int i = 0; i < length; i++) { 
			if(data[i]!=0){
				return issilent;
			}
		} 
		issilent = true;
		return issilent;
	}
	
	/***
	 * 开始录音
	 * 
	 * @param savePath
	 *            录音保存路径
	 * @return int
	 */
	public int startRecording(String savePath) {
		this.savePath = savePath;
		new RecordThread(this).start();
		return 0;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			byte[] data = (byte[]) msg.obj;
			SimpleSpeechEngineJava.getInstance().onRecordData(data, msg.arg1,
					null);
			break;
		}

		default:
			break;
		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

}
