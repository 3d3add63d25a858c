/*
 * Checks the "me" side. The tab fills in name, sex, age and head image from the server and caches
 * them in preferences, and its list and head image open further screens. The profile screen reads
 * only the cached preferences, and the QR screen loads the barcode image. Logout asks in a dialog
 * before clearing the token and restarting at WelcomeActivity.
 */
package com.lanlaro.syt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlaro.syt.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MeTest extends AppTest {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void meTabShowsAndCachesPatient() throws Exception {
		loginAs("13800000001", "123456");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(1).performClick();
		// The click queues the switch to MeFragment, and idling applies it before its views are
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// The wait covers two separate results: the patient text and the head image, which must
		// replace the placeholder.
		ImageView head = (ImageView) activity.findViewById(R.id.headimg);
		// the stand-in's head image is 64 pixels wide, the placeholder default_user 72
		waitFor(() -> "张三".equals(text(activity, R.id.me))
				&& ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 64);
		assertEquals("性 别:  男", text(activity, R.id.sex));
		assertEquals("年 龄:  56 岁", text(activity, R.id.age));
		// Along with showing them, the reply's age and image paths are cached under these keys for
		// other screens.
		assertEquals("56", pref("age"));
		assertEquals("upload/head1001.png", pref("headimg"));
		assertEquals("upload/barcode1001.png", pref("barcode"));

		ListView list = (ListView) activity.findViewById(R.id.listview);
		// Positions 1 to 3 and the head image each give a toast or start a screen.
		list.performItemClick(null, 1, 1);
		assertEquals("正在开发中", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 2, 2);
		assertEquals(QRCodeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		list.performItemClick(null, 3, 3);
		assertEquals(SettingActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		head.performClick();
		assertEquals(ProfileActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void profileShowsCachedPatient() {
		// Only preferences are filled, with no login or request, so ProfileActivity must read the
		// cache. The value under "me" appears in p_account.
		PreferencesUtils.putString(app(), "me", "张三");
		PreferencesUtils.putString(app(), "age", "56");
		PreferencesUtils.putString(app(), "sex", "男");
		PreferencesUtils.putString(app(), "account", "13800000001");
		ProfileActivity activity = start(ProfileActivity.class, new Intent());
		// Each field is compared exactly; age has a unit suffix appended.
		assertEquals("张三", text(activity, R.id.p_account));
		assertEquals("56 岁", text(activity, R.id.p_age));
		assertEquals("男", text(activity, R.id.p_sex));
		assertEquals("13800000001", text(activity, R.id.p_tel));
	}

	@Test
	public void qrCodeShowsBarcode() throws Exception {
		loginAs("13800000001", "123456");
		QRCodeActivity activity = start(QRCodeActivity.class, new Intent());
		ImageView qrcode = (ImageView) activity.findViewById(R.id.qrcode);
		// The QR image arrives asynchronously; any drawable at all passes.
		waitFor(() -> qrcode.getDrawable() != null);
		assertEquals("upload/barcode1001.png", pref("barcode"));
	}

	@Test
	public void logoutAsksThenClearsTokenAndRestarts() throws Exception {
		loginAs("13800000001", "123456");
		String token = pref("token");
		SettingActivity activity = start(SettingActivity.class, new Intent());
		activity.findViewById(R.id.logout).performClick();
		// getLatestDialog returns the dialog shown last. Its ids match the alert_dialog layout
		// that DialogUtils.showDialog inflates.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否退出登录", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
		// Cancel only dismisses, so the token must be unchanged.
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(token, pref("token"));

		activity.findViewById(R.id.logout).performClick();
		dialog = ShadowDialog.getLatestDialog();
		// Confirm dismisses the dialog and then runs the logout action, which clears the token and
		// starts WelcomeActivity.
		dialog.findViewById(R.id.confirm).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("", pref("token"));
		assertEquals(WelcomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}
}
