/*
 * Lists lab test records for the signed-in patient. onCreate posts the stored token and patient
 * id, and the reply's assayList is turned into TextItem rows in the static ITEM_DATA list, which
 * the adapter reads directly. Rows with an exception name are coloured red. Tapping a row opens a
 * bundled HTML table page in WebViewActivity, passing the patient id, the token and that row's raw
 * assay date as query parameters.
 */
package com.lanlaro.syt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlaro.syt.utils.JSONUtils;
import com.lanlaro.syt.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_jcx)
@SuppressLint("SimpleDateFormat")
public class HYJCActivity extends AbstractActivity implements AdapterView.OnItemClickListener{

	@ViewInject(R.id.title)
	private TextView title;
	
	@ViewInject(R.id.back_action)
	private RelativeLayout back_action;
	
	@ViewInject(R.id.listview)
	private ListView listview;
	
	private EfficientAdapter adapter  = null;

	/**
	 * Dates arrive as yyyy-MM-dd and are parsed with dateFormat. They are then reformatted into a
	 * month label in the MM月 pattern and a two-digit day for the row.
	 */
	public static final SimpleDateFormat DATE_FORMAT_MONTH = new SimpleDateFormat("MM月");
	public static final SimpleDateFormat DATE_FORMAT_DAY = new SimpleDateFormat("dd");
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Shared by the callback, the adapter and onItemClick; list positions match ListView
	 * positions.
	 */
	public static ArrayList<TextItem> ITEM_DATA = new ArrayList<TextItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("token", LoginActivity.getLoginToken(HYJCActivity.this));
		map.put("patientId", LoginActivity.getPid(this));
		// The request is asynchronous, so the callback normally runs after the adapter below has
		// been created.
		AppRequest.httpPost(this, Config.DOMAIN+Config.HYJC, map, new AppRequest.CallBack() {
			
			@Override
			public void getJsonData(String data) {
				try {
					// A reply without assayList leaves the old rows in place. An empty array
					// clears the list and shows a toast that there is no information.
					JSONArray array = JSONUtils.getJSONArray(data, "assayList", null);
					if(array!=null){
						// A new list replaces the old one rather than being cleared. The adapter
						// reads the static field on every call, so it sees the new rows once
						// notified.
						ITEM_DATA = new ArrayList<HYJCActivity.TextItem>();
						for(int i=0;i<array.length();i++){
							JSONObject obj = null;
							try {
								obj = (JSONObject) array.get(i);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							String month = "";
							try {
								// A date that fails to parse leaves month as an empty string; the
								// row is still added.
								month = DATE_FORMAT_MONTH.format(dateFormat.parse(obj.getString("assayDate")));
							} catch (ParseException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							String day = "";
							try {
								day = DATE_FORMAT_DAY.format(dateFormat.parse(obj.getString("assayDate")));
							} catch (ParseException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							String tip = "";
							try {
								tip = obj.getString("exceptionName");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// status is 0 when exceptionName is empty, and in that case tip is
							// replaced by the normal-result text; otherwise status is 1. For
							// example, exceptionName "" gives status 0 and gray labels.
							int status = 0;
							if(TextUtils.isEmpty(tip)){
								tip = "检查正常";
							}else{
								status = 1;
							}
							// timestamp keeps the raw assayDate, or an empty string if it is
							// missing, and it is what onItemClick sends to the table page.
							ITEM_DATA.add(new TextItem(month, day, tip,status,obj.optString("assayDate")));
						}
						adapter.notifyDataSetChanged();
						if(ITEM_DATA!=null && ITEM_DATA.size() == 0)
							ToastUtils.show(HYJCActivity.this, "无相关信息");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		adapter = new EfficientAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		
		setTitle(title,"化验检查");
		setBackAction(back_action, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent it = new Intent(this,WebViewActivity.class);
		// position indexes ITEM_DATA directly, so the list must match what is currently shown when
		// the row is tapped.
		it.putExtra("URL","file:///android_asset/html/table.html?pid="+LoginActivity.getPid(this)+"&token="+LoginActivity.getLoginToken(this)+"&assayDate="+ITEM_DATA.get(position).timestamp);
		startActivity(it);
	}

	/**
	 * Row adapter over the static ITEM_DATA; it looks up the red and gray colours once, at
	 * construction.
	 */
	private static class EfficientAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private int color_red,color_gray;

        public EfficientAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            color_red = context.getResources().getColor(R.color.red);
            color_gray = context.getResources().getColor(R.color.gray);
        }

        @Override
        public int getCount() {
            return ITEM_DATA.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself, not a TextItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	ViewHolder holder;
            // Rows are recycled through a ViewHolder stored as the view tag, so each inflated row
            // is searched for its child views only once.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_icon_text3, null);
                holder = new ViewHolder();
                holder.tip_alert = (LinearLayout) convertView.findViewById(R.id.tip_alert);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.month = (TextView) convertView.findViewById(R.id.month);
                holder.day = (TextView) convertView.findViewById(R.id.day);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Colours and the circle background are set on both branches because a recycled row
            // keeps whatever the previous row set.
            if(ITEM_DATA.get(position).status == 1){
            	holder.month.setTextColor(color_red);
                holder.day.setTextColor(color_red);
				holder.tip_alert.setBackgroundResource(R.drawable.circle_alert);
			}else{
				holder.month.setTextColor(color_gray);
                holder.day.setTextColor(color_gray);
				holder.tip_alert.setBackgroundResource(R.drawable.circle_gray);
			}
            holder.text.setText(ITEM_DATA.get(position).tip);
            holder.month.setText(ITEM_DATA.get(position).month);
            holder.day.setText(ITEM_DATA.get(position).day);
            return convertView;
        }

        static class ViewHolder {
        	LinearLayout tip_alert;
            TextView text;
            TextView month;
            TextView day;
        }
    }
	
	/**
	 * One display row: month and day labels, tip text, a status flag (1 marks an exception) and
	 * the raw date string.
	 */
	public static class TextItem{
		private String month;
		private String day;
		private String tip;
		private int status;
		private String timestamp;
		public TextItem(String month, String day, String tip, int status,String timestamp) {
			super();
			this.month = month;
			this.day = day;
			this.tip = tip;
			this.status = status;
			this.timestamp = timestamp;
		}
	}
}
