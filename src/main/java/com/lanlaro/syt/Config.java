/*
 * Holds the server base address and the endpoint paths appended to it for requests, plus two full
 * page addresses opened in WebViewActivity.
 */
package com.lanlaro.syt;

public class Config {

	public static final String DOMAIN = "http://app.example:9080/hdApp/";
	
	/**
	 * Each path is relative and is joined as DOMAIN + path; DOMAIN already ends with a slash, so a
	 * path must not start with one.
	 */
	public static final String LOGIN_SUBMIT = "api/patient/loginSubmit.shtml";
	
	public static final String HYJC = "api/assay/selectAssayList.shtml";
	
	public static final String PCJL = "api/dialysis/sickbedRecordList.shtml";
	
	public static final String TXJL = "api/dialysis/dialysisRecordList.shtml";
	
	public static final String ME = "api/patient/my.shtml";
	
	public static final String TXXQ = "api/dialysis/detail.shtml";

	public static final String COMMUNITY_URL = "http://m.weibo.cn/page/tpl?containerid=1005055617119655_-_WEIBO_SECOND_PROFILE_WEIBO&itemid=&title=社区";
	public static final String JKXJ_URL = "http://m.weibo.cn/page/tpl?containerid=1005052240640967_-_WEIBO_SECOND_PROFILE_WEIBO&itemid=&title=健康宣教";
}
