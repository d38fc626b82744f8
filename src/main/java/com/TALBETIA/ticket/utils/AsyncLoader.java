/*
 * Runs caller work on one background thread, one job at a time in the order it is submitted, then
 * hands the outcome back through a Handler. The listener's onRun computes a result on the worker
 * thread. onFinish then runs on the Handler's thread, with RESPONSE_OK and the result, or with
 * RESPONSE_ERROR and null if onRun threw. param travels unchanged from the call into both
 * callbacks.
 */
package com.TALBETIA.ticket.utils;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncLoader {
	
	public static final int RESPONSE_OK = 200;
	public static final int RESPONSE_ERROR = 404;
    public static String IMAGE_PATH = "";
	private static AsyncLoader asyncLoader;
	private volatile boolean isSingLoading;
	private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
	/**
	 * new Handler() binds to the Looper of the thread that builds the loader. getInstance must
	 * therefore first run on a thread with a Looper, and every onFinish runs on that thread.
	 */
	private Handler handler = new Handler();
	
	public static AsyncLoader getInstance(){
		if(asyncLoader == null)
			asyncLoader = new AsyncLoader();
		return asyncLoader;
	}

	public boolean isSingLoading() {
		return isSingLoading;
	}
	
	public void singleLoad(final OnAsyncLoadedListener oall) {
		singleLoad(oall, null);
	}

	
	public void singleLoad(final OnAsyncLoadedListener oall,final Object param) {
		singleThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				int responseCode = RESPONSE_OK;
				Object o = null;
				// The flag is true only while onRun runs, and it is cleared before onFinish is
				// posted. A caller that reads it inside onFinish therefore sees false.
				isSingLoading = true;
				try {
					o = oall.onRun(param);
				} catch (Exception e) {
					e.printStackTrace();
					responseCode = RESPONSE_ERROR;
				}
				isSingLoading = false;
				postData(responseCode, oall,o,param);
			}
		});
	}

	private void postData(final int responseCode,final OnAsyncLoadedListener oall,final Object object,final Object param) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				oall.onFinish(responseCode, object,param);
			}
		});
	}

	public interface OnAsyncLoadedListener {

		public Object onRun(Object param) throws Exception;

		public void onFinish(int responseCode, Object object,Object param);
		
	}

}
