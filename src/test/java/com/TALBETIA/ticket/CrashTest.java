/*
 * Calls the installed default handler on the test thread and checks that the report reached the
 * server's crashes list, starting with the exception's first line and containing a frame from this
 * test. It also checks that the open main screen was finished.
 */
package com.TALBETIA.ticket;

import com.TALBETIA.ticket.activity.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class CrashTest extends AppTestBase {

	@Test
	public void anUncaughtExceptionReachesTheServerAndClosesTheScreens() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("车票界面出错"));
		String report = server.crashes.get(server.crashes.size() - 1);
		assertTrue(report.startsWith("java.lang.IllegalStateException: 车票界面出错"));
		assertTrue(report.contains("at com.TALBETIA.ticket.CrashTest"));
		assertTrue(main.isFinishing());
	}
}
