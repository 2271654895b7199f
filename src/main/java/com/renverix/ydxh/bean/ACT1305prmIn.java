/*
 * Top-level input object for fastjson that nests into JSON. The top level carries
 * authorizationCode, send_sms and order_type, object_info holds an ACT1305prmIn_ObjectInfo, and
 * user_product_list wraps the product entries.
 */
package com.renverix.ydxh.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ACT1305prmIn {
	// 鉴权验证码
	@JSONField(name = "authorizationCode")
	private String authorizationcode;

	// 发送短信标识
	@JSONField(name = "send_sms")
	private int sendSms;

	@JSONField(name = "order_type")
	private String orderType;

	@JSONField(name = "object_info")
	private ACT1305prmIn_ObjectInfo objectInfo;

	/**
	 * Holds a wrapper object, not a list, so the products appear in JSON as
	 * user_product_list.user_product[...].
	 */
	@JSONField(name = "user_product_list")
	private ACT1305prmIn_UserProductList userProductList;

	public void setAuthorizationcode(String authorizationcode) {
		this.authorizationcode = authorizationcode;
	}

	public String getAuthorizationcode() {
		return authorizationcode;
	}

	/**
	 * An int with default 0, so send_sms is written as 0 when never set, while unset String fields
	 * stay null.
	 */
	public void setSendSms(int sendSms) {
		this.sendSms = sendSms;
	}

	public int getSendSms() {
		return sendSms;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setObjectInfo(ACT1305prmIn_ObjectInfo objectInfo) {
		this.objectInfo = objectInfo;
	}

	public ACT1305prmIn_ObjectInfo getObjectInfo() {
		return objectInfo;
	}

	public void setUserProductList(ACT1305prmIn_UserProductList userProductList) {
		this.userProductList = userProductList;
	}

	public ACT1305prmIn_UserProductList getUserProductList() {
		return userProductList;
	}

}
