/*
 * Callback pair for an HTTP exchange, one for cancellation and one for the response text.
 */
package com.zm.cccharge.yisdk;

public interface SdkHttpListener {
	public void onCancelled();
	
	public void onResponse(String jsonstr);
}
