/*
 * Group-list response carrying an eccode string beside the base status; the constructor creates
 * prmOut so callers start with a non-null payload.
 */
package com.renverix.ydxh.bean.Response;

import com.renverix.ydxh.bean.paramObj.CorpaddressGroupsBeanRes_PrmOut;

/**
 * @说明 查询通讯录群组接口返回对象
 * 
 */
public class CorpaddressGroupsBeanRes extends BaseResBean {

	public String eccode;

	public CorpaddressGroupsBeanRes_PrmOut prmOut;

	public CorpaddressGroupsBeanRes() {
		prmOut = new CorpaddressGroupsBeanRes_PrmOut();
	}

}
