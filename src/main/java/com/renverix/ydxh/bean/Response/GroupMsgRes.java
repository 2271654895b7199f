/*
 * Response pairing base status with a GroupMsg_PrmOut payload created at construction.
 */
package com.renverix.ydxh.bean.Response;

import com.renverix.ydxh.bean.paramObj.GroupMsg_PrmOut;

public class GroupMsgRes extends BaseResBean {
	public GroupMsg_PrmOut prmOut;

	public GroupMsgRes() {
		prmOut = new GroupMsg_PrmOut();
	}
}
