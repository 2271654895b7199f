/*
 * Response with base status and a UserProductRes_PrmOut payload left null until assigned.
 */
package com.renverix.ydxh.bean.Response;

/**
 * 全国版产品接口响应
 * 
 */
public class UserProductRes extends BaseResBean {

	public UserProductRes_PrmOut prmOut;
}
