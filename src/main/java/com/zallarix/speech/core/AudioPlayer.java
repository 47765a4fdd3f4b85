/*
 * Plays one local audio file at a time through a single MediaPlayer and quiets other music while
 * it plays. play() broadcasts a pause command to the music service. stop(), or
 * PlayCompletionListener at the end of the file, sends a toggle back through
 * resumeBackgroundMusic(). The pausedBackgroundMusic flag links the pause and resume sides.
 * currentPath holds the file in play for the same-path check in play().
 */
package com.zallarix.speech.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.zallarix.speech.SimpleSpeechEngineJava;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayer{
	private MediaPlayer player;
	private AudioManager audioManager;
	Activity activity ;
	private boolean pausedBackgroundMusic;
	String currentPath = "";
	public AudioPlayer(Activity activity) {
		super();
		this.activity = activity;
		this.player = new MediaPlayer();
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(AudioManager.MODE_NORMAL);
		this.init();
	}

	private void init() {
	}
	
	/**
	 * Returns 0 when playback starts or when the call only stopped the same file. It returns -1,
	 * -2 or -3 when setup throws an illegal argument, illegal state or I/O exception. fromTime is
	 * the start position in milliseconds.
	 */
	public int play(String path,int fromTime){
		if(this.player.isPlaying()){
			this.player.stop();
			// playing the same file again acts as a toggle: stop only, and give the music back
			if(currentPath.equals(path)){
				currentPath = "";
				resumeBackgroundMusic();
				return 0;
			}
		}
		pauseBackgroundMusic();
		currentPath = path;
		// reset() puts the player back in the idle state, which setDataSource() requires after an
		// earlier stop or completion.
		this.player.reset();
		FileInputStream fis = null;
		try {
			File f = new File(path);
			// MediaPlayer keeps its own copy of the descriptor, so the stream is closed once setup
			// ends, whether it succeeded or not.
			fis = new FileInputStream(f);
			this.player.setDataSource(fis.getFD());
			this.player.setOnCompletionListener(new PlayCompletionListener(this));
			this.player.prepare();
			this.player.seekTo(fromTime);
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return -1;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return -2;
		} catch (IOException e) {
			e.printStackTrace();
			return -3;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		this.player.start();
		return 0;
	}
	public void stop(){
		if(this.player.isPlaying()){
			this.player.stop();
			currentPath = "";
			resumeBackgroundMusic();
		}
	}
	
	public void resumeBackgroundMusic(){
		if(pausedBackgroundMusic){
			Intent i = new Intent("com.android.music.musicservicecommand");  
			i.putExtra("command", "togglepause"); 
			// The flag is cleared before the setting is checked, so one pause gets at most one
			// toggle, even when the broadcast is suppressed.
			pausedBackgroundMusic = false;
			if(activity!=null&& SimpleSpeechEngineJava.static_getResumeBackgroundMusicAfterSpeech()!=0){
				activity.sendBroadcast(i);
			}
		}
	}
	
	public void pauseBackgroundMusic(){
		Intent i = new Intent("com.android.music.musicservicecommand");  
		i.putExtra("command", "pause");  
		// The pause broadcast is sent on every call, but the flag is set only when music was
		// active, so resume does not toggle music that was already paused.
		if(audioManager.isMusicActive()){
			pausedBackgroundMusic = true;
		}
		if(activity!=null){
			activity.sendBroadcast(i);
		}
	}
	
	public void pause(){
		this.player.pause();
	}
	public void resume(){
		this.player.start();
	}
	public boolean isPlaying() {
		return player.isPlaying();
	}

	public void setVolume(float vol) {
		if(this.player!=null){
			this.player.setVolume(vol, vol);
		}
	}
}
