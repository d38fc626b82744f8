/*
 * Checks StringUtil's ID card validation messages, its masking of telephone numbers and ID cards,
 * and its email, phone number, empty and price helpers.
 */
package com.TALBETIA.ticket;

import com.TALBETIA.ticket.utils.StringUtil;
import com.TALBETIA.ticket.utils.Type;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StringUtilTest {

	@Test
	public void idCardNeedsItsLengthDigitsBirthDateAndCheckDigit() {
		// An empty string means valid; 15-digit numbers and an upper or lower case X check digit
		// are accepted.
		assertEquals("", StringUtil.IDCardValidate("610102199003071238"));
		assertEquals("", StringUtil.IDCardValidate("61010219800101004X"));
		assertEquals("", StringUtil.IDCardValidate("61010219800101004x"));
		assertEquals("", StringUtil.IDCardValidate("610102900307123"));
		// Changing only the last digit of a valid number fails the check digit; the next cases
		// each fail one earlier rule: 17 characters, a non-digit before the last position, month
		// 13, or birth year 2099.
		assertEquals("身份证无效，不是合法的身份证号码！", StringUtil.IDCardValidate("610102199003071239"));
		assertEquals("身份证号码长度应该为15位或18位！", StringUtil.IDCardValidate("61010219900307123"));
		assertEquals("身份证号码除最后一位外都应为数字！", StringUtil.IDCardValidate("6101021990030712X8"));
		assertEquals("身份证号码除最后一位外都应为数字！", StringUtil.IDCardValidate("61010290030712X"));
		assertEquals("身份证生日无效！", StringUtil.IDCardValidate("610102199013071235"));
		assertEquals("身份证生日无效！", StringUtil.IDCardValidate("610102209901011234"));
	}

	@Test
	public void masksKeepTheEndsOfTelephoneAndIdCard() {
		// Masks keep the first three and last four telephone digits and the first six and last
		// four ID digits, e.g. 18 = 6 + 8 stars + 4; a 7-character number comes back unchanged and
		// null gives null.
		assertEquals("138****5678", StringUtil.getXing(Type.TEL, "13812345678"));
		assertEquals("610102********1238", StringUtil.getXing(Type.IDCARD, "610102199003071238"));
		assertEquals("610102*****7123", StringUtil.getXing(Type.IDCARD, "610102900307123"));
		assertEquals("1234567", StringUtil.getXing(Type.TEL, "1234567"));
		assertNull(StringUtil.getXing(Type.TEL, null));
	}

	@Test
	public void emailPhoneEmptyAndPrice() {
		assertTrue(StringUtil.checkEmail("zhang.san@mail.xa.cn"));
		assertFalse(StringUtil.checkEmail("zhangsan@mail"));
		assertFalse(StringUtil.checkEmail("zhang san@mail.cn"));
		assertTrue(StringUtil.isPhoneNumber("13812345678"));
		assertFalse(StringUtil.isPhoneNumber("1381234567"));
		assertFalse(StringUtil.isPhoneNumber("23812345678"));
		assertTrue(StringUtil.isEmpty(""));
		assertTrue(StringUtil.isEmpty(null));
		// A single space is not empty.
		assertFalse(StringUtil.isEmpty(" "));
		assertEquals("55.00", StringUtil.getPrice("55"));
		assertEquals("52.50", StringUtil.getPrice("52.5"));
		// Prices get two decimals, and 1.005 must round up to 1.01.
		assertEquals("1.01", StringUtil.getPrice("1.005"));
		assertEquals("373.00", StringUtil.getPrice("373.0"));
	}
}
