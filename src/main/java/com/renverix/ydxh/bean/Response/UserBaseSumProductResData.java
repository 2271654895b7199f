/*
 * Holds a records string and an item list that the constructor creates empty, so callers can
 * iterate it without a null check.
 */
package com.renverix.ydxh.bean.Response;

import java.util.ArrayList;

public class UserBaseSumProductResData {
	public String records;
	public ArrayList<UserBaseProductSumInfoItem> suminfo_Item;
	public UserBaseSumProductResData(){
		suminfo_Item = new ArrayList<UserBaseProductSumInfoItem>();
	}
}
