/*
 * Downloads a new installer from url on AsyncLoader's worker while a horizontal progress dialog,
 * which cannot be cancelled, shows the bytes received. On the main thread it then closes the
 * dialog and opens the saved file with the package-installer view intent. update must be called
 * first, because it creates the dialog that onRun and onFinish both use. The file goes into
 * TicketApp.DOWNLOADPATH and is named after the last path segment of url.
 */
package com.TALBETIA.ticket.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.TALBETIA.ticket.TicketApp;
import com.TALBETIA.ticket.message.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 软件更新：下载新版本安装包，下载完成后打开安装界面
 */
public class AutoUpdate implements AsyncLoader.OnAsyncLoadedListener {

	private Context context;

	private String url;

	private ProgressDialog progressDialog;

	public AutoUpdate(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void update() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("软件更新");
		progressDialog.setMessage("正在下载新版本........");
		progressDialog.setCancelable(false);
		progressDialog.show();
		AsyncLoader.getInstance().singleLoad(this, new String[] { "download" });
	}

	@Override
	public Object onRun(Object param) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		progressDialog.setMax(conn.getContentLength());
		new File(TicketApp.DOWNLOADPATH).mkdirs();
		// The name is the text after the last '/': "a/b/new.apk" gives "new.apk", and a url with
		// no '/' is used whole.
		File file = new File(TicketApp.DOWNLOADPATH, url.substring(url.lastIndexOf('/') + 1));
		try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int total = 0;
			for (int len; (len = in.read(buffer)) != -1;) {
				out.write(buffer, 0, len);
				// A running byte total, so the bar moves against the content length set as max.
				total += len;
				progressDialog.setProgress(total);
			}
		} finally {
			conn.disconnect();
		}
		return file;
	}

	@Override
	public void onFinish(int responseCode, Object result, Object param) {
		progressDialog.dismiss();
		// The dialog is already gone. The user sees the failure message and no install screen
		// opens.
		if (responseCode == AsyncLoader.RESPONSE_ERROR) {
			Message.show(context, "下载失败，请重试！");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile((File) result), "application/vnd.android.package-archive");
		// Needed because context may not be an Activity, and starting an activity from another
		// kind of context needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
