/*
 * Shows the details of one dialysis session picked from the list. onCreate sends the
 * fkDialysisCampaignId extra and the login token to a detail endpoint. The callback fills the
 * patient line from the patient object, and the time, bed, exception text, summary and model icons
 * from the dc object. Each field falls back to empty when it is missing or unparsable, so one bad
 * value does not blank the others.
 */
package com.lanlaro.syt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlaro.syt.utils.JSONUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONObject;

@ContentView(R.layout.activity_txxq)
@SuppressLint("SimpleDateFormat")
public class TXXQActivity extends AbstractActivity {

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.back_action)
	private RelativeLayout back_action;
	@ViewInject(R.id.pInfo)
	private TextView pInfo;
	@ViewInject(R.id.txsj)
	private TextView txsj;
	@ViewInject(R.id.exceptionTitle)
	private TextView exceptionText;
	@ViewInject(R.id.summary)
	private TextView summaryText;
	@ViewInject(R.id.bqcw)
	private TextView bqcw;
	/**
	 * The same format pairs as the list screen: date-times are cut to HH:mm and dates are redrawn
	 * as yyyy/MM/dd.
	 */
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	public static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy/MM/dd");
	@ViewInject(R.id.modelHD)
	private ImageView modelHD;
	@ViewInject(R.id.modelHDF)
	private ImageView modelHDF;
	@ViewInject(R.id.modelHP)
	private ImageView modelHP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// The campaign id comes from the intent extra set by the list screen's item click.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(
				"fkDialysisCampaignId",
				getIntent().getStringExtra(
						"fkDialysisCampaignId"));
		params.put("token", LoginActivity.getLoginToken(TXXQActivity.this));
		AppRequest
				.httpPost(
						TXXQActivity.this,
						"http://api.dialysis-app.example:9080/hdApp/api/dialysis/detail.shtml",
						params, new AppRequest.CallBack() {

							@Override
							public void getJsonData(String data) {
								try {
									JSONObject json = JSONUtils
											.getJSONObject(data, "patient", null);
									// The patient part and the session part are independent, so a
									// missing patient object still lets the dc section fill.
									if (json != null) {
										String name="";
										try{
											name = json.getString("name");
										}catch(Exception e){
											e.printStackTrace();
										}
										String sex="";
										try{
											sex = json.getString("sexShow");
										}catch(Exception e){
											e.printStackTrace();
										}
										String age="";
										try{
											age = json.getString("age");
										}catch(Exception e){
											e.printStackTrace();
										}
										// Name, sex and age are joined with fixed spaces; a
										// missing field leaves only its gap and the 岁 suffix.
										pInfo.setText(name+"        "+sex+"    "+age+"岁");
									}
									json = JSONUtils.getJSONObject(data, "dc", null);
									if (json != null) {
										String time="";
										try{
											// createTimeShow is read with the date-only pattern,
											// so only its yyyy-MM-dd prefix is used.
											time=displayDateFormat.format(dateFormat.parse(json.getString("createTimeShow")));
										}catch(Exception e){
											e.printStackTrace();
										}
										
										String startTime="";
										try{
											startTime=timeFormat.format(dateTimeFormat.parse(json.getString("startTimeShow")));
										}catch(Exception e){
											e.printStackTrace();
										}
										String endTime="";
										try{
											endTime=timeFormat.format(dateTimeFormat.parse(json.getString("endTimeShow")));
										}catch(Exception e){
											e.printStackTrace();
										}
										String dialysisModel ="";
										try{
											dialysisModel = json.getString("dialysisModel");
										}catch(Exception e){
											e.printStackTrace();
										}
										String exceptionTitle ="";
										try{
											exceptionTitle = json.getString("exceptionTitle");
										}catch(Exception e){
											e.printStackTrace();
										}
										String summary ="";
										try{
											summary = json.getString("summary");
										}catch(Exception e){
											e.printStackTrace();
										}
										String areaCode ="";
										try{
											areaCode = json.getString("areaCode");
										}catch(Exception e){
											e.printStackTrace();
										}
										String bedCode ="";
										try{
											bedCode = json.getString("bedCode");
										}catch(Exception e){
											e.printStackTrace();
										}
										
										// Missing times are empty strings here, so the range can
										// show as just ~.
										txsj.setText("透析时间:  "+time+"    "+startTime+" ~ "+endTime);
										bqcw.setText("病区床位:  "+areaCode+"区    "+bedCode+"号床");
										exceptionText.setText(exceptionTitle);
										summaryText.setText(summary);
										// Icons are reset and then turned on for each exact
										// comma-separated code, as in the list view. An empty
										// dialysisModel shows none.
										modelHD.setVisibility(View.GONE);
										modelHDF.setVisibility(View.GONE);
										modelHP.setVisibility(View.GONE);
										String[] models=dialysisModel.split(",");
										for (int i=0;i<models.length;i++) {
											int img = 0;
											if("HD".equals(models[i]))
												img = R.drawable.hd;
											else if("HDF".equals(models[i]))
												img = R.drawable.hdf;
											else if("HP".equals(models[i]))
												img = R.drawable.hp;
								            if (img == R.drawable.hd) {
								            	modelHD.setVisibility(View.VISIBLE);
								            } else if (img == R.drawable.hdf) {
								            	modelHDF.setVisibility(View.VISIBLE);
								            } else if (img == R.drawable.hp) {
								            	modelHP.setVisibility(View.VISIBLE);
								            }
										}
									}
								} catch (Exception e) {
								}
							}
						});
		// Title and back action are set right after the request is sent and do not depend on the
		// response.
		setTitle(title, "透析详情");
		setBackAction(back_action, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
