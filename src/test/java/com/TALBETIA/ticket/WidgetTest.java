/*
 * Tests PullListView's more footer and Parser's handling of server JSON without any server. list
 * builds a PullListView with a page size and sets an ItemViewAdapter over the given rows.
 */
package com.TALBETIA.ticket;

import com.TALBETIA.ticket.entity.TicketEntity;
import com.TALBETIA.ticket.utils.Parser;
import com.TALBETIA.ticket.widget.ItemViewAdapter;
import com.TALBETIA.ticket.widget.PullListView;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class WidgetTest extends AppTestBase {

	private static PullListView list(int onceCount, Object... rows) {
		PullListView lv = new PullListView(RuntimeEnvironment.getApplication(), onceCount);
		lv.setAdapter(new ItemViewAdapter(lv.getContext(), Arrays.asList(rows), Object.class, 320));
		return lv;
	}

	@Test
	public void moreFooterShowsOnlyForAFullPageAndAPageLargerThanItsSizeIsRefused() {
		// The footer appears when the row count equals the page size, e.g. 2 rows with page 2; 1
		// row, or page size 0, gives none, and more rows than the page size throws
		// IllegalArgumentException with Miscount.
		assertEquals(1, list(2, "a", "b").getFooterViewsCount());
		assertEquals(0, list(2, "a").getFooterViewsCount());
		assertEquals(0, list(0, "a", "b").getFooterViewsCount());
		try {
			list(2, "a", "b", "c");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Miscount", e.getMessage());
		}
	}

	@Test
	public void parserReadsDataOnlyOnSuccessAndRefusesAnAnswerMissingAKey() throws Exception {
		Parser parser = new Parser();
		// With success 0 no data is read: the user id stays null, and the class list is empty
		// while the server message is kept.
		assertNull(parser.UserLogin("{\"success\":0,\"message\":\"用户名或密码错误！\"}").getUserid());
		TicketEntity none = parser.TKGetClass_DP_Page("{\"success\":0,\"message\":\"没有符合条件的班次！\"}", "1");
		assertEquals("没有符合条件的班次！", none.message);
		assertEquals(Collections.emptyList(), none.list);
		// getTicketsNum reads the bare ticketsNum object that TicketsNum.txt serves, with no
		// success or data wrapper.
		assertEquals(3, parser.getTicketsNum("{\"ticketsNum\":3}"));
		try {
			// With success 1 a data row lacking username throws a JSONException that names the
			// key.
			parser.UserLogin("{\"success\":1,\"message\":\"\",\"data\":[{\"userid\":\"1\"}]}");
			fail();
		} catch (JSONException e) {
			assertTrue(e.getMessage().contains("username"));
		}
	}
}
