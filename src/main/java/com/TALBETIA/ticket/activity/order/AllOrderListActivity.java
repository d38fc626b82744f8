/*
 * Shows a paged, filterable list of the user's bookings and opens a detail screen when a row is
 * tapped. Taps on the filter fields open a station dialog or a date dialog. The title-bar button
 * starts a fresh query, pull-to-refresh reloads the first page, and "more" asks for the next page.
 * Every query sends "GetBookDetails" through AsyncLoader, which calls onRun and then onFinish.
 * onFinish hands the rows to the PullListView and appends them to order.list, and row taps index
 * into that list. pageNO holds the last requested page.
 */
package com.TALBETIA.ticket.activity.order;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.adapter.OrderListItemView;
import com.TALBETIA.ticket.entity.OrderDetailEntity;
import com.TALBETIA.ticket.entity.OrderEntity;
import com.TALBETIA.ticket.entity.StationInfo;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.GetDate;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.widget.ItemViewAdapter;
import com.TALBETIA.ticket.widget.PullListView;

import java.util.List;

public class AllOrderListActivity extends BaseActivity implements
		AsyncLoader.OnAsyncLoadedListener, PullListView.OnRefreshListener, View.OnClickListener {

	private PullListView listView;
	private ItemViewAdapter adapter;

	private LinearLayout ll;
	private EditText startStation, endStation, startD, endD, bookNO;

	/**
	 * Running copy of every row loaded since the last reset. Row taps read from it, so it must
	 * stay in step with what the list shows.
	 */
	private OrderEntity order;

	private int pageNO = 0;
	/**
	 * Starts as the first ID in the array and is replaced whenever a station is chosen in the
	 * dialog.
	 */
	private String startStationID = StationInfo.startingStationIDAry[0];

	/**
	 * The same index `which` picks both the label and the ID, so the two station arrays must stay
	 * aligned by position.
	 */
	DialogInterface.OnClickListener startStationClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			startStation
					.setText(StationInfo.startingStationAry[which]);
			startStationID = StationInfo.startingStationIDAry[which];
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.all_order_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		initTitle();
		init();
	}

	private void init() {
		title.setText("全部订单");

		ll = (LinearLayout) findViewById(R.id.lv);

		startStation = (EditText) findViewById(R.id.startStation);
		// With no input type and no focus, a tap cannot open a keyboard and reaches onClick, which
		// opens the picker.
		startStation.setInputType(InputType.TYPE_NULL);
		startStation.setFocusable(false);
		startStation.setOnClickListener(this);
		startStation.setText("西安");

		endStation = (EditText) findViewById(R.id.endStation);

		startD = (EditText) findViewById(R.id.startD);
		startD.setInputType(InputType.TYPE_NULL);
		startD.setFocusable(false);
		// showTimer later reads this text by fixed character positions, so the date format must
		// keep year, month and day at offsets 0, 5 and 8.
		startD.setText(GetDate.getNowDate1());
		startD.setOnClickListener(this);
		endD = (EditText) findViewById(R.id.endD);
		endD.setInputType(InputType.TYPE_NULL);
		endD.setFocusable(false);
		endD.setText(GetDate.getNowDate1());
		endD.setOnClickListener(this);

		bookNO = (EditText) findViewById(R.id.bookNO);

		menu.setText("查询");
		menu.setVisibility(View.VISIBLE);
		menu.setOnClickListener(this);

		// The list view is built in code and only put into the layout by setPageData once it has
		// rows.
		listView = new PullListView(this, pageSize);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                 // Rows map to position - 1, so with 10 loaded rows a tap at position 10 opens
                 // order.list entry 9. A position past the loaded rows shows a message asking the
                 // user to refresh.
                 if(order.list.size() >= position)   {
                 	Intent intent = new Intent(AllOrderListActivity.this, OrderDetailActivity.class);
     				intent.putExtra("orderDetail", order.list.get(position - 1));
     				startActivity(intent);
                 } else {
                	 Message.show(AllOrderListActivity.this, "抱歉，请刷新列表完成后重试！");
                 }
			}
		});

		order = new OrderEntity();

	}

	/**
	 * A pull load replaces the rows, a "more" load appends them, and otherwise the new adapter is
	 * installed. The view is then shown only while it holds rows; with none, the container is left
	 * empty.
	 */
	private void setPageData(List<OrderDetailEntity> list) {
		adapter = new ItemViewAdapter(this, list, OrderListItemView.class,
				dm.widthPixels);
		if (listView.isPullLoading()) {
			listView.pullRefreshFinish(list, null);
		} else if (listView.isMoreLoading()) {
			listView.moreRefreshFinish(list);
		} else {
			listView.setAdapter(adapter);
		}

		if (listView.getCount() > 0) {
			// 有数据
			ll.removeAllViews();
			ll.addView(listView);
		} else {
			// 无数据
			ll.removeAllViews();
		}
	}

	@Override
	public Object onRun(Object param) throws Exception {
		// params[0] names the request, and params[1] to params[9] pass through in order. These are
		// start station ID, booking number, user ID, start date, end date, "-1", page value, page
		// size and destination.
		String[] params = (String[]) param;
		if ("GetBookDetails".equals(params[0])) {
			return Interface.getInstance().GetBookDetails(params[1], params[2],
					params[3], params[4], params[5], params[6], params[7],
					params[8], params[9]);
		}
		return null;
	}

	@Override
	public void onFinish(int responseCode, Object result, Object param) {
		if (checkResult(responseCode, result)) {
			if ("GetBookDetails".equals(((String[]) param)[0])) {
				OrderEntity orderEntity = (OrderEntity) result;
				// The new rows are displayed and also added to order.list, so taps on them
				// resolve.
				setPageData(orderEntity.list);
				order.list.addAll(orderEntity.list);
			}
		} else {
			// If rows already exist and a "more" load failed, pageNO is stepped back so the next
			// "more" asks for the same page again. changeMoreLayout then resets the footer.
			if ("GetBookDetails".equals(((String[]) param)[0])) {
				if (listView != null) {
					if (order.list.size() > 0) {
						if (listView.isMoreLoading())
							pageNO--;
						listView.changeMoreLayout();
					}
				}
			}
		}
	}

	@Override
	public void onPull(PullListView plv) {
		// A pull always starts over, with an empty copy and page 0.
		order.list.clear();
		pageNO = 0;
		AsyncLoader.getInstance().singleLoad(
				this,
				new String[] { "GetBookDetails", startStationID, getValue(bookNO),
						userinfo.getUserid(), getValue(startD), getValue(endD), "-1",
						pageNO + "", pageSize + "", getValue(endStation) });
	}

	@Override
	public void onMore(PullListView plv) {
		// The page value becomes a 1-based start row. With pageSize 10, the first "more" sends
		// "11" and the second sends "21", while a fresh query sends "0".
		pageNO++;
		AsyncLoader.getInstance().singleLoad(
				this,
				new String[] { "GetBookDetails", startStationID, getValue(bookNO),
						userinfo.getUserid(), getValue(startD), getValue(endD), "-1",
						(pageSize * pageNO + 1) + "", pageSize + "", getValue(endStation) });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startStation:
			new AlertDialog.Builder(this)
					.setItems(StationInfo.startingStationAry, startStationClick)
					.show();
			break;
		case R.id.startD:
			showTimer(v);
			break;
		case R.id.endD:
			showTimer(v);
			break;
		case R.id.menu:
			order.list.clear();
			pageNO = 0;
			// Passing the just-cleared list takes the old rows off screen before the new query
			// returns.
			setPageData(order.list);
			AsyncLoader.getInstance().singleLoad(
					this,
					new String[] { "GetBookDetails", startStationID, getValue(bookNO),
							userinfo.getUserid(), getValue(startD), getValue(endD), "-1",
							pageNO + "", pageSize + "", getValue(endStation) });
			break;
		}
	}

	private String getValue(EditText et) {
		// Returns "" for null or empty text, so every query slot is a non-null string.
		return (et.getText() == null || "".equals(et.getText().toString())) ? ""
				: et.getText().toString();
	}

	private void showTimer(View v) {
		final EditText et = (EditText) v;
		// Needs at least 10 characters. Year comes from characters 0–3, month from 5–6 (minus 1
		// because DatePickerDialog months start at 0), and day from 8–9.
		int initYear = Integer
				.valueOf(et.getText().toString().substring(0, 4));
		int initMonth = Integer.valueOf(et.getText().toString()
				.substring(5, 7)) - 1;
		int initDay = Integer
				.valueOf(et.getText().toString().substring(8, 10));

		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Adds the 1 back so the stored text uses months 1–12.
				et.setText(GetDate.getEditTextDate(year, monthOfYear + 1,
						dayOfMonth));
			}
		}, initYear, initMonth, initDay).show();
	}

}
