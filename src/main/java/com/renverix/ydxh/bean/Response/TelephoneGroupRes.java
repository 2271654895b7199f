/*
 * Response pairing base status with a TelephoneGroup_PrmOut payload created in the constructor, so
 * it starts non-null.
 */
package com.renverix.ydxh.bean.Response;

import com.renverix.ydxh.bean.paramObj.TelephoneGroup_PrmOut;

public class TelephoneGroupRes extends BaseResBean {
	public TelephoneGroup_PrmOut prmOut;
	
	public TelephoneGroupRes(){
		prmOut = new TelephoneGroup_PrmOut();
	}

}
