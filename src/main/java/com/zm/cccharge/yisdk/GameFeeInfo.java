package com.zm.cccharge.yisdk;

import java.io.Serializable;

/**
 *fee info for request of yi pay 
 *
 */
public class GameFeeInfo implements Serializable {
	/**
	 * Bumping this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**request number of the fee*/
	private int feeid;
	/**the pay code of yi*/
	private String paycode;
	/**descripiton of package*/
	private String desc;
	
	/**
	 * The fee id defaults to 0 until set; paycode and desc default to null.
	 */
	public int getFeeid() {
		return feeid;
	}
	public void setFeeid(int feeid) {
		this.feeid = feeid;
	}
	public String getPaycode() {
		return paycode;
	}
	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

}
