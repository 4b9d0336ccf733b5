/*
 * Holds fixed server addresses; getUrl in ChargeUc appends its parameter to ACCOUNTVERIFY_URL.
 */
package com.zm.cccharge.yisdk;

public class Constants {
	public final static String PAY_CALLBACK_URL="http://notify.example:8989/imorder/yijie";
	public final static String ACCOUNTVERIFY_URL="http://203.0.113.10:3300/yijie/accountverify";
}
