/*
 * Base class for the app's Robolectric tests. Once per JVM it starts a local Python HTTP server
 * process and routes the app's plain HTTP requests to it through the JVM proxy properties. It then
 * offers helpers to read preferences, run the main looper until a condition holds, log in through
 * the real login screen, and take the intents that screens start.
 */
package com.lanlaro.syt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lanlaro.syt.utils.PreferencesUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app under Robolectric against the clinic server stand-in, which it starts once per JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// The proxy port doubles as the marker that the server already runs, because this method
		// runs again for each test class. Tests that change the port must restore it.
		if (System.getProperty("http.proxyPort") != null) {
			return;
		}
		// Port 0 lets the server choose a free port. Merging stderr into stdout means the first
		// line read below may come from either stream.
		final Process server = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
				.redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// the app's host names reach the stand-in through the JVM's proxy setting
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The port is taken after the last space of the first output line; a line ending in "
		// 8765" gives 8765.
		System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(' ') + 1));
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static String pref(String key) {
		return PreferencesUtils.getString(app(), key, "");
	}

	/** Lets the main looper run until the condition holds, for at most ten seconds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Ten-second limit; when it passes, the assertion fails with "timed out".
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// The sleep gives background request threads time to finish, and idle then runs
			// whatever they posted to the main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Logs in through the login screen as a user does. */
	static LoginActivity login(String account, String password) throws Exception {
		// setup drives the activity through create, start and resume, so its views exist before
		// the fields are filled.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.username)).setText(account);
		((EditText) activity.findViewById(R.id.password)).setText(password);
		activity.findViewById(R.id.login).performClick();
		return activity;
	}

	static void loginAs(String account, String password) throws Exception {
		LoginActivity activity = login(account, password);
		// Waits until the login screen finishes itself, then takes the intent it started so later
		// nextStarted calls see only newer intents.
		waitFor(activity::isFinishing);
		nextStarted(activity);
	}

	static Intent nextStarted(Activity activity) {
		// Returns null when nothing more was started, and each call removes the intent it returns.
		return shadowOf(activity).getNextStartedActivity();
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setClass points the given intent at cls, so callers need only add extras.
		return Robolectric.buildActivity(cls, intent.setClass(app(), cls)).setup().get();
	}
}
