/*
 * Shows a swipeable image flow built from ImageAdapter, with a circle page indicator. When the
 * adapter signals completion, the screen stores "isstart" as "true", opens LoginActivity and
 * closes itself.
 */
package com.lanlaro.syt;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlaro.syt.utils.PreferencesUtils;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

@ContentView(R.layout.circle_layout)
public class CircleViewFlow extends AbstractActivity {
	
	@ViewInject(R.id.viewflow)
	private ViewFlow viewFlow;
	
	@ViewInject(R.id.viewflowindic)
	private CircleFlowIndicator viewflowindic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// inject sets the @ContentView layout and binds the annotated fields. It must run after
		// super.onCreate, which drops the title bar, and before viewFlow is used.
		ViewUtils.inject(this);
		
		viewFlow.setAdapter(new ImageAdapter(this,new ImageAdapter.CallBack() {
			
			@Override
			public void callBack() {
				PreferencesUtils.putString(CircleViewFlow.this, "isstart", "true");
				Intent intent  =new Intent(CircleViewFlow.this,LoginActivity.class);
				startActivity(intent );
				finish();
			}
		}),0);
		viewFlow.setFlowIndicator(viewflowindic);
	}
	
	 @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        viewFlow.onConfigurationChanged(newConfig);
	    }

}
