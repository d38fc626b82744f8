/*
 * The host's part, not the app's: a device hands the app a signed package, Robolectric's package
 * manager does not (signatures == null). This gives the package a signature, as a device would,
 * then starts TicketApp as it is. Named by application= in robolectric.properties.
 */
package com.TALBETIA.ticket.host;

import android.content.pm.Signature;

import com.TALBETIA.ticket.TicketApp;

import static org.robolectric.Shadows.shadowOf;

public class SignedApp extends TicketApp {

	@Override
	public void onCreate() {
		// Set before super.onCreate(), so everything TicketApp does at start already sees a signed
		// package.
		shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
				new Signature[] { new Signature("3082") };
		super.onCreate();
	}
}
