/*
 * Sends form-encoded POST requests through xUtils and checks the "status" field of each JSON reply
 * before handing the reply on. Error replies and replies with no usable status become toasts, and
 * status 3 forces a fresh login. Only the remaining statuses reach the caller's CallBack, so
 * callers never see failed requests.
 */
package com.lanlaro.syt;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lanlaro.syt.utils.JSONUtils;
import com.lanlaro.syt.utils.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppRequest {

	public static final String STATUS_ERR = "0";
	public static final String STATUS_OK = "1";
	public static final String STATUS_TOKEN = "3";
	public static final String STATUS_DEF = "-1";
	
	/**
	 * Every entry of map becomes a body parameter, so map must be non-null. The request runs
	 * asynchronously and this method returns at once.
	 */
	public static void httpPost(final Context context,String url,HashMap<String,String> map,final CallBack callback){
		
		RequestParams params = new RequestParams();
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
		    Map.Entry<String, String> entry = iter.next();
		    params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,  
		        url,
		        params,
		        new RequestCallBack<String>() {

		            @Override
		            public void onStart() {
		            }

		            @Override
		            public void onLoading(long total, long current, boolean isUploading) {
		                
		            }

		            @Override
		            public void onSuccess(ResponseInfo<String> responseInfo) {
		            	// STATUS_DEF is the fallback passed to the lookup, so a reply without a
		            	// usable status is shown as an error, just like status 0. For example,
		            	// status "1" or "2" falls through to the callback.
		            	String status = JSONUtils.getString(responseInfo.result, "status", STATUS_DEF);
		    			if(STATUS_ERR.equals(status)){
		    				ToastUtils.show(context, JSONUtils.getString(responseInfo.result, "errmsg", "未知错误"));
		    			}else if(STATUS_TOKEN.equals(status)){
		    				ToastUtils.show(context, "该帐号已在其他设备中使用");
		    				// relogin clears the stored token, so LoginActivity shows its form
		    				// instead of jumping to the main screen.
		    				LoginActivity.relogin(context);
		    			}else if(STATUS_DEF.equals(status)){
		    				ToastUtils.show(context, JSONUtils.getString(responseInfo.result, "errmsg", "未知错误"));
		    			}else{
		    				callback.getJsonData(responseInfo.result);
		    			}
		            }


		            @Override
		            public void onFailure(HttpException error, String msg) {
		            	// A transport failure only shows a toast; the callback is never invoked.
		            	ToastUtils.show(context, "网络连接异常");
		            }
		        });
	}
	
	/**
	 * Receives the raw reply body, but only for statuses other than 0, 3 and -1.
	 */
	public interface CallBack{
		public void getJsonData(String data);
	}
}
