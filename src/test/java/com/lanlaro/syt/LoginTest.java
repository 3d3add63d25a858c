/*
 * Exercises the login screen against the server. A good login saves the session values and opens
 * the main screen, and a saved token then skips login. Wrong or empty credentials show a message
 * and save no token. The clear icon empties the account field. A second login to the same account
 * ends the first session, and an unreachable server shows a network error.
 */
package com.lanlaro.syt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.lanlaro.syt.utils.PreferencesUtils;
import com.lanlaro.syt.widget.ClearEditText;

import java.net.ServerSocket;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	private static void waitForToast(String text) throws Exception {
		// Toasts follow background replies, so this polls the latest toast text until it matches.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void goodLoginStoresSessionAndOpensMain() throws Exception {
		LoginActivity activity = login("13800000001", "123456");
		waitFor(activity::isFinishing);
		assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		// The saved token is expected to be exactly 32 characters long.
		assertEquals(32, pref("token").length());
		assertEquals("1001", pref("pid"));
		assertEquals("13800000001", pref("account"));
		// The pref helper returns "" for an absent key, so this shows the password was never
		// stored.
		assertEquals("the password is not kept", "", pref("password"));

		// With a token saved, a new LoginActivity finishes during setup and starts MainActivity.
		LoginActivity again = start(LoginActivity.class, new Intent());
		assertTrue("a saved token skips the login", again.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
	}

	@Test
	public void badLoginShowsServerMessage() throws Exception {
		LoginActivity activity = login("13800000001", "wrong");
		waitForToast("帐号或密码错误");
		// A second login screen with an empty password; the changed toast text shows which check
		// ran last.
		login("13800000001", "");
		waitForToast("帐号和密码不能为空");
		assertEquals("", pref("token"));
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void clearIconEmptiesField() {
		// The saved account is expected in the username field when the screen starts.
		PreferencesUtils.putString(app(), "account", "13800000001");
		LoginActivity activity = start(LoginActivity.class, new Intent());
		ClearEditText username = (ClearEditText) activity.findViewById(R.id.username);
		assertEquals("saved account filled in", "13800000001", username.getText().toString());
		long t = SystemClock.uptimeMillis();
		// A release at x 10 lies far left of the icon's strip, so the text stays.
		username.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals("a touch beside the icon keeps the text", "13800000001", username.getText().toString());
		// width - 5 falls inside the hit area at the right edge, so the text is cleared and
		// afterTextChanged removes the icon.
		username.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, username.getWidth() - 5, 10, 0));
		assertEquals("", username.getText().toString());
		assertEquals(null, username.getCompoundDrawables()[2]);
	}

	@Test
	public void loginElsewhereSendsFirstSessionBackToLogin() throws Exception {
		loginAs("13800000001", "123456");
		// Posts the same credentials straight through AppRequest, as another device would. The
		// reply is used only as the sign that the second login has completed.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("account", "13800000001");
		map.put("password", "123456");
		final String[] other = new String[1];
		AppRequest.httpPost(app(), Config.DOMAIN + Config.LOGIN_SUBMIT, map, data -> other[0] = data);
		waitFor(() -> other[0] != null);

		// The first session's token is now refused. The screen shows the toast, clears the token
		// and starts LoginActivity.
		HYJCActivity activity = start(HYJCActivity.class, new Intent());
		waitForToast("该帐号已在其他设备中使用");
		assertEquals("", pref("token"));
		Intent relogin = nextStarted(activity);
		assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
		// Starting LoginActivity with that intent fills in the saved account but leaves the
		// password empty.
		LoginActivity login = start(LoginActivity.class, relogin);
		assertEquals("13800000001", ((EditText) login.findViewById(R.id.username)).getText().toString());
		assertEquals("", ((EditText) login.findViewById(R.id.password)).getText().toString());
	}

	@Test
	public void noConnectionShowsNetworkError() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 and closing at once leaves a port with nothing listening, so the login
		// connection is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			login("13800000001", "123456");
			waitForToast("网络连接异常");
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// A failed connection saves no token.
		assertEquals("", pref("token"));
	}
}
