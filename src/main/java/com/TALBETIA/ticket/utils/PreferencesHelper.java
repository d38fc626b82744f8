/*
 * Wraps one private SharedPreferences file for typed reads and writes keyed by the constants
 * below. Every access goes through getSP, which also seeds "isActivate" with "false" when it is
 * empty. Each setter commits synchronously, and removeAll clears the whole file.
 */
package com.TALBETIA.ticket.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedpreferences的帮助类
 */
public class PreferencesHelper {
	public static final String USERNAME="USERNAME";
	public static final String PWD = "PWD";
	public static final String DISSHOW="DISSHOW";	//首页是否显示优惠信息
	public static final String DISHAVE="DISHAVE";
	public static final String ISACTIVE="ISACTIVE";		//是否可以激活
	public static final String DISCONTENT="DISCONTENT";		//打印页的优惠信息信息
	public static final String DISNAME="DISNAME";
	public static final String TICKETSNUM="TICKETSNUM";//可免费买票数
	private Context context;
	private static final String PRE_TICKET_XCI = "PRE_TICKET_XCI";

	public PreferencesHelper(Context context) {
		this.context = context;
	}

	public String getString(String tag) {
		// A missing key returns an empty string, not null.
		return getSP().getString(tag, "");
	}

	public void setString(String tag, String content) {
		// commit writes synchronously on the calling thread and ignores the returned success flag.
		getSP().edit().putString(tag, content).commit();
	}

	public boolean getBoolean(String tag, boolean defaultValue) {
		return getSP().getBoolean(tag, defaultValue);
	}

	public void setInt(String tag, int content) {
		getSP().edit().putInt(tag, content).commit();
	}

	public int getInt(String tag, int defaultValue) {
		return getSP().getInt(tag, defaultValue);
	}

	public void setBoolean(String tag, boolean content) {
		getSP().edit().putBoolean(tag, content).commit();
	}

	public void removeAll() {
		getSP().edit().clear().commit();
	}

	/**
	 * Opens the file on every call. If "isActivate" is absent or empty, it writes "false", so
	 * after removeAll the next access seeds that key again.
	 */
	public SharedPreferences getSP() {
		SharedPreferences sp = context.getSharedPreferences(PRE_TICKET_XCI, Context.MODE_PRIVATE);
		if (sp.getString("isActivate", "") == null
				|| sp.getString("isActivate", "").equals("")){
			sp.edit().putString("isActivate", "false").commit();
		}

		return sp;
	}

	public void initSelf(boolean kap) {
		
	}
}
