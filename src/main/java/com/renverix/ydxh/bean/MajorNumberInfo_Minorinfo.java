/*
 * Holds one minor-number entry that fastjson fills from camelCase keys such as minorNumber, with
 * logicConf becoming a nested MajorNumberInfo_Logicconf object. String fields start as "", so
 * absent keys read back empty. The exception is address, which has no annotation and no initial
 * value, so it stays null until set. toString reports only the number, name, sequence and SMS time
 * strategy, and leaves out the logic state, state type, sort index, address and logicconf.
 */
package com.renverix.ydxh.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MajorNumberInfo_Minorinfo{
	
	@JSONField(name = "minorNumber")
	private String minornumber="";
	@JSONField(name = "minorName")
	private String  minorname="";
	/**
	 * Stays null when the JSON has no logicConf key, so callers must check it before use.
	 */
	@JSONField(name = "logicConf")
	private MajorNumberInfo_Logicconf logicconf;
	@JSONField(name = "minorNumberSequence")
	private String  minornumbersequence="";
	/**
	 * The JSON key is spelled smsTimeStartegy exactly, and the field binds only while the spelling
	 * matches the incoming data.
	 */
	@JSONField(name = "smsTimeStartegy")
	private String  smstimestartegy="";
	@JSONField(name = "logicState")
	private String  logicstate="";	
	@JSONField(name = "stateType")
	private String  statetype="";
	/**
	 * sortIndex is text, so if it is compared as a string, "10" sorts before "9".
	 */
	@JSONField(name = "sortIndex")
	private String sortindex="";

	/**
	 * Has no initial value and no JSON key, so it stays null until setAddress is called.
	 */
	private String address;
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setMinornumber(String minornumber){
		this.minornumber = minornumber;
	}

	public String getMinornumber(){
		return this.minornumber;
	}

	public void setMinorname(String minorname){
		this.minorname = minorname;
	}

	public String getMinorname(){
		return this.minorname;
	}

	public void setLogicconf(MajorNumberInfo_Logicconf logicconf){
		this.logicconf = logicconf;
	}

	public MajorNumberInfo_Logicconf getLogicconf(){
		return this.logicconf;
	}

	public void setMinornumbersequence(String minornumbersequence){
		this.minornumbersequence = minornumbersequence;
	}

	public String getMinornumbersequence(){
		return this.minornumbersequence;
	}

	public void setSmstimestartegy(String smstimestartegy){
		this.smstimestartegy = smstimestartegy;
	}

	public String getSmstimestartegy(){
		return this.smstimestartegy;
	}

	public void setLogicstate(String logicstate){
		this.logicstate = logicstate;
	}

	public String getLogicstate(){
		return this.logicstate;
	}

	public void setStatetype(String statetype){
		this.statetype = statetype;
	}

	public String getStatetype(){
		return this.statetype;
	}
public String getSortindex(){
		
			return sortindex;
	}
	
	public void setSortindex(String sortindex){
		this.sortindex = sortindex;
	}
	@Override
	public String toString() {
		// Builds the string by concatenation, so any null field prints as "null".
		return "MajorNumberInfo_Minorinfo[minornumber = "+ minornumber+",minorname = "+minorname+",minornumbersequence ="+minornumbersequence+",smstimestartegy = "+smstimestartegy+"]" ;
	}
	
}
