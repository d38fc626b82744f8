/*
 * The program's start, with Robolectric as the app's host (the device). Not a test: surefire runs it
 * only when asked (mvn -B test -Dtest=Start). It starts the server stand-in on 127.0.0.1, points the
 * app at it with ticket.url, starts TicketApp and MainActivity as a device would, waits for the
 * start's server calls (settle, which the tests use too) and saves a picture of the main screen to target/start.png.
 */
package com.TALBETIA.ticket.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.TALBETIA.ticket.activity.main.MainActivity;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.PreferencesHelper;

import java.io.FileOutputStream;

import lwsp.TicketServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the server take any free port. The property is set here, before the app
		// starts and reads ticket.url.
		System.setProperty("ticket.url", TicketServer.start(0).url());
	}

	/**
	 * AsyncLoader runs its calls one after another: when a call queued now has finished,
	 * the calls queued before it have finished and their answers have reached the main thread.
	 */
	public static void settle() throws InterruptedException {
		// An array, so the anonymous listener can set the flag that the loop below reads.
		final boolean[] done = { false };
		AsyncLoader.getInstance().singleLoad(new AsyncLoader.OnAsyncLoadedListener() {
			public Object onRun(Object param) {
				return null;
			}

			public void onFinish(int responseCode, Object result, Object param) {
				done[0] = true;
			}
		});
		// At most 2000 rounds of 5 ms, about 10 s. On timeout it returns without failing, and the
		// caller's asserts show what did not arrive.
		for (int i = 0; !done[0] && i < 2000; i++) {
			Thread.sleep(5);
			// Runs the main-thread work AsyncLoader has posted, including the onFinish that sets
			// done.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for the two loads MainActivity queues in onCreate before drawing the screen and
		// reading the stored preferences.
		settle();
		View screen = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/start.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		PreferencesHelper ph = new PreferencesHelper(main);
		System.out.println("target/start.png written; server " + System.getProperty("ticket.url") + "; DISHAVE="
				+ ph.getInt(PreferencesHelper.DISHAVE, 0) + " DISNAME=" + ph.getString(PreferencesHelper.DISNAME)
				+ " DISCONTENT=" + ph.getString(PreferencesHelper.DISCONTENT) + " TICKETSNUM=" + ph.getInt(PreferencesHelper.TICKETSNUM, 0));
	}
}
