/*
 * Response pairing base status with a GroupWorkTime_PrmOut payload created at construction.
 */
package com.renverix.ydxh.bean.Response;

import com.renverix.ydxh.bean.paramObj.GroupWorkTime_PrmOut;

public class GroupWorkTimeRes extends BaseResBean {
	public GroupWorkTime_PrmOut prmOut;
	public GroupWorkTimeRes(){
		prmOut = new GroupWorkTime_PrmOut();
	}
}
