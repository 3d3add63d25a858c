/*
 * Base activity that hides the window title bar and offers helpers to set a header title and show
 * a back button with its click handler, each skipping a null view.
 */
package com.lanlaro.syt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AbstractActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title removal has to happen before any content view is set, so subclasses call
		// super.onCreate before injecting or setting their layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	public void setTitle(TextView title,String text){
		if(title!=null){
			title.setText(text);
		}
	}

	public void setBackAction(RelativeLayout back_action,OnClickListener l){
		if(back_action!=null){
			back_action.setVisibility(View.VISIBLE);
			back_action.setOnClickListener(l);
		}
	}
	
}
