/*
 * Carries a list of left messages; the list starts null and the class carries no response code.
 */
package com.renverix.ydxh.bean.paramObj;

import java.util.ArrayList;

public class GroupWaitingMsg_PrmOut {
	public ArrayList<GroupWaitingMsgData> msglist;
}
