/*
 * Shows the user's profile from values cached in preferences, with no network request, so it
 * reflects whatever was stored last, for example by MeFragment. A key that has never been stored
 * shows as an empty string. The back bar closes the activity.
 */
package com.lanlaro.syt;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlaro.syt.utils.PreferencesUtils;

@ContentView(R.layout.activity_profile)
public class ProfileActivity extends AbstractActivity{
	@ViewInject(R.id.p_account)
	private TextView account;
	@ViewInject(R.id.p_age)
	private TextView age;
	@ViewInject(R.id.p_sex)
	private TextView sex;
	@ViewInject(R.id.p_tel)
	private TextView tel;
	@ViewInject(R.id.back_action)
	private RelativeLayout back_action;
	@ViewInject(R.id.title)
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		account.setText(PreferencesUtils.getString(this, "me", ""));
		// Age gets a unit suffix, while sex is shown without the label prefix that MeFragment
		// adds.
		age.setText(PreferencesUtils.getString(this, "age", "")+" 岁");
		sex.setText(PreferencesUtils.getString(this, "sex", ""));
		tel.setText(PreferencesUtils.getString(this, "account", ""));
		setTitle(title, "个人资料");
		setBackAction(back_action, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProfileActivity.this.finish();
			}
		});
	}
	
}
