/*
 * Shows the user's QR code image. The cached barcode path from preferences is displayed at once. A
 * token-authenticated POST to the same profile endpoint MeFragment uses then refreshes the stored
 * path and redisplays the image. The title and back action are set after the request is started.
 */
package com.lanlaro.syt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlaro.syt.utils.JSONUtils;
import com.lanlaro.syt.utils.PreferencesUtils;

import java.util.HashMap;

import org.json.JSONObject;

@ContentView(R.layout.activity_qr)
public class QRCodeActivity extends AbstractActivity{
	@ViewInject(R.id.back_action)
	private RelativeLayout back_action;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.qrcode)
	private ImageView qrcode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Uses the barcode key that MeFragment also writes, so a path fetched on the personal page
		// shows here before this activity's own request returns.
		String imgUrl = "http://app.clinic.example:9080/hdApp/"+PreferencesUtils.getString(this, "barcode", "");
		BitmapHelp.displayBitmap(this, qrcode, imgUrl);
		HashMap<String, String> map= new HashMap<String, String>();
		map.put("token", LoginActivity.getLoginToken(this));
		AppRequest.httpPost(this, "http://app.clinic.example:9080/hdApp/api/patient/my.shtml",map,new AppRequest.CallBack() {
			@Override
			public void getJsonData(String data) {
				try {
					JSONObject json = JSONUtils.getJSONObject(data,"loginUser",null);
					// Without a loginUser object nothing changes and the cached image remains. A
					// missing barcodePath throws into the catch with the same result.
					if (json != null) {
						PreferencesUtils.putString(QRCodeActivity.this, "barcode", json.getString("barcodePath"));
						// Reads back the value just written, so the displayed image and the stored
						// preference always match.
						String imgUrl = "http://app.clinic.example:9080/hdApp/"+PreferencesUtils.getString(QRCodeActivity.this, "barcode", "");
						BitmapHelp.displayBitmap(QRCodeActivity.this, qrcode, imgUrl);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		setTitle(title, "我的二维码");
		setBackAction(back_action, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QRCodeActivity.this.finish();
			}
		});
	}
	
}
