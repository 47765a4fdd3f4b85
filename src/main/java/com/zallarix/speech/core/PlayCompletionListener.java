/*
 * At the end of a file, notifies the engine, gives background music back, and clears currentPath
 * so that playing that file again starts it.
 */
package com.zallarix.speech.core;

import android.media.MediaPlayer;

import com.zallarix.speech.SimpleSpeechEngineJava;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener{

	final AudioPlayer player;

	PlayCompletionListener(AudioPlayer audioplayer)
	{
		super();
		player = audioplayer;
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer)
	{
		SimpleSpeechEngineJava.getInstance().onPlayComplete();
		player.resumeBackgroundMusic();
		player.currentPath = "";
	}
}
