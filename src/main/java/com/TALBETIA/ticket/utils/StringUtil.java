/*
 * Static helpers for form input: an empty check, whole-string email and 11-digit phone patterns,
 * ID card validation that returns "" or the reason it failed, masking of phone and ID numbers, and
 * price formatting to two decimals.
 */
package com.TALBETIA.ticket.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具：校验、打星号和价格格式
 */
public class StringUtil {

	//身份证前17位的加权因子
	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	//校验码
	private static final String CHECK_CODE = "10X98765432";

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean checkEmail(String email) {
		return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * 11位手机号码
	 */
	public static boolean isPhoneNumber(String tel) {
		return tel.matches("1\\d{10}");
	}

	/**
	 * 身份证校验
	 * @return 有效时返回""，否则返回错误原因
	 */
	public static String IDCardValidate(String idCard) {
		// A 15-character number is only checked for digits. An 18-character one must also have a
		// real birth date and a matching check character, which may be x or X.
		if (idCard.length() != 15 && idCard.length() != 18) {
			return "身份证号码长度应该为15位或18位！";
		}
		String body = idCard.substring(0, idCard.length() == 18 ? 17 : 15);
		if (!body.matches("\\d+")) {
			return "身份证号码除最后一位外都应为数字！";
		}
		if (idCard.length() == 15) {
			return "";
		}
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		sf.setLenient(false);
		try {
			// Characters 6 to 13 are the birth date as yyyyMMdd. Non-lenient parsing rejects dates
			// such as 19900230, and the date must lie between 1900-01-01 and now.
			Date birthday = sf.parse(idCard.substring(6, 14));
			if (birthday.after(new Date()) || birthday.before(sf.parse("19000101"))) {
				return "身份证生日无效！";
			}
		} catch (ParseException e) {
			return "身份证生日无效！";
		}
		int sum = 0;
		// For 610102199003071238, the weighted sum of the first 17 digits is 213. 213 % 11 is 4,
		// and CHECK_CODE index 4 is '8', which matches the last character.
		for (int i = 0; i < 17; i++) {
			sum += (body.charAt(i) - '0') * WEIGHT[i];
		}
		if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODE.charAt(sum % 11)) {
			return "身份证无效，不是合法的身份证号码！";
		}
		return "";
	}

	/**
	 * 电话号码留前3位、证件号码留前6位和后4位，中间打星号
	 */
	public static String getXing(Type type, String str) {
		// TEL keeps 3 leading characters and any other type keeps 6, plus the last 4 in both
		// cases. "13812345678" becomes "138****5678". A string no longer than head + 4, or a null,
		// is returned unchanged.
		int head = type == Type.TEL ? 3 : 6;
		if (str == null || str.length() <= head + 4) {
			return str;
		}
		StringBuilder sb = new StringBuilder(str.substring(0, head));
		for (int i = head; i < str.length() - 4; i++) {
			sb.append('*');
		}
		return sb.append(str.substring(str.length() - 4)).toString();
	}

	/**
	 * 价格保留两位小数
	 */
	public static String getPrice(String price) {
		// HALF_UP rounding: "12.345" gives "12.35" and "5" gives "5.00". Text that is not a number
		// throws NumberFormatException.
		return new BigDecimal(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
