/*
 * Nested object_info block of ACT1305prmIn. objType is an int and defaults to 0 if never set,
 * while homeCity and objId stay null until assigned.
 */
package com.renverix.ydxh.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ACT1305prmIn_ObjectInfo {
	@JSONField(name = "obj_type")
	private int objType;

	// 归属地市
	@JSONField(name = "home_city")
	private String homeCity;

	@JSONField(name = "obj_id")
	private String objId;

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public int getObjType() {
		return objType;
	}

	public void setHomeCity(String homeCity) {
		this.homeCity = homeCity;
	}

	public String getHomeCity() {
		return homeCity;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getObjId() {
		return objId;
	}
}
