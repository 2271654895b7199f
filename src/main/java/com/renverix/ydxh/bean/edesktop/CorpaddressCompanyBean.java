package com.renverix.ydxh.bean.edesktop;

public class CorpaddressCompanyBean {
	public String EcName;
	public String EcCode;
	
	public CorpaddressCompanyBean(String ecName, String ecCode) {
		this.EcName = ecName;
		this.EcCode = ecCode;
	}
	
	public CorpaddressCompanyBean() {

	}
}
