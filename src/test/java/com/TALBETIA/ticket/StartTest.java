/*
 * Starts MainActivity against the test server and checks the tab fragments and the settings it
 * stores through PreferencesHelper. tab clicks a tab and idles the main looper so the fragment
 * change has run before R.id.container is read.
 */
package com.TALBETIA.ticket;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.MainActivity;
import com.TALBETIA.ticket.activity.myInfo.UserInfoActivity;
import com.TALBETIA.ticket.activity.others.OthersActivity;
import com.TALBETIA.ticket.activity.ticket.TicketActivity;
import com.TALBETIA.ticket.utils.PreferencesHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

	private static Fragment tab(MainActivity main, int id) {
		click(main, id);
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void startShowsTicketTabSwitchesTabsAndStoresServerSettings() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// Settling lets the server replies arrive before the stored settings are read below.
		settle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TicketActivity);
		assertTrue(tab(main, R.id.my_info_layout) instanceof UserInfoActivity);
		assertTrue(tab(main, R.id.others_layout) instanceof OthersActivity);
		assertTrue(tab(main, R.id.ticket_layout) instanceof TicketActivity);
		PreferencesHelper ph = new PreferencesHelper(main);
		// The stored values mirror the server's replies: DISHAVE is 1 after a discount reply, with
		// the name youhui and its text, and TICKETSNUM is 3.
		assertEquals(1, ph.getInt(PreferencesHelper.DISHAVE, 0));
		assertEquals("youhui", ph.getString(PreferencesHelper.DISNAME));
		assertTrue(ph.getString(PreferencesHelper.DISCONTENT).startsWith("元旦期间"));
		assertEquals(3, ph.getInt(PreferencesHelper.TICKETSNUM, 0));
	}

	@Test
	public void discountBannerShowsOpensItsPageAndCloses() throws Exception {
		// The banner is checked on a second MainActivity, started after the first one's server
		// replies have settled.
		start(MainActivity.class, null);
		settle();
		MainActivity main = start(MainActivity.class, null);
		View banner = main.findViewById(R.id.showDiscount);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(text(main.getWindow().getDecorView(), R.id.tvDis).startsWith("元旦期间"));
		click(main, R.id.tvDis);
		Intent page = next(main);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The banner link is the server URL plus the discount name and .html, opened as an
		// ACTION_VIEW Intent.
		assertEquals(server.url() + "youhui.html", page.getDataString());
		// The delete control hides the banner with GONE, not INVISIBLE.
		click(main, R.id.delete);
		assertEquals(View.GONE, banner.getVisibility());
	}
}
