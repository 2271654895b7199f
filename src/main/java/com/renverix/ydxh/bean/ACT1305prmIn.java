package com.renverix.ydxh.bean;

import com.a.a.a.b;

public class ACT1305prmIn {
	// 鉴权验证码
	@b(b = "authorizationCode")
	private String authorizationcode;

	// 发送短信标识
	@b(b = "send_sms")
	private int sendSms;

	@b(b = "order_type")
	private String orderType;

	@b(b = "object_info")
	private ACT1305prmIn_ObjectInfo objectInfo;

	@b(b = "user_product_list")
	private ACT1305prmIn_UserProductList userProductList;

	public void setAuthorizationcode(String authorizationcode) {
		this.authorizationcode = authorizationcode;
	}

	public String getAuthorizationcode() {
		return authorizationcode;
	}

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
