/*
 * Singleton default handler for uncaught exceptions. init installs it and remembers the handler it
 * replaces. On a crash it renders the stack trace as text and uploads it through Interface on a
 * new thread, waiting at most 5 seconds. It then finishes every activity in
 * TicketApp.activityManager and passes the exception on to the remembered handler, if there was
 * one.
 */
package com.TALBETIA.ticket.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.TALBETIA.ticket.TicketApp;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * 未捕获异常处理器：把异常信息上传到服务器，关闭所有界面，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();

	//系统默认的处理器
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		// Checking against this keeps a second init from storing this handler as its own
		// predecessor, which would make it call itself.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		final String message = sw.toString();
		//网络请求不能在主线程
		Thread upload = new Thread() {
			@Override
			public void run() {
				try {
					Interface.getInstance().uploadExceptionInfo(message);
				} catch (Exception e) {
					Log.e("CrashHandler", "上传异常信息失败", e);
				}
			}
		};
		upload.start();
		try {
			// The wait is bounded, so an upload still running after 5 seconds continues while the
			// screens close. An interrupt only ends the wait early.
			upload.join(5000);
		} catch (InterruptedException e) {
		}
		// Iterates over a copy, so the manager list can change while activities finish without
		// disturbing the loop.
		for (Activity activity : new ArrayList<Activity>(TicketApp.activityManager)) {
			activity.finish();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
