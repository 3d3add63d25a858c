/*
 * Checks the main screen. The two tabs switch between MainFragment and MeFragment. The health
 * tab's title, web page, buttons, link handling and list each open the expected screen or toast.
 * WebViewActivity loads its "URL" extra and finishes from its back control.
 */
package com.lanlaro.syt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {

	private static Fragment shown(MainActivity activity) {
		// Fragment transactions commit asynchronously, so the looper is idled before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	private static String startedClass(MainActivity activity) {
		return nextStarted(activity).getComponent().getClassName();
	}

	@Test
	public void tabsSwitchBetweenHealthAndMe() throws Exception {
		loginAs("13800000001", "123456");
		// Tabs are built and the first one selected in onCreate, so setup alone yields two tabs
		// showing MainFragment.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tabs);
		assertEquals(2, tabs.getChildCount());
		assertTrue(shown(activity) instanceof MainFragment);
		tabs.getChildAt(1).performClick();
		assertTrue(shown(activity) instanceof MeFragment);
		tabs.getChildAt(0).performClick();
		assertTrue(shown(activity) instanceof MainFragment);
	}

	@Test
	public void healthTabOpensItsScreens() {
		// No login here; the health tab's controls are checked without a session.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shown(activity);
		assertEquals("健康管理", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		WebView webview = (WebView) activity.findViewById(R.id.webview);
		// getLastLoadedUrl reports what the WebView was asked to load; nothing is rendered.
		assertEquals("file:///android_asset/html/index.html", shadowOf(webview).getLastLoadedUrl());

		// Each click must start exactly one activity, and startedClass takes one intent per call,
		// so each assertion sees only the click just made.
		activity.findViewById(R.id.nav_action).performClick();
		assertEquals(QRCodeActivity.class.getName(), startedClass(activity));
		activity.findViewById(R.id.hyjc).performClick();
		assertEquals(HYJCActivity.class.getName(), startedClass(activity));
		activity.findViewById(R.id.txcx).performClick();
		assertEquals(TXCXActivity.class.getName(), startedClass(activity));

		// Calling the tab's WebViewClient directly: a return of true means the embedded page does
		// not navigate, and the link opens in WebViewActivity instead.
		assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, "http://news.example/a"));
		Intent link = nextStarted(activity);
		assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("http://news.example/a", link.getStringExtra("URL"));

		ListView list = (ListView) activity.findViewById(R.id.listview);
		// Four entries. Position 0 only shows a toast, and position 3 opens WebViewActivity on
		// Config.JKXJ_URL.
		assertEquals(4, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("正在开发中", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 3, 3);
		Intent jkxj = nextStarted(activity);
		assertEquals(WebViewActivity.class.getName(), jkxj.getComponent().getClassName());
		assertEquals(Config.JKXJ_URL, jkxj.getStringExtra("URL"));
	}

	@Test
	public void webPageShowsUrlAndGoesBack() {
		WebViewActivity activity = start(WebViewActivity.class,
				new Intent().putExtra("URL", "file:///android_asset/html/index.html"));
		WebView webview = (WebView) activity.findViewById(R.id.webview);
		assertEquals("file:///android_asset/html/index.html", shadowOf(webview).getLastLoadedUrl());
		// The back control must finish the activity.
		activity.findViewById(R.id.back_action).performClick();
		assertTrue(activity.isFinishing());
	}
}
