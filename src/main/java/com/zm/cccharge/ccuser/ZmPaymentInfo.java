/*
 * Holds the details of one payment request as plain string fields, plus one JSON object.
 * AEECCCharge.startPay fills it from the game script's request and then hands it to a background
 * task. That task fills in the order id and the callback address from the order server's reply
 * before ChargeUc.pay reads it. No field is validated, and any field may be null.
 */
package com.zm.cccharge.ccuser;

import org.json.JSONObject;

public class ZmPaymentInfo
{
	private String uid; // 游戏用户的id
	private String appid = null; // 应用id
	private String amount;	// 金额
	private String expand;	// 透传字段
	/**
	 * Filled from the "notiurl" key of the order server's reply, when that key is present.
	 */
	private String notify;	// 服务器回调游戏方的url
	private String faster;
	/**
	 * startPay sets this to the same fee name that it stores in feename.
	 */
	private String payTip;	// 提示支付信息tips
	private String attachInfo;	// 附加数据
	private String mMZPayConfID;	// 计费配置id
	
	private String mFeeid; // 计费点
	private String confirmTip; // 确认提示信息
	private String feename; // 计费点名，如 40元50金币 
	/**
	 * Stays null until the order server's reply contains an "orderid" key; ChargeUc.pay passes it
	 * to the SDK as cp_order_id.
	 */
	private String orderid = null; //服务器返回的订单号
	private String channel;// 支付渠道
	private String sdkindex;// sdk索引
	/**
	 * Not set anywhere in the code shown; toString prints it between quotes through the object's
	 * own toString.
	 */
	private JSONObject sdkParam;//sdk服务器需要的参数
	
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}
	
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getExpand() {
		return expand;
	}

	public void setExpand(String expand) {
		this.expand = expand;
	}

	public String getNotify() {
		return notify;
	}

	public void setNotify(String notify) {
		this.notify = notify;
	}
	
	public String getFaster() {
		return faster;
	}

	public void setFaster(String faster) {
		this.faster = faster;
	}

	public String getPayTip() {
		return payTip;
	}

	public void setPayTip(String payTip) {
		this.payTip = payTip;
	}

	public String getAttachInfo() {
		return attachInfo;
	}

	public void setAttachInfo(String attachInfo) {
		this.attachInfo = attachInfo;
	}
	
	public void setMZPayConfID(String ID){
		this.mMZPayConfID = ID;
	}
	
	public String getMZPayConfID(){
		return this.mMZPayConfID;
	}
	
	public void setFeeid(String feeid){
		this.mFeeid = feeid;
	}
	
	public String getFeeid(){
		return this.mFeeid;
	}
	
	public void setConfirmTip(String confirm){
		this.confirmTip = confirm;
	}
	
	public String getConfirmTip(){
		return this.confirmTip;
	}

	public void setFeeName(String name)
	{
		this.feename = name;
	}
	
	public String getFeeName()
	{
		return this.feename;
	}
	
	
	public String getOrderid() 
	{
		return orderid;
	}

	public void setOrderid(String orderid)
	{
		this.orderid = orderid;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public  String getSdkindex() {
		return sdkindex;
	}

	public void setSdkindex(String sdkindex) {
		this.sdkindex = sdkindex;
	}

	public JSONObject getSdkParam() {
		return sdkParam;
	}

	public void setSdkParam(JSONObject sdkParam) {
		this.sdkParam = sdkParam;
	}

	/**
	 * Builds JSON-style text by joining the fields between quotes as they are, so a null field
	 * appears as the text null; startPay writes this text to the log.
	 */
	@Override
	public String toString() {
		return "{\"amount\":\"" + amount + "\",\"expand\":\"" + expand
				+ "\",\"notify\":\"" + notify + "\",\"faster\":\"" + faster
				+ "\",\"payTip\":\"" + payTip + "\",\"attachInfo\":\""
				+ attachInfo + "\",\"mMZPayConfID\":\"" + mMZPayConfID
				+ "\",\"mFeeid\":\"" + mFeeid + "\",\"confirmTip\":\""
				+ confirmTip + "\",\"feename\":\"" + feename
				+ "\",\"orderid\":\"" + orderid + "\",\"appid\":\"" + appid
				+ "\",\"channel\":\"" + channel + "\",\"uid\":\"" + uid
				+ "\",\"sdkindex\":\"" + sdkindex + "\",\"sdkParam\":\""
				+ sdkParam + "\"} ";
	}

}
