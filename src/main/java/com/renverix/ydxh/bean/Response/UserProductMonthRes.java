/*
 * Response pairing base status with a UserProductMonth_PrmOut payload created in the constructor.
 */
package com.renverix.ydxh.bean.Response;

public class UserProductMonthRes extends BaseResBean {
	public UserProductMonth_PrmOut prmOut;

	public UserProductMonthRes() {
		prmOut = new UserProductMonth_PrmOut();
	}

}
