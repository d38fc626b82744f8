/*
 * Covers the rows of the tab opened by R.id.others_layout: three pages shown in a WebView from the
 * test server, the feedback form, and the version check that downloads an apk and offers to
 * install it. othersTab opens the main screen, switches to that tab and idles the main looper so
 * its rows can be clicked.
 */
package com.TALBETIA.ticket;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.MainActivity;
import com.TALBETIA.ticket.activity.others.AgreementActivity;
import com.TALBETIA.ticket.activity.others.GuestMessageActivity;
import com.TALBETIA.ticket.activity.others.SaleNoticeActivity;
import com.TALBETIA.ticket.activity.others.StationInfoActivity;

import java.io.File;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OthersTest extends AppTestBase {

	private static MainActivity othersTab() {
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.others_layout);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void pagesLoadTheServersPages() throws Exception {
		MainActivity main = othersTab();
		// rows, screens and pages are parallel arrays; entry i of each belongs together.
		int[] rows = { R.id.tv_sale_notice, R.id.tv_station_info, R.id.tv_agreement };
		Class<?>[] screens = { SaleNoticeActivity.class, StationInfoActivity.class, AgreementActivity.class };
		String[] pages = { "SaleNotice.html", "stationInfo.html", "Agreement.html" };
		for (int i = 0; i < rows.length; i++) {
			click(main, rows[i]);
			Intent open = next(main);
			assertEquals(screens[i].getName(), open.getComponent().getClassName());
			android.app.Activity screen = start(screens[i].asSubclass(android.app.Activity.class), open);
			String url = shadowOf((WebView) screen.findViewById(R.id.wb)).getLastLoadedUrl();
			assertEquals(server.url() + pages[i], url);
			// The loaded URL is fetched again directly to show the server serves an html page
			// there; the \A delimiter reads the whole stream as one token.
			assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("<html>"));
		}
	}

	@Test
	public void feedbackReachesTheServerAndEmptyIsRefused() throws Exception {
		MainActivity main = othersTab();
		click(main, R.id.tv_guestmessage);
		GuestMessageActivity g = start(GuestMessageActivity.class, next(main));
		// The first submit, with the field empty, is expected to be refused with a toast; only the
		// second text is expected in server.opinions.
		click(g, R.id.menu);
		assertEquals("问题与意见不能为空!", toast());
		type(g, R.id.et, "城南站能否增加去宝鸡的班次？");
		click(g, R.id.menu);
		settle();
		assertEquals("提交成功！", toast());
		assertTrue(g.isFinishing());
		assertTrue(server.opinions.contains("城南站能否增加去宝鸡的班次？"));
	}

	@Test
	public void versionCheckDownloadsTheNewVersionAndAsksToInstallIt() throws Exception {
		MainActivity main = othersTab();
		click(main, R.id.tv_software_update);
		settle();
		// The server offers an update when the app's versionCode is below the first field of its
		// version setting, here naming 1.1.
		assertEquals("是否更新程序到1.1版本？", shadowOf(dialog()).getTitle().toString());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		Intent install = next(main);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(Uri.parse(install.getDataString()).getPath());
		// The downloaded file must have the byte length of target/ticket.ap_, the file the server
		// serves for download/ paths.
		assertEquals(new File("target/ticket.ap_").length(), apk.length());
	}

	@Test
	public void versionCheckSaysTheVersionIsCurrent() throws Exception {
		// VERSION_CODE is a static field, so this value stays for later code in the same process
		// unless set again.
		TicketApp.VERSION_CODE = 2;
		click(othersTab(), R.id.tv_software_update);
		settle();
		assertEquals("当前版本为最新版本！", toast());
	}
}
