/*
 * Base response fields shared by subclasses; isRequstOk reports success only when rtnCode equals
 * zero.
 */
package com.renverix.ydxh.bean.Response;

public class BaseResBean {
	public int rtnCode;
	public int version;
	public int act;
	public String err;
	public boolean isRequstOk(){
		return rtnCode ==0 ;
	}
}
