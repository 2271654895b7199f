/*
 * Response pairing base status with a GroupWaitingMsg_PrmOut payload created in the constructor,
 * so it starts non-null.
 */
package com.renverix.ydxh.bean.Response;

import com.renverix.ydxh.bean.paramObj.GroupWaitingMsg_PrmOut;

public class GroupWaitingMsgRes extends BaseResBean {

	public GroupWaitingMsg_PrmOut prmOut;

	public GroupWaitingMsgRes() {
		prmOut = new GroupWaitingMsg_PrmOut();
	}

}
