/*
 * Settings screen with a back action that finishes it and a logout button. Logout asks for
 * confirmation in a dialog, and LoginActivity.restartApplication is called only from that dialog's
 * confirm listener.
 */
package com.lanlaro.syt;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlaro.syt.utils.DialogUtils;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends AbstractActivity{
	
	@ViewInject(R.id.back_action)
	private RelativeLayout back_action;
	
	@ViewInject(R.id.title)
	private TextView title;
	
	@ViewInject(R.id.logout)
	private Button logout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		setTitle(title, "设置");
		setBackAction(back_action, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingActivity.this.finish();
			}
		});
		// The button itself never logs out; it only opens the confirmation dialog.
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.showDialog(SettingActivity.this,
						"提示", "是否退出登录",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								LoginActivity.restartApplication(SettingActivity.this);
							}
						});
			}
		});
	}
	
}
