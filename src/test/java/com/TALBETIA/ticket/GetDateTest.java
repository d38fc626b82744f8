/*
 * Checks GetDate's conversions between compact digit strings, dashed dates and Chinese-formatted
 * dates, and its day arithmetic against the current clock.
 */
package com.TALBETIA.ticket;

import com.TALBETIA.ticket.utils.GetDate;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GetDateTest {

	@Test
	public void datesAreFormattedAndPadded() {
		assertEquals("2026年12月10日 15:30:45", GetDate.getSelectDateTime("20261210153045"));
		assertEquals("2026年01月05日", GetDate.getSelectDate("20260105"));
		assertEquals("20260105", GetDate.getStrDate("2026-1-5"));
		assertEquals("2026-01-05", GetDate.getEditTextDate(2026, 1, 5));
		assertEquals(20260105, GetDate.geIntDate(2026, 1, 5));
		// Tomorrow packed as yyyymmdd must exceed today's packed value, which also holds across a
		// month or year end, e.g. 20261231 before 20270101.
		assertTrue(GetDate.geIntDate(GetDate.getNextDayYear(), GetDate.getNextDayMonth(), GetDate.getNextDay()) > GetDate.geIntNowDate());
		assertEquals(GetDate.getNextDateTime().replace("-", ""), GetDate.getStrDate(GetDate.getNextDateTime()));
	}

	@Test
	public void dayDifferenceIsMinusOneForThePast() {
		// A date already past gives -1 rather than a negative count; the later cases check that
		// both a +08:00 offset and Z are read.
		assertEquals(-1, GetDate.getDayDifference("2015-01-01T08:00:00+08:00"));
		assertTrue(GetDate.getDayDifference("2099-01-01T08:00:00+08:00") > 25000);
		assertTrue(GetDate.getDayDifference("2099-01-01T08:00:00Z") > 25000);
	}
}
