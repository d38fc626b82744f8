/*
 * Stand-in for UnionPay's payment plug-in (UPPayAssistEx), which no registry serves.
 * It is a billing service: it answers "plug-in not installed" (-1), unless a test's own
 * call to setInstalled(true) installs it; then startPay opens the plug-in's payment
 * screen for the tn (an activity started for result) and answers 0.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

	private static boolean installed;

	public static void setInstalled(boolean value) {
		installed = value;
	}

	public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		if (!installed) {
			return -1;
		}
		activity.startActivityForResult(new Intent("com.unionpay.uppay.PAY").putExtra("tn", tn).putExtra("mode", mode), 10);
		return 0;
	}

	public static void installUPPayPlugin(Context context) {
		//nothing can be installed here: the plug-in stays as setInstalled left it
	}
}
