/*
 * Searches bus classes from the main screen against the test server and follows a result into
 * TicketListActivity and on to BuyTicketActivity. search types a destination, presses search,
 * waits for replies and returns the next started Intent, which the refused cases expect to be
 * null; list finds the PullListView inside the R.id.lv layout.
 */
package com.TALBETIA.ticket;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.activity.main.MainActivity;
import com.TALBETIA.ticket.activity.ticket.BuyTicketActivity;
import com.TALBETIA.ticket.activity.ticket.TicketListActivity;
import com.TALBETIA.ticket.entity.TicketDetailEntity;
import com.TALBETIA.ticket.entity.TicketEntity;
import com.TALBETIA.ticket.utils.PreferencesHelper;
import com.TALBETIA.ticket.widget.PullListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TicketSearchTest extends AppTestBase {

	private static Intent search(MainActivity main, String destination) throws Exception {
		type(main, R.id.destination, destination);
		click(main, R.id.searchBtn);
		settle();
		return next(main);
	}

	private static PullListView list(TicketListActivity a) {
		return (PullListView) ((LinearLayout) a.findViewById(R.id.lv)).getChildAt(0);
	}

	@Test
	public void searchListsTheServersClassesAndMoreLoadsTheNextPage() throws Exception {
		Intent found = search(start(MainActivity.class, null), "宝鸡");
		assertEquals(TicketListActivity.class.getName(), found.getComponent().getClassName());
		TicketEntity ticket = (TicketEntity) found.getSerializableExtra("ticket");
		// The first page holds 10 classes, each buyable with a 2.0 service fee; the server adds
		// ServerFee only when iExeType is 1.
		assertEquals(10, ticket.list.size());
		assertTrue(ticket.list.get(0).isBuy());
		assertEquals(2.0, ticket.list.get(0).getServerFee(), 0);
		PullListView lv = list(start(TicketListActivity.class, found));
		assertEquals(10, lv.getListAdapter().getCount());
		// One more-load brings 12 rows; that page comes back short, and the more footer is
		// expected to be gone.
		more(lv);
		assertEquals(12, lv.getListAdapter().getCount());
		assertEquals(0, lv.getFooterViewsCount());
	}

	@Test
	public void timetableModeFiltersByTheChosenStation() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// In timetable mode, item 2 of the starting station dialog limits results to one station,
		// and the Intent carries type 0, where 1 is only the default this test reads.
		click(main, R.id.busSchedulesTab);
		click(main, R.id.startingStation);
		shadowOf(dialog()).clickOnItem(2);
		Intent found = search(main, "宝鸡");
		assertEquals(0, found.getIntExtra("type", 1));
		TicketEntity ticket = (TicketEntity) found.getSerializableExtra("ticket");
		assertEquals(4, ticket.list.size());
		// Every timetable result is expected from 城西客运站 and not buyable.
		for (TicketDetailEntity d : ticket.list) {
			assertEquals("城西客运站", d.getOwnerStationName());
			assertFalse(d.isBuy());
		}
	}

	@Test
	public void emptyOrUnknownDestinationIsRefused() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// Empty input gets a toast from the screen and an unknown destination the server's
		// no-class message; neither starts a screen.
		assertNull(search(main, ""));
		assertEquals("目的地不能为空", toast());
		assertNull(search(main, "北京"));
		assertEquals("没有符合条件的班次！", toast());
	}

	@Test
	public void choosingAClassAsksForLoginThenOpensBuying() throws Exception {
		String name = register();
		Intent found = search(start(MainActivity.class, null), "延安");
		TicketListActivity tl = start(TicketListActivity.class, found);
		PullListView lv = list(tl);
		// A position past the last row (count + 1) gets a refresh toast instead of opening
		// anything; position 1 picks the first class.
		lv.performItemClick(null, lv.getListAdapter().getCount() + 1, 0);
		assertEquals("抱歉，请刷新列表完成后重试！", toast());
		lv.performItemClick(null, 1, 1);
		// With nobody logged in, choosing a class opens a login dialog; logging in there opens
		// BuyTicketActivity for that class and stores the user both in BaseActivity.userinfo and
		// under USERNAME in preferences.
		Dialog login = ShadowDialog.getLatestDialog();
		((android.widget.TextView) login.findViewById(R.id.loginID)).setText(name);
		((android.widget.TextView) login.findViewById(R.id.pwd)).setText("secret1");
		login.findViewById(R.id.loginBtn).performClick();
		settle();
		Intent buy = next(tl);
		assertEquals(BuyTicketActivity.class.getName(), buy.getComponent().getClassName());
		// K611 is expected as the first 延安 class.
		assertEquals("K611", ((TicketDetailEntity) buy.getSerializableExtra("detail")).getCode());
		assertEquals(name, BaseActivity.userinfo.getUsername());
		assertEquals(name, new PreferencesHelper(tl).getString(PreferencesHelper.USERNAME));
	}
}
