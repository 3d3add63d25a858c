/*
 * Signs the patient in and keeps the session in preferences; the token and patient id saved here
 * are what other screens read through getLoginToken and getPid. A stored token skips the form and
 * goes straight to MainActivity. relogin and restartApplication clear the token so that the form
 * is shown again.
 */
package com.lanlaro.syt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlaro.syt.utils.JSONUtils;
import com.lanlaro.syt.utils.PreferencesUtils;
import com.lanlaro.syt.widget.ClearEditText;

import java.util.HashMap;

@ContentView(R.layout.activity_login)
public class LoginActivity extends AbstractActivity {

	@ViewInject(R.id.username)
	private ClearEditText username;
	
	@ViewInject(R.id.password)
	private ClearEditText password;
	
	@ViewInject(R.id.login)
	private Button login;
	
	/**
	 * Called from AppRequest when the server reports status 3. Clearing the token first stops
	 * onCreate from jumping straight back to MainActivity.
	 */
	public static void relogin(Context context){
		PreferencesUtils.putString(context, "token", "");
		Intent it = new Intent(context,LoginActivity.class);
    	context.startActivity(it);
	}
	
	public static void restartApplication(Context context) {
		PreferencesUtils.putString(context, "token", "");
		// Launch intent for this app's own package; CLEAR_TOP removes the activities above it if
		// it is already in the task.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());     
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	public static String getLoginToken(Context context){
		// Returns an empty string when nobody has signed in or after the token was cleared.
		return PreferencesUtils.getString(context, "token", "");
	}
	
	public static String getPid(Context context){
		return PreferencesUtils.getString(context, "pid", "");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		String token = PreferencesUtils.getString(this, "token", "");
		// startMainActivity finishes this activity, but the rest of onCreate still runs and sets
		// up the form.
		if(!TextUtils.isEmpty(token)){
			startMainActivity();
		}
		
		username.setText(PreferencesUtils.getString(this, "account", ""));
		password.setText(PreferencesUtils.getString(this, "password", ""));
		
		login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("account", username.getText().toString());
				map.put("password", password.getText().toString());
				AppRequest.httpPost(LoginActivity.this, Config.DOMAIN+Config.LOGIN_SUBMIT, map, new AppRequest.CallBack() {
					
					@Override
					public void getJsonData(String data) {
						String token = JSONUtils.getString(data, "token", "");
						String pid = JSONUtils.getString(data, "patientId", "");
						// Both token and patientId must be non-empty. Otherwise the tap does
						// nothing visible, because the reply has already passed AppRequest's
						// status checks and no toast is shown.
						if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(pid)){
							PreferencesUtils.putString(LoginActivity.this, "token", token);
							PreferencesUtils.putString(LoginActivity.this, "pid", pid);
							PreferencesUtils.putString(LoginActivity.this, "account", username.getText().toString());
							// the password is not kept on the device; this also clears one saved before
							PreferencesUtils.putString(LoginActivity.this, "password", "");
							startMainActivity();
						}
					}
				});
			}
		});
	}
	
	private void startMainActivity(){
		Intent intent = new Intent(this,MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, so Activity's default key handling,
		// including Back, does not run on this screen.
		return false;
	}
}
