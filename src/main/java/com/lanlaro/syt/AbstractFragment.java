/*
 * Base fragment with helpers that fill in a header title and reveal a navigation button with its
 * icon and click listener, each skipping views that are null.
 */
package com.lanlaro.syt;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AbstractFragment extends Fragment{

	public void setTitle(TextView title,String text){
		if(title!=null){
			title.setText(text);
		}
	}
	
	public void setNavAction(RelativeLayout nav_action,ImageView nav_img,int img,OnClickListener l){
		if(nav_action!=null){
			if(nav_img!=null){
				nav_img.setBackgroundResource(img);
			}
			nav_action.setOnClickListener(l);
			nav_action.setVisibility(View.VISIBLE);
		}
	}
	
}
