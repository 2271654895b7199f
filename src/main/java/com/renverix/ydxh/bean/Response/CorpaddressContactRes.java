/*
 * Contact query response whose constructor creates prmOut at once, so the payload is non-null
 * until something assigns another value.
 */
package com.renverix.ydxh.bean.Response;

import com.renverix.ydxh.bean.paramObj.CorpaddressContactRes_prmOut;
import com.renverix.ydxh.bean.resbean.CompanyContactBaseResBean;

public class CorpaddressContactRes extends CompanyContactBaseResBean {

	public CorpaddressContactRes_prmOut prmOut ;
	public CorpaddressContactRes(){
		prmOut = new CorpaddressContactRes_prmOut();
	}
}
