/*
 * The constructor creates data, which in turn starts with an empty item list.
 */
package com.renverix.ydxh.bean.Response;

public class UserBaseSumProductRes_PrmOut {

	public UserBaseSumProductResData data;
	public UserBaseSumProductRes_PrmOut() {
		data = new UserBaseSumProductResData();
	}
}
