/*
 * Shared base for the Robolectric tests. It starts one TicketServer on a free port and puts its
 * url in ticket.url before any test's app starts. It clears the static logged-in user after each
 * test. Its helpers make users, fetch a bus, start activities, and read or poke views, toasts and
 * dialogs. settle delegates to Start.settle, which waits for the queued server calls and runs
 * their answers on the main looper.
 */
package com.TALBETIA.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.entity.TicketDetailEntity;
import com.TALBETIA.ticket.entity.UserInfoEntity;
import com.TALBETIA.ticket.host.Start;
import com.TALBETIA.ticket.utils.GetDate;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.widget.PullListView;

import lwsp.TicketServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in runs in-process; the app finds it through ticket.url, set before TicketApp starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static final String ID_CARD = "610102199003071238";
	protected static final String TEL = "13812345678";
	protected static TicketServer server;
	private static int users;

	@BeforeClass
	public static void startServer() throws Exception {
		// server is static, so the first test class in the JVM starts it and later classes reuse
		// it and its data. Port 0 lets the system choose a free port.
		if (server == null) {
			server = TicketServer.start(0);
			System.setProperty("ticket.url", server.url());
		}
	}

	@After
	public void logOff() {
		// userinfo is static and lives across tests, so it must be reset or the next test would
		// start logged in.
		BaseActivity.userinfo = null;
	}

	protected static void settle() throws InterruptedException {
		Start.settle();
	}

	/** a new user on the server, not logged in: its name, password "secret1" */
	protected static String register() throws Exception {
		// Gives user1001, user1002 and so on. The counter and the server outlive single test
		// classes, so names stay unique in the JVM.
		String name = "user" + (1000 + ++users);
		Interface.getInstance().UserLoginReg(name, "secret1", ID_CARD, TEL, "a@b.cn", "张三");
		return name;
	}

	protected static UserInfoEntity login() throws Exception {
		BaseActivity.userinfo = Interface.getInstance().UserLogin(register(), "secret1", "", "");
		return BaseActivity.userinfo;
	}

	/** tomorrow's buyable classes to a destination */
	protected static TicketDetailEntity bus(String destination) throws Exception {
		// Takes the first class of the answer; an empty list throws IndexOutOfBoundsException.
		return Interface.getInstance().TKGetClass_DP_Page("0", "", destination, GetDate.getNextDateTime(), "00:00", "1",
				"10", "", "1").list.get(0);
	}

	protected static <T extends Activity> T start(Class<T> c, Intent intent) {
		// setup takes the activity through creation to resumed and visible, as a launch would.
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	protected static Intent next(Activity a) {
		// Removes and returns the oldest started intent, so a second call with nothing new started
		// returns null.
		return shadowOf(a).getNextStartedActivity();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Sets the text directly with no key events, so only code that reads the text sees it.
	 */
	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** a touch on the list's "more" footer, and its answer */
	protected static void more(PullListView lv) throws InterruptedException {
		// The last adapter position is the "more" footer. Only ACTION_DOWN is sent, so the footer
		// must react on the down event alone.
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		settle();
	}

	protected static String toast() {
		// Only the latest toast is returned. A step that shows none leaves the previous text,
		// which an assertion could match by mistake.
		return ShadowToast.getTextOfLatestToast();
	}

	protected static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
