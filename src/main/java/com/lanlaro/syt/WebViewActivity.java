/*
 * Opens a WebView on the address passed in the "URL" intent extra, with JavaScript enabled, and
 * closes itself when the back control is clicked. Injection must come before the view fields are
 * used.
 */
package com.lanlaro.syt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/** Shows the page named by the intent extra "URL". */
@ContentView(R.layout.activity_webview)
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends AbstractActivity {

	@ViewInject(R.id.back_action)
	private RelativeLayout back_action;

	@ViewInject(R.id.webview)
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		webview.getSettings().setJavaScriptEnabled(true);
		// Setting a plain WebViewClient keeps link navigation inside this WebView instead of
		// handing it to another app.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("URL"));
		setBackAction(back_action, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish closes only this screen, returning to the screen that started it.
				finish();
			}
		});
	}
}
