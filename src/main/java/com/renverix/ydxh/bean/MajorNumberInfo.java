/*
 * Holds a major number and its minor entries, which fastjson fills from the keys majorNumber,
 * minorCount and minorInfo. The annotations are needed because those keys are capitalised
 * differently from the lowercase field names. The minor entries arrive as a list, while minorinfo1
 * to minorinfo3 and address are separate slots with no annotation, and no code here copies list
 * items into them. String fields start as "", so an absent key reads back empty rather than null.
 */
package com.renverix.ydxh.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MajorNumberInfo{
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	
	public MajorNumberInfo_Minorinfo getMinorinfo1() {
		return minorinfo1;
	}

	public void setMinorinfo1(MajorNumberInfo_Minorinfo minorinfo1) {
		this.minorinfo1 = minorinfo1;
	}


	public MajorNumberInfo_Minorinfo getMinorinfo2() {
		return minorinfo2;
	}

	public void setMinorinfo2(MajorNumberInfo_Minorinfo minorinfo2) {
		this.minorinfo2 = minorinfo2;
	}


	public MajorNumberInfo_Minorinfo getMinorinfo3() {
		return minorinfo3;
	}

	public void setMinorinfo3(MajorNumberInfo_Minorinfo minorinfo3) {
		this.minorinfo3 = minorinfo3;
	}


	@JSONField(name = "majorNumber")
	private String majornumber="";
	/**
	 * minorCount is kept as text and is not checked against the length of the minorinfo list.
	 */
	@JSONField(name = "minorCount")
	private String minorcount="";
	/**
	 * reason and result have no annotation, so they bind to keys of the same lowercase names.
	 */
	private String reason="";
	private String result="";
	@JSONField(name = "minorInfo")
	private List<MajorNumberInfo_Minorinfo> minorinfo;
	
	private String address="";
	/**
	 * These three single slots are set only through their setters, and they stay null until a
	 * caller fills them.
	 */
	private MajorNumberInfo_Minorinfo minorinfo1;
	private MajorNumberInfo_Minorinfo minorinfo2;
	private MajorNumberInfo_Minorinfo minorinfo3;
	public void setMajornumber(String majornumber){
		this.majornumber = majornumber;
	}

	public String getMajornumber(){
		// Turns a null stored by setMajornumber into "", so this getter never returns null, while
		// a non-empty value comes back unchanged.
		return majornumber == null || majornumber.isEmpty()?"":majornumber;
	}

	public void setMinorcount(String minorcount){
		this.minorcount = minorcount;
	}

	public String getMinorcount(){
		// Unlike getMajornumber, this returns null if setMinorcount was given null.
		return this.minorcount;
	}

	public void setReason(String reason){
		this.reason = reason;
	}

	public String getReason(){
		return this.reason;
	}

	public void setResult(String result){
		this.result = result;
	}

	public String getResult(){
		return this.result;
	}

	public void setMinorinfo(List<MajorNumberInfo_Minorinfo> minorinfo){
		this.minorinfo = minorinfo;
	}

	public List<MajorNumberInfo_Minorinfo> getMinorinfo(){
		return this.minorinfo;
	}

}
