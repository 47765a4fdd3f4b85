/*
 * Checks that the reporter, which the app installs at startup, writes a crash log and then passes
 * the same throwable to whatever handler was the default before init.
 */
package com.evtevel.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
	@Test
	public void uncaughtExceptionIsWrittenThenHandedOn() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof CrashApplication);
		// CrashApplication has already made the reporter the default handler.
		assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
		// The lambda is now the default, so init records it as the previous handler and puts the
		// reporter back in front.
		CrashReporter.getInstance().init(app);
		final IllegalStateException crash = new IllegalStateException("boom");
		try {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		} finally {
			// Clearing the default keeps the reporter out of other tests.
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
		final File[] logs = app.getFilesDir().listFiles((dir, name) -> name.startsWith("crash-"));
		// Exactly one crash- file shows that each crash is written once.
		assertEquals(1, logs.length);
		final String log = new String(Files.readAllBytes(logs[0].toPath()));
		assertTrue(log.contains("java.lang.IllegalStateException: boom"));
		assertTrue(log.contains("at com.evtevel.extend.CrashReporterTest"));
		assertEquals(1, handedOn.size());
		assertSame(crash, handedOn.get(0));
	}
}
