/*
 * Checks the health screens against the server's fixed replies. The tests cover the assay list and
 * its link to a table page, the empty-result toast, and the dialysis list of arrangements followed
 * by records. They also cover the single "today" row shown when there is no arrangement, a failed
 * record request after arrangements arrived, and the detail screen for one record. Most tests log
 * in first so requests carry a saved token; one runs its own HTTP server instead.
 */
package com.lanlaro.syt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HealthTest extends AppTest {

	/**
	 * Rows come from a background request, so this waits until the adapter reports at least rows
	 * entries, whether or not the list has laid them out.
	 */
	private static ListView listOf(AbstractActivity activity, int rows) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() >= rows);
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int color(View row, int id) {
		return ((TextView) row.findViewById(id)).getCurrentTextColor();
	}

	private static boolean shows(View row, int id) {
		return row.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void assaysListByDateAndOpenTheirTable() throws Exception {
		loginAs("13800000001", "123456");
		HYJCActivity activity = start(HYJCActivity.class, new Intent());
		ListView list = listOf(activity, 2);
		int red = activity.getResources().getColor(R.color.red);
		// getView with no convertView builds a fresh row straight from the adapter, independent of
		// which rows the list has laid out.
		View exception = list.getAdapter().getView(0, null, list);
		assertEquals("11月", text(exception, R.id.month));
		assertEquals("20", text(exception, R.id.day));
		assertEquals("血钾偏高", text(exception, R.id.text));
		// An exception row colours its day red and a normal row colours it gray, as the next row
		// checks.
		assertEquals(red, color(exception, R.id.day));
		View normal = list.getAdapter().getView(1, null, list);
		assertEquals("检查正常", text(normal, R.id.text));
		assertEquals(activity.getResources().getColor(R.color.gray), color(normal, R.id.day));

		// Clicking the first row should start a WebViewActivity whose "URL" extra carries the
		// patient id, the saved token and that row's date as query parameters.
		list.performItemClick(null, 0, 0);
		assertEquals("file:///android_asset/html/table.html?pid=1001&token=" + pref("token") + "&assayDate=2026-11-20",
				nextStarted(activity).getStringExtra("URL"));
	}

	@Test
	public void noAssaysSaysSo() throws Exception {
		loginAs("13800000002", "654321");
		start(HYJCActivity.class, new Intent());
		// An empty result produces no rows, only a toast, so the test waits on the toast text.
		waitFor(() -> "无相关信息".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void dialysisQueryShowsArrangementsThenRecords() throws Exception {
		loginAs("13800000001", "123456");
		TXCXActivity activity = start(TXCXActivity.class, new Intent());
		ListView list = listOf(activity, 3);
		// The count keeps growing as a second reply adds rows, so the test waits for the last
		// row's tip_alert2 to become visible before reading n.
		waitFor(() -> list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.tip_alert2).getVisibility() == View.VISIBLE);
		int n = list.getAdapter().getCount();
		// Positions are counted back from the end, so these checks hold however many rows come
		// before the last four.
		View arranged = list.getAdapter().getView(n - 4, null, list);
		assertEquals("排床", text(arranged, R.id.listxt));
		assertEquals("A区/12号床/上午", text(arranged, R.id.text));
		// Each dialysis model has its own mark view, and a row shows the marks of its models.
		assertEquals(true, shows(arranged, R.id.modelHD));

		View running = list.getAdapter().getView(n - 3, null, list);
		assertEquals("透中", text(running, R.id.listxt));
		assertEquals("结束时间: 12:00", text(running, R.id.text));
		assertEquals("A区/12号床", text(running, R.id.info));

		View finished = list.getAdapter().getView(n - 2, null, list);
		assertEquals("12", text(finished, R.id.day));
		assertEquals("08:00 ~ 12:00", text(finished, R.id.text));
		assertEquals(activity.getResources().getColor(R.color.gray), color(finished, R.id.day));
		// This finished record carries the HD and HP marks but neither the HDF mark nor the alert.
		assertEquals(true, shows(finished, R.id.modelHD) && shows(finished, R.id.modelHP));
		assertEquals(false, shows(finished, R.id.modelHDF) || shows(finished, R.id.tip_alert));
		View exception = list.getAdapter().getView(n - 1, null, list);
		assertEquals("an exception is marked red", activity.getResources().getColor(R.color.red), color(exception, R.id.day));

		// Clicking an arrangement starts nothing. Clicking a finished record opens TXXQActivity
		// with that record's campaign id.
		list.performItemClick(null, n - 4, 0);
		assertNull("an arrangement has no detail", nextStarted(activity));
		list.performItemClick(null, n - 2, 0);
		Intent detail = nextStarted(activity);
		assertEquals(TXXQActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("dc2", detail.getStringExtra("fkDialysisCampaignId"));
	}

	@Test
	public void dayWithoutArrangementShowsToday() throws Exception {
		loginAs("13800000002", "654321");
		TXCXActivity activity = start(TXCXActivity.class, new Intent());
		ListView list = listOf(activity, 1);
		// One more sleep and idle let any late reply add rows before the exact count of 1 is
		// checked.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		View today = list.getAdapter().getView(0, null, list);
		assertEquals("今天", text(today, R.id.listxt));
		// The expected text is built from the device clock in yyyy/MM/dd form, followed by four
		// spaces and a fixed label, so it passes on any day.
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()) + "    无透析", text(today, R.id.text));
	}

	@Test
	public void arrangementWithoutDateKeepsTheListWhenRecordsFail() throws Exception {
		// The reply holds two arrangements that differ only in dialysisDateShow: one empty, one
		// set.
		String row = "{\"areaCode\":\"A\",\"bedCode\":\"12\",\"shiftShow\":\"上午\",\"dialysisModel\":\"HD\",\"dialysisDateShow\":";
		byte[] body = ("{\"status\":\"1\",\"sysDate\":\"2026-12-15 09:00:00\",\"sickbedRecordList\":["
				+ row + "\"\"}," + row + "\"2026-12-16\"}]}").getBytes("UTF-8");
		// a server that answers the arrangements once the screen is laid out, and fails the records request (404)
		CountDownLatch shown = new CountDownLatch(1);
		// Port 0 picks a free port. Once http.proxyPort points here, every app request arrives at
		// this server, and HttpServer answers 404 for any path other than the registered one.
		HttpServer clinic = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler blocks on the latch, so the arrangement reply is sent only after the test
		// has let the screen lay out.
		clinic.createContext("/hdApp/api/dialysis/sickbedRecordList.shtml", exchange -> {
			try {
				shown.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		clinic.start();
		String port = System.getProperty("http.proxyPort");
		// Restored in finally, so later tests reach the shared server again.
		System.setProperty("http.proxyPort", String.valueOf(clinic.getAddress().getPort()));
		try {
			TXCXActivity activity = start(TXCXActivity.class, new Intent());
			// idleFor advances the looper clock by 100 ms and runs the tasks that fall due, laying
			// out the screen while the request is still held.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			shown.countDown();
			// The records request gets a 404, and the screen reports that failure with this toast.
			waitFor(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
			ListView list = (ListView) activity.findViewById(R.id.listview);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// getChildCount counts laid-out rows. Two rows means both arrangements, including the
			// one with an empty date, stayed after the failure.
			assertEquals("both arrangements are on screen", 2, list.getChildCount());
			assertEquals("A区/12号床/上午", text(list.getChildAt(0), R.id.text));
			// The dated arrangement's info shows its date with slashes in place of dashes.
			assertEquals("2026/12/16", text(list.getChildAt(1), R.id.info));
		} finally {
			System.setProperty("http.proxyPort", port);
			clinic.stop(0);
		}
	}

	@Test
	public void detailShowsRecord() throws Exception {
		loginAs("13800000001", "123456");
		// The detail screen reads the record id from the fkDialysisCampaignId extra.
		TXXQActivity activity = start(TXXQActivity.class, new Intent().putExtra("fkDialysisCampaignId", "dc1"));
		View root = activity.getWindow().getDecorView();
		// pInfo becoming non-empty is the sign that the reply has been bound to the views.
		waitFor(() -> !text(root, R.id.pInfo).isEmpty());
		assertEquals("张三        男    56岁", text(root, R.id.pInfo));
		// The texts use fixed runs of spaces between fields, and the assertions compare them
		// exactly.
		assertEquals("透析时间:  2026/12/10    08:00 ~ 11:30", text(root, R.id.txsj));
		assertEquals("病区床位:  A区    12号床", text(root, R.id.bqcw));
		assertEquals("透析中低血压", text(root, R.id.exceptionTitle));
		// This record shows only the HDF mark.
		assertEquals(true, shows(root, R.id.modelHDF));
		assertEquals(false, shows(root, R.id.modelHD) || shows(root, R.id.modelHP));
	}
}
