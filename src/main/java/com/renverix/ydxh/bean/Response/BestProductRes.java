/*
 * Best-product response with base status fields and a prmOut payload left null until assigned.
 */
package com.renverix.ydxh.bean.Response;

/**
 * 查询最优产品响应
 * 
 */
public class BestProductRes extends BaseResBean {

	public BestProductRes_PrmOut prmOut;
}
