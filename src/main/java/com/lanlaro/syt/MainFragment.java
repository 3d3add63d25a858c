/*
 * Home screen fragment. It sets the header title, a barcode button that opens QRCodeActivity, an
 * embedded WebView showing a bundled HTML page, a four-entry menu list, and two tiles leading to
 * HYJCActivity and TXCXActivity. Links tapped inside the WebView are not followed in place but
 * opened in WebViewActivity. The menu entries live in the static ITEM list, which the adapter
 * reads directly.
 */
package com.lanlaro.syt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlaro.syt.utils.ToastUtils;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class MainFragment extends AbstractFragment implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.title)
	private TextView title;
	
	@ViewInject(R.id.nav_action)
	private RelativeLayout nav_action;
	
	@ViewInject(R.id.nav_img)
	private ImageView nav_img;
	
	@ViewInject(R.id.webview)
	private WebView webview;
	
	@ViewInject(R.id.listview)
	private ListView listview;
	
	@ViewInject(R.id.hyjc)
	private LinearLayout hyjc;
	
	@ViewInject(R.id.txcx)
	private LinearLayout txcx;
	
	public static ArrayList<ImageItem> ITEM;
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.fragment_main, container, false);
		// Fields are bound from the inflated view rather than from the activity, so every use
		// below must come after this call.
		ViewUtils.inject(this, view);
		
		setTitle(title,"健康管理");
		setNavAction(nav_action, nav_img, R.drawable.barcode, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(),QRCodeActivity.class);
				startActivity(it);
			}
		});
		
		// JavaScript is enabled for the bundled page, and the custom client below intercepts its
		// link navigation.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl("file:///android_asset/html/index.html");
	
		// ITEM is rebuilt each time the view is created. The order of these adds fixes each
		// entry's list position, which onItemClick relies on.
		ITEM = new ArrayList<ImageItem>();
		ITEM.add(new ImageItem("在线问诊",R.drawable.zxwz));
		ITEM.add(new ImageItem("院外测量",R.drawable.ywlc));
		ITEM.add(new ImageItem("费用记录",R.drawable.fyjl));
		ITEM.add(new ImageItem("健康宣教",R.drawable.jkxj));
		listview.setAdapter(new EfficientAdapter(getActivity()));
		listview.setOnItemClickListener(this);
		
		hyjc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(),HYJCActivity.class);
				startActivity(it);
			}
		});
		
		txcx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(),TXCXActivity.class);
				startActivity(it);
			}
		});
		
		return view;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 3 is the fourth entry added above and the only one wired up: it opens JKXJ_URL
		// in WebViewActivity, while every other entry shows a toast.
		if(position == 3){
			Intent it = new Intent(getActivity(),WebViewActivity.class);
			it.putExtra("URL",Config.JKXJ_URL);
			startActivity(it);
		}else{
			ToastUtils.show(getActivity(), "正在开发中");
		}
	}
	
	public static class ImageItem{
		public String name;
		public int img;
		public ImageItem(String name, int img) {
			super();
			this.name = name;
			this.img = img;
		}
	}
	
	/**
	 * Adapter over the static ITEM list; rows are recycled with a ViewHolder kept in the view tag.
	 */
	private static class EfficientAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public EfficientAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return ITEM.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position, not the ImageItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_icon_text, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(ITEM.get(position).name);
            holder.icon.setImageResource(ITEM.get(position).img);
            return convertView;
        }

        static class ViewHolder {
        	ImageView icon;
            TextView text;
        }
    }
	
	/**
	 * Inner, non-static class so it can use the fragment's getActivity and startActivity.
	 * Returning true tells the WebView not to load the URL itself, so index.html stays on screen
	 * and each tapped link opens its own WebViewActivity with that URL as the "URL" extra.
	 */
	public class WebViewClient extends android.webkit.WebViewClient {    
  	  
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {    
            Intent it = new Intent(getActivity(),WebViewActivity.class);
            it.putExtra("URL",url);
            startActivity(it);
            return true;    
        }    
    }  
}
