/*
 * An activity shows search results as a pull-to-refresh list, starting from the first page
 * received in the intent and fetching later pages through AsyncLoader. The query values from the
 * intent are kept in fields and resent on pull (restart at row 1) or on more (next page). pageNO
 * tracks the page and ticket.list collects every loaded row. For ticket searches (type 1), tapping
 * a row opens BuyTicketActivity; when no user is signed in, a login dialog appears first, and
 * onFinish saves the credentials and opens the purchase screen for the remembered row.
 */
package com.TALBETIA.ticket.activity.ticket;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.activity.myInfo.LoginView;
import com.TALBETIA.ticket.adapter.TicketListItemView;
import com.TALBETIA.ticket.entity.TicketDetailEntity;
import com.TALBETIA.ticket.entity.TicketEntity;
import com.TALBETIA.ticket.entity.UserInfoEntity;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.utils.PreferencesHelper;
import com.TALBETIA.ticket.widget.ItemViewAdapter;
import com.TALBETIA.ticket.widget.PullListView;

import java.util.ArrayList;
import java.util.List;

/*
 * 获取车票
 */
public class TicketListActivity extends BaseActivity implements
		AsyncLoader.OnAsyncLoadedListener, PullListView.OnRefreshListener {

	private PullListView listView;

	private LinearLayout ll;

	private ItemViewAdapter adapter;

	private String destination, startingStation, startTValue, startStationID,
			desStr, startDStr;
	private TextView tt_start, tt_des, tt_start_D;

	private TicketEntity ticket;

	/**
	 * Zero-based page index; the request's start row is pageNO*pageSize+1, so with pageSize 10
	 * page 2 starts at row 21.
	 */
	private int pageNO = 0;

	private Dialog loginDialog;

	private TicketDetailEntity detail;

	/**
	 * 1 means ticket search; any other value means schedules, where row taps do nothing.
	 */
	private int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ticket_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		initTitle();
		init();
		// The copy gives the adapter its own list, separate from ticket.list, which onFinish later
		// appends to.
		setPageData(new ArrayList<TicketDetailEntity>(ticket.list));
	}

	private void init() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 1);
		if (type == 1) {
			title.setText("车票");
		} else {
			title.setText("班次");
		}
		tt_start = (TextView) findViewById(R.id.tt_start);
		tt_des = (TextView) findViewById(R.id.tt_des);
		tt_start_D = (TextView) findViewById(R.id.tt_start_D);
		ll = (LinearLayout) findViewById(R.id.lv);
		startDStr = intent.getStringExtra("startDStr");
		startTValue = intent.getStringExtra("startTValue");
		startStationID = intent.getStringExtra("startStationID");
		desStr = intent.getStringExtra("desStr");
		startingStation = intent.getStringExtra("startingStation");
		destination = intent.getStringExtra("destination");
		// onCreate reads ticket.list right after this, so the extra must be present.
		ticket = (TicketEntity) intent.getSerializableExtra("ticket");
		tt_start.setText(startingStation);
		tt_des.setText(destination);
		tt_start_D.setText(startDStr);
		listView = new PullListView(this, pageSize);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position p maps to ticket.list index p-1. The size() >= p check keeps that index
				// within the rows loaded so far.
				if (1 == type) {
					if (userinfo == null && ticket.list.size() >= position) {
						// The tapped row is stored in detail so that onFinish can open the
						// purchase screen for it once the UserLogin result arrives.
						detail = ticket.list.get(position - 1);
						login();
					} else {
						if (ticket.list.size() >= position) {
							Intent intent = new Intent(TicketListActivity.this,
									BuyTicketActivity.class);
							intent.putExtra("detail", ticket.list.get(position - 1));
							startActivity(intent);
						} else {
							Message.show(TicketListActivity.this, "抱歉，请刷新列表完成后重试！");
						}
					}
				}
			}
		});
	}

	private void login() {
		loginDialog = new Dialog(this);
		loginDialog.setTitle("请登录...");
		// onFinish closes this dialog when a UserLogin result succeeds.
		loginDialog.setContentView(new LoginView(this, this).getView());
		loginDialog.setCancelable(true);
		loginDialog.show();
	}

	/**
	 * A new adapter is built on every call but is attached only on the first load. During a pull
	 * or a load-more, the list goes to the matching finish method instead. Afterwards the
	 * container holds the list only when it has rows.
	 */
	private void setPageData(List<TicketDetailEntity> list) {
		adapter = new ItemViewAdapter(this, list, TicketListItemView.class,
				dm.widthPixels);
		if (listView.isPullLoading()) {
			listView.pullRefreshFinish(list, null);
		} else if (listView.isMoreLoading()) {
			listView.moreRefreshFinish(list);
		} else {
			listView.setAdapter(adapter);
		}
		if (listView.getCount() > 0) {
			ll.removeAllViews();
			ll.addView(listView);
		} else {
			ll.removeAllViews();
		}
	}

	@Override
	public Object onRun(Object param) throws Exception {
		String[] p = (String[]) param;
		if ("TKGetClass_DP_Page".equals(p[0])) {
			return Interface.getInstance().TKGetClass_DP_Page(p[1], p[2], p[3],
					p[4], p[5], p[6], p[7], p[8], p[9]);
		} else if ("UserLogin".equals(p[0])) {
			return Interface.getInstance().UserLogin(p[1], p[2], p[3], p[4]);
		}
		return null;
	}

	@Override
	public void onFinish(int responseCode, Object result, Object param) {
		// checkResult, inherited from BaseActivity, decides whether the result is handled as a
		// success.
		if (checkResult(responseCode, result)) {
			String[] p = (String[]) param;
			if ("TKGetClass_DP_Page".equals(p[0])) {
				// New rows are appended to ticket.list so that row taps can index every loaded
				// page; only the new page is passed to setPageData.
				ticket.list.addAll(((TicketEntity) result).list);
				setPageData(((TicketEntity) result).list);
			} else if ("UserLogin".equals(p[0])) {
				if (loginDialog != null) {
					loginDialog.cancel();
				}
				// The username and password are taken from the request array (p[1], p[2]) and
				// stored in preferences.
				ph.setString(PreferencesHelper.USERNAME, p[1]);
				ph.setString(PreferencesHelper.PWD, p[2]);
				userinfo = (UserInfoEntity) result;
				Intent intent = new Intent(this, BuyTicketActivity.class);
				intent.putExtra("detail", detail);
				startActivity(intent);
			}
		} else {
			if ("TKGetClass_DP_Page".equals(((String[]) param)[0])) {
				if (listView != null && ticket.list.size() > 0) {
					// A failed load-more steps pageNO back, so the next attempt requests the same
					// page again.
					if (listView.isMoreLoading())
						pageNO--;
					listView.changeMoreLayout();
				}
			}
		}
	}

	@Override
	public void onPull(PullListView plv) {
		// A pull drops every row collected so far and restarts at page 0, which makes the start
		// row 1.
		ticket.list.clear();
		pageNO = 0;
		AsyncLoader.getInstance().singleLoad(
				this,
				new String[] { "TKGetClass_DP_Page", startStationID,
						userinfo == null ? "" : userinfo.getUserid(), desStr,
						startDStr, startTValue, (pageSize * pageNO + 1) + "",
						pageSize + "", "", type + "" });
	}

	@Override
	public void onMore(PullListView plv) {
		// pageNO is raised before the request is sent; onFinish undoes this when the request
		// fails.
		pageNO++;
		AsyncLoader.getInstance().singleLoad(
				this,
				new String[] { "TKGetClass_DP_Page", startStationID,
						userinfo == null ? "" : userinfo.getUserid(), desStr,
						startDStr, startTValue, pageNO * pageSize + 1 + "",
						pageSize + "", "", type + "" });
	}

}
