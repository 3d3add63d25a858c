/*
 * Shows the logged-in patient's dialysis schedule and history as one list. onCreate posts the
 * token and patient id to a bed-record endpoint. Its callback rebuilds the static ITEM_DATA list
 * with one schedule row per record, then chains a second request for dialysis records and appends
 * in-progress and finished sessions to the same list. EfficientAdapter reads ITEM_DATA directly
 * and picks a badge style from each ImageTextItem's label and status. onItemClick opens
 * TXXQActivity for rows that carry an id. Because ITEM_DATA is static, every instance shares it,
 * and the adapter has to be notified after each change.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlaro.syt.utils.JSONUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_jcx)
@SuppressLint("SimpleDateFormat")
public class TXCXActivity extends AbstractActivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.listview)
	private ListView listview;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.back_action)
	private RelativeLayout back_action;
	/**
	 * Shared by every instance and by the static adapter. It is replaced with a new list, not
	 * cleared, when bed records arrive, and rows from the dialysis-record request are then
	 * appended after the bed-record rows.
	 */
	public static ArrayList<ImageTextItem> ITEM_DATA = new ArrayList<TXCXActivity.ImageTextItem>();
	/**
	 * Server timestamps come as yyyy-MM-dd HH:mm:ss and are cut down with timeFormat or
	 * displayDateFormat; for example, a startTimeShow ending in 08:30:00 shows as 08:30.
	 */
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * These two give the month and day halves of a finished record's date, which getView shows
	 * inside the gray or red circle.
	 */
	public final static SimpleDateFormat DATE_FORMAT_MONTH = new SimpleDateFormat("MM月");
	public final static SimpleDateFormat DATE_FORMAT_DAY = new SimpleDateFormat("dd");
	/**
	 * Sent as the page to fetch. Nothing in this class changes it, so only the first pageSize
	 * records are ever listed.
	 */
	private int pageNo = 1 ;
	private static final int pageSize = 100 ;
	private EfficientAdapter adapter ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// First request: the patient's bed records, identified by the stored login token and
		// patient id.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", LoginActivity.getLoginToken(TXCXActivity.this));
		params.put("patientId", LoginActivity.getPid(TXCXActivity.this));
		AppRequest.httpPost(TXCXActivity.this,
				"http://api.dialysis-app.example:9080/hdApp/api/dialysis/sickbedRecordList.shtml",
				params, new AppRequest.CallBack() {
					@Override
					public void getJsonData(String data) {
						try {
							JSONArray array = JSONUtils.getJSONArray(data,
									"sickbedRecordList", null);
							// sysDate is the server's current time. When it is present it becomes
							// the date shown on a no-dialysis row.
							String sysDateStr = JSONUtils.getString(data, "sysDate",
									null);
							if(array != null){
								// A fresh list replaces any rows left by an earlier instance, so
								// the second request appends to this list rather than to old data.
								ITEM_DATA = new ArrayList<TXCXActivity.ImageTextItem>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject obj = null;
									try {
										// If an element is not an object, the exception is printed
										// and obj stays null.
										obj = (JSONObject) array.get(i);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									String areaCode="";
									try{
										areaCode = obj.getString("areaCode");
									}catch(JSONException e){
										e.printStackTrace();
									}
									String dialysisDateShow = "";
									try{
										// dialysisDateShow is parsed as yyyy-MM-dd and redrawn as
										// yyyy/MM/dd. Any lookup or parse failure leaves it empty
										// instead of dropping the row.
										dialysisDateShow = displayDateFormat.format(dateFormat.parse(obj.getString("dialysisDateShow")));
									}catch(Exception e){
										e.printStackTrace();
									}
									String bedCode = "";
									try{
										bedCode = obj.getString("bedCode");										
									}catch(JSONException e){
										e.printStackTrace();
									}
									String shiftShow = "";
									try{
										shiftShow = obj.getString("shiftShow");
									}catch(JSONException e){
										e.printStackTrace();
									}
									String currentTimeShow="";
									if(sysDateStr != null){
										// Unlike the fields around it, this parse has no local
										// catch. An unparsable sysDate therefore throws to the
										// outer handler and stops both the list build and the
										// second request.
										currentTimeShow=displayDateFormat.format(dateTimeFormat.parse(sysDateStr));
									}
									String dialysisModel="";
									try{
										 dialysisModel=obj.getString("dialysisModel");
									}catch(JSONException e){
										e.printStackTrace();
									}
									// org.json returns a JSON null as the text "null", so both
									// that text and an empty string count as missing. If area, bed
									// and shift are all missing, the row is a status 2 (green)
									// no-dialysis row dated by sysDate. Otherwise it is a status 1
									// (blue) schedule row; for example, areaCode A and bedCode 5
									// give A区/5号床/ followed by the shift.
									if (("null".equals(areaCode) || TextUtils.isEmpty(areaCode))
											&& ("null".equals(bedCode) || TextUtils.isEmpty(bedCode))
											&& ("null".equals(shiftShow) || TextUtils.isEmpty(shiftShow))) {
										ITEM_DATA.add(new ImageTextItem("今天", currentTimeShow+"    无透析", "", "",2,"",""));
									}else{
										ITEM_DATA.add(new ImageTextItem("排床", areaCode+"区/"+bedCode+"号床/"+shiftShow, dialysisDateShow,dialysisModel,1,"",""));
									}
								}
								// Shows the schedule rows before the dialysis records are
								// requested.
								adapter.notifyDataSetChanged();
							// Second request: dialysis records. It is sent only after the bed
							// records were received and parsed, so its rows always follow them in
							// ITEM_DATA.
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("fkPatientId",
									LoginActivity.getPid(TXCXActivity.this));
							params.put("token",
									LoginActivity.getLoginToken(TXCXActivity.this));
							params.put("pageNo", String.valueOf(pageNo));
							params.put("pageSize", String.valueOf(pageSize));
							AppRequest
									.httpPost(
											TXCXActivity.this,
											"http://api.dialysis-app.example:9080/hdApp/api/dialysis/dialysisRecordList.shtml",
											params, new AppRequest.CallBack() {
												@Override
												public void getJsonData(
														String data) {
													try {
														JSONObject entity = JSONUtils
																.getJSONObject(data,
																		"entity",
																		null);
														// Records sit under entity.results. A missing entity
														// skips the loop but still leads to the refresh
														// below.
														if(entity!=null){
															JSONArray array = entity
																	.getJSONArray("results");
															if (array != null) {
																for (int i = 0; i < array
																		.length(); i++) {
																	JSONObject obj = null;
																	try {
																		obj = (JSONObject) array
																				.get(i);
																	} catch (JSONException e) {
																		e.printStackTrace();
																	}
																	// Start and end times default to 无 when missing or
																	// unparsable, so a session with no end time shows 无
																	// where the time would be.
																	String startTime = "无";
																	try{
																		startTime=timeFormat.format(dateTimeFormat.parse(obj
																					.getString("startTimeShow")));
																	}catch(Exception e){
																		e.printStackTrace();
																	}
																	String endTime = "无";
																	try{
																		endTime=timeFormat.format(dateTimeFormat.parse(obj
																				.getString("endTimeShow")));
																	}catch(Exception e){
																		e.printStackTrace();
																	}
																	String id = "";
																	try{
																		id = obj
																				.getString("id");
																	}catch (Exception e){
																		e.printStackTrace();
																	}
																	// createTimeShow is kept as received here. getView
																	// later parses its yyyy-MM-dd prefix into month and
																	// day.
																	String createTimeShow = "无";
																	try{
																		createTimeShow = obj
																				.getString("createTimeShow");
																	}catch (Exception e){
																		e.printStackTrace();
																	}
																	String areaCode ="";
																	try{
																		areaCode = obj.getString("areaCode");
																	}catch(JSONException e){
																		e.printStackTrace();
																	}
																	
																	String bedCode = "";
																	try{
																		bedCode = obj.getString("bedCode");
																	}catch(JSONException e){
																		e.printStackTrace();
																	}
																	String dialysisModel="";
																	try{
																		 dialysisModel=obj.getString("dialysisModel");
																	}catch(JSONException e){
																		e.printStackTrace();
																	}
																	String endFlag="";
																	try{
																		 endFlag=obj.getString("endFlag");
																	}catch(JSONException e){
																		e.printStackTrace();
																	}
																	String exceptionFlag="";
																	try{
																		 exceptionFlag=obj.getString("exceptionFlag");
																	}catch(JSONException e){
																		e.printStackTrace();
																	}
																	// A record is listed only if it has an area or bed
																	// code and endFlag is exactly false or true. false
																	// gives a status 3 (red) in-progress row showing the
																	// end time. true gives a status 0 finished row
																	// labeled time:<createTimeShow> with a start ~ end
																	// range, for example 08:30 ~ 12:30. Any other
																	// endFlag skips the record.
																	if ((!"null".equals(areaCode) && !TextUtils.isEmpty(areaCode)) || (!"null".equals(bedCode) && !TextUtils.isEmpty(bedCode))) {
																		if("false".equals(endFlag))
																			ITEM_DATA.add(new ImageTextItem(
																					"透中",
																					"结束时间: " + endTime, 
																					areaCode+"区/"+bedCode+"号床",dialysisModel, 3, id,exceptionFlag));
																		else if("true".equals(endFlag))
																			ITEM_DATA
																					.add(new ImageTextItem(
																							"time:"+createTimeShow,
																							startTime + " ~ "
																									+ endTime,
																							areaCode+"区/"+bedCode+"号床", dialysisModel,0, id,exceptionFlag));
																	}
																}
															}
														}
														// Refreshes on success and again in the catch below,
														// so rows appended before a failure still appear.
														adapter.notifyDataSetChanged();
													} catch (Exception e) {
														e.printStackTrace();
														adapter.notifyDataSetChanged();
													}
												}
											});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		// The adapter reads the static ITEM_DATA, so no list is passed to it.
		adapter = new EfficientAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		setTitle(title, "透析查询");
		setBackAction(back_action, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public static class ImageTextItem {
		private String label;
		private String text;
		private String info;
		private String dialysisModel;
		private int status;
		private String id;
		private String exceptionFlag;

		public ImageTextItem(String label, String text, String info,
				String dialysisModel, int status,String id,String exceptionFlag) {
			this.label = label;
			this.text = text;
			this.info = info;
			this.dialysisModel = dialysisModel;
			this.status = status;
			this.id=id;
			this.exceptionFlag=exceptionFlag;
		}
	}

	/**
	 * Binds ITEM_DATA rows to list_item_icon_text4 views and keeps a ViewHolder on each row view
	 * so recycled rows skip the findViewById lookups.
	 */
	private static class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private int color_gray ,color_red;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// Colors are looked up once here for the finished-record date text: gray normally, red
			// when exceptionFlag is true.
			color_gray = context.getResources().getColor(R.color.gray);
			color_red = context.getResources().getColor(R.color.red);
		}

		public int getCount() {
			return ITEM_DATA.size();
		}

		/**
		 * Returns the position itself, not the item; onItemClick and getView index ITEM_DATA
		 * directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_icon_text4,
						null);
				holder = new ViewHolder();
				holder.tip_alert = (LinearLayout)convertView.findViewById(R.id.tip_alert);
				holder.tip_alert2 = (LinearLayout)convertView.findViewById(R.id.tip_alert2);
				holder.month = (TextView)convertView.findViewById(R.id.month);
				holder.day = (TextView)convertView.findViewById(R.id.day);
				holder.info = (TextView)convertView.findViewById(R.id.info);
				holder.modelHD = (ImageView) convertView.findViewById(R.id.modelHD);
				holder.modelHDF = (ImageView) convertView.findViewById(R.id.modelHDF);
				holder.modelHP = (ImageView) convertView.findViewById(R.id.modelHP);
				holder.listxt = (TextView) convertView.findViewById(R.id.listxt);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both badges are hidden first because a recycled view may still show the previous
			// row's badge.
			holder.tip_alert.setVisibility(View.GONE);
			holder.tip_alert2.setVisibility(View.GONE);
			// finished records carry their date behind a "time:" prefix
			if (ITEM_DATA.get(position).label.startsWith("time:")) {
				holder.tip_alert2.setVisibility(View.VISIBLE);
				// Only the exact text true marks an exception. Anything else, including an empty
				// string, gets the gray style.
				if(!"true".equals(ITEM_DATA.get(position).exceptionFlag)){
					holder.tip_alert2.setBackgroundResource(R.drawable.circle_gray);
					holder.month.setTextColor(color_gray);
					holder.day.setTextColor(color_gray);
				}else{
					holder.tip_alert2.setBackgroundResource(R.drawable.circle_alert);
					holder.month.setTextColor(color_red);
					holder.day.setTextColor(color_red);
				}
				try {
					// Strips the prefix and parses the date. If createTimeShow is 无 or any other
					// bad date, the error is printed and the month and day texts stay as they
					// were.
					String createTime = ITEM_DATA.get(position).label.replace("time:", "");
					holder.month.setText(DATE_FORMAT_MONTH.format(dateFormat.parse(createTime)));
					holder.day.setText(DATE_FORMAT_DAY.format(dateFormat.parse(createTime)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				holder.tip_alert.setVisibility(View.VISIBLE);
				// Status picks the badge color: 1 is blue for a schedule row, 2 is green for no
				// dialysis, 3 is red for in progress. Status 0 rows never reach here because they
				// carry the time: label.
				if (ITEM_DATA.get(position).status == 1) {
					holder.tip_alert.setBackgroundResource(R.drawable.circle_blue);
				} else if (ITEM_DATA.get(position).status == 2) {
					holder.tip_alert.setBackgroundResource(R.drawable.circle_green);
				} else if (ITEM_DATA.get(position).status == 3) {
					holder.tip_alert.setBackgroundResource(R.drawable.circle_red);
				} 
			}
			holder.listxt.setText(ITEM_DATA.get(position).label);
			holder.text.setText(ITEM_DATA.get(position).text);
			holder.info.setText(ITEM_DATA.get(position).info);
			// Info is hidden when empty, which is always the case for the no-dialysis row.
			if(!"".equals(ITEM_DATA.get(position).info))
				holder.info.setVisibility(View.VISIBLE);
			else
				holder.info.setVisibility(View.GONE);
			// All model icons are reset first, then the comma-separated list turns on the matching
			// ones. For example, HD,HP shows the HD and HP icons. Entries are compared exactly, so
			// a space after a comma, an unknown code or an empty entry shows nothing.
			holder.modelHD.setVisibility(View.GONE);
			holder.modelHDF.setVisibility(View.GONE);
			holder.modelHP.setVisibility(View.GONE);
			String[] models=ITEM_DATA.get(position).dialysisModel.split(",");
			for (int i=0;i<models.length;i++) {
				int img = 0;
				if("HD".equals(models[i]))
					img = R.drawable.hd;
				else if("HDF".equals(models[i]))
					img = R.drawable.hdf;
				else if("HP".equals(models[i]))
					img = R.drawable.hp;
	            if (img == R.drawable.hd) {
	            	holder.modelHD.setVisibility(View.VISIBLE);
	            } else if (img == R.drawable.hdf) {
	            	holder.modelHDF.setVisibility(View.VISIBLE);
	            } else if (img == R.drawable.hp) {
	            	holder.modelHP.setVisibility(View.VISIBLE);
	            }
			}
			return convertView;
		}

		static class ViewHolder {
			LinearLayout tip_alert,tip_alert2;
			TextView month ,day,info;
			ImageView modelHD,modelHDF,modelHP;
			TextView listxt;
			TextView text;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only rows from the dialysis-record request carry an id, so tapping a schedule or
		// no-dialysis row does nothing. The id is passed to TXXQActivity as fkDialysisCampaignId.
		if(!TextUtils.isEmpty(ITEM_DATA.get(position).id)){
			Intent it = new Intent(this, TXXQActivity.class);
			it.putExtra("fkDialysisCampaignId", ITEM_DATA.get(position).id);
			startActivity(it);
		}
	}

}
