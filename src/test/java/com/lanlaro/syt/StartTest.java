/*
 * Robolectric tests of what the app does at launch. On a first launch the welcome screen finishes
 * and opens the CircleViewFlow guide. Synthetic swipes page that guide to page 3, whose start
 * button stores isstart and opens LoginActivity. Once isstart is stored, launch leads straight to
 * LoginActivity. Both tests go through launch, and the main looper is advanced by hand so that
 * posted work runs.
 */
package com.lanlaro.syt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanlaro.syt.utils.PreferencesUtils;

import java.time.Duration;

import org.junit.Test;
import org.taptwo.android.widget.ViewFlow;

public class StartTest extends AppTest {

	private static Intent launch() {
		WelcomeActivity welcome = start(WelcomeActivity.class,
				app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		// Idling two seconds of main-looper time runs whatever the welcome screen posted in that
		// span, after which it must be finishing, and the intent it started is handed back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(welcome.isFinishing());
		return nextStarted(welcome);
	}

	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// All three events share one down time and sit at y 100, 50 ms apart; the middle move lets
		// the flow intercept and track the drag before the up picks the page.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void firstStartShowsGuideWhoseLastPageOpensLogin() {
		Intent guide = launch();
		assertEquals(CircleViewFlow.class.getName(), guide.getComponent().getClassName());

		CircleViewFlow activity = start(CircleViewFlow.class, guide);
		shadowOf(Looper.getMainLooper()).idle();
		ViewFlow flow = (ViewFlow) activity.findViewById(R.id.viewflow);
		int width = flow.getWidth();
		assertTrue(width > 0);
		// A drag from 80% to 20% covers 0.6 of the width, past the flow's quarter-width threshold,
		// so it moves one page on; for a width of 480 it ends at scrollX 480.
		swipe(flow, width * 0.8f, width * 0.2f);
		assertEquals(width, flow.getScrollX());
		swipe(flow, width * 0.2f, width * 0.8f);
		assertEquals(0, flow.getScrollX());
		// Three more forward swipes from page 0 land on page 3, which gives scrollX 3 * width.
		for (int i = 0; i < 3; i++) {
			swipe(flow, width * 0.8f, width * 0.2f);
		}
		assertEquals(3 * width, flow.getScrollX());

		View start = flow.getChildAt(3).findViewById(R.id.start);
		assertEquals(View.GONE, flow.getChildAt(0).findViewById(R.id.start).getVisibility());
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		// pref reads the value back as a string, so the click must have stored the text true.
		assertEquals("true", pref("isstart"));
		assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void laterStartOpensLogin() {
		// Setting the flag before launch makes this a later start rather than a first one.
		PreferencesUtils.putString(app(), "isstart", "true");
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
	}
}
