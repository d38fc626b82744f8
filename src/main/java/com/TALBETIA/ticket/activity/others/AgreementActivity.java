/*
 * Shows the ticket purchase agreement as a web page under the custom title.
 */
package com.TALBETIA.ticket.activity.others;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.TALBETIA.ticket.TicketApp;
import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;

public class AgreementActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.station_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		initTitle();
		title.setText("购票协议");
		WebView wb = (WebView) findViewById(R.id.wb);
		// The page is loaded from the application's base URL, so the device needs network access
		// to display it.
		wb.loadUrl(TicketApp.URL + "Agreement.html");
	}
}
