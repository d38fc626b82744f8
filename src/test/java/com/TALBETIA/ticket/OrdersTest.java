/*
 * Drives the order screens reached from the 我的 tab against the test server. Orders are locked
 * through PayTest.order, one is marked paid on the server, and the unpaid, paid and all-orders
 * lists are opened and checked for counts, the screen each row opens and the search filters. open,
 * list and pickRow hold the shared steps: load the tab, follow a row's Intent, and read the chosen
 * row's OrderDetailEntity.
 */
package com.TALBETIA.ticket;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.MainActivity;
import com.TALBETIA.ticket.activity.order.AllOrderListActivity;
import com.TALBETIA.ticket.activity.order.OrderDetailActivity;
import com.TALBETIA.ticket.activity.order.OrderListActivity;
import com.TALBETIA.ticket.activity.ticket.PayActivity;
import com.TALBETIA.ticket.entity.OrderDetailEntity;
import com.TALBETIA.ticket.entity.UserInfoEntity;
import com.TALBETIA.ticket.widget.PullListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends AppTestBase {

	/** the order screen that a row of the 我的 tab opens, loaded */
	private static <T extends android.app.Activity> T open(Class<T> c, int row) throws Exception {
		// The tab is clicked and the main looper idled so its fragment and rows exist before the
		// row is clicked.
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.my_info_layout);
		shadowOf(Looper.getMainLooper()).idle();
		settle();
		click(main, row);
		T screen = start(c, next(main));
		settle();
		return screen;
	}

	private static PullListView list(android.app.Activity a) {
		// The PullListView is the first child of the R.id.lv layout, not that layout itself.
		return (PullListView) ((LinearLayout) a.findViewById(R.id.lv)).getChildAt(0);
	}

	private static OrderDetailEntity pickRow(android.app.Activity a, Class<?> opens) {
		// Position 1 with id 1 is expected to pick the first order; the started Intent must target
		// opens and carry the order under orderDetail.
		list(a).performItemClick(null, 1, 1);
		Intent it = next(a);
		assertEquals(opens.getName(), it.getComponent().getClassName());
		return (OrderDetailEntity) it.getSerializableExtra("orderDetail");
	}

	@Test
	public void unpaidPaidAndAllOrdersListTheUsersOrders() throws Exception {
		UserInfoEntity user = login();
		OrderDetailEntity paid = PayTest.order(user, "延安");
		// Paying the first order before locking the second leaves one order in each status, so
		// each filtered list is expected to hold exactly one row.
		server.pay(paid.getBookNo());
		OrderDetailEntity unpaid = PayTest.order(user, "宝鸡");

		OrderListActivity unpaidList = open(OrderListActivity.class, R.id.notPayOrder);
		assertEquals(1, list(unpaidList).getListAdapter().getCount());
		assertEquals(unpaid.getBookNo(), pickRow(unpaidList, PayActivity.class).getBookNo());

		OrderListActivity paidList = open(OrderListActivity.class, R.id.payOrder);
		OrderDetailEntity detail = pickRow(paidList, OrderDetailActivity.class);
		assertEquals(paid.getBookNo(), detail.getBookNo());
		OrderDetailActivity tickets = start(OrderDetailActivity.class, new Intent().putExtra("orderDetail", detail));
		settle();
		LinearLayout rows = (LinearLayout) tickets.findViewById(R.id.contactLL);
		assertEquals(1, rows.getChildCount());
		// The server gives a paid order a seat number and a six-digit ticket number, and
		// BaoXianStatus 2 to an insured passenger of a paid order.
		assertTrue(text(rows.getChildAt(0), R.id.seat).matches("\\d+"));
		assertTrue(text(rows.getChildAt(0), R.id.id).matches("\\d{6}"));
		assertEquals("保险已支付", text(rows.getChildAt(0), R.id.checkBaoxian));

		AllOrderListActivity all = open(AllOrderListActivity.class, R.id.historyOrder);
		click(all, R.id.menu);
		settle();
		// An empty search lists both orders; filtering by destination, then by book number,
		// narrows it to one, and the destination field is emptied first so the two filters don't
		// combine.
		assertEquals(2, list(all).getListAdapter().getCount());
		type(all, R.id.endStation, "延安");
		click(all, R.id.menu);
		settle();
		assertEquals(paid.getBookNo(), pickRow(all, OrderDetailActivity.class).getBookNo());
		type(all, R.id.endStation, "");
		type(all, R.id.bookNO, unpaid.getBookNo());
		click(all, R.id.menu);
		settle();
		assertEquals(1, list(all).getListAdapter().getCount());
		assertEquals(unpaid.getBookNo(), pickRow(all, OrderDetailActivity.class).getBookNo());
	}

	@Test
	public void allOrdersPagingStartsAgainOnANewSearchAndOnPull() throws Exception {
		UserInfoEntity user = login();
		OrderDetailEntity newest = null;
		// Twenty-one orders: two more-loads reach 21, while after a reload one more-load reaches
		// 20, so a page is 10 rows (10, 20, then the last 1).
		for (int i = 0; i < 21; i++) {
			newest = PayTest.order(user, "渭南");
		}
		AllOrderListActivity all = open(AllOrderListActivity.class, R.id.historyOrder);
		click(all, R.id.menu);
		settle();
		more(list(all));
		more(list(all));
		assertEquals(21, list(all).getListAdapter().getCount());
		// A second search restarts paging; the server lists newest first, so the last order locked
		// is at the top.
		click(all, R.id.menu);
		settle();
		assertEquals(newest.getBookNo(), ((OrderDetailEntity) list(all).getListAdapter().getItem(0)).getBookNo());
		// Pulling reloads from the first page, so one more-load gives 20 instead of continuing
		// past 21.
		all.onPull(list(all));
		settle();
		more(list(all));
		assertEquals(20, list(all).getListAdapter().getCount());
	}
}
