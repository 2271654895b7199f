/*
 * Holds one traffic-usage response that fastjson binds from JSON, with each annotated field taking
 * the snake_case key named in its annotation, such as yd_sum into ydSum. The sum, used, usable and
 * percentage values for the yd and wlan groups are kept as the strings received, with no numeric
 * parsing here, so callers must convert them. Nested data goes into a list of Items plus
 * BagSumInfo and G4Share objects, while resp_code and resp_desc carry the status text. The
 * accessors only store or return their field.
 */
package com.renverix.ydxh.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class FlowInfo{
	/**
	 * The yd_ values stay as text, so "1024.5" is kept exactly as sent, and nothing checks that
	 * used plus usable matches the sum or that the two percentages agree.
	 */
	@JSONField(name = "yd_sum")
	private String ydSum;
	@JSONField(name = "yd_used")
	private String ydUsed;
	@JSONField(name = "yd_usable")
	private String ydUsable;
	@JSONField(name = "yd_percent_used")
	private String ydPercentUsed;
	@JSONField(name = "yd_percent_usable")
	private String ydPercentUsable;
	/**
	 * The wlan_ group mirrors the yd_ group key for key, and the same rule holds: values are text
	 * and are never checked against each other.
	 */
	@JSONField(name = "wlan_sum")
	private String wlanSum;
	@JSONField(name = "wlan_used")
	private String wlanUsed;
	@JSONField(name = "wlan_usable")
	private String wlanUsable;
	@JSONField(name = "wlan_percent_used")
	private String wlanPercentUsed;
	@JSONField(name = "wlan_percent_usable")
	private String wlanPercentUsable;
	/**
	 * Unlike the string fields, deal_count binds to an int, so the JSON value must convert to a
	 * number, and an absent key leaves 0. Nothing ties it to the size of items.
	 */
	@JSONField(name = "deal_count")
	private int dealCount;
	/**
	 * Has no annotation, so it binds to the key "items" by field name, with each element becoming
	 * an Items. It stays null when the key is absent.
	 */
	private List<Items> items;
	@JSONField(name = "bag_sum_info")
	private BagSumInfo bagSumInfo;
	@JSONField(name = "g4_share")
	private G4Share g4Share;
	/**
	 * Binds to the key "month" by field name and is stored as text.
	 */
	private String month;
	@JSONField(name = "resp_code")
	private String respCode;
	@JSONField(name = "resp_desc")
	private String respDesc;
	/**
	 * Binds by name with no annotation and stays false when the key is missing.
	 */
	private boolean isexcep;

	public void setYdSum(String ydSum){
		this.ydSum = ydSum;
	}

	public String getYdSum(){
		return this.ydSum;
	}

	public void setYdUsed(String ydUsed){
		this.ydUsed = ydUsed;
	}

	public String getYdUsed(){
		return this.ydUsed;
	}

	public void setYdUsable(String ydUsable){
		this.ydUsable = ydUsable;
	}

	public String getYdUsable(){
		return this.ydUsable;
	}

	public void setYdPercentUsed(String ydPercentUsed){
		this.ydPercentUsed = ydPercentUsed;
	}

	public String getYdPercentUsed(){
		return this.ydPercentUsed;
	}

	public void setYdPercentUsable(String ydPercentUsable){
		this.ydPercentUsable = ydPercentUsable;
	}

	public String getYdPercentUsable(){
		return this.ydPercentUsable;
	}

	public void setWlanSum(String wlanSum){
		this.wlanSum = wlanSum;
	}

	public String getWlanSum(){
		return this.wlanSum;
	}

	public void setWlanUsed(String wlanUsed){
		this.wlanUsed = wlanUsed;
	}

	public String getWlanUsed(){
		return this.wlanUsed;
	}

	public void setWlanUsable(String wlanUsable){
		this.wlanUsable = wlanUsable;
	}

	public String getWlanUsable(){
		return this.wlanUsable;
	}

	public void setWlanPercentUsed(String wlanPercentUsed){
		this.wlanPercentUsed = wlanPercentUsed;
	}

	public String getWlanPercentUsed(){
		return this.wlanPercentUsed;
	}

	public void setWlanPercentUsable(String wlanPercentUsable){
		this.wlanPercentUsable = wlanPercentUsable;
	}

	public String getWlanPercentUsable(){
		return this.wlanPercentUsable;
	}

	public void setDealCount(int dealCount){
		this.dealCount = dealCount;
	}

	public int getDealCount(){
		return this.dealCount;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through getItems.
	 */
	public void setItems(List<Items> items){
		this.items = items;
	}

	public List<Items> getItems(){
		return this.items;
	}

	public void setBagSumInfo(BagSumInfo bagSumInfo){
		this.bagSumInfo = bagSumInfo;
	}

	public BagSumInfo getBagSumInfo(){
		return this.bagSumInfo;
	}

	public void setG4Share(G4Share g4Share){
		this.g4Share = g4Share;
	}

	public G4Share getG4Share(){
		return this.g4Share;
	}

	public void setMonth(String month){
		this.month = month;
	}

	public String getMonth(){
		return this.month;
	}

	public void setRespCode(String respCode){
		this.respCode = respCode;
	}

	public String getRespCode(){
		return this.respCode;
	}

	public void setRespDesc(String respDesc){
		this.respDesc = respDesc;
	}

	public String getRespDesc(){
		return this.respDesc;
	}

	public void setIsexcep(boolean isexcep){
		this.isexcep = isexcep;
	}

	public boolean getIsexcep(){
		return this.isexcep;
	}
	
}
