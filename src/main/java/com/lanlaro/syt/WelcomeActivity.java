/*
 * Shows the welcome layout and, after DELAY milliseconds, opens the next screen and finishes
 * itself so that back does not return here. Which screen opens depends on the "isstart"
 * preference.
 */
package com.lanlaro.syt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlaro.syt.utils.PreferencesUtils;

/** The launcher: after a short welcome, the guide on the first start, the login screen later. */
@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends AbstractActivity {

	/**
	 * In milliseconds, the unit postDelayed expects.
	 */
	private static final long DELAY = 1500;

	@ViewInject(R.id.welcome)
	private View welcome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Posting on a view runs the step on the main thread once the delay has passed.
		welcome.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Only the exact string "true" counts as started. A missing key reads as "" and
				// sends the user to CircleViewFlow.
				boolean started = "true".equals(PreferencesUtils.getString(WelcomeActivity.this, "isstart", ""));
				startActivity(new Intent(WelcomeActivity.this, started ? LoginActivity.class : CircleViewFlow.class));
				finish();
			}
		}, DELAY);
	}
}
