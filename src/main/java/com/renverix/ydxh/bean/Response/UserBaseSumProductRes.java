/*
 * Response with base status fields and a prmOut payload left null until assigned.
 */
package com.renverix.ydxh.bean.Response;

public class UserBaseSumProductRes extends BaseResBean {
	public UserBaseSumProductRes_PrmOut prmOut;
}
