/*
 * Main screen with three tabs that swap fragments in R.id.container; each tab's fragment is made
 * once per activity and reused on every click. onCreate queues two server calls on AsyncLoader
 * with this activity as the listener. The first element of the String[] param tells onRun which
 * Interface call to make and tells onFinish which preferences to write. The answers are kept in
 * PreferencesHelper under DISHAVE, DISCONTENT, DISNAME and TICKETSNUM, which Start prints.
 */
package com.TALBETIA.ticket.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.myInfo.UserInfoActivity;
import com.TALBETIA.ticket.activity.others.OthersActivity;
import com.TALBETIA.ticket.activity.ticket.TicketActivity;
import com.TALBETIA.ticket.entity.DisInfoEntity;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.utils.PreferencesHelper;

/**
 * 主界面：车票、我的、其他三个标签页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
		AsyncLoader.OnAsyncLoadedListener {

	private Fragment ticket = new TicketActivity();
	private Fragment myInfo = new UserInfoActivity();
	private Fragment others = new OthersActivity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_footbar_layout);
		findViewById(R.id.ticket_layout).setOnClickListener(this);
		findViewById(R.id.my_info_layout).setOnClickListener(this);
		findViewById(R.id.others_layout).setOnClickListener(this);
		// The ticket tab is shown before the loads are queued, so the screen has content while the
		// calls run.
		showTab(ticket);
		//优惠信息和每单可购票数
		AsyncLoader.getInstance().singleLoad(this, new String[] { "showDis" });
		// Queued after showDis. Start.settle relies on AsyncLoader running calls one after
		// another.
		AsyncLoader.getInstance().singleLoad(this, new String[] { "getTicketsNum" });
	}

	private void showTab(Fragment tab) {
		getSupportFragmentManager().beginTransaction().replace(R.id.container, tab).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ticket_layout:
			showTab(ticket);
			break;
		case R.id.my_info_layout:
			showTab(myInfo);
			break;
		case R.id.others_layout:
			showTab(others);
			break;
		}
	}

	@Override
	public Object onRun(Object param) throws Exception {
		// Any param other than "showDis" falls through to getTicketsNum.
		if ("showDis".equals(((String[]) param)[0])) {
			return Interface.getInstance().showDis();
		}
		return Interface.getInstance().getTicketsNum();
	}

	@Override
	public void onFinish(int responseCode, Object result, Object param) {
		// On an error nothing is written, so the values from an earlier run stay in the
		// preferences.
		if (responseCode == AsyncLoader.RESPONSE_ERROR) {
			return;
		}
		if ("showDis".equals(((String[]) param)[0])) {
			DisInfoEntity dis = (DisInfoEntity) result;
			// DISHAVE becomes 1 only for success 1 (any other value gives 0). Content and name are
			// stored either way.
			ph.setInt(PreferencesHelper.DISHAVE, dis.success == 1 ? 1 : 0);
			ph.setString(PreferencesHelper.DISCONTENT, dis.getContent());
			ph.setString(PreferencesHelper.DISNAME, dis.getName());
		} else {
			// The result of getTicketsNum must be an Integer, because it is unboxed for setInt.
			ph.setInt(PreferencesHelper.TICKETSNUM, (Integer) result);
		}
	}
}
