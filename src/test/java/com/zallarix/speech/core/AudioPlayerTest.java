/*
 * Runs AudioPlayer against Robolectric's media player and audio manager shadows through a play, a
 * toggle, a missing file, a stop and a natural completion. At each step it checks the playing
 * state, the music-service broadcasts sent and the SimpleSpeechEngine completion log. It also
 * checks that the voice file is not kept open.
 */
package com.zallarix.speech.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.welmerel.snowbros.GameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
	/**
	 * Counts are cumulative, because the application's broadcast list is never cleared during the
	 * test.
	 */
	private int musicCommands(final Activity activity, final String command) {
		int count = 0;
		for (final Intent i : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			if ("com.android.music.musicservicecommand".equals(i.getAction()) && command.equals(i.getStringExtra("command"))) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Relies on Linux's /proc/self/fd, whose entries resolve to the files this process holds open.
	 */
	private static boolean isOpen(final File file) throws Exception {
		for (final File fd : new File("/proc/self/fd").listFiles()) {
			if (fd.getCanonicalPath().equals(file.getCanonicalPath())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void playTogglesStopsAndCompletionTellsTheEngineAndResumesMusic() throws Exception {
		final Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Every source reports a length of 1000 ms, so idling the looper for two seconds later
		// lets playback complete.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Music is reported as playing, so starting a voice clip is expected to pause it.
		shadowOf((AudioManager) game.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
		final File voice = new File(game.getFilesDir(), "voice.amr");
		try (FileOutputStream out = new FileOutputStream(voice)) {
			out.write(new byte[64]);
		}
		final AudioPlayer player = new AudioPlayer(game);
		assertEquals(0, player.play(voice.getPath(), 0));
		assertTrue(player.isPlaying());
		assertFalse(isOpen(voice));
		assertEquals(1, musicCommands(game, "pause"));
		// Playing while already playing acts as a toggle: it stops playback and asks the music to
		// resume.
		assertEquals(0, player.play(voice.getPath(), 0));
		assertFalse(player.isPlaying());
		assertEquals(1, musicCommands(game, "togglepause"));
		// A missing file is expected to return -3 without sending any music command.
		assertEquals(-3, player.play(new File(game.getFilesDir(), "none.amr").getPath(), 0));
		assertEquals(0, player.play(voice.getPath(), 0));
		player.stop();
		assertFalse(player.isPlaying());
		assertEquals(2, musicCommands(game, "togglepause"));
		assertEquals(0, player.play(voice.getPath(), 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(player.isPlaying());
		assertEquals(3, musicCommands(game, "togglepause"));
		assertTrue(ShadowLog.getLogsForTag("SimpleSpeechEngine").stream().anyMatch(item -> item.msg.equals("onPlayComplete")));
		assertEquals(0, player.play(voice.getPath(), 0));
		assertTrue(player.isPlaying());
	}
}
