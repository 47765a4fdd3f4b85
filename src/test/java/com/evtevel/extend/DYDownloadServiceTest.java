/*
 * Runs DYDownloadService against a local HTTP server and checks the files on disk, the final
 * notification and the engine callbacks. The server sends bodies for /a and /b, answers a Range
 * header with 206 and the tail, and answers any other path with 404. The download helper waits for
 * the static running flag to drop, then drains the main looper so the handler posts notification
 * 10624.
 */
package com.evtevel.extend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DYDownloadServiceTest {
	private static final byte[] A = "first file".getBytes();
	private static final byte[] B = "second file".getBytes();
	private final Application app = RuntimeEnvironment.getApplication();
	private final File dst = new File(app.getFilesDir(), "dl");
	private HttpServer server;
	private String base;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			final String path = exchange.getRequestURI().getPath();
			byte[] body = path.equals("/a") ? A : path.equals("/b") ? B : null;
			final String range = exchange.getRequestHeaders().getFirst("Range");
			int code = body == null ? 404 : range == null ? 200 : 206;
			if (code == 206) {
				// Keeps only the digits: bytes=5- gives 5, so the reply is the body from index 5
				// on.
				final int from = Integer.parseInt(range.replaceAll("\\D", ""));
				body = java.util.Arrays.copyOfRange(body, from, body.length);
			}
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// running is static, so any value left by an earlier test is cleared here.
		DYDownloadService.running = false;
	}

	private static boolean logged(final String msg) {
		// In this setup the engine callbacks show up as log lines under the Cocos2dxHelper tag.
		return ShadowLog.getLogsForTag("Cocos2dxHelper").stream().anyMatch(item -> item.msg.equals(msg));
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private Notification download(final String... paths) throws Exception {
		final String[] urls = new String[paths.length];
		final String[] names = new String[paths.length];
		for (int i = 0; i < paths.length; i++) {
			urls[i] = base + paths[i];
			// The path /a becomes a.bin, so the test knows each file's name on disk.
			names[i] = paths[i].substring(1) + ".bin";
		}
		final Intent intent = new Intent(app, DYDownloadService.class).putExtra("start_type", 200)
				.putExtra("download_list", urls).putExtra("fileName_list", names)
				.putExtra("download_dst", dst.getPath()).putExtra("can_resume", true)
				.putExtra("progress_text", "Loading").putExtra("icon_num", android.R.drawable.stat_sys_download)
				.putExtra("success_title", "Done").putExtra("success_msg", "All saved")
				.putExtra("failed_title", "Failed").putExtra("failed_msg", "Try again");
		Robolectric.buildService(DYDownloadService.class, intent).create().startCommand(0, 1);
		// The download runs off this thread, so the flag is polled for at most ten seconds.
		for (long end = System.currentTimeMillis() + 10000; DYDownloadService.running && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
		}
		assertFalse(DYDownloadService.running);
		// Runs the posted handler messages so the finished notification exists.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("downloadAllFinishCallback"));
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10624);
	}

	@Test
	public void downloadsEachFileUnderItsNameAndResumesAPartOne() throws Exception {
		dst.mkdirs();
		try (FileOutputStream part = new FileOutputStream(new File(dst, "a.bin"))) {
			// Writes the first 5 of the 10 bytes of A. The service must then resume: it sends
			// bytes=5-, gets a 206 with the last 5 bytes and appends them.
			part.write(A, 0, 5);
		}
		final Notification done = download("/a", "/b");
		assertArrayEquals(A, Files.readAllBytes(new File(dst, "a.bin").toPath()));
		assertArrayEquals(B, Files.readAllBytes(new File(dst, "b.bin").toPath()));
		assertEquals("Done", shadowOf(done).getContentTitle());
		assertEquals("All saved", shadowOf(done).getContentText());
		// No file failed, so no per-file failure callback was made.
		assertFalse(ShadowLog.getLogsForTag("Cocos2dxHelper").toString().contains("downloadFailOneCallback"));
	}

	@Test
	public void aMissingFileIsReportedAndTheEndFails() throws Exception {
		final Notification done = download("/a", "/missing");
		// /missing gets a 404 and is reported as missing.bin. a.bin still downloads, and the end
		// shows the failed title and message.
		assertTrue(logged("downloadFailOneCallback missing.bin"));
		assertTrue(new File(dst, "a.bin").isFile());
		assertEquals("Failed", shadowOf(done).getContentTitle());
		assertEquals("Try again", shadowOf(done).getContentText());
	}

	@Test
	public void missingListsFailAtOnce() {
		// With no lists at all, the failure callback (with an empty name) and the finish callback
		// arrive during startCommand itself, so no polling is needed.
		Robolectric.buildService(DYDownloadService.class, new Intent().putExtra("start_type", 200)).create().startCommand(0, 1);
		assertTrue(logged("downloadFailOneCallback ") && logged("downloadAllFinishCallback"));
		assertFalse(DYDownloadService.running);
	}
}
