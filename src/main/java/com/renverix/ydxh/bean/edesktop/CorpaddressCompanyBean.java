/*
 * Pairs a company display name with its code; the no-argument constructor leaves both fields null.
 */
package com.renverix.ydxh.bean.edesktop;

import java.io.Serializable;

public class CorpaddressCompanyBean implements Serializable {
	public String EcName;
	public String EcCode;
	
	public CorpaddressCompanyBean(String ecName, String ecCode) {
		this.EcName = ecName;
		this.EcCode = ecCode;
	}
	
	public CorpaddressCompanyBean() {

	}
}
