/* Stand-in for xUtils 2's HttpRequest (not served by any registry): only the method names HttpUtils takes. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		/**
		 * Only POST is defined; xUtils also has GET, PUT, DELETE and others.
		 */
		POST
	}
}
