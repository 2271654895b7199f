package com.renverix.ydxh.bean.marketing;

import com.renverix.ydxh.bean.paramObj.BaseResponsePrmout;

/**
 * Adds no fields. Only the inherited resp_code is exposed.
 */
public class MarketingInfo extends BaseResponsePrmout {

	public String getRespCode() {
		return resp_code;
	}
}
