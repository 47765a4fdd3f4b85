/*
 * Tests AudioRecorder with one recording run fed by a scripted Robolectric AudioRecord source. It
 * then tests the static helpers that convert PCM to 16-bit 8 kHz and detect silence. Recording
 * proceeds apart from the test thread, so the test polls the read count and the engine log, each
 * wait capped at ten seconds.
 */
package com.zallarix.speech.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welmerel.snowbros.GameActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {
	private static long engineTold(final String msg) {
		return ShadowLog.getLogsForTag("SimpleSpeechEngine").stream().filter(item -> item.msg.equals(msg)).count();
	}

	@Test
	public void recordingSkipsLeadingSilenceReportsAndSaves() throws Exception {
		final File saved = new File(Robolectric.buildActivity(GameActivity.class).setup().get().getFilesDir(), "rec.amr");
		// Two silent chunks, then three chunks of sound, then nothing more.
		final AtomicInteger reads = new AtomicInteger();
		// Reads 0 and 1 fill the buffer with zeros, and reads 2 to 4 fill it with the read number,
		// so read 2 gives bytes of value 2. From read 5 onward the source returns 0.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(final byte[] data, final int offset, final int size, final boolean blocking) {
				final int n = reads.getAndIncrement();
				if (n >= 5) {
					return 0;
				}
				Arrays.fill(data, offset, offset + size, (byte) (n < 2 ? 0 : n));
				return size;
			}
		});
		final AudioRecorder[] recorder = new AudioRecorder[1];
		final Thread engine = new Thread(() -> recorder[0] = new AudioRecorder());
		engine.start();
		engine.join();
		assertEquals(0, recorder[0].startRecording(saved.getPath()));
		// Waits for the sixth read, the first one that returns nothing.
		for (long end = System.currentTimeMillis() + 10000; reads.get() < 6 && System.currentTimeMillis() < end;) {
			Thread.sleep(5);
		}
		recorder[0].stopRecording();
		for (long end = System.currentTimeMillis() + 10000; engineTold("onRecordSave " + saved) == 0 && System.currentTimeMillis() < end;) {
			Thread.sleep(5);
		}
		// Each read is expected to be 512 bytes. The two silent chunks are dropped, so the file
		// holds the three sound chunks, valued 2, 3 and 4.
		final byte[] expected = new byte[3 * 512];
		for (int i = 0; i < 3; i++) {
			Arrays.fill(expected, i * 512, (i + 1) * 512, (byte) (i + 2));
		}
		assertArrayEquals(expected, Files.readAllBytes(saved.toPath()));
		assertEquals(3, engineTold("onRecordData 512"));
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void conversionsTo16Bit8k() {
		final byte[] pcm = { 1, 2, 3, 4, 5, 6, 7, 8 };
		assertSame(pcm, AudioRecorder.resample(pcm, 8000));
		// At 16 kHz every other two-byte sample is kept, at 4 kHz each sample is doubled, and a
		// rate not handled, such as 11025, gives null.
		assertArrayEquals(new byte[] { 1, 2, 5, 6 }, AudioRecorder.resample(pcm, 16000));
		assertArrayEquals(new byte[] { 1, 2, 1, 2, 3, 4, 3, 4 }, AudioRecorder.resample(new byte[] { 1, 2, 3, 4 }, 4000));
		assertNull(AudioRecorder.resample(pcm, 11025));
		assertNull(AudioRecorder.resample(new byte[0], 8000));
		// 8-bit input is unsigned. 200 becomes 72, which is 0x48 in the high byte of a
		// little-endian sample; 0 becomes -128 (0x80), and 128 becomes 0.
		assertArrayEquals(new byte[] { 0x00, 0x48, 0x00, (byte) 0x80, 0x00, 0x00 },
				AudioRecorder.convert8To16(new byte[] { (byte) 200, 0, (byte) 128 }));
		// The sample width is widened first and then the rate is halved, so two samples become
		// one: 0x00 0x48.
		assertArrayEquals(new byte[] { 0x00, 0x48 }, AudioRecorder.convert(new byte[] { (byte) 200, 0 }, 16000, 8));
		assertSame(pcm, AudioRecorder.convert(pcm, 8000, 16));
		assertNull(AudioRecorder.convert(pcm, 8000, 24));
		// Only the first n bytes are expected to count: {0, 0, 1} is silent over 2 bytes and not
		// over 3.
		assertTrue(AudioRecorder.isSilent(new byte[] { 0, 0, 1 }, 2));
		assertFalse(AudioRecorder.isSilent(new byte[] { 0, 0, 1 }, 3));
		assertFalse(AudioRecorder.isSilent(new byte[] { 0, 1 }, 10));
	}
}
