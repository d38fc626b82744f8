/*
 * Follows one purchase. A logged-in user with three saved contacts opens BuyTicketActivity for a
 * bus and picks passengers and a ticket taker from ContactListActivity. The test then raises the
 * ticket count, turns off one insurance and submits, and checks the order passed on to
 * PayActivity. pick carries out the activity-result round trip by hand: it starts the list from
 * the intent the buy screen sent, then hands the list's result back.
 */
package com.TALBETIA.ticket;

import android.content.Intent;
import android.widget.LinearLayout;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.myInfo.ContactListActivity;
import com.TALBETIA.ticket.activity.ticket.BuyTicketActivity;
import com.TALBETIA.ticket.activity.ticket.PayActivity;
import com.TALBETIA.ticket.entity.OrderDetailEntity;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.widget.PullListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BuyTest extends AppTestBase {

	/** opens the contact list the buy screen asks for, picks the given rows (from 1) and hands the answer back */
	private static ContactListActivity pick(BuyTicketActivity buy, int button, int... rows) throws Exception {
		// The click must start the contact list. next returns that intent, and the list is started
		// from it by hand.
		click(buy, button);
		Intent ask = next(buy);
		ContactListActivity list = start(ContactListActivity.class, ask);
		settle();
		// The list view is the first child of the contact_list layout.
		PullListView lv = (PullListView) ((LinearLayout) list.findViewById(R.id.contact_list)).getChildAt(0);
		for (int row : rows) {
			// Passenger rows have check boxes and need a confirm click on menu. Choosing a taker
			// is a single item click, after which the list finishes by itself.
			if (button == R.id.addContact) {
				lv.getAdapter().getView(row, null, lv).findViewById(R.id.check).performClick();
			} else {
				lv.performItemClick(null, row, row);
			}
		}
		if (button == R.id.addContact) {
			click(list, R.id.menu);
		}
		// A result is passed back, with result code 1, only when the list finished. A refused
		// choice returns nothing.
		if (list.isFinishing()) {
			shadowOf(buy).receiveResult(ask, 1, shadowOf(list).getResultIntent());
		}
		return list;
	}

	@Test
	public void buyingPicksPassengersAndTakerChecksTheCountAndLocksTheOrder() throws Exception {
		login();
		for (String id : new String[] { "610102198001010015", "610102198001010023", "610102198001010031" }) {
			Interface.getInstance().editContact("0", "乘客" + id.charAt(17), "13900001111", id, "", "1");
		}
		BuyTicketActivity buy = start(BuyTicketActivity.class, new Intent().putExtra("detail", bus("延安")));
		LinearLayout passengers = (LinearLayout) buy.findViewById(R.id.contactLL);
		// The logged-in user is the first passenger, with the ID masked.
		assertEquals(1, passengers.getChildCount());
		assertEquals("610102********1238", text(passengers.getChildAt(0), R.id.id));

		// Three more are refused because the user already takes one of the three places. Two more
		// bring the total to 3, and a further click starts no list.
		pick(buy, R.id.addContact, 1, 2, 3);
		assertEquals("您最多可以选择2个人!", toast());
		pick(buy, R.id.addContact, 1, 2);
		assertEquals(3, passengers.getChildCount());
		click(buy, R.id.addContact);
		assertEquals("最多添加3个乘车人！", toast());
		assertNull(next(buy));

		pick(buy, R.id.addTheTickets, 3);
		assertEquals("乘客1", text(buy.findViewById(R.id.theTicketsLL), R.id.name));

		// The count starts at 0, so submitting with 3 passengers fails. Three clicks on add bring
		// it to 3.
		click(buy, R.id.subimt);
		assertEquals("所购票数与乘车人数不一致!", toast());
		for (int i = 0; i < 3; i++) {
			click(buy, R.id.add);
		}
		assertEquals("3", text(buy.getWindow().getDecorView(), R.id.count));
		// Clearing the insurance of the first passenger leaves 2 of the 3 tickets insured.
		passengers.getChildAt(0).findViewById(R.id.isBaoXian).performClick();
		click(buy, R.id.subimt);
		settle();
		Intent pay = next(buy);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		OrderDetailEntity order = (OrderDetailEntity) pay.getSerializableExtra("orderDetail");
		assertEquals(3, order.getTicketCount());
		assertEquals(2, order.getBaoXianCount());
		assertEquals("373.00", order.getTotalPrice());
		assertEquals("乘客1", order.getContact());
	}
}
