/*
 * Holds one marketing entry that fastjson fills: a start and end time kept as strings, a position,
 * a remark, a title and description, and a list of sub-entries. Only the sub-entry list is bound
 * to a JSON key spelled differently from its field name; the other fields are filled by their own
 * names through the setters.
 */
package com.renverix.ydxh.bean.marketing;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class Data {
	/**
	 * The JSON key sub_info fills this list, which stays null when the key is absent.
	 */
	@JSONField(name = "sub_info")
	private List<SubInfo> subInfo;
	private String position;
	private String endtime;
	private String starttime;
	private String remark;
	private String hotname;
	private String hotdesc;

	public void setSubInfo(List<SubInfo> subInfo) {
		this.subInfo = subInfo;
	}

	public List<SubInfo> getSubInfo() {
		return subInfo;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPosition() {
		return position;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setHotname(String hotname) {
		this.hotname = hotname;
	}

	public String getHotname() {
		return hotname;
	}

	public void setHotdesc(String hotdesc) {
		this.hotdesc = hotdesc;
	}

	public String getHotdesc() {
		return hotdesc;
	}

}
