/*
 * Top-level reply holding a success flag, a response code and text, an isexcep flag and a
 * CostInfo_Data payload. Annotated fields bind to the JSON keys named in @JSONField, and the
 * others bind by property name.
 */
package com.renverix.ydxh.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CostInfo {
	@JSONField(name = "isSuccess")
	private boolean issuccess;
	@JSONField(name = "resp_code")
	private String respCode;
	@JSONField(name = "resp_desc")
	private String respDesc;
	private boolean isexcep;
	/**
	 * Null when the reply has no data key.
	 */
	private CostInfo_Data data;
	
	public void setIssuccess(boolean issuccess) {
		this.issuccess = issuccess;
	}
	public boolean getIssuccess() {
		return issuccess;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	public String getRespCode() {
		return respCode;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
	public String getRespDesc() {
		return respDesc;
	}

	public void setIsexcep(boolean isexcep) {
		this.isexcep = isexcep;
	}
	public boolean getIsexcep() {
		return isexcep;
	}

	public void setData(CostInfo_Data data) {
		this.data = data;
	}
	public CostInfo_Data getData() {
		return data;
	}

}
