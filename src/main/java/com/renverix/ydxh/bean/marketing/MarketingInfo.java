package com.renverix.ydxh.bean.marketing;

import com.renverix.ydxh.bean.paramObj.BaseResponsePrmout;

import java.util.List;

public class MarketingInfo extends BaseResponsePrmout {
	private List<Data> data;

	public String getRespCode() {
		return resp_code;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public List<Data> getData() {
		return data;
	}
}
