/*
 * Base for every screen. onCreate adds the activity to the shared TicketApp.activityManager and
 * onDestroy removes it, so the list holds the screens between those two calls; CrashHandler
 * finishes each activity in that list. onCreate also reads the display metrics and makes a
 * PreferencesHelper for subclasses. checkResult turns a server answer into true only when it is a
 * BaseEntity with success 1, and shows a message otherwise.
 */
package com.TALBETIA.ticket.activity.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.TALBETIA.ticket.TicketApp;
import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.entity.BaseEntity;
import com.TALBETIA.ticket.entity.UserInfoEntity;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.PreferencesHelper;

/**
 * 所有界面的基类：标题栏、登录用户、分页大小和服务器结果检查
 */
public class BaseActivity extends FragmentActivity {

	//当前登录用户
	public static UserInfoEntity userinfo;

	//每页条数
	public static int pageSize = 10;

	protected DisplayMetrics dm;

	protected PreferencesHelper ph;

	protected TextView title;

	protected Button menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TicketApp.activityManager.add(this);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ph = new PreferencesHelper(this);
	}

	@Override
	protected void onDestroy() {
		TicketApp.activityManager.remove(this);
		super.onDestroy();
	}

	/**
	 * 初始化自定义标题栏
	 */
	protected void initTitle() {
		// Must run after the subclass's setContentView with a layout that has title_name, menu and
		// back, or menu is null here and the next line throws.
		title = (TextView) findViewById(R.id.title_name);
		menu = (Button) findViewById(R.id.menu);
		menu.setVisibility(View.GONE);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 检查服务器返回结果，失败时提示
	 */
	protected boolean checkResult(int responseCode, Object result) {
		// An error code shows the network message. A null result with no error returns false
		// without a message. Any other result must be a BaseEntity: for example, success 0 shows
		// base.message and returns false.
		if (responseCode == AsyncLoader.RESPONSE_ERROR) {
			Message.show(this, "访问服务器异常，请检查网络或重试！");
		} else if (result != null) {
			BaseEntity base = (BaseEntity) result;
			if (base.success == 1) {
				return true;
			}
			Message.show(this, base.message);
		}
		return false;
	}
}
