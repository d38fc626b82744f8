/*
 * Fills public static fields with process-wide settings when the application starts: version name
 * and code, package name, storage and download paths, a string built from the package signatures,
 * device IMEI and phone number, and a server URL. Other code reads these fields directly, so they
 * hold values only after onCreate has run. Startup also raises the main thread's priority and
 * installs a crash handler.
 */
package com.TALBETIA.ticket;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.TALBETIA.ticket.utils.CrashHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TicketApp extends Application {

	//当前版本名
	public static String VERSION_NAME;

	//当前版本号
	public static int VERSION_CODE;

	//当前应用包名
	public static String APP_PACKAGE;

	//安全码
	public static String SAFE_CODE = "";

	public static String iOpAddress = "200003";

	//全局URL
	public static String URL;

	//全局IMEI
	public static String IMEI;

	//全局phone
	public static String PHONE;

	/**
	 * 外部存储根目录
	 */
	public static File EXT_STORAGE;

	//下载路经
	public static String DOWNLOADPATH;

	/**
	 * ActivityManager
	 */
	public static List<Activity> activityManager;

	@Override
	public void onCreate(){
		super.onCreate();
		//程序初始化
		init();
	}

	/**
	 * init:程序初始化 <br/>
	 */
	private void init(){
		//初始化ActivityManager
		activityManager = new ArrayList<Activity>();

		//版本配置
		PackageManager pm = getPackageManager();
		// If the package lookup fails, the exception is only printed, so every field set in this
		// block, including URL, IMEI and PHONE, stays null while startup goes on.
		try {
			//获取版本信息
			PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			//版本名
			VERSION_NAME = pi.versionName;
			//版本号
			VERSION_CODE = pi.versionCode;
			//包名
			APP_PACKAGE = pi.packageName;
			//存储路经
			EXT_STORAGE = Environment.getExternalStorageDirectory();
			//签名
			Signature[] si = pi.signatures;
			/**
			 * 下载路径：外部存储/XCI/DOWNLOAD/
			 */
			DOWNLOADPATH = EXT_STORAGE + "/XCI/DOWNLOAD/";

			for (Signature s : si) {
				// SAFE_CODE starts empty and each signature's hex characters are appended in array
				// order, so several signatures yield one joined string.
				SAFE_CODE += s.toCharsString();
			}

			//获取手机信息
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			//手机IMEI
			IMEI = tm.getDeviceId();
			//手机号码
			PHONE = tm.getLine1Number();

			//URL
			URL = System.getProperty("ticket.url", "http://203.0.113.252:9090/lwsp/");

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// 提高当前线程优先级
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
		// The one-argument call already targets the calling thread; this form names the same
		// thread by its id.
		Process.setThreadPriority(Process.myTid(),
				Process.THREAD_PRIORITY_URGENT_DISPLAY);

		//替换当前未捕获异常处理器
		CrashHandler crashHanlder = CrashHandler.getInstance();
		crashHanlder.init(getApplicationContext());
	}
}
