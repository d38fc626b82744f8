/*
 * Exercises the OrderDetailEntity setters that parse server strings: the semicolon-separated
 * insurance list that becomes the passenger list, status codes turned into names, and time strings
 * reformatted for the screens.
 */
package com.TALBETIA.ticket;

import com.TALBETIA.ticket.entity.OrderDetailEntity;
import com.TALBETIA.ticket.entity.UserContactEntity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class OrderDetailEntityTest {

	@Test
	public void insuranceInfosBecomeThePassengers() {
		OrderDetailEntity d = new OrderDetailEntity();
		// Fields one, two, three, five and six give name, telephone, ID card, buy and give; the
		// second entry has only two fields, so its ID card stays null instead of failing.
		d.setBaoXianInfos("张三,13812345678,610102199003071238,0,1,2;李四,13900001111");
		assertEquals(2, d.cList.size());
		UserContactEntity first = d.cList.get(0);
		assertEquals("张三", first.getContactName());
		assertEquals("610102199003071238", first.getContactIDCard());
		assertEquals("1", first.getIsBuyBaoXian());
		assertEquals("2", first.getIsGiveBaoXian());
		assertEquals("13900001111", d.cList.get(1).getContactTel());
		assertNull(d.cList.get(1).getContactIDCard());
		// An empty string leaves the previous two passengers in place rather than clearing the
		// list.
		d.setBaoXianInfos("");
		assertEquals(2, d.cList.size());
	}

	@Test
	public void statusAndInsuranceNames() {
		OrderDetailEntity d = new OrderDetailEntity();
		// The name set first is overridden: getStatusName follows the ID set afterwards, e.g. ID 0
		// reads 未支付.
		d.setStatusName("退票");
		int[] ids = { 0, 1, 2, 3, 4, 5, 8, 9 };
		String[] names = { "未支付", "已取票", "用户取消", "系统取消", "管理员取消", "已支付", "已支付已取票", "退票" };
		for (int i = 0; i < ids.length; i++) {
			d.setStatusID(ids[i]);
			assertEquals(names[i], d.getStatusName());
		}
		// Codes 0 to 4 have insurance names; code 5 falls back to 未知.
		String[] insurance = { "未买保险", "保险未支付", "保险已支付", "保险退费中", "保险已退费", "未知" };
		for (int i = 0; i < insurance.length; i++) {
			d.setBaoXianStatus(i);
			assertEquals(insurance[i], d.getBaoXianStatus());
		}
	}

	@Test
	public void timesAndPrices() {
		OrderDetailEntity d = new OrderDetailEntity();
		assertEquals("", d.getPayTime());
		assertEquals("", d.getExpireTime());
		assertEquals("", d.getSelectExpireTime());
		d.setExpireTime("2026-12-10T15:30:45+08:00");
		assertEquals("20261210153045", d.getExpireTime());
		assertEquals("2026-12-10 15:30:45", d.getSelectExpireTime());
		d.setOpTime("2026-12-10T15:00:45.123");
		assertEquals("20261210150045", d.getOpTime());
		assertEquals("2026-12-10 15:00:45", d.getOpTime1());
		// A pay time with no time part reads back as empty, while later fractional seconds are
		// dropped, e.g. 15:10:00.5 gives 15:10:00.
		d.setPayTime("2015-01-01");
		assertEquals("", d.getPayTime());
		d.setPayTime("2026-12-10T15:10:00.5");
		assertEquals("2026-12-10 15:10:00", d.getPayTime());
		d.setClassDate("2026-12-11T00:00:00");
		d.setClassTime("07:30");
		assertEquals("2026-12-11 07:30", d.getClasDateTime());
		// The price comes back with two decimals, 373 becoming 373.00.
		d.setTotalPrice("373");
		assertEquals("373.00", d.getTotalPrice());
	}
}
